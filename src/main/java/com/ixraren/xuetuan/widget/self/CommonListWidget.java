/*
 * Renders one settings-style list row: an icon, a name, an optional right-hand text, and either a
 * secondary text or an arrow, over one of four background drawables. Each bind overload passes
 * down to bindUrlItemFull or bindResourceItemFull, and both end in applyBackground, which hides
 * one of the two trailing views and picks the background. Setting a MenuBean as the tag binds the
 * row from the bean. It then adjusts the gold count and the unread dot by the bean's type, reading
 * read flags from PrefsManager. goldNumView is shared state: the resource bind or a MenuBean tag
 * fills it, and refreshGold reads it.
 */
package com.ixraren.xuetuan.widget.self;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.ViewFinder;
import com.ixraren.xuetuan.R;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.xuetuan.bean.MenuBean;
import com.ixraren.jixue.manager.PrefsManager;

public class CommonListWidget extends FrameLayout {

    /**
     * Style codes accepted by applyBackground, each selecting a different background drawable;
     * MenuBean.style is passed straight through as one of them.
     */
    public static final int STYLE_NO_CORNER = 0;
    public static final int STYLE_PLAIN = 1;
    public static final int STYLE_TOP_CORNER = 2;
    public static final int STYLE_BOTTOM_CORNER = 3;

    private TextView goldNumView;
    private TextView rightTextView;
    /**
     * Wraps this widget for lookups by id; several setters go through it instead of a cached
     * field.
     */
    private ViewFinder viewFinder;

    public CommonListWidget(Context context) {
        super(context);
        inflate(context, R.layout.widget_common_list, this);
        viewFinder = new ViewFinder(this);
    }

    public CommonListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_common_list, this);
        viewFinder = new ViewFinder(this);
    }

    /**
     * Overloads without a style use STYLE_PLAIN, and those without rightText pass null, so the
     * right-hand text is left untouched.
     */
    public void bindResourceItem(int resId, int nameId, boolean hideTextView) {
        bindResourceItemWithStyle(resId, nameId, hideTextView, STYLE_PLAIN);
    }

    public void bindResourceItemWithStyle(int resId, int nameId, boolean hideTextView, int style) {
        bindResourceItemFull(resId, nameId, hideTextView, style, null);
    }

    public void bindUrlItem(String url, String name, boolean hideTextView) {
        bindUrlItemWithStyle(url, name, hideTextView, STYLE_PLAIN);
    }

    public void bindUrlItemWithStyle(String url, String name, boolean hideTextView, int style) {
        bindUrlItemFull(url, name, hideTextView, style, null);
    }

    /**
     * Loads the icon from a parsed URI and, unlike the resource variant, does not assign
     * goldNumView; setTag assigns it itself before calling this.
     */
    public void bindUrlItemFull(String url, String name, boolean hideTextView, int style, String rightText) {
        ((TextView) findViewById(R.id.name)).setText(name);
        ((ImageView) findViewById(R.id.image)).setImageURI(Uri.parse(url));

        // An empty or null rightText skips setRightText, so txt_mention keeps whatever visibility
        // and text it already had.
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }

        applyBackground(hideTextView, style);
    }

    public void bindResourceItemFull(int resId, int nameId, boolean hideTextView, int style, String rightText) {
        ((TextView) findViewById(R.id.name)).setText(nameId);
        ((ImageView) findViewById(R.id.image)).setImageResource(resId);
        goldNumView = (TextView) findViewById(R.id.gold_num);
        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        applyBackground(hideTextView, style);
    }

    /**
     * Only ever sets a view to GONE, never back to VISIBLE, so a row first bound with hideTextView
     * true keeps its text hidden after a later bind with false, and the arrow likewise stays
     * hidden the other way round.
     */
    private void applyBackground(boolean hideTextView, int style) {
        if (hideTextView) {
            findViewById(R.id.text).setVisibility(View.GONE);
        } else {
            findViewById(R.id.arraw).setVisibility(View.GONE);
        }

        // A style outside 0 to 3 matches no case and leaves the current background in place.
        switch (style) {
            case STYLE_NO_CORNER:
                setBackgroundResource(R.drawable.list_item_back_no_corner);
                break;
            case STYLE_PLAIN:
                setBackgroundResource(R.drawable.list_item_back);
                break;
            case STYLE_TOP_CORNER:
                setBackgroundResource(R.drawable.list_item_back_top_corner);
                break;
            case STYLE_BOTTOM_CORNER:
                setBackgroundResource(R.drawable.list_item_back_bottom_corner);
                break;
        }
    }

    public void setRightTextColor(int color) {
        viewFinder.getTextView(R.id.txt_mention).setTextColor(color);
    }

    /**
     * Looks up txt_mention once and caches it in rightTextView; later calls reuse the cached view
     * and make it visible again.
     */
    public void setRightText(String text) {
        if (rightTextView == null)
            rightTextView = (TextView) findViewById(R.id.txt_mention);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
    }

    public void setText(String text) {
        viewFinder.setText(R.id.text, text);
    }

    public void setTextColor(int color) {
        viewFinder.getTextView(R.id.text).setTextColor(color);
    }

    /**
     * Only a MenuBean tag triggers binding; any other tag is just stored. MenuBean rows always
     * pass hideTextView true, so the secondary text is hidden and the arrow kept.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);

        if (tag instanceof MenuBean) {
            MenuBean menuBean = (MenuBean) tag;
            goldNumView = viewFinder.getTextView(R.id.gold_num);
            bindUrlItemFull(menuBean.url, menuBean.title, true, menuBean.style, menuBean.rightText);
            // For type 2, the right text moves from txt_mention, which bindUrlItemFull may have
            // just shown, into goldNumView. For types 2, 11 and 3, the unread dot stays visible
            // until the matching preference is true; every other type only hides the gold count
            // and leaves the dot as it was.
            switch (menuBean.type) {
                case 2:
                    boolean readMoreGold = PrefsManager.getInstance().getBoolean("more_gold", false);
                    findViewById(R.id.unread_tip).setVisibility(readMoreGold ? View.GONE : View.VISIBLE);
                    viewFinder.setVisibility(R.id.txt_mention, View.GONE);
                    goldNumView.setVisibility(View.VISIBLE);
                    goldNumView.setText(menuBean.rightText);
                    break;
                case 11:
                    goldNumView.setVisibility(View.GONE);
                    boolean readMorexuetuan = PrefsManager.getInstance().getBoolean("more_xuetuan", false);
                    findViewById(R.id.unread_tip).setVisibility(readMorexuetuan ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    goldNumView.setVisibility(View.GONE);
                    boolean readMoreGift = PrefsManager.getInstance().getBoolean("more_gift", false);
                    findViewById(R.id.unread_tip).setVisibility(readMoreGift ? View.GONE : View.VISIBLE);
                    break;
                default:
                    goldNumView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Reads the gold count from TupoApplication.dataStore.user. goldNumView is assigned in
     * bindResourceItemFull and by a MenuBean tag, so this must come after one of them.
     */
    public void refreshGold() {
        goldNumView.setText(String.valueOf(TupoApplication.dataStore.user.gold));
    }

    public void setImageUnreadTipVisibility(int visibility) {
        viewFinder.setVisibility(R.id.unread_image_tip, visibility);
    }

    public void setNameColor(int color) {
        viewFinder.getTextView(R.id.name).setTextColor(color);
    }
}
