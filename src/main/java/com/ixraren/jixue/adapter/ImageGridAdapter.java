/*
 * Grid of picked image files plus one trailing add tile. The count is paths.size()+1, so with 3
 * paths, positions 0 to 2 are photos and position 3 is the add tile.
 */
package com.ixraren.jixue.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;

/**
 * 图片格子：本地图片依次排列，最后一格为添加图片。
 */
public class ImageGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> paths;

	public ImageGridAdapter(Context context, ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add tile has no backing path, so its item is null.
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		// Each cell is a fixed 64dp square with center-crop, created only when no view is reused.
		if (view == null) {
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(new AbsListView.LayoutParams(ResUtil.dpToPx(64), ResUtil.dpToPx(64)));
		}
		if (position < paths.size()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoding at a quarter of the width and height (a sixteenth of the pixels) keeps
			// thumbnails small; for example, a 4000×3000 photo decodes to about 1000×750.
			options.inSampleSize = 4;
			view.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
		} else {
			// A reused photo cell has its image replaced here, so the add tile never shows an old
			// bitmap.
			view.setImageResource(R.drawable.submit_issue_add_image);
		}
		return view;
	}
}
