package com.melladex.menchai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;

import com.melladex.menchai.activity.HomeActivity;
import com.melladex.menchai.activity.ShoppingCartActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.account.AcountActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the start screen leads to the five tabs; the cart and account tabs need a login. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends AppTest {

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
		assertEquals(0, tabs.getTabHost().getCurrentTab());
		next(tabs, LoginActivity.class);
		widget.getChildTabViewAt(3).performClick();
		next(tabs, LoginActivity.class);
	}

	@Test
	public void cartAndAccountTabsOpenWhenLoggedIn() {
		UserBean user = new UserBean();
		user.setId(1);
		new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, user, true);
		CommunityBean community = new CommunityBean();
		community.setId(1);
		community.setArea_id("610113");
		new CommunityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true, community);
		TabsActivity tabs = enterMain();
		TabWidget widget = tabs.getTabHost().getTabWidget();

		widget.getChildTabViewAt(2).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof ShoppingCartActivity);
		waitFor(() -> true);
		widget.getChildTabViewAt(3).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof AcountActivity);
	}
}
