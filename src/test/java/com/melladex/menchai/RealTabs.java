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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): Robolectric's own TabHost shadows keep the tabs to themselves
 * and never add the indicator views or start the tab screens. These shadows let Android's real
 * TabHost, TabSpec and TabActivity run, as a device does; the host starts each tab's screen the way
 * Robolectric starts any screen, and hands its window to the tab.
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

		private final Map<String, Activity> started = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			current = started.get(id);
			if (current == null) {
				current = Robolectric.buildActivity(activityClass(intent), intent).create().start()
						.postCreate(null).resume().get();
				started.put(id, current);
			} else {
				current.onWindowFocusChanged(true);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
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
