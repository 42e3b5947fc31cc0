/*
 * Loads one community activity by the eventId passed in the intent, then fills a header (image,
 * title, headcount, status) and swaps between two fragments below it. onCreate calls getData,
 * which asks PropertyApi for the activity when logged in and otherwise opens LoginActivity.
 * handleMsg case 7078 stores the returned EventBean and calls setData, which builds both fragments
 * and sets the sign-up button from the status fields. The title's right button asks whether the
 * activity is collected; cases 7086 and 7087 open a CollectPopupWindow in mode 1 or 2. The static
 * handler_ then handles 8002 or 8005 by dismissing the popup and deleting or adding the collect.
 * Pulling down reloads the details and the member fragment; pulling up asks that fragment for
 * more.
 */
package com.melladex.menchai.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CollectBean;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.CollectPopupWindow;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class CommunityDeatilsActivity extends BaseActivity implements View.OnClickListener,MyTitleView.RightBtnListener,MyTitleView.LeftBtnListener{
	private MyTitleView mMyTitleView;
	private PullToRefreshScrollView scroll;
	private FrameLayout fragment_container;
	LinearLayout ll_huodong,ll_renyuan;
	ImageView iv_huodong_img;
	Button iv_huodong_status;
	ImageView iv_huodong,iv_renyuan;
	TextView tv_huodong_name,tv_yiyou,tv_zongrenshu;
	TextView tv_huodong,tv_renyuan;
	EventBean event;
	UserBean user;
	private Context context;
	Fragment frag0,frag1;
	Button btn_baoming;
	String eventId;
	private FinalBitmap fb_;
	CollectBean coolect;
	CollectPopupWindow pop;
	/**
	 * Static and reassigned on every onCreate, so it points to the most recently created instance;
	 * codes 8002, 8005 and 8006 are handled.
	 */
	public static Handler handler_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_details);
		context = this;
		this.fb_ = FinalBitmap.create(this.context);
		// Read here as well as in getData, so onRightBtnClick and handler_ have a user even when
		// getData takes the login branch.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		
		// Null if the starting intent has no "eventId" extra.
		eventId = getIntent().getStringExtra("eventId");
		getData();
		
		handler_ = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 8002:
					if (pop != null) {
						pop.dismiss();
					}
					// Uses the CollectBean stored by case 7086 of handleMsg, so that reply must
					// have arrived first.
					PropertyApi.deleteActivityCollect(handler, context,coolect.getCollect_id(), URLS.DELETE_COLLECT_ACTIVITY);
					break;
				case 8006:
					LogUtil.showPrint ("-----------------CommunityDeatilsActivity");
					break;
				case 8005:
					if (pop != null) {
						pop.dismiss();
					}
					// The user id is turned into a string by concatenation, matching the other
					// PropertyApi calls.
					PropertyApi.collectActivity(handler, context,user.getId()+"", eventId, URLS.COLLECT_ACTIVITY);
					break;
				}
			};
			
		};
	}
	private void getData() {
		// When not logged in, no request is sent and setData never runs, so the header and
		// fragments stay empty.
		if (UserUtil.isLogin(context)) {
			user = new UserDBUtils(context).getDbUserData();
			PropertyApi.getActivityInfo(handler, context, eventId, user.getId()+"", URLS.GET_ACTIVITYINFO);
		}else{	      	
			//跳转到登入界面
			jumpToPage(LoginActivity.class);
		}
	}
	/**
	 * Runs on every 7078 reply, including those after pull-to-refresh, so both fragments are
	 * rebuilt and page 0 is shown again each time.
	 */
	private void setData() {
		Map<Integer, Fragment> mapFragment = new HashMap<Integer, Fragment>();
		frag0 = CommunityDetailsFragment.newInstance(event);
		Bundle b0 = new Bundle();
		frag0.setArguments(b0);
		// Receives the pull-to-refresh view so it can work with the page's scroll and refresh
		// state.
		frag1 = CommunityFragment.newInstance(event.getId(),scroll);
		Bundle b1 = new Bundle();
		frag1.setArguments(b1);
		// Only now can this switch fragments; before both fragments exist, setOnPageSelect returns
		// at its guard.
		setOnPageSelect(0);
		// apply_status picks the status label and the button state; a value other than "1", "2" or
		// "3" leaves both unchanged.
		if ("2".equals(event.getApply_status())) {
			iv_huodong_status.setText("活动报名中");
			if ("2".equals(event.getUserStatus())) {
				btn_baoming.setBackgroundResource(R.drawable.huodong_bukedian);
				btn_baoming.setClickable(false);
				btn_baoming.setText("已报名");
			}else if("1".equals(event.getUserStatus())) {
				btn_baoming.setBackgroundResource(R.drawable.huodong_bukedian);
				btn_baoming.setClickable(true);
				btn_baoming.setText("已满员");
			}else if("3".equals(event.getUserStatus())) {
				btn_baoming.setText("立即报名");
				btn_baoming.setClickable(true);
				btn_baoming.setBackgroundResource(R.drawable.huodong_kedian);
			}
		}else if ("1".equals(event.getApply_status())) {
			btn_baoming.setText("未开始报名");
			btn_baoming.setBackgroundResource(R.drawable.huodong_bukedian);
			btn_baoming.setClickable(false);
			iv_huodong_status.setText("未开始报名");
		}else if ("3".equals(event.getApply_status())) {
			btn_baoming.setBackgroundResource(R.drawable.huodong_bukedian);
			btn_baoming.setText("报名已截至");
			btn_baoming.setClickable(false);
			iv_huodong_status.setText("报名已截至");
		}
		
		// Checked after apply_status and overrides it: with apply "2", user "3" and activity "2",
		// the button is first made clickable with sign-up text, then made unclickable with
		// in-progress text.
		if ("2".equals(event.getActivity_status())) {
			iv_huodong_status.setText("活动进行中");
			btn_baoming.setBackgroundResource(R.drawable.huodong_bukedian);
			btn_baoming.setClickable(false);
			btn_baoming.setText("活动进行中");
		}if ("3".equals(event.getActivity_status())) {
			iv_huodong_status.setText("活动已结束");
			btn_baoming.setBackgroundResource(R.drawable.huodong_bukedian);
			btn_baoming.setClickable(false);
			btn_baoming.setText("活动已结束");
		}
		
		// Caches in memory only, decodes as RGB_565, scales exactly, and shows placeholders while
		// loading and for an empty or failed URI.
		DisplayImageOptions options		= new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.normal_loading)
		.showImageForEmptyUri(R.drawable.normal_loadfail)
		.showImageOnFail(R.drawable.normal_loadfail)
		.cacheInMemory(true)
		.cacheOnDisc(false)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		ImageLoader.getInstance().displayImage(event.getImage_url(),iv_huodong_img,options);
		tv_huodong_name.setText(event.getTitle());
		tv_yiyou.setText(event.getUserCount());
		// The two views read together as count over maximum, e.g. "5" and "/20".
		tv_zongrenshu.setText("/"+event.getMax_count());
	}
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("活动详情");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		scroll = (PullToRefreshScrollView) findViewById(R.id.scroll);
		scroll.setScrollingWhileRefreshingEnabled(true);
		scroll.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
		scroll.getLoadingLayoutProxy().setRefreshingLabel("玩命加载中...");
		scroll.getLoadingLayoutProxy().setReleaseLabel("松开加载更多");
		fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
		ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);
		ll_renyuan = (LinearLayout) findViewById(R.id.ll_renyuan);
		iv_huodong_img = (ImageView) findViewById(R.id.iv_huodong_img);
		iv_huodong_status = (Button) findViewById(R.id.iv_jinxingzhong);
		iv_huodong = (ImageView) findViewById(R.id.iv_huodong);
		iv_renyuan = (ImageView) findViewById(R.id.iv_renyuan);
		tv_huodong_name = (TextView) findViewById(R.id.tv_huodong_name);
		tv_yiyou = (TextView) findViewById(R.id.tv_yiyou);
		tv_zongrenshu = (TextView) findViewById(R.id.tv_zongrenshu);
		tv_huodong = (TextView) findViewById(R.id.tv_huodong);
		tv_renyuan = (TextView) findViewById(R.id.tv_renyuan);
		btn_baoming = (Button) findViewById(R.id.btn_baoming);
	}

	public void setOnPageSelect(int item) {
		// Guards calls made before setData has built the fragments, e.g. a tab tap before the
		// first reply.
		if (frag0 == null || frag1 == null) return;
		FragmentTransaction productTransaction = this.getSupportFragmentManager().beginTransaction();
		switch (item) {
		case 0:
			tv_huodong.setSelected(true);
			tv_renyuan.setSelected(false);
			iv_huodong.setVisibility(View.VISIBLE);
			iv_renyuan.setVisibility(View.GONE);
			// commitAllowingStateLoss lets the swap commit even after the activity's state has
			// been saved, e.g. when a late reply calls setData; the swap is then lost on restore.
			productTransaction.replace(R.id.fragment_container, frag0).commitAllowingStateLoss();
			break;
		case 1:
			tv_huodong.setSelected(false);
			tv_renyuan.setSelected(true);
			iv_huodong.setVisibility(View.GONE);
			iv_renyuan.setVisibility(View.VISIBLE);
			productTransaction.replace(R.id.fragment_container, frag1).commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	@Override
	public void onRightBtnClick() {
		// The reply comes back as 7086, carrying the collect record, or as 7087, and handleMsg
		// opens the matching popup.
		PropertyApi.isCollect(handler, context, user.getId()+"", eventId, URLS.IS_COLLECT_ACTIVITY);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_baoming:
			// Acts only when activity_status is "1"; any other status, or no event yet, makes the
			// tap do nothing. userStatus "1" gets the dialog, any other value opens ApplyActivity
			// with the whole event.
			if (event != null && "1".equals(event.getActivity_status())) {
				if ("1".equals(event.getUserStatus())) {
					showDialog();
				}else {
					Intent intent = new Intent(context, ApplyActivity.class);
					intent.putExtra("event", event);
					startActivity(intent);
				}
			}
			break;
		case R.id.ll_huodong:
			setOnPageSelect(0);
			break;
		case R.id.ll_renyuan:
			setOnPageSelect(1);
			break;
		default:
			break;
		}
	}
	
	private void showDialog() {
		// The custom layout is put on the window after show(), once the dialog has built its own
		// content, so it is not replaced by the default.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置布局
		window.setContentView(R.layout.dialog_apply);
		TextView view = (TextView) window.findViewById(R.id.tv_title);
		
		Button ok = (Button) window.findViewById(R.id.btn_queren);
		// 设置事件监听
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Carries the EventBean that setData reads; a null obj leaves the previous event and views
		// untouched.
		case 7078:
			if (msg.obj != null) {
				event = (EventBean) msg.obj;
				setData();
			}
			break;
		case 7079:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7084:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7085:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7086:
			// Kept for the 8002 case of handler_, which deletes the collect by its id.
			coolect = (CollectBean)msg.obj;
			pop = new CollectPopupWindow(this,handler,1);
			// Anchored under the title's right icon at offset (5, 1); update() applies the
			// outside-touch setting to the popup that is already showing.
			pop.showAsDropDown(mMyTitleView.iv_right,5,1);
			pop.setOutsideTouchable(true);
			pop.update();
			break;
		case 7087:
			pop = new CollectPopupWindow(this,handler,2);
			pop.showAsDropDown(mMyTitleView.iv_right,5,1);
			pop.setOutsideTouchable(true);
			pop.update();
			break;
		case 7088:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7089:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;	
		}
	}

	@Override
	protected void setListeners() {
		ll_huodong.setOnClickListener(this);
		ll_renyuan.setOnClickListener(this);
		btn_baoming.setOnClickListener(this);
		
		scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				((CommunityFragment)frag1).onRefresh();
				getData();
			}
		});
		// Pull-down refreshes the fragment and re-fetches the details; pull-up only asks the
		// fragment to load more.
		scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				System.out.println("onPullDownToRefresh:");
				if(null!=frag1){
					((CommunityFragment)frag1).onRefresh();
				}
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				System.out.println("onPullUpToRefresh:");
				if(null!=frag1){
					((CommunityFragment)frag1).onLoadMore();
				}
			}
		});
	}
}
