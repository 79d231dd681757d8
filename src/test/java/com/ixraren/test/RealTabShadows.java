/*
 * The four empty shadows add no @Implementation methods, so every call on those classes runs the
 * real framework code. ChildActivityManager replaces LocalActivityManager's methods. startActivity
 * builds each tab's activity once with Robolectric, keyed by tab id, and reuses it on later
 * switches. The other lookups read that map and currentId, and dispatchDestroy tears all the
 * children down.
 */
package com.ixraren.test;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric replaces TabActivity and TabHost with shells that add no tab views and start no tab
 * activities, and the framework's own way of starting a tab's activity needs a system server. The
 * app's main screen is a TabActivity, so these shadows (named in robolectric.properties) let the
 * real TabActivity and TabHost run, and start each tab's activity through Robolectric, as a child
 * of the tab screen.
 */
public class RealTabShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class ChildActivityManager {

		@RealObject
		private LocalActivityManager realManager;
		/**
		 * One controller per tab id, kept in insertion order so that children are destroyed in the
		 * order their tabs were first opened.
		 */
		private final Map<String, ActivityController<? extends Activity>> children =
				new LinkedHashMap<String, ActivityController<? extends Activity>>();
		/**
		 * The id of the last tab passed to startActivity; it is null until the first one.
		 */
		private String currentId;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			// A second start with the same id keeps the existing child and its state, and the
			// intent is then not used.
			ActivityController<? extends Activity> child = children.get(id);
			if (child == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Brings the child up to resumed, the lifecycle state of a visible tab.
				child = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
				// The real manager holds the tab screen as mParent. Writing it into the child, and
				// into the child's shadow, makes getParent of a tab activity return the tab
				// screen.
				Activity parent = ReflectionHelpers.getField(realManager, "mParent");
				ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
				((ShadowActivity) Shadow.extract(child.get())).setParent(parent);
				children.put(id, child);
			}
			currentId = id;
			// The framework's TabHost takes this window's decor view as the tab content.
			return child.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// Before any startActivity there is no current child, so this returns null.
			return currentId == null ? null : children.get(currentId).get();
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return children.containsKey(id) ? children.get(id).get() : null;
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			// Every child is paused, stopped and destroyed whatever finishing says. Clearing the
			// map makes a later start build fresh children.
			for (ActivityController<? extends Activity> child : children.values()) {
				child.pause().stop().destroy();
			}
			children.clear();
		}
	}
}
