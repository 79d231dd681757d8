/*
 * Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library), which no
 * registry serves: a layout holding a header bar and the refreshable view. A drag that starts with
 * the view at its start (or end) and moves past a threshold calls the listener; onRefreshComplete
 * ends the refresh. Called members only.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final View header;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private float downY;
	private boolean downAtStart, downAtEnd;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new View(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.getLayoutParams().height = 0;
		header.requestLayout();
	}

	/** The colour of the bar shown above the view while it refreshes. */
	public void setHeaderBgColor(int color) {
		header.setBackgroundColor(color);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtStart = isReadyForPullStart();
			downAtEnd = isReadyForPullEnd();
			break;
		case MotionEvent.ACTION_UP:
			// Decided only on release, from the travel since the press (48 dp is 96 px at density
			// 2); the library drags the header with the finger and refreshes once it passes the
			// header's height.
			float dy = ev.getY() - downY;
			float threshold = 48 * getResources().getDisplayMetrics().density;
			if (!refreshing && dy > threshold && downAtStart && mode.permitsPullFromStart()) {
				startRefresh(true);
			} else if (!refreshing && -dy > threshold && downAtEnd && mode.permitsPullFromEnd()) {
				startRefresh(false);
			}
			break;
		default:
			break;
		}
		// Every event still reaches the list, so it scrolls as usual during a pull; the library
		// instead takes the drag from the list.
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		header.getLayoutParams().height = (int) (4 * getResources().getDisplayMetrics().density);
		header.requestLayout();
		if (listener2 != null) {
			if (fromStart) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		} else if (listener != null) {
			listener.onRefresh(this);
		}
	}
}
