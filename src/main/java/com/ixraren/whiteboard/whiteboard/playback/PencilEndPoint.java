/*
 * Ends a replayed stroke with a touch-up at the trail's last point under the given pen id, records
 * the index, and calls notifyFinished so the next command is scheduled.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import com.ixraren.whiteboard.whiteboard.bean.command.Trail;

class PencilEndPoint implements Runnable {
    private final PlaybackManager.PlaybackTask task;
    private final int penId;
    private final Trail point;
    private final int index;

    PencilEndPoint(PlaybackManager.PlaybackTask task, int penId, Trail point, int index) {
        this.task = task;
        this.penId = penId;
        this.point = point;
        this.index = index;
    }

    @Override
    public void run() {
        task.getManager().surface.touchUp(true, penId, point.x, point.y, true);
        task.getManager().setCurrentIndex(index);
        task.notifyFinished();
    }
}
