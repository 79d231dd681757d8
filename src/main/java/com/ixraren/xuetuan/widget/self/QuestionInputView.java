/*
 * Provides a text input bar with an emotion panel, a picture preview and a send button. Clicks on
 * send and on the picture area go to the registered ClickListener. The emotion button toggles the
 * panel and hides the keyboard when opening it. Emotion items, focus changes and text changes are
 * handled by same-package listeners that are given this view, and deleteLastChar removes a whole
 * emotion token at once. Changing visibility also shows or hides the soft keyboard.
 */
package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.adapter.EmotionAdapter;
import com.ixraren.xuetuan.util.EmotionTable;
import com.ixraren.xuetuan.util.KeyboardUtil;

public class QuestionInputView extends FrameLayout implements View.OnClickListener {
    /**
     * Package-private, so the same-package listeners that receive this view can reach these
     * fields.
     */
    Context context;
    EditText inputEdit;
    private TextView sendButton;
    LinearLayout emotionPanel;
    private ViewPager emotionPager;
    private EmotionAdapter emotionAdapter;
    private ClickListener clickListener;
    private TupoImageView sendPicView;
    private ImageView sendEmotionButton;

    /**
     * Created during field initialisation, before the constructor body runs, and handed to
     * EmotionAdapter in initViews.
     */
    private AdapterView.OnItemClickListener itemClickListener = new EmotionItemClickListener(this);

    public QuestionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.question_input_view, this);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        emotionPanel = (LinearLayout) findViewById(R.id.extra_emotions);
        emotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        sendButton = (TextView) findViewById(R.id.send);
        sendPicView = (TupoImageView) findViewById(R.id.send_pic);
        sendEmotionButton = (ImageView) findViewById(R.id.send_emotion);
        sendEmotionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.rl_send_pic).setOnClickListener(this);

        // Must run after sendPicView, inputEdit and emotionPanel are found; it starts the bar with
        // no picture, empty text and the panel closed.
        resetInput();
        setBackgroundColor(getResources().getColor(R.color.white));

        emotionAdapter = new EmotionAdapter(context, itemClickListener);
        emotionPager.setAdapter(emotionAdapter);
        inputEdit.setOnFocusChangeListener(new EmotionFocusListener(this));
        inputEdit.addTextChangedListener(new EmotionTextWatcher(this));
    }

    final void deleteLastChar() {
        Editable editable = inputEdit.getEditableText();
        String content = editable.toString();
        int contentLength = content.length();
        int curIndex = inputEdit.getSelectionStart();
        // Nothing is deleted when the text is empty or the cursor is at the start;
        // getSelectionStart returns -1 with no selection, which also stops here.
        if (contentLength == 0 || curIndex < 1)
            return;
        String beforeCurString = content.substring(0, curIndex);
        final int beforeCurIndex = beforeCurString.length();
        // Tries to remove a whole emotion token: with text "ab[x]" and the cursor at 5, startIndex
        // is 2 and the slice is "[x]". If that slice is a key of EmotionTable.emotions, characters
        // 2 to 5 are removed, leaving "ab"; otherwise only the character before the cursor goes.
        int startIndex = beforeCurString.lastIndexOf("[");
        if (startIndex != -1 && beforeCurIndex > startIndex) {
            String text = beforeCurString.substring(startIndex, beforeCurIndex);
            if (EmotionTable.emotions.containsKey(text)) {
                editable.delete(startIndex, beforeCurIndex);
                return;
            }
        }
        editable.delete(curIndex - 1, curIndex);
    }

    @Override
    public void onClick(View v) {
        // Send and picture clicks are ignored while no ClickListener is set.
        if (v.getId() == R.id.rl_send_pic) {
            if (clickListener != null)
                clickListener.onSendPicClick();
        } else if (v.getId() == R.id.send) {
            if (clickListener != null)
                clickListener.onSendClick();
        } else if (v.getId() == R.id.send_emotion) {
            // Opening the panel hides the keyboard; closing it does not bring the keyboard back.
            if (emotionPanel.getVisibility() == GONE) {
                emotionPanel.setVisibility(VISIBLE);
                KeyboardUtil.hideKeyboard(context, inputEdit);
            } else {
                emotionPanel.setVisibility(GONE);
            }
        }
    }

    public void setSendPicImage(String imagePath) {
        sendPicView.setVisibility(VISIBLE);
        // Drawable.createFromPath decodes the file at imagePath on the calling thread.
        sendPicView.getHierarchy().setImage(Drawable.createFromPath(imagePath), 100, true);
    }

    public void resetInput() {
        sendPicView.setVisibility(GONE);
        inputEdit.setText("");
        emotionPanel.setVisibility(GONE);
    }

    /**
     * Implemented by the host to react to the send and picture buttons; register it with
     * setClickListener.
     */
    public interface ClickListener {
        public void onSendPicClick();

        public void onSendClick();
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    @Override
    public void setVisibility(int visibility) {
        // The keyboard is toggled before the visibility changes; any value other than VISIBLE,
        // INVISIBLE included, hides it.
        if (visibility == VISIBLE) {
            KeyboardUtil.showKeyboard(context, inputEdit);
        } else {
            KeyboardUtil.hideKeyboard(context, inputEdit);
        }
        super.setVisibility(visibility);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
