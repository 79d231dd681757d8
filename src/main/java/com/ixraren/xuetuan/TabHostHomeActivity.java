/*
 * Runs the home screen, a ViewPager with three tabs and a grade picker above it. Tab taps and page
 * swipes both go through the pager, and each selected page recolors the tab strip and may show
 * that tab's one-time guide popup. The grade is restored from preferences on create, and setGrade
 * saves a new choice and announces it on the local broadcast manager. loadCategories starts a
 * CategoryLoader thread, and applyCategoryData reads the result from the shared ObjectStore so
 * callers can look up category lists by grade id and index. The receiver and popups set up here
 * are released in onDestroy.
 */
package com.ixraren.xuetuan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.bean.Category;
import com.ixraren.jixue.manager.ObjectStore;
import com.ixraren.jixue.data.GradeData;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.model.XuetuanCategory;
import com.ixraren.jixue.util.Toaster;
import com.ixraren.jixue.util.PopupHelper;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.xuetuan.adapter.HomePagerAdapter;

import java.util.ArrayList;

public class TabHostHomeActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/**
	 * These positions are also ViewPager page indices and the order of TAB_TITLES, so all three
	 * must stay in step.
	 */
	private final static int TAB_LIVE = 0;
	private final static int TAB_XUETUAN = 1;
	private final static int TAB_COURSE = 2;
	
	private static String[] TAB_TITLES = new String[] { "今晚有课", "学团", "精品课" };
	
	/**
	 * Only picks which guide popup onWindowFocusChanged offers; the pager's starting page is not
	 * set from it.
	 */
	private final static int DEFAULT_TAB = TAB_LIVE;
	
	private ViewPager viewPager;
	private HomePagerAdapter pagerAdapter;
	
	private TextView gradeSpinner;
	private TextView liveTab;
	private TextView xuetuanTab;
	private TextView courseTab;
	
	/**
	 * Grade name as shown on the spinner; getGradeId turns it into the id that keys
	 * categoryData.gradeCategories.
	 */
	private String grade = GradeData.DEFAULT_GRADE;
	
	/**
	 * Stays null until applyCategoryData finds a XuetuanCategory in ObjectStore.
	 */
	private XuetuanCategory categoryData;
	private BroadcastReceiver dataReceiver = new HomeBroadcastReceiver(this);
	
	/**
	 * Kept so onDestroy can dismiss a grade popup that is still open.
	 */
	PopupWindow gradePopup;
	
	Handler handler = new HomeHandler(this);
	private View.OnClickListener gradePopupListener = new GradeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_host_home);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), TAB_TITLES);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		gradeSpinner = (TextView) this.findViewById(R.id.grade_spinner);
		liveTab = (TextView) this.findViewById(R.id.home_tab_live);
		xuetuanTab = (TextView) this.findViewById(R.id.home_tab_xuetuan);
		courseTab = (TextView) this.findViewById(R.id.home_tab_course);
		
		gradeSpinner.setOnClickListener(this);
		liveTab.setOnClickListener(this);
		xuetuanTab.setOnClickListener(this);
		courseTab.setOnClickListener(this);
		
		// Reads the same "grade" key that setGrade writes, so the last choice survives a restart.
		grade = PrefsManager.getInstance().getString("grade", GradeData.DEFAULT_GRADE);
		gradeSpinner.setText(grade);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("xuetuan.sub.tab.changed");
		filter.addAction("grade.changed");
		// The receiver is registered for both actions here and must be unregistered in onDestroy.
		TupoApplication.localBroadcastManager.registerReceiver(dataReceiver, filter);
		
		// false means the first load does not send the data-ready broadcast.
		loadCategories(false);
	}
	
	/* Loads the category data on a background thread */
	void loadCategories(boolean isReady) {
		// Each call starts a new thread, and nothing here stops two loads from overlapping.
		new Thread(new CategoryLoader(this, isReady)).start();
	}
	
	/**
	 * If the stored object is missing or of another type, categoryData keeps its old value and no
	 * broadcast is sent. With isReady true, a successful read sends "xuetuan.sub.tab.data.ready".
	 */
	void applyCategoryData(boolean isReady) {
		Object object = ObjectStore.getInstance().get("xuetuan_category");
		if (object instanceof XuetuanCategory) {
			categoryData = (XuetuanCategory) object;
			
			if (isReady) {
				Intent intent = new Intent("xuetuan.sub.tab.data.ready");
				TupoApplication.localBroadcastManager.sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Unlike getGradeList, this has no guard, so categoryData must already be set by
	 * applyCategoryData.
	 */
	public ArrayList<Category> getCurrentGradeList() {
		return categoryData.gradeCategories.get(getGradeId());
	}
	
	public int getGradeId() {
		return GradeData.getInstance().getGradeId(grade);
	}
	
	/**
	 * Any exception, such as categoryData still being null, is swallowed and null is returned.
	 */
	public ArrayList<Category> getGradeList(int gradeId) {
		ArrayList<Category> list = null;
		try {
			list = categoryData.gradeCategories.get(gradeId);
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * Returns -1 on any failure and shows a debug toast. For example, getItemId(3, 5) on a
	 * five-element list throws IndexOutOfBounds, which leads to -1. A null list gives the same
	 * result.
	 */
	public int getItemId(int gradeId, int index) {
		int id = -1;
		try {
			ArrayList<Category> list = getGradeList(gradeId);
			id = list.get(index).id;
		} catch (Exception e) {
			Toaster.debug("年级ID或角标出错");
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		/* 选择年级 */
		if (id == R.id.grade_spinner) {
			Analytics.onEvent(this, "home_click_choose_grade");
			// The choice is handled by gradePopupListener, and the popup is kept so onDestroy can
			// dismiss it.
			gradePopup = PopupHelper.showGradePopup(this, view, gradePopupListener);
		}
		/* 直播 */
		else if (id == R.id.home_tab_live) {
			Analytics.onEvent(this, "home_click_tonight_f");
			// When the page actually changes, the pager calls onPageSelected, which updates the
			// tab colors.
			viewPager.setCurrentItem(TAB_LIVE);
		}
		/* 学团 */
		else if (id == R.id.home_tab_xuetuan) {
			Analytics.onEvent(this, "home_click_xuetuan_f");
			viewPager.setCurrentItem(TAB_XUETUAN);
		}
		/* 精品课 */
		else if (id == R.id.home_tab_course) {
			Analytics.onEvent(this, "home_click_courses_f");
			viewPager.setCurrentItem(TAB_COURSE);
		}
	}
	
	void setGrade(String newGrade) {
		// Picking the same grade only refreshes the text, with no write and no broadcast. A new
		// grade is saved first, then data-ready and grade.changed are sent in that order, and this
		// activity's own receiver also listens for grade.changed.
		if (!newGrade.equals(grade)) {
			grade = newGrade;
			PrefsManager.getInstance().putString("grade", grade);
			TupoApplication.localBroadcastManager.sendBroadcast(new Intent("xuetuan.sub.tab.data.ready"));
			TupoApplication.localBroadcastManager.sendBroadcast(new Intent("grade.changed"));
		}
		gradeSpinner.setText(grade);
	}
	
	/**
	 * Exactly one tab gets the selected color and the indicator line. A position outside 0–2
	 * leaves all three unchanged.
	 */
	private void updateTabColors(int itemPosition) {
		final int defaultColor = getResources().getColor(R.color.white);
		final int selectedColor = getResources().getColor(R.color.home_tab_text_select);
		
		switch (itemPosition) {
		case TAB_LIVE:
			liveTab.setTextColor(selectedColor);
			xuetuanTab.setTextColor(defaultColor);
			courseTab.setTextColor(defaultColor);
			liveTab.setBackgroundDrawable(ResUtil.getDrawable(R.drawable.home_indicator_line));
			xuetuanTab.setBackgroundDrawable(null);
			courseTab.setBackgroundDrawable(null);
			break;
		case TAB_XUETUAN:
			liveTab.setTextColor(defaultColor);
			xuetuanTab.setTextColor(selectedColor);
			courseTab.setTextColor(defaultColor);
			liveTab.setBackgroundDrawable(null);
			xuetuanTab.setBackgroundDrawable(ResUtil.getDrawable(R.drawable.home_indicator_line));
			courseTab.setBackgroundDrawable(null);
			break;
		case TAB_COURSE:
			liveTab.setTextColor(defaultColor);
			xuetuanTab.setTextColor(defaultColor);
			courseTab.setTextColor(selectedColor);
			liveTab.setBackgroundDrawable(null);
			xuetuanTab.setBackgroundDrawable(null);
			courseTab.setBackgroundDrawable(ResUtil.getDrawable(R.drawable.home_indicator_line));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		updateTabColors(position);
		showGuidePopup(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	private PopupWindow guidePopup;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus gain, but the preference flags in showGuidePopup keep each
		// guide to a single showing.
		if (hasFocus) {
			showGuidePopup(DEFAULT_TAB);
		}
	}
	
	/* Shows each tab's guide popup once */
	private void showGuidePopup(int itemPosition) {
		switch (itemPosition) {
		case TAB_LIVE:
			// The flag is set right after showing, so later selections skip it. guidePopup holds
			// only the most recent popup, so an earlier one that is still open is no longer
			// referenced.
			if (!PrefsManager.getInstance().getBoolean("guide_recommand_live_room", false)) {
				// The live guide is anchored to the grade spinner, not to liveTab.
				guidePopup = PopupHelper.showPopup(this, gradeSpinner, R.drawable.guide_popup_live, R.string.guide_recommand_live_room, ResUtil.dpToPx(10), ResUtil.dpToPx(25));
				PrefsManager.getInstance().putBoolean("guide_recommand_live_room", true);
			}
			break;
		case TAB_XUETUAN:
			if (!PrefsManager.getInstance().getBoolean("guide_recommand_xuetuan", false)) {
				guidePopup = PopupHelper.showPopup(this, xuetuanTab, R.drawable.guide_popup_normal, R.string.guide_recommand_xuetuan, -ResUtil.dpToPx(60), 0);
				PrefsManager.getInstance().putBoolean("guide_recommand_xuetuan", true);
			}
			break;
		case TAB_COURSE:
			if (!PrefsManager.getInstance().getBoolean("guide_recommand_course", false)) {
				guidePopup = PopupHelper.showPopup(this, courseTab, R.drawable.guide_popup_course, R.string.guide_recommand_course, -ResUtil.dpToPx(65), 0);
				PrefsManager.getInstance().putBoolean("guide_recommand_course", true);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Popups are dismissed before the window goes away, which avoids leaking their windows.
		if (guidePopup != null) {
			guidePopup.dismiss();
		}
		if (gradePopup != null) {
			gradePopup.dismiss();
		}
		TupoApplication.localBroadcastManager.unregisterReceiver(dataReceiver);
		super.onDestroy();
	}
	
}
