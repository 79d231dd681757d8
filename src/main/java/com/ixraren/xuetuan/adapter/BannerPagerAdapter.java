package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.xuetuan.image.ImageLoader;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
	
	private Context context;
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	
	/**
	 * imageUrls must be non-empty, because pages map to images by modulo its size.
	 */
	public BannerPagerAdapter(Context context, ArrayList<String> imageUrls){
		this.context = context;
		loadImages(imageUrls);
	}

	@Override
	public int getCount() {
		// An effectively endless count gives endless swiping. For example, with 3 images position
		// 7 shows image 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	/**
	 * Every position that maps to the same view returns the same ImageView, and destroyItem never
	 * removes it. A failing addView, such as for a view that already has a parent, is swallowed.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		try{
			((ViewPager) container).addView(imageViews.get(position%imageViews.size()), 0);
		}
		catch(Exception e){
			// failures while adding the page view are ignored
		}
		return imageViews.get(position%imageViews.size());
	}
	
	private void loadImages(ArrayList<String> urls){
		// Under 3 images the list is taken 3 times, so that a page and its two neighbours, which the
		// pager holds at once, never share one ImageView.
		int copies = urls.size() < 3 ? 3 : 1;
		for(int i = 0; i < urls.size() * copies; i++){
			ImageView image = new ImageView(context);
			// Full width and a fixed height of 300 px.
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
			ImageLoader.getInstance().display(urls.get(i % urls.size()), image);
			imageViews.add(image);
		}
	}

}
