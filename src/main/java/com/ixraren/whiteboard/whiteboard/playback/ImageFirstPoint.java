/*
 * Replays the first point of an image move on the playback thread. It finds the image under the
 * point, selects it, and records the point index in the manager.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import com.ixraren.whiteboard.whiteboard.bean.TrailPoint;
import com.ixraren.whiteboard.whiteboard.element.ImageItem;

class ImageFirstPoint implements Runnable {
    private final PlaybackManager.PlaybackTask task;
    private final TrailPoint point;
    private final int index;

    ImageFirstPoint(PlaybackManager.PlaybackTask task, TrailPoint point, int index) {
        this.task = task;
        this.point = point;
        this.index = index;
    }

    @Override
    public void run() {
        ImageItem item = task.getManager().surface.findImageAt(point.x, point.y);
        task.getManager().surface.selectImage(item, point, true);
        task.getManager().setCurrentIndex(index);
    }
}
