package com.ixraren.whiteboard.whiteboard.playback;

import com.ixraren.whiteboard.whiteboard.bean.TrailPoint;

/**
 * Last point of a move. It releases the image and, through notifyFinished, lets the next command
 * be scheduled.
 */
class ImageLastPoint implements Runnable {
    private final PlaybackManager.PlaybackTask task;
    private final TrailPoint point;
    private final int i;

    ImageLastPoint(PlaybackManager.PlaybackTask task, TrailPoint point, int i) {
        this.task = task;
        this.point = point;
        this.i = i;
    }

    @Override
    public void run() {
        task.getManager().surface.touchUp(true, point.id, point.x, point.y, true);
        task.getManager().setCurrentIndex(i);
        task.notifyFinished();
    }
}
