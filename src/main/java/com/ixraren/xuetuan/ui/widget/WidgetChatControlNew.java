/*
 * A playback control bar that toggles an AudioPlayer between play, pause and resume when its
 * background is tapped, and logs each tap as an analytics event tagged with a source label chosen
 * by mode. bindPlayer must run before any tap, because onClick reads the player with no null
 * check. setShown gates setVisible, so outside callers can only change visibility while the bar is
 * marked shown. scrollToMessage is a helper that scrolls a chat list to a given message.
 */
package com.ixraren.xuetuan.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.adapter.ChatAdapter;
import com.ixraren.jixue.audio.AudioPlayer;
import com.ixraren.jixue.model.ChatMessage;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.stats.EventStats;

import java.util.HashMap;

public class WidgetChatControlNew extends FrameLayout implements View.OnClickListener {

	/**
	 * Source label sent with every analytics event; it stays empty if bindPlayer gets a mode other
	 * than 1, 2 or 3.
	 */
	private String fromLabel = "";
	private RelativeLayout controlBg;

	private ImageView pausePlayIcon;

	private AudioPlayer player;

	/**
	 * Set only by setShown. While false, setVisible does nothing.
	 */
	private boolean shown;

	/**
	 * 1:聊天界面，2:回放界面，3:直播大厅
	 */
	private int mode;

	public WidgetChatControlNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.widget_audio_controller, this);
		pausePlayIcon = (ImageView) findViewById(R.id.audio_pause_play);
		controlBg = (RelativeLayout) findViewById(R.id.controll_bg);
		controlBg.setOnClickListener(this);
	}

	public void bindPlayer(AudioPlayer player, int mode) {
		this.player = player;
		this.mode = mode;
		switch (this.mode) {
		case 1:
			fromLabel = "学团聊天";
			break;
		case 2:
			fromLabel = "团课回放";
			break;
		case 3:
			fromLabel = "直播大厅";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.controll_bg) {
			HashMap<String, String> arg = new HashMap<String, String>();
			arg.put("from", fromLabel);
			// 0: idle, 1: playing, 2: paused
			switch (player.getPlayState()) {
			case 0:
				arg.put("do", "play");
				// Starting from idle does not change the icon; callers update it through
				// setPlayState.
				player.play();
				break;
			case 1:
				arg.put("do", "pause");
				// The icon switches only when pause reports success, so a failed pause leaves it
				// showing pause.
				if (player.pause()) {
					pausePlayIcon.setImageResource(R.drawable.play);
				}

				break;
			case 2:
				arg.put("do", "play");
				if (player.resume()) {
					pausePlayIcon.setImageResource(R.drawable.pause);
				}

				break;
			}
			EventStats.onEvent(getContext(), "dian_bokong", arg);
		}

	}

	public void setPlayState(int state) {
		switch (state) {
		// Idle and playing both show the pause icon.
		case 0:
		case 1:
			pausePlayIcon.setImageResource(R.drawable.pause);
			break;
		case 2:
			pausePlayIcon.setImageResource(R.drawable.play);
			break;
		}
	}

	public void scrollToMessage(ChatMessage msg, ListView listview,
			ChatAdapter adapter) {
		if (listview == null || adapter == null)
			return;
		int pos = adapter.indexOf(msg);
		// A message not found (-1) or in the last row is not scrolled to.
		if (pos != -1 && pos < adapter.getCount() - 1) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 如果是Android 4.1及以上的使用下面的Api来完成
				// Places the message a quarter of the screen height below the list top.
				listview.smoothScrollToPositionFromTop(pos, TupoApplication.screenHeight / 4);
			} else {
				int first = listview.getFirstVisiblePosition();
				int last = listview.getLastVisiblePosition();
				if (pos < first) {
					listview.smoothScrollToPosition(pos);
				} else {
					// Targets a row past pos so pos ends up inside the view, e.g. first=10,
					// last=15, pos=12 scrolls to 15.
					listview.smoothScrollToPosition(pos + last - first - 2);
				}
			}

		}
	}

	public void setShown(boolean shown) {
		if (shown) {
			setVisibility(View.VISIBLE);
			this.shown = true;
		} else {
			this.shown = false;
			setVisibility(View.GONE);
		}
	}

	public void setVisible(int visibility) {
		if (this.shown) {
			setVisibility(visibility);
		}

	}

}
