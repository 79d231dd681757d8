/*
 * Stand-in for the Baidu map SDK's map view. It draws no map: a plain placeholder fill and, once
 * the "my location" layer has data, a dot with the coordinates at the map's centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here; in the SDK these lifecycle calls pause, resume and release the map's rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE3EDD8);
		MyLocationData data = map.getLocationData();
		if (!map.myLocationEnabled || data == null) {
			return;
		}
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		paint.setColor(0xFF2E7BE6);
		canvas.drawCircle(x, y, 12 * getResources().getDisplayMetrics().density, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.format("%.5f, %.5f", data.latitude, data.longitude), x,
				y + 36 * getResources().getDisplayMetrics().density, paint);
	}
}
