/*
 * Robolectric tests of the back press on a tab's screen, of region pinyin initials with the letter
 * bar, and of the pull-to-refresh list. Each test builds the screen or widget, drives it with
 * plain calls or with synthetic touches from touch, and checks what is shown or which listener
 * calls arrive.
 */
package com.melladex.menchai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.melladex.menchai.activity.ClassifyActivity;
import com.melladex.menchai.bean.RegionBean;
import com.melladex.menchai.widget.MyLetterListView;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Rules of the shared screen base and the list widgets that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest extends AppTest {

	@Test
	public void backLeavesTheAppOnlyWhenPressedTwiceWithinTwoSeconds() {
		ClassifyActivity tab = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		tab.onBackPressed();
		// The first press only shows this toast and keeps the screen open.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
		// Running the main looper 2001 ms on lets the two-second window lapse, so the next press
		// counts as a first press again; the third press, with no time passed, finishes the
		// screen.
		ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
		tab.onBackPressed();
		assertFalse(tab.isFinishing());
		tab.onBackPressed();
		assertTrue(tab.isFinishing());
	}

	@Test
	public void regionsAreGivenTheirPinyinInitialsForTheLetterBar() {
		ClassifyActivity screen = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		RegionBean yanta = new RegionBean();
		yanta.setRegionName("雁塔区");
		RegionBean beilin = new RegionBean();
		beilin.setRegionName("碑林区");
		List<RegionBean> regions = screen.getRegionPinYin(new ArrayList<RegionBean>(Arrays.asList(yanta, beilin)));
		// Initials come out in lower case, one per character, in the order of the input list.
		assertEquals("ytq", regions.get(0).getPinyi());
		assertEquals("blq", regions.get(1).getPinyi());

		MyLetterListView bar = new MyLetterListView(screen);
		// The bar needs a size before touches map to letters; a touch at 15 px reports "A", and a
		// move to 135 px reports "M", each exactly once.
		bar.layout(0, 0, 40, 270);
		List<String> letters = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(letters::add);
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 15));
		bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 135));
		assertEquals(Arrays.asList("A", "M"), letters);
	}

	@Test
	public void listRefreshesWhenPulledAndLoadsMoreFromItsFooter() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(screen);
		screen.setContentView(list);
		list.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		list.setPullLoadEnable(true);
		List<String> calls = new ArrayList<String>();
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		ShadowLooper.idleMainLooper();
		list.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		// A 590-pixel pull followed by release triggers onRefresh once; stopRefresh ends that
		// state before the footer, the last child, is clicked for onLoadMore.
		list.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 600));
		list.onTouchEvent(touch(MotionEvent.ACTION_UP, 600));
		assertEquals(Arrays.asList("refresh"), calls);
		list.stopRefresh();
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertEquals(Arrays.asList("refresh", "more"), calls);
	}

	private static MotionEvent touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Every event has x = 10 and no meta state; only the action and y vary.
		return MotionEvent.obtain(now, now, action, 10, y, 0);
	}
}
