/*
 * Image viewer over a copy of the "image_url" list, starting at a clamped "cur_Index". Tapping the
 * image advances cyclically. In edit mode, delete moves the current URL into removed, and back
 * returns RESULT_OK with the removed URLs. showImage is the single render path and leaves the
 * screen once the list is empty.
 */
package com.ixraren.jixue.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 看图：从 "cur_Index" 起显示 "image_url" 中的图片，点图看下一张。"edit_image" 时可删除，
 * 返回时以 RESULT_OK 交回删掉的图片（"image_url"）。
 */
public class GalleryActivity extends Activity implements View.OnClickListener {

	private ArrayList<String> urls;
	private final ArrayList<String> removed = new ArrayList<String>();
	private int index;
	private boolean editable;
	private ImageView imageView;
	private TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery);
		ArrayList<String> given = getIntent().getStringArrayListExtra("image_url");
		// The list is copied so that deletions never alter the caller's list; a null extra becomes
		// an empty list.
		urls = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
		// Clamp example: with 3 URLs, 5 becomes 2 and -1 becomes 0. With no URLs the min gives -1,
		// the max lifts it to 0, and showImage then closes the screen.
		index = Math.max(0, Math.min(getIntent().getIntExtra("cur_Index", 0), urls.size() - 1));
		editable = getIntent().getBooleanExtra("edit_image", false);
		imageView = (ImageView) findViewById(R.id.gallery_image);
		indexText = (TextView) findViewById(R.id.gallery_index);
		imageView.setOnClickListener(this);
		View delete = findViewById(R.id.gallery_delete);
		delete.setVisibility(editable ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(this);
		showImage();
	}

	private void showImage() {
		if (urls.isEmpty()) {
			// An empty list, at start or after the last delete, goes through onBackPressed so edit
			// mode still returns the removed list.
			onBackPressed();
			return;
		}
		String url = urls.get(index);
		indexText.setText((index + 1) + "/" + urls.size());
		// Paths that exist as local files are decoded directly; anything else goes to ImageLoader
		// as a remote URL.
		if (new File(url).exists()) {
			imageView.setTag(url);
			imageView.setImageBitmap(BitmapFactory.decodeFile(url));
		} else {
			ImageLoader.getInstance().display(url, imageView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gallery_delete) {
			// Deleting keeps the index on the next item unless the last one went. For example,
			// deleting index 2 of 3 leaves 2 items and index 1; an emptied list gives -1, which
			// showImage never uses.
			removed.add(urls.remove(index));
			index = Math.min(index, urls.size() - 1);
		} else {
			// Wraps around: index 2 of 3 goes to 0.
			index = (index + 1) % urls.size();
		}
		showImage();
	}

	@Override
	public void onBackPressed() {
		if (editable) {
			// Only edit mode sets a result, so in view mode the caller receives RESULT_CANCELED.
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("image_url", removed));
		}
		finish();
	}
}
