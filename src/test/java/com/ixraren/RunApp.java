/*
 * Walks the app from its launcher activity by following each started Intent, for at most ten
 * screens, printing visible text and saving a picture of every screen. The splash gets its grade
 * chosen and a TabActivity has each tab shown before the walk moves on. Sub-screens are shown with
 * negative steps, which show turns into a file-name suffix.
 */
package com.ixraren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.jixue.student.activity.StartActivity;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a person would: the launcher activity through the real manifest, then each
 * screen the app opens by Intent. Prints each screen's name and text and saves a PNG of each under
 * target/screens/. Run with: mvn test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		// The cap of ten stops screens that keep opening each other, and a screen that opens
		// nothing ends the walk.
		for (int step = 1; activity != null && step <= 10; step++) {
			show(step, activity);
			// The splash is matched by its simple name as a string.
			if (activity.getClass().getSimpleName().equals("StudentSplashActivity")) {
				chooseGrade(activity);
			}
			if (activity instanceof TabActivity) {
				showTabs((TabActivity) activity);
			}
			// getNextStartedActivity consumes the Intent, so each started screen is followed once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			System.out.println("  -> opens " + next.getComponent().getClassName());
			// The next screen is built from the recorded Intent instead of being launched by the
			// system, so it receives that Intent's extras.
			activity = (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			Wait.until(() -> true);
		}
	}

	/** The splash: to the grade page, pick a grade on the wheel, confirm. */
	private static void chooseGrade(Activity splash) {
		ViewPager pager = (ViewPager) splash.findViewById(R.id.view_pager);
		// The loop starts at page 1 because page 0 is already shown by the caller, and each page
		// is saved under its own suffix.
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			show(-i, splash);
		}
		// The first child is taken as the row container; row 10 must exist, or getChildAt returns
		// null and performClick throws.
		ViewGroup wheel = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.grade_select_view)).getChildAt(0);
		wheel.getChildAt(10).performClick();
		splash.findViewById(R.id.cofirm).performClick();
		// The wait blocks until the confirm click has started the next screen, and peek leaves
		// that Intent for the main loop to consume.
		Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
	}

	/** The main screen: each of its tabs in turn. */
	private static void showTabs(TabActivity main) {
		// Tab 0 is the screen already shown. The loop shows the rest, then returns to tab 0 so the
		// following steps see the first tab.
		for (int i = 1; i < main.getTabWidget().getTabCount(); i++) {
			main.getTabHost().setCurrentTab(i);
			Wait.until(() -> true);
			System.out.println("  tab " + i + ": " + main.getCurrentActivity().getClass().getName());
			show(-i, main);
		}
		main.getTabHost().setCurrentTab(0);
	}

	private static void show(int step, Activity activity) {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("[" + activity.getClass().getName() + "]" + text);
		// Step -1 gives suffix -2 and step -2 gives -3; positive steps use the bare name, so a
		// screen seen twice overwrites its file.
		save(root, activity.getClass().getSimpleName() + (step < 0 ? "-" + (1 - step) : ""));
	}

	private static void collect(View v, StringBuilder out) {
		// An invisible or gone view is left out together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" | ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static void save(View root, String name) {
		try {
			// A window not yet laid out has zero size, and 480 by 800 is used then.
			int w = root.getWidth() > 0 ? root.getWidth() : 480;
			int h = root.getHeight() > 0 ? root.getHeight() : 800;
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			System.out.println("  (no picture: " + e + ")");
		}
	}
}
