/*
 * Runs a shake-to-draw lottery screen. Accelerometer readings start a draw, and the handler then
 * plays a sound, asks the server for a prize and shows the result in a full-screen popup. Three
 * flags gate the cycle: isShake marks a shake in progress, start lets one follow-up timer run per
 * shake, and isRequest holds off new shakes while a request or result is pending. Message 2
 * removes the sensor listener. Message 3, posted by the popup's dismiss listener and several
 * buttons, adds it back, and so does onResume. Goods prizes are claimed through a share step,
 * after which shareOk opens the address list or submits an order.
 */
package com.melladex.menchai.activity.locker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.MyCouponActivity;
import com.melladex.menchai.activity.address.MyAddressListActivity;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ContentBean;
import com.melladex.menchai.bean.LotteryGoodsBean;
import com.melladex.menchai.bean.LotteryOrderBean;
import com.melladex.menchai.bean.LotteryRole;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.ShareDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.UIUtil;
import com.melladex.menchai.widget.MyTitleWriteView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.util.Random;

/**
 * Listens to the accelerometer itself and handles the title bar's two buttons and key events on
 * the main view.
 */
public class ShakeActivity extends BaseActivity implements SensorEventListener,
		MyTitleWriteView.LeftBtnListener, MyTitleWriteView.RightBtnListener, OnKeyListener {

	private Context context;
	private MyTitleWriteView mMyTitleView;
	private Button btn_login, close;
	private ImageView iv_shake, iv_bg;
	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;
	public AnimationDrawable animationDrawable;	
	/**
	 * Set when a strong reading starts a draw. Cleared by the timer thread two seconds after stage
	 * two begins, or by the dialogs' reset buttons.
	 */
	private boolean isShake = false;
	/**
	 * True from the moment message 2 sends the prize request until case 90002, 7178 or 7179 or a
	 * dialog button clears it. While it is true, no reading starts or ends a shake.
	 */
	private boolean isRequest = false;
	/**
	 * Cleared when the follow-up timer is launched so only one timer runs per shake. Message 2 or
	 * a dialog reset sets it again.
	 */
	private boolean start = true;
	/**
	 * Loaded once with the shake sound asset. Each draw prepares it again, because stop leaves it
	 * needing prepare before start.
	 */
	private MediaPlayer mediaPlayer;
	AssetManager assetManager;
	private TextView tv_title, tv_titleleft, tv_titleright, tv_hint,
			tv_title2, tv_titleleft2, tv_titleright2;
	ImageView iv_award, iv_shakegood;
	/**
	 * Holds the out-of-points dialog while it is open, so repeated strong readings do not stack
	 * more dialogs. Its button sets it back to null.
	 */
	AlertDialog dlg = null;
	private boolean isShare = true;
	/**
	 * Points one draw costs, 1 until the rule reply replaces it. A draw is allowed while
	 * points/role is at least 1 in integer division: 25/10 = 2 allows a draw, while 5/10 = 0 shows
	 * the out-of-points dialog.
	 */
	private int role = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shakes);
		context = this;
		mMyTitleView = (MyTitleWriteView) findViewById(R.id.top_title);
		// 0 is View.VISIBLE.
		mMyTitleView.setVisibility(0);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("抽奖");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("抽奖记录");
		mMyTitleView.setRightTextColor(mMyTitleView.getResources().getColor(R.color.red));
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(R.color.red));

		btn_login = (Button) findViewById(R.id.btn_login);
		iv_shake = (ImageView) findViewById(R.id.iv_shake);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		tv_guize = (TextView) findViewById(R.id.tv_guize);
		// popMain is the anchor the result popup is later shown against, so it must be set before
		// any prize reply arrives.
		popMain = (View)findViewById(R.id.ll_top);
		popMain.setOnKeyListener(this);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Fetches the draw rules. The handler applies the per-draw cost and rule text when the
		// LotteryRole reply arrives.
		LockerApi.lotteryRole(handler, context, URLS.GET_LOTTERY_ROLE);
		currDisplay = this.getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// Sizes the shake area to nearly the full width with a 6:5 shape. The integer division
		// runs first, so a width of 1077 gives 1077/6 = 179, times 5 = 895 pixels high.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				displayWidth - UIUtil.px2dip(this, 10),
				((displayWidth - UIUtil.px2dip(this, 10)) / 6) * 5);
		// The negative bottom margin lets the following view overlap this area by 50 pixels, while
		// the top margin pushes it down by the same amount.
		param.bottomMargin = -50;
		param.topMargin = 50;
		param.leftMargin = 2;
		param.rightMargin = 2;
		RelativeLayout re = (RelativeLayout) findViewById(R.id.lay);
		re.setGravity(Gravity.CENTER);
		re.setLayoutParams(param);
		operatingfrom = AnimationUtils.loadAnimation(this,
				R.anim.shake_anim_from);
		operatingTo = AnimationUtils.loadAnimation(this, R.anim.shake_anim_to);

		// The two animations restart each other in an endless loop
		operatingfrom.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_shake.startAnimation(operatingTo);
			}
		});

		operatingTo.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_shake.startAnimation(operatingfrom);
			}
		});

		// Starting the first animation kicks off the loop. Neither listener ever stops it.
		iv_shake.startAnimation(operatingfrom);

		assetManager = context.getAssets();
		try {
			// openFd gives a descriptor into the packed APK, so the start offset and length are
			// needed to select just this asset.
			AssetFileDescriptor fileDescriptor = assetManager
					.openFd("shakeSound.mp3");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
		} catch (IOException e) {
			e.printStackTrace();
		}

		setListeners();
		
		// Shows the locally stored points balance right away.
		UserBean user = new UserDBUtils(ShakeActivity.this).getDbUserData();
		if (user != null) {			
			btn_login.setText("剩余"+ user.getLottery_integral() + "积分");			
		}		
		CommunityBean community = new CommunityDBUtils(context).getDbCommunityData();
		// Kept as a string for the prize request sent in message 2.
		cityId=community.getCity_id()+"";
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops readings while the screen is hidden; onResume adds the listener back.
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Readings come at the normal rate, and each one goes through onSensorChanged.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		
		UserBean user = new UserDBUtils(ShakeActivity.this)
				.getDbUserData();
		// Asks the server for fresh user data; the reply comes back through handler.
		UserApi.refreshUser(handler, ShakeActivity.this,
				user.getId() + "", user.getPassword(), URLS.REFRESH_USER);
	}

	/**
	 * Drives the two stages of a shake. A reading above 17 on any axis (gravity alone is about
	 * 9.8) starts a draw if the user can afford it. The next reading that does not start one arms
	 * a two-second timer, which sends message 2 to request the prize.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {			
			UserBean user = new UserDBUtils(ShakeActivity.this).getDbUserData();
			// Only a strong reading with no shake running, no request in flight and start set can
			// begin a draw.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
					.abs(values[2]) > 17) && (!isShake) && (!isRequest) && start) {
				if(user.getLottery_integral()/role>=1) {
					isShake = true;
					// Message 1 plays the shake sound on the handler.
					Message msg = handler.obtainMessage(1);
					msg.sendToTarget();					
					// Timeline on the UI thread: first vibration and open motion at 0 ms, second
					// vibration at 500 ms, close motion at 1000 ms. The sleeps run on this worker
					// thread so the UI is not blocked.
					new Thread() {
						@Override
						public void run() {
							try {
						        runOnUiThread(new Runnable() {									
									@Override
									public void run() {
										vibrator.vibrate(300);	
										startAnimation(false);
									}
								});
						        
						        Thread.sleep(500);						        
						        runOnUiThread(new Runnable() {									
									@Override
									public void run() {
										vibrator.vibrate(300);
									}
								});
						        
						        Thread.sleep(500);
						        runOnUiThread(new Runnable() {									
									@Override
									public void run() {
										startAnimation(true);
									}
								});
						                							
							} catch (InterruptedException e) {
								e.printStackTrace();
							}					
						}
					}.start();

				} else if(user.getLottery_integral()/role<1 && dlg == null){				
					showDialog();				
				}			
			} else if (isShake && (!isRequest) && (user.getLottery_integral()/role)>=1 && start) {
				// Clearing start keeps further readings from launching more timers for this shake.
				start = false;
				// Stop the shake two seconds after it has calmed down
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							// If a dialog reset or a pending request changed the flags during the
							// sleep, no request is sent.
							if (isShake && !isRequest) {
								Message msg = handler.obtainMessage(2);
								msg.sendToTarget();
								
							}
							// isShake is cleared either way, but a new draw still waits for start,
							// which message 2 or a dialog sets back.
							isShake = false;
						} catch(Exception e){
							e.printStackTrace();
						}
					};
				}.start();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	/**
	 * Builds a split-open motion: the top part moves up by half its own height and the bottom part
	 * down by half. With isBack, both move from those offsets back to rest. Each runs 200 ms, and
	 * fill-after keeps the end position.
	 */
	private void startAnimation(boolean isBack) {
		float topFromYValue, topToYValue, bottomFromYValue, bottomToYValue;		
		if(isBack){
			topFromYValue = -0.5f;
			topToYValue = 0.0f;
			bottomFromYValue = 0.5f;
			bottomToYValue = 0.0f;
		} else {
			topFromYValue = 0.0f;
			topToYValue = -0.5f;
			bottomFromYValue = 0.0f;
			bottomToYValue = 0.5f;
		}
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, topFromYValue,
				Animation.RELATIVE_TO_SELF, topToYValue);
		topAnimation.setDuration(200);
		topAnimation.setFillAfter(true);		
		TranslateAnimation animationDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, bottomFromYValue,
				Animation.RELATIVE_TO_SELF, bottomToYValue);
		animationDown.setDuration(200);
		animationDown.setFillAfter(true);			
	}
	
	
	/**
	 * Runs on the handler for every message. It first copies the stored share content into the
	 * inherited share fields, using empty strings for missing values, and closes any progress
	 * dialog. Then it acts on the message code.
	 */
	@Override
	protected void handleMsg(Message msg) {
		ContentBean c=new ShareDBUtils(context).getDbContentData();
		if(null!=c){
			mShareContent=c.getYyy_content() != null ?  c.getYyy_content() : "";
			shareTargetUrl=c.getYyy_url() != null ?  c.getYyy_url() : "";
			sharaImgUrl=c.getApk_img() != null ?  c.getApk_img() : "";
		}
		LogUtil.showPrint("mContent" + mShareContent);
		LogUtil.showPrint("shareTargetUrl" + shareTargetUrl);
		LogUtil.showPrint("sharaImgUrl" + sharaImgUrl);
		
		dismissProgressDialog();
		switch (msg.what) {
		case 1:
			try {
				// Prepared on every draw because case 2 stops the player, and a stopped
				// MediaPlayer must be prepared again before start.
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			mediaPlayer.stop();
			if(!isRequest){
				jifen =  getJifen();
				// The listener stays off while the request is out and the result is shown; message
				// 3 turns it back on.
				sensorManager.unregisterListener(ShakeActivity.this);
				UserBean user = new UserDBUtils(ShakeActivity.this).getDbUserData();
				showProgressDialog();
				// Sends the user id and city id; the prize reply returns on handler as a
				// LotteryGoodsBean.
				LockerApi.getLotteryGood(handler, context, user.getId() + "", cityId, URLS.GET_CHOUJIANG_JIEGUO);
			}		
			// Set after the request so the timer thread and new readings both stay idle. start is
			// restored so the next cycle can begin once isRequest clears.
			isRequest = true;
			start = true;
			break;
		case 3:
			sensorManager.registerListener(ShakeActivity.this,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			break;
		case 90002:
			// Clears the pending request without re-adding the sensor listener.
			isRequest = false;
			break;			
		// A prize result. It refreshes the user's points, keeps the prize in goodsBean for the
		// share and order steps, and shows the result popup. Closing the popup in any way posts
		// message 3, which re-adds the sensor listener.
		case 7178: {
			UserBean user = new UserDBUtils(ShakeActivity.this).getDbUserData();
			UserApi.refreshUser(handler, ShakeActivity.this, user.getId() + "", user.getPassword(),
					URLS.REFRESH_USER);
			
			goodsBean = (LotteryGoodsBean) msg.obj;
			initPopWindow(context, handler, goodsBean);				
			// pop is the window just created by initPopWindow, so the listener is attached before
			// the user can close it.
			pop.setOnDismissListener(new OnDismissListener() {				
				@Override
				public void onDismiss() {
					Message msg = handler.obtainMessage(3);
					msg.sendToTarget();
				}
			});
			isRequest = false;			
			break;
		}
		case 7179:		
			isRequest = false;
			// The dialog's button resets the flags and posts message 3.
			showNoChoujiang();						
			break;	
		// Copies the pick-up code from the reply into the stored prize and opens the order
		// confirmation page with it. It then clears goodsBean so shareOk will not submit again.
		case 7107:
			LotteryGoodsBean bean = (LotteryGoodsBean) msg.obj;
			int id = bean.getId();
			if(bean != null){
				goodsBean.setGet_code(bean.getGet_code());
			}
			Bundle b = new Bundle();
			b.putSerializable("good",goodsBean);
			jumpToPage(ShakeOrderOkActivity.class, b, false);
			goodsBean = null;
			break;		
		case 7108:
			// Shows the reply text, if any, and drops the stored prize.
			if(msg.obj!=null )
				showToastMsg(msg.obj.toString());
			goodsBean = null;
			break;			
		case 7180:
			// Applies the per-draw cost and the rule text; literal backslash-n sequences in the
			// text become line breaks.
			LotteryRole lotteryRole = (LotteryRole) msg.obj;
			role = lotteryRole.getLottery_integral();
			tv_guize.setText(lotteryRole.getLottery_role().replace("\\n", "\n"));
			UserBean user1 = new UserDBUtils(context).getDbUserData();
			if (user1 != null) {
				// When role is 1 the button keeps the text set in onCreate.
				if(role != 1){
					btn_login.setText("剩余"+ user1.getLottery_integral() + "积分");				
				}				
			}
			break;				
		case 7015:
			dismissProgressDialog();			
			// Refreshed user data. As in the rule case, the balance text is updated only when role
			// differs from 1.
			UserBean user_ = (UserBean) msg.obj;
			if (user_ != null) {				
				if(role != 1){
					btn_login.setText("剩余"+ user_.getLottery_integral() + "积分");					
				}
			}
			break;
		case 7016:
			dismissProgressDialog();
			break;		
		// Cases 8025 to 8027 are posted by the popup's three share buttons.
		case 8025:
			sharekongjian();
			break;
		case 8026:
			shareXinlang();
			break;
		case 8027:
			sharePenyou();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_login).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
	}

	
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	/**
	 * Picks a value from 0 to 5 using one uniform draw over 0 to 99. Value 0 covers 30 of the 100
	 * outcomes, 1 and 2 cover 20 each, 3 covers 15, 4 covers 10, and 5 the last 5. For example, r
	 * = 72 gives 3.
	 */
	public int getJifen() {		
		int r = new Random().nextInt(100);
		int rand;	
		if (r >= 0 && r <= 29) {
			rand = 0;
		} else if (r >= 30 && r <= 49) {
			rand = 1;
		} else if (r >= 50 && r <= 69) {
			rand = 2;
		} else if (r >= 70 && r <= 84) {
			rand = 3;
		} else if (r >= 85 && r <= 94) {
			rand = 4;
		} else {
			rand = 5;
		}   	
		return rand;		
	}

	@Override
	public void onRightBtnClick() {
		jumpToPage(MyRaffleRecordActivity.class);
	}

	
	/**
	 * Shows the out-of-points dialog. Its button resets all three flags so the next strong reading
	 * is judged afresh, and clears dlg so a later shortfall can show the dialog again.
	 */
	public void showDialog() {		
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_check_kaitong);	
		TextView view = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		tv_content.setText("亲!您今天的摇奖机会已经用完了哦!");		
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("返回");

		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isRequest = false;
				start = true;
				isShake = false;
				dlg.dismiss();
				dlg = null;
			}
		});	
		
	}

	/**
	 * Asks whether to leave an unsubmitted prize. Confirming closes both this dialog and the
	 * result popup, which fires the popup's dismiss listener. setCancelable(false) forces a choice
	 * with one of the two buttons.
	 */
	public void showConsleDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this)
				.setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);

		TextView view = (TextView) window.findViewById(R.id.tv_title);
		view.setText("您抽取的商品还未提交，确定要退出？");
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("确定");
		Button right = (Button) window.findViewById(R.id.btn_right);

		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				pop.dismiss();
			}
		});

		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	private View mMenuView, pengyouquan, qq_weibo, xinlang, lay_share;
	private View popMain;	
	LotteryGoodsBean good_;
	TextView btn_goaddress, btn_coupongo, btn_coupongrow, btn_noaward;
	LinearLayout ll_coupon, ll_good, ll_grow;
	RelativeLayout fl_shakegood;
	/**
	 * Screen size in pixels, read in onCreate and again when the popup is built.
	 */
	public int displayWidth, displayHeight;
	PopupWindow pop;
	private DisplayImageOptions options;
	private Display currDisplay;
	/**
	 * The prize from the last result, kept for shareOk and the order reply. It is set to null once
	 * the claim finishes or its reply is an error text.
	 */
	private LotteryGoodsBean goodsBean;
	/**
	 * Prize type from the result: 2 is a coupon, 0 and 3 are goods (3 adds a merchant line), and 1
	 * is no prize.
	 */
	private int type_;
	TextView tv_guize;
	/**
	 * Copies of the context and handler given to initPopWindow, used by its click listeners and by
	 * shareOk.
	 */
	Context context_;
	private Handler handler_;


	/**
	 * Inflates the result layout, sizes its images from the screen width, fills the parts for the
	 * prize type and wires the share buttons. It then shows the popup through
	 * commSettingPopWindow. A type outside 0 to 3 gets only the shared setup and share buttons.
	 */
	public void initPopWindow(Context context,Handler handler,LotteryGoodsBean good) {
		type_ = good.getType();
		good_ = good;
		context_ = context;
		handler_ = handler;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_normal_loading)
				.showImageForEmptyUri(R.drawable.big_normal_loadfail)
				.showImageOnFail(R.drawable.big_normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = (View) inflater.inflate(R.layout.popwin_shake, null);
		mMenuView.setFocusable(true);
		mMenuView.setFocusableInTouchMode(true);
		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		tv_titleleft = (TextView) mMenuView.findViewById(R.id.tv_titleleft);
		tv_titleright = (TextView) mMenuView.findViewById(R.id.tv_titleright);
		tv_title2 = (TextView) mMenuView.findViewById(R.id.tv_title2);
		tv_titleleft2 = (TextView) mMenuView.findViewById(R.id.tv_title_left2);
		tv_titleright2 = (TextView) mMenuView.findViewById(R.id.tv_titleright2);
		tv_hint = (TextView) mMenuView.findViewById(R.id.tv_hint);
		iv_award = (ImageView) mMenuView.findViewById(R.id.iv_award);
		ll_coupon = (LinearLayout) mMenuView.findViewById(R.id.ll_coupon);
		ll_good = (LinearLayout) mMenuView.findViewById(R.id.ll_good);
		ll_grow = (LinearLayout) mMenuView.findViewById(R.id.ll_grow);
		btn_coupongo = (TextView) mMenuView.findViewById(R.id.btn_coupongo);
		btn_coupongrow = (TextView) mMenuView.findViewById(R.id.btn_coupongrow);
		btn_goaddress = (TextView) mMenuView.findViewById(R.id.btn_goaddress);
		btn_noaward = (TextView) mMenuView.findViewById(R.id.btn_noaward);

		fl_shakegood = (RelativeLayout) mMenuView.findViewById(R.id.fl_shakegood);
		iv_shakegood = (ImageView) mMenuView.findViewById(R.id.iv_shakegood);
		qq_weibo = mMenuView.findViewById(R.id.qq_weibo);
		xinlang = mMenuView.findViewById(R.id.xinlang);
		pengyouquan = mMenuView.findViewById(R.id.pengyouquan);
		lay_share = mMenuView.findViewById(R.id.lay_share);
		close = (Button) mMenuView.findViewById(R.id.close);

		currDisplay = ((Activity) context_).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();

		// Square image area half the screen wide, e.g. 540 by 540 on a 1080-pixel screen, with the
		// inner goods image a quarter wide (270). The same params object is given to both views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				displayWidth / 2, displayWidth / 2);
		params.bottomMargin = UIUtil.dip2px(context_, 30);
		iv_award.setLayoutParams(params);
		fl_shakegood.setLayoutParams(params);
		RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(
				displayWidth / 4, displayWidth / 4);
		iv_shakegood.setLayoutParams(parames);

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The coupon button opens the coupon list, and the other button posts message 3 to resume
		// shaking; both close the popup.
		if (type_ == 2) {
			// 优惠券
			fl_shakegood.setVisibility(View.GONE);
			iv_award.setVisibility(View.VISIBLE);
			tv_titleright.setVisibility(View.GONE);
			mMenuView.findViewById(R.id.lay_title2).setVisibility(View.GONE);
			tv_titleright.setText("\"一份");
			tv_title.setText(good_.getName() + "”");
			tv_hint.setText("可以前往个人中心查看");
			ll_coupon.setVisibility(View.VISIBLE);
			ll_good.setVisibility(View.GONE);
			ll_grow.setVisibility(View.GONE);

			iv_award.setImageResource(R.drawable.shake_youhuiquan);
			btn_coupongo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context_, MyCouponActivity.class);
					context_.startActivity(intent);
					dismiss();
				}
			});
			btn_coupongrow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler_.obtainMessage(3);
					msg.sendToTarget();
					dismiss();
				}
			});

		} else if (type_ == 0 || type_ == 3) {
			// Goods prizes load the prize image. The claim button only reveals the share layer;
			// the claim itself continues in shareOk after sharing.
			tv_titleright.setVisibility(View.VISIBLE);
			fl_shakegood.setVisibility(View.VISIBLE);
			iv_award.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(good_.getImage(),
					iv_shakegood, options);
			ll_coupon.setVisibility(View.GONE);
			ll_good.setVisibility(View.VISIBLE);
			ll_grow.setVisibility(View.GONE);
			// Type 3 shows the merchant name in the first line and the prize name in a second
			// title line.
			if (type_ == 3) {
				mMenuView.findViewById(R.id.lay_title2).setVisibility(
						View.VISIBLE);
				tv_title.setText(good_.getMerchant_name() != null ? good_
						.getMerchant_name() : "");
				tv_titleright.setText("\"商家");
				tv_title2
						.setText(good_.getName() != null ? good_.getName() : "");
			} else {
				mMenuView.findViewById(R.id.lay_title2).setVisibility(
						View.GONE);
				tv_title.setText(good_.getName());
				tv_titleright.setText("\"一份");
			}

			tv_hint.setText("马上前往领取吧");

			btn_goaddress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					lay_share.setVisibility(View.VISIBLE);
				}
			});

		} else if (type_ == 1) {
			// 未中奖
			mMenuView.findViewById(R.id.lay_title2).setVisibility(View.GONE);
			// The no-prize button posts message 3 and closes the popup.
			tv_titleright.setVisibility(View.GONE);
			tv_title.setVisibility(View.GONE);
			fl_shakegood.setVisibility(View.GONE);
			iv_award.setVisibility(View.VISIBLE);
			tv_titleleft.setText("很遗憾！您未获得任何奖品");
			tv_hint.setText("再接再厉！");
			ll_coupon.setVisibility(View.GONE);
			ll_good.setVisibility(View.GONE);
			ll_grow.setVisibility(View.VISIBLE);

			iv_award.setImageResource(R.drawable.shake_weizhongjiang);
			btn_noaward.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler_.obtainMessage(3);
					msg.sendToTarget();
					dismiss();
				}
			});

		}
		// Share buttons post to the handler rather than acting here.
		pengyouquan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(8027);
				msg.sendToTarget();
			}
		});

		qq_weibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(8025);
				msg.sendToTarget();
			}
		});

		xinlang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler_.obtainMessage(8026);
				msg.sendToTarget();
			}
		});
		commSettingPopWindow();
	}

	/**
	 * Shows the popup full-screen and focusable over popMain. Its background is black at alpha
	 * 0xb0 (about 69% opaque), dimming the screen behind it.
	 */
	public void commSettingPopWindow() {
		pop = new PopupWindow(mMenuView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		pop.setFocusable(true);
		pop.setFocusable(true);
		mMenuView.setFocusable(true);
		mMenuView.setBackgroundDrawable(dw);
		mMenuView.setFocusableInTouchMode(true);
		// The key listener returns false, so keys, including back, keep their normal handling.
		mMenuView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				System.out.println("-------");
				return false;
			}
		});
		pop.showAtLocation(popMain, Gravity.CENTER, 20, 20);
	}

	/**
	 * The null check covers calls made before any result popup has been built.
	 */
	public void dismiss() {
		if (pop != null) {
			pop.dismiss();
		}
	}
	/**
	 * Key events on the main view are only printed and never consumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		System.out.println("-------");
		return false;
	}
	/**
	 * After a share, claims the stored prize. Type 0 closes the popup and opens the address list
	 * with the prize and type marker 1. Type 3 builds an order from the prize, user id and city
	 * id, serialises it to JSON and submits it, with the reply coming back on handler. Other types
	 * and a null goodsBean do nothing here.
	 */
	@Override
	public void shareOk() {
		super.shareOk();
		if (goodsBean != null) {
			dismiss();
			if (goodsBean.getType() == 0) {
				Intent intent = new Intent(context,MyAddressListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("good",goodsBean);
				intent.putExtra("isBack",false);
				startActivity(intent);
				// Cleared so a later share does not reopen the address list.
				goodsBean = null;
			} else if (goodsBean.getType() == 3) {
				UserBean user = new UserDBUtils(context_).getDbUserData();				
				LotteryOrderBean order = new LotteryOrderBean();
				order.setUserId(user.getId() + "");
				
				CommunityBean com = new CommunityDBUtils(context_)
						.getDbCommunityData();
				order.setCityId(com.getCity_id() + "");
				order.setGoodName(goodsBean.getName());
				order.setGoodCode(goodsBean.getCode());
				order.setGoodCode(goodsBean.getCode());
				order.setMerchantName(goodsBean.getMerchant_name());
				order.setGetAddr(goodsBean.getGet_addr());
				order.setType(goodsBean.getType());
				order.setImage(goodsBean.getImage());
				order.setGetTime(goodsBean.getGet_time());
				order.setGoodId(goodsBean.getId() + "");
				order.setEndTime(goodsBean.getEnd_get_time());
				String orders = GsonUtil.getJson(order);
				showProgressDialog();
				LockerApi.orderSubmit(handler, context, orders, URLS.ADD_CHOUJIANG_ORDER);
				
			}
		}
	}

	private int jifen;
	private String cityId;
	Animation operatingfrom;
	Animation operatingTo;
		
	/**
	 * Tells the user there are no prizes to draw. The right button's area is hidden, so the left
	 * button is the way out. It resets the flags and posts message 3 to resume listening.
	 */
	public void showNoChoujiang() {	
		final AlertDialog dlg = new AlertDialog.Builder(this)
				.setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);

		TextView view = (TextView) window.findViewById(R.id.tv_title);
		view.setText("没有待抽奖商品，敬请期待！");
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("确定");
		Button right = (Button) window.findViewById(R.id.btn_right);
		View right_lay = window.findViewById(R.id.lay_right);
		right_lay.setVisibility(View.GONE);

		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isRequest = false;
				start = true;
				isShake = false;
				Message msg = handler.obtainMessage(3);
				msg.sendToTarget();
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

}
