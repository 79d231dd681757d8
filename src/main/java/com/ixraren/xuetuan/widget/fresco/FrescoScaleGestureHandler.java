/*
 * Turns the raw touch stream of one view into scale, drag and fling callbacks on a
 * GestureCallback. onTouchEvent passes each event to three handlers in order. First, a
 * ScaleGestureDetector calls back into onScale and onScaleEnd here. Next, handlePointerAction
 * updates which finger is tracked. Last, handleDragAction runs the drag logic against that finger.
 * The drag state lives in fields shared across calls: the last touch position, isDragging and the
 * VelocityTracker. Events must therefore arrive in stream order, starting with ACTION_DOWN. A drag
 * begins once movement reaches the system touch slop, and a fling is reported on ACTION_UP when
 * the tracked speed reaches the system minimum fling velocity.
 */
package com.ixraren.xuetuan.widget.fresco;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class FrescoScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {

    private static final int INVALID_POINTER_ID = -1;

    private final ScaleGestureDetector scaleDetector;
    private final GestureCallback listener;
    private final float minimumFlingVelocity;
    private final float touchSlop;
    private VelocityTracker velocityTracker;


    /**
     * Id of the finger whose coordinates drive dragging. It is INVALID_POINTER_ID after ACTION_UP
     * or ACTION_CANCEL.
     */
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the tracked finger inside the current event. It is recomputed after every event and
     * read by getActiveX and getActiveY.
     */
    private int activePointerIndex = 0;

    /**
     * Position last passed to onDrag, or the down position. Move deltas are measured from here.
     */
    float lastTouchX;
    float lastTouchY;
    private boolean isDragging;

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        boolean result = true;
        float scale = scaleGestureDetector.getScaleFactor();

        // A NaN or infinite factor is not forwarded. Returning false tells the detector the event
        // was not consumed, so it keeps measuring from the last accepted span.
        if (Float.isNaN(scale) || Float.isInfinite(scale)) {
            result = false;
        } else {
            listener.onScale(scale, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        }
        return result;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on with the scale gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        listener.onScaleEnd();
    }

    public FrescoScaleGestureHandler(Context context, GestureCallback callback) {
        scaleDetector = new ScaleGestureDetector(context, this);
        listener = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return isDragging;
    }

    private float getActiveX(MotionEvent ev) {
        // findPointerIndex can yield -1 when the id is absent. The compat call then throws, and
        // the fallback reads the first pointer instead.
        try {
            return MotionEventCompat.getX(ev, activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return MotionEventCompat.getY(ev, activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event, before pointer tracking and dragging run.
        scaleDetector.onTouchEvent(ev);
        int action = MotionEventCompat.getActionMasked(ev);
        handlePointerAction(action, ev);
        handleDragAction(action, ev);


        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void handlePointerAction(int action, MotionEvent ev) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                break;
            // If the tracked finger lifts, tracking moves to the other one. For example, with
            // fingers at indexes 0 and 1, lifting index 0 selects index 1. lastTouchX and
            // lastTouchY are reset to that finger so the next move produces no jump.
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                    lastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
                    lastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
                }
                break;
        }

        // Runs after the switch above. It falls back to pointer id 0 when nothing is tracked, so
        // on ACTION_UP the coordinates read belong to pointer id 0.
        activePointerIndex = MotionEventCompat.findPointerIndex(
                ev, activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
    }

    private void handleDragAction(int action, MotionEvent ev) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker for each gesture. It is recycled on ACTION_UP or ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);

                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                if (!isDragging) {
                    // Until the slop is crossed, lastTouch is not updated, so the distance is
                    // measured from the down point. Example with touchSlop 8: dx 5 and dy 6 give
                    // sqrt(61) ≈ 7.8, which is not yet a drag.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy))
                            >= touchSlop;
                }

                if (isDragging) {
                    // Deltas since the last reported position, so the receiver can apply them
                    // incrementally.
                    listener.onDrag(dx, dy);

                    lastTouchX = x;
                    lastTouchY = y;

                    // Velocity samples are only added while dragging.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        velocityTracker.addMovement(ev);
                        // 1000 yields pixels per second, the same unit as minimumFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // The velocities are passed negated.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Released whether or not a fling fired.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
    }
}
