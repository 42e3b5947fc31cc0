/*
 * Sends push broadcasts to the app's receiver and inspects the notifications that Robolectric's
 * NotificationManager shadow records. push() fills in the push extras and idles the main looper,
 * so the receiver has run before any assert. A received custom message becomes a notification. Its
 * content intent opens a screen chosen by the "type" in the extras JSON, and without a usable type
 * it opens TabsActivity. The other actions post nothing. The message switch on MoreActivity stops
 * notifications while it is off.
 */
package com.melladex.menchai.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.MoreActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.account.MyCouponActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notify with an id that is already present replaces the old entry, so some of the
		// counts below stay at 1.
		return shadowOf(nm).getAllNotifications();
	}

	/** Broadcasts a push action as the push service does, to the receiver the manifest declares. */
	private void push(String action, String title, String message, String extras) {
		Intent intent = new Intent(action);
		// Under Android's intent matching, a broadcast carrying a category reaches only receivers
		// whose filter lists that category.
		intent.addCategory(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_TITLE, title);
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		// Every push carries the same message id, "m1".
		intent.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
		app.sendBroadcast(intent);
		// sendBroadcast queues delivery on the main looper; idling it runs onReceive before push
		// returns.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void customMessageBecomesNotificationOpeningTheGoods() {
		// Type 5 with id "12" should open the goods details screen for that id.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "新品上架", "鲜橙到货", "{\"type\":5,\"id\":\"12\"}");

		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("id"));
		// The ticker shows the message, not the title.
		assertEquals("鲜橙到货", n.tickerText.toString());
	}

	@Test
	public void messageSettingAndOtherActions() {
		// the other actions post nothing
		push(JPushInterface.ACTION_REGISTRATION_ID, null, null, null);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "t", "m", "{}");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "t", "m", "{}");
		assertEquals(0, notifications().size());

		// extras without a type: a plain notification that opens the tabs, titled by the message
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "", "你好", "not json");
		// Extras that are not JSON still produce a notification instead of an error.
		assertEquals(1, notifications().size());
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(TabsActivity.class.getName(), open.getComponent().getClassName());

		// the user turns messages off on the more screen: nothing is shown any more
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// The same view serves as a toggle: the first click turns messages off, the second turns
		// them back on.
		more.findViewById(R.id.iv_xiaoxi).performClick();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "优惠券", "送你一张券", "{\"type\":1}");
		// The count is still 1 because this count is the earlier plain notification.
		assertEquals(1, notifications().size());

		// and on again: the plain notification's id was not advanced, so the next one takes its place
		more.findViewById(R.id.iv_xiaoxi).performClick();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "优惠券", "送你一张券", "{\"type\":1}");
		assertEquals(1, notifications().size());
		open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		// Type 1 opens MyCouponActivity.
		assertEquals(MyCouponActivity.class.getName(), open.getComponent().getClassName());
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "优惠券", "又一张券", "{\"type\":2}");
		// A posted notification moves the id on, so this type 2 message is added beside the coupon
		// one instead of replacing it.
		assertEquals(2, notifications().size());
	}
}
