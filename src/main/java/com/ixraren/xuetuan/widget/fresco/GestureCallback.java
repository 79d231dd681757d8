/*
 * Receives scale, drag and fling events: scale factor and focus point, drag offsets, fling start
 * and velocity, with onScaleEnd closing a scale.
 */
package com.ixraren.xuetuan.widget.fresco;

/**
 * 缩放、拖动、甩动手势的接收者。
 */
public interface GestureCallback {

	void onScale(float scaleFactor, float focusX, float focusY);

	void onScaleEnd();

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);
}
