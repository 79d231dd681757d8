/*
 * Begins a replayed stroke with a touch-down at the trail's first point under the given pen id and
 * records that index. Later points of the stroke continue under the same id.
 */
package com.ixraren.whiteboard.whiteboard.playback;

import com.ixraren.whiteboard.whiteboard.bean.command.Trail;

class PencilStartPoint implements Runnable {
    private final PlaybackManager.PlaybackTask task;
    private final int penId;
    private final Trail point;
    private final int index;

    PencilStartPoint(PlaybackManager.PlaybackTask task, int penId, Trail point, int index) {
        this.task = task;
        this.penId = penId;
        this.point = point;
        this.index = index;
    }

    @Override
    public void run() {
        task.getManager().surface.touchDown(penId, point.x, point.y, true);
        task.getManager().setCurrentIndex(index);
    }
}
