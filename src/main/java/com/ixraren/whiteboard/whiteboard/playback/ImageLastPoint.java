/*
 * Replays the final point of an image move: it lifts the touch at the point, records its index,
 * and calls notifyFinished so the next command gets scheduled.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import com.ixraren.whiteboard.whiteboard.bean.TrailPoint;

class ImageLastPoint implements Runnable {
    private final PlaybackManager.PlaybackTask task;
    private final TrailPoint point;
    private final int index;

    ImageLastPoint(PlaybackManager.PlaybackTask task, TrailPoint point, int index) {
        this.task = task;
        this.point = point;
        this.index = index;
    }

    @Override
    public void run() {
        task.getManager().surface.touchUp(true, point.id, point.x, point.y, true);
        task.getManager().setCurrentIndex(index);
        task.notifyFinished();
    }
}
