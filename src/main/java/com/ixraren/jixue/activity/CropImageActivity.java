/*
 * Decodes the image at the Intent's data URI and shows it. On confirm it cuts the largest centred
 * square and writes it as JPEG at quality 85 into the cache directory. The file path is returned
 * as the result Intent's action. If opening or decoding fails, the screen shows a toast and closes
 * before the confirm button is wired.
 */
package com.ixraren.jixue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixraren.jixue.util.PathUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.R;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 裁剪图片：显示传入的图片，确定后取中间的正方形存为 JPEG，结果 Intent 的 action 为其路径。
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_image);
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			// An exception while opening or decoding ends up at the same null check as a decode
			// that returned null.
			bitmap = null;
		}
		if (bitmap == null) {
			ToastUtil.show("图片读取失败");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
		findViewById(R.id.crop_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Worked example: 800x600 gives size 600, an x offset of (800-600)/2 = 100 and a y offset
		// of 0, so the crop covers columns 100 to 699.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		// The millisecond timestamp gives each crop a new file name.
		String path = PathUtil.cacheDir + "/crop_" + System.currentTimeMillis() + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			square.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (Exception e) {
			ToastUtil.show("图片保存失败");
			return;
		}
		// The path travels as the Intent action, so callers read it with getAction(), not from
		// extras.
		setResult(RESULT_OK, new Intent(path));
		finish();
	}
}
