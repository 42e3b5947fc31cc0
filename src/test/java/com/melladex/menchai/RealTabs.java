package com.melladex.menchai;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setting (robolectric.properties): Robolectric's own TabHost shadows keep the tabs to themselves
 * and never add the indicator views or start the tab screens. These shadows let Android's real
 * TabHost, TabSpec and TabActivity run, as a device does; the host starts each tab's screen the way
 * Robolectric starts any screen, with the tabs as its parent, and hands its window to the tab; a tab switch pauses the screen that is
 * left and resumes the chosen one, and the tabs pausing or resuming pause or resume the shown one.
 */
public class RealTabs {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Children {

		@RealObject
		private LocalActivityManager realManager;
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();
		private ActivityController<? extends Activity> current;
		private boolean resumed;

		/** As Android's: the screen that is left pauses, the chosen one resumes while the tabs are shown. */
		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> chosen = started.get(id);
			if (current != null && current != chosen && resumed) {
				current.pause();
			}
			if (chosen == null) {
				chosen = Robolectric.buildActivity(activityClass(intent), intent).create().start().postCreate(null);
				// as on a device, the tab screen's parent is the tabs: what it starts covers them
				ReflectionHelpers.setField(Activity.class, chosen.get(), "mParent",
						ReflectionHelpers.getField(realManager, "mParent"));
				started.put(id, chosen);
			} else {
				chosen.get().onWindowFocusChanged(true);
			}
			if (chosen != current && resumed) {
				chosen.resume();
			}
			current = chosen;
			return current.get().getWindow();
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null) {
				current.resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (current != null && resumed) {
				current.pause();
			}
			resumed = false;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}

		@SuppressWarnings("unchecked")
		private static Class<? extends Activity> activityClass(Intent intent) {
			try {
				return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {

		@RealObject
		private TabActivity realActivity;

		@Implementation
		@Override
		protected Activity getCurrentActivity() {
			return realActivity.getLocalActivityManager().getCurrentActivity();
		}
	}
}
