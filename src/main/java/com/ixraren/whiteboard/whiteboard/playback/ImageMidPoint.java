/*
 * Replays an inner point of an image move as a touch move under the point's id, and records its
 * index in the manager.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import com.ixraren.whiteboard.whiteboard.bean.TrailPoint;

class ImageMidPoint implements Runnable {
    private final PlaybackManager.PlaybackTask task;
    private final TrailPoint point;
    private final int index;

    ImageMidPoint(PlaybackManager.PlaybackTask task, TrailPoint point, int index) {
        this.task = task;
        this.point = point;
        this.index = index;
    }

    @Override
    public void run() {
        task.getManager().surface.touchMove(point.x, point.y, point.id, true);
        task.getManager().setCurrentIndex(index);
    }
}
