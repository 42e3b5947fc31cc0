/*
 * Robolectric tests that walk from StartActivity into TabsActivity, with AppTest's next doing
 * Android's part of starting each screen. Tab 2 opens ShoppingCartActivity and tab 3 opens
 * AcountActivity. With no stored user, each starts LoginActivity instead; a stored user and
 * community in the app's databases let both open. The third test checks that covered tabs pause
 * and then resume around the screens opened over them.
 */
package com.melladex.menchai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TabWidget;

import com.melladex.menchai.activity.HomeActivity;
import com.melladex.menchai.activity.ShoppingCartActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.account.AcountActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.activity.address.CommunityJobsTest;
import com.melladex.menchai.activity.address.CommunityListActivity;
import com.melladex.menchai.activity.address.OpenCityListActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start screen leads to the five tabs; the cart and account tabs need a login. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends AppTest {

	/**
	 * Clicking enterMain must finish the start screen; next then builds the tabs from the start it
	 * asked for and fails if any other screen was asked for.
	 */
	private TabsActivity enterMain() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.enterMain).performClick();
		assertTrue(start.isFinishing());
		return next(start, TabsActivity.class);
	}

	@Test
	public void startOpensTheTabsAndTheCartAsksForLoginWhenLoggedOut() {
		TabsActivity tabs = enterMain();
		TabWidget widget = tabs.getTabHost().getTabWidget();
		assertEquals(5, widget.getTabCount());
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);

		widget.getChildTabViewAt(2).performClick();
		// When logged out, the selection stays on the first tab while the login screen is started
		// over the tabs.
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		next(tabs, LoginActivity.class);
		widget.getChildTabViewAt(3).performClick();
		next(tabs, LoginActivity.class);
	}

	@Test
	public void cartAndAccountTabsOpenWhenLoggedIn() {
		UserBean user = new UserBean();
		user.setId(1);
		// The user and a community with an area id are written before the tabs start, so the tabs
		// find them when they open.
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, user, true);
		CommunityBean community = new CommunityBean();
		community.setId(1);
		community.setArea_id("610113");
		new CommunityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true, community);
		TabsActivity tabs = enterMain();
		TabWidget widget = tabs.getTabHost().getTabWidget();

		widget.getChildTabViewAt(2).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof ShoppingCartActivity);
		// One pass of the main looper handles what the cart queued before the next tab is chosen.
		waitFor(() -> true);
		widget.getChildTabViewAt(3).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof AcountActivity);
	}

	/** A screen that a tab's screen opens covers the tabs; once it closes, the tabs and the chosen tab resume. */
	@Test
	public void theTabsResumeWhenTheScreensOverThemClose() {
		TabsActivity tabs = enterMain();
		// The home tab's screen has the tabs as its parent, so the city list covers and pauses the
		// tabs themselves.
		OpenCityListActivity cities = next(tabs.getCurrentActivity(), OpenCityListActivity.class);
		CommunityJobsTest.pick(cities, "西安市");
		CommunityJobsTest.pick(cities, "雁塔区");
		CommunityJobsTest.pick(next(cities, CommunityListActivity.class), "曲江花园");
		// Picking the community closes the screens over the tabs; the tabs resume only once all of
		// those have finished.
		waitFor(tabs::isResumed);

		TabWidget widget = tabs.getTabHost().getTabWidget();
		widget.getChildTabViewAt(3).performClick();
		LoginActivity login = next(tabs, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// Login answers arrive on the main thread, so the test waits for the screen to finish and
		// for the tabs to resume.
		waitFor(() -> login.isFinishing() && tabs.isResumed());

		widget.getChildTabViewAt(3).performClick();
		// The account screen shows this text only after its request answers.
		waitFor(() -> texts(tabs.getCurrentActivity().getWindow().getDecorView()).contains("门差住户"));
		widget.getChildTabViewAt(2).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof ShoppingCartActivity && tabs.getCurrentActivity().isResumed());
		// The cart shows a loading dialog when it becomes current, and the dialog closes when the
		// cart's answer arrives.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !loading.isShowing());
	}
}
