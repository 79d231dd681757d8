/*
 * Draws the whiteboard on its own thread: it sleeps until the surface reports pending work, then
 * locks the canvas, either redraws everything or draws the latest changes, and posts the frame.
 * Clearing the running flag ends the loop, after which onRenderStopped is called.
 */
package com.ixraren.whiteboard.whiteboard;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * 描述:图形渲染线程
 */
public class RenderThread extends Thread {
	private SurfaceHolder mHolder;
	private WhiteboardSurface mWhiteboardSurface;
	private boolean running = false;

	public RenderThread(SurfaceHolder holder, WhiteboardSurface whiteboardSurface) {
		this.mHolder = holder;
		this.mWhiteboardSurface = whiteboardSurface;
	}

	/**
	 * 设置是否工作
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	public SurfaceHolder getHolder() {
		return mHolder;
	}

	@Override
	public void run() {
		while (running) {
			Canvas c = null;

			// 无需绘制时休眠，直到被中断唤醒
			while (!mWhiteboardSurface.getNeedUpdate() && !mWhiteboardSurface.getNeedRedraw()) {
				try {
					// Only an interrupt ends this sleep, so whoever sets the update or redraw flag
					// must also interrupt this thread.
					RenderThread.sleep(Long.MAX_VALUE);
				} catch (InterruptedException ignored) { }
			}

			try {
				c = mHolder.lockCanvas();
				synchronized (mHolder) {
					if (c != null) {
						if (mWhiteboardSurface.getNeedRedraw()) {
							mWhiteboardSurface.redrawAll(c);
						} else {
							mWhiteboardSurface.draw(c);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					mHolder.unlockCanvasAndPost(c);
				}
			}
		}

		mWhiteboardSurface.onRenderStopped();
	}
}
