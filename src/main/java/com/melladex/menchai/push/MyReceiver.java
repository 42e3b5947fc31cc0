/*
 * Receives JPush broadcasts, logs each one, and turns custom messages into local status-bar
 * notifications that open a screen chosen by a type code. onReceive dispatches on the intent
 * action. Registration ids, delivered notifications and rich-push callbacks are only logged, and
 * an opened notification is reported back to JPush. A custom message goes to processCustomMessage,
 * which posts through sendNotice only when the stored preference allows. sendNotice parses the
 * extras JSON to choose the target activity and its extras, and takes notification ids from a
 * static counter.
 */
package com.melladex.menchai.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.account.MyComplaintActivity;
import com.melladex.menchai.activity.account.MyCouponActivity;
import com.melladex.menchai.activity.home.CommunityDeatilsActivity;
import com.melladex.menchai.activity.locker.LocherDetailsActivity;
import com.melladex.menchai.activity.locker.MyRaffleRecordActivity;
import com.melladex.menchai.activity.order.OrderDetailsActivity;
import com.melladex.menchai.activity.order.OrderRetunDetailActivity;
import com.melladex.menchai.activity.service.ConvenienceDetailsActivity;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.util.StringUtil;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	/**
	 * Starts at 523564 and rises by one after each notification posted on the main path, so
	 * successive notifications stack instead of replacing each other. Because the field is static,
	 * the count carries across receiver instances for the life of the process.
	 */
	private static int NOTIFY_ID = 523564;

	private NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED
				.equals(intent.getAction())) {
			// JPush does not display custom messages itself, so this branch is the only one here
			// that builds a notification.
			Log.d(TAG,"[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// 接收到推送下来的自定义消息，客户端自行处理，这个通知不会自动显示到通知栏
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// Reports the open to JPush under its message id so that it is counted as opened.
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

			bundle.getString(JPushInterface.EXTRA_EXTRA);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	public void resm(Context context, Intent i){
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with a matching typed getter: the notification id is an int, the
		// connection-change flag is a boolean, and every other value is read as a string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 接收并处理推送过来的消息
	private void processCustomMessage(Context context, Bundle bundle) {

		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		bundle.getString(JPushInterface.EXTRA_MSG_ID);
		try {
			// isCanShow ignores the JSON and returns only the show-message preference, so turning
			// that preference off suppresses all custom-message notifications. Any exception is
			// printed and dropped.
			if (isCanShow(extras)) {
				sendNotice(context, title, message, extras);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isCanShow(String json) {

		return PreferencesManager.getInstance().isShowMessage();

	}
	
	// 评论
	public void MessageToPostComment(String userId) {
	}

	// 动态
	public void MessageToMydymic() {
	}

	// 礼物
	public void MessageToMyGift() {
	}

	// 关注我的
	public void MessageToMyFans() {
	}

	/**
	 * 发送通知.
	 */
	@SuppressWarnings("deprecation")
	private void sendNotice(Context mContext_, String title, String message, String extras) {
		try {
			Notification _notification = new Notification(R.drawable.ic_launcher, message,
					0L);
			// Auto-cancel removes the notification once the user taps it.
			_notification.flags |= Notification.FLAG_AUTO_CANCEL;

			Intent _intent = new Intent();
			// The time-based data Uri makes each Intent distinct under filterEquals. Because of
			// that, with request code 0 and FLAG_UPDATE_CURRENT, a new PendingIntent does not
			// overwrite the extras of an earlier pending one.
			_intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The catch block posts a plain notification that opens TabsActivity in these cases:
			// null or malformed extras, a missing type, or any getString field that is absent.
			JSONObject extrasJson = new JSONObject(extras);
			int type = extrasJson.getInt("type");
			
			// For example, {"type":3,"id":"42"} opens OrderDetailsActivity with orderId "42".
			// Types 4, 7 and any unlisted value set no class on the intent.
			if (type == 1 || type == 2) {
				// 优惠券
				_intent.setClass(mContext_, MyCouponActivity.class);
			}else if (type == 3) {
				// 订单ID
				_intent.setClass(mContext_, OrderDetailsActivity.class);
				_intent.putExtra("orderId", extrasJson.getString("id"));
			}else if (type == 5) {
				// 商品
				_intent.setClass(mContext_, GoodsDetailsActivity.class);
				_intent.putExtra("id", extrasJson.getString("id"));
			} else if (type == 6) {
				// 便民惠
				_intent.setClass(mContext_, ConvenienceDetailsActivity.class);
				_intent.putExtra("id", extrasJson.getString("id"));
				_intent.putExtra("url", extrasJson.getString("url"));
				_intent.putExtra("name", extrasJson.getString("name"));
				_intent.putExtra("sub_type", extrasJson.getString("sub_type"));
				_intent.putExtra("sub_categery_img",extrasJson.getString("sub_categery_img"));
			} else if (type == 7) {
				// 不指定跳转页面
			} else if (type == 8 || type == 9) {
				// 社区动态 社区信息
				_intent.setClass(mContext_, CommunityDeatilsActivity.class);
				_intent.putExtra("eventId", extrasJson.getString("id"));
			} else if (type == 10) {
				// 投诉反馈
				_intent.setClass(mContext_, MyComplaintActivity.class);
			} else if (type == 11) {
				// 服务详情
				_intent.setClass(mContext_, ServiceDetailsActivity.class);
				_intent.putExtra("id", extrasJson.getString("id"));
			}else if (type == 12) {
				// 退换货详情
				_intent.setClass(mContext_, OrderRetunDetailActivity.class);
				_intent.putExtra("id", extrasJson.getString("id"));
			}else if (type == 13) {
				// 退换货详情
				_intent.setClass(mContext_, OrderRetunDetailActivity.class);
				_intent.putExtra("id", extrasJson.getString("id"));
				// Types 12 and 13 open the same screen, but only 13 adds the int extra type 1.
				_intent.putExtra("type", 1);
			}else if (type == 14) {
				// 快递柜
				_intent.setClass(mContext_, LocherDetailsActivity.class);
				_intent.putExtra("id", extrasJson.getString("id"));
			}else if (type == 15) {
				// 快递柜 我的抽奖
				_intent.setClass(mContext_, MyRaffleRecordActivity.class);
				_intent.putExtra("type", 2);
			}else if (type == 16) {
				_intent.setClass(mContext_, TabsActivity.class);
			}else if (type == 17) {
				// 分类专区
				_intent.setClass(mContext_, GoodsListActivity.class);
				_intent.putExtra("rootId", extrasJson.getString("id"));
			}

			PendingIntent _contentIntent = PendingIntent.getActivity(mContext_,
					0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);

			_notification.setLatestEventInfo(mContext_, title, message,
					_contentIntent);
			
			NotificationManager _manager = (NotificationManager) mContext_
					.getSystemService(Context.NOTIFICATION_SERVICE);
			_manager.notify(NOTIFY_ID, _notification);
			NOTIFY_ID++;
		} catch (Exception e) {

			Notification _notification = new Notification(R.drawable.ic_launcher, message,
					0L);
			Intent _intent = new Intent();
			_intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
			_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			_intent.setClass(mContext_, TabsActivity.class);

			PendingIntent _contentIntent = PendingIntent.getActivity(mContext_,
					0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// Only on this fallback path is an empty title replaced by the message text.
			if (StringUtil.isNullOrEmpty(title)) {
				title = message;
			}

			_notification.setLatestEventInfo(mContext_, title, message,
					_contentIntent);
			NotificationManager _manager = (NotificationManager) mContext_
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// NOTIFY_ID is not advanced here, so the next notification posted reuses this id and
			// replaces this one.
			_manager.notify(NOTIFY_ID, _notification);
		}
	}

}
