package com.melladex.menchai;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.SearchHisDBUtils;
import com.melladex.menchai.db.UserDBUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * What the host does for the app in tests and in the launcher: the stand-in shop server runs on this
 * machine and the JVM's proxy settings send the app's requests (URLS, unchanged) to it. Screens that
 * start others pause while covered and resume when those finish, as on a device.
 */
public abstract class AppTest {

	protected static ShopServer server;

	/** Screens shown through {@link #next}, the top one first, over the ones that they cover. */
	private static final Deque<Activity> shown = new ArrayDeque<Activity>();

	/** The newest screen start when the top screen was shown. */
	private static Intent seen;

	@Before
	public void startHost() throws Exception {
		if (server == null) {
			server = ShopServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// the daos are static: each test opens the database of its own application
		UserDBUtils.dao = null;
		CommunityDBUtils.dao = null;
		SearchHisDBUtils.dao = null;
		shown.clear();
		// the media player plays the app's sounds (the shake sound, 0.3 s) as a device does
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/** Answers still on their way arrive in their own test, not in the next one's database. */
	@After
	public void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on the main thread). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			uncover();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Starts, as Android would, the screen that the given one asked for last; the screen it covers
	 * (a tab's screen: the tabs) pauses until the screens over it finish.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		Activity covered = from.getParent() != null ? from.getParent() : from;
		if (!covered.isFinishing() && covered.isResumed()) {
			reflector(ActivityReflector.class, covered).performPause();
			shown.remove(covered);
			shown.push(covered);
		}
		T started = Robolectric.buildActivity(expected, intent).setup().get();
		shown.push(started);
		seen = newestStart(started);
		return started;
	}

	/**
	 * Finished screens leave the top; the screen they uncover resumes, unless a screen started
	 * since (by a screen as it finished) is on its way to cover it.
	 */
	private static void uncover() {
		if (shown.isEmpty() || newestStart(shown.peek()) != seen) {
			return;
		}
		boolean gone = false;
		while (!shown.isEmpty() && shown.peek().isFinishing()) {
			shown.pop();
			gone = true;
		}
		if (gone && !shown.isEmpty() && !shown.peek().isResumed()) {
			reflector(ActivityReflector.class, shown.peek()).performResume(true, "uncovered");
			seen = newestStart(shown.peek());
		}
	}

	/** The newest of the screen starts that the host holds and no test has taken yet. */
	private static Intent newestStart(Activity any) {
		List<Intent> starts = ReflectionHelpers.getField(
				Shadow.extract(reflector(ActivityReflector.class, any).getInstrumentation()), "startedActivities");
		return starts.isEmpty() ? null : starts.get(starts.size() - 1);
	}

	/**
	 * The screen that {@code from} asked for last with a result. Robolectric keeps that start in
	 * the list of all started screens too; it is taken off there, so that a later {@link #next}
	 * or a wait for a new start does not find it again.
	 */
	public static IntentForResult nextForResult(Activity from) {
		IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		Intent same = shadowOf(from).peekNextStartedActivity();
		if (asked != null && same != null && same.filterEquals(asked.intent)) {
			shadowOf(from).getNextStartedActivity();
		}
		return asked;
	}

	/** The texts that the screen shows, in layout order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
