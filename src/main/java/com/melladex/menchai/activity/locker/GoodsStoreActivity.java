/*
 * Shows the signed-in user's parcel-locker screen: animated delivery counters, a list of parcels
 * waiting for pickup, and a header panel that slides between two positions. Data comes from
 * LockerApi and UserApi calls that are given the shared handler, and handleMsg updates the views
 * when messages arrive. The user and community records are read from the local database on each
 * use, not cached. A click on any header view starts the slide animation, and its listeners update
 * the arrow image, the flag field and the panel's final Y position. The same flag also tells
 * viewBigRunnable which way handleMsg should step the height of lay_info.
 */
package com.melladex.menchai.activity.locker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.LockerBean;
import com.melladex.menchai.bean.LockerCountBean;
import com.melladex.menchai.bean.LockerListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.ImageTools;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.util.UIUtil;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.risenumber.RiseNumberTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsStoreActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_left,iv_right;
	private Display currDisplay;
	private int displayWidth;
	private ImageView iv_jiantou,mUserHeadImv;
	private TextView tv_zuori_count,tv_totol_count_text,tv_baoguo_count,mUserPoint,list_no_data_tv;
	private Animation locker_up, locker_down,arrow_anim,
 	        scale_big,scale_dissaper,other_locker_up;//上下滑动动画
 	private View lay_info,lay_zeng_count,lay_user_count,lay_choujiang,list_no_data_lay,lay_top,lay_bottom,lay_baoguo_youji,lay_lishi;
 	/**
 	 * True while the panel is in its upper position with the down-arrow image; viewUp and viewDown
 	 * are the only methods shown that change it, and onClick reads it to choose which slide
 	 * animation to start.
 	 */
 	public boolean flag = true;
	private TextView tv_weiqujian_count;
	private Context mContext;
	private LinearLayout listview;
	private RiseNumberTextView tv_totol_count;
	private RiseNumberTextView tv_jinri_count;
	private ScrollView scrllView;
	private List<LockerBean> list;
	private View lay_other_info;
	/**
	 * Last target values handed to the two rising counters; 0 means no count response has been
	 * shown yet, so the next one is set directly without animating.
	 */
	private int newCount,newCountJinri;
	private int displayHeight;
	int big; //开箱后，页面变化状态保持在最大状态的值
	int smal ; //  回到原始状态 就把这个布局隐藏就可以了。
	/**
	 * Pixel height of lay_info while handleMsg steps it; it starts at smal when the downward slide
	 * begins.
	 */
	public int currentHeight;//当前高度
	public int TO_DOWN=0x2595;//用于向下动画
	public int TO_UP  =0x000000012;//用于向上动画
	/**
	 * Arbitrary marker values stored in adminState; only equality checks against them matter,
	 * never their size.
	 */
	public int animRuning=0x378;
	public int animStop=0x320;
	public int adminState =animStop;// 为了与上下的动画进行区分 ，避免冲突，以及与连续动画期间，延缓运行此runnable
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_goods_store);
    	mContext= this;
    	currDisplay = GoodsStoreActivity.this.getWindowManager().getDefaultDisplay();
    	displayWidth = currDisplay.getWidth();
    	displayHeight = currDisplay.getHeight();
    	// Upper height limit for lay_info in pixels; for example, 250dp on a screen with density 2
    	// gives 500.
    	big = (int) UIUtil.dip2px(this, 250);
    	LogUtil.showPrint("big:"+big);
    	LogUtil.showPrint("smal:"+smal);
    	findViews();
    	// Both slides move the view by 100dp over 2000 ms with an overshoot; the listeners in
    	// setListeners fix the final position, because a TranslateAnimation only moves what is
    	// drawn and not the view's layout.
    	locker_up = new TranslateAnimation(0f, 0f, 0f, -UIUtil.dip2px(this, 100));
		locker_up.setInterpolator(new OvershootInterpolator());
		locker_up.setDuration(2000);
		locker_up.setStartOffset(0);//执行前的等待时间
		locker_down = new TranslateAnimation(0f, 0f, 0f, UIUtil.dip2px(this, 100));
		locker_down.setInterpolator(new OvershootInterpolator());
		locker_down.setDuration(2000);
		locker_down.setStartOffset(0);//执行前的等待时间
		arrow_anim = AnimationUtils.loadAnimation(this, R.anim.locker_arrow_anim);
		scale_big = AnimationUtils.loadAnimation(this, R.anim.locker_scale_big);
		scale_dissaper = AnimationUtils.loadAnimation(this, R.anim.locker_scale_dissaper);
		other_locker_up = AnimationUtils.loadAnimation(this, R.anim.locker_other_up);
		setListeners();
		// A visit is reported only when both a stored community and a stored user exist, using the
		// user id and the community's city, area and own ids.
		CommunityBean bean=new CommunityDBUtils(this).getDbCommunityData();
		UserBean user=new UserDBUtils(this).getDbUserData();
		if(bean!=null&&user!=null){
			LockerApi.visitLocker(handler, this, user.getId()+"", bean.getCity_id()+"", bean.getArea_id()+"", bean.getId()+"", URLS.VISIT_LOCKER);
		}
    	getCount();
    	setUserData();
    	// Starts in the upper state, so the first click slides the panel down.
    	viewUp();
    	iv_jiantou.startAnimation(arrow_anim);
    	// The list must exist before onResume runs getLockerData, because the list-response cases
    	// in handleMsg clear and refill it.
    	list = new ArrayList<LockerBean>();
    	PreferencesManager.getInstance().setFirstLocker(false);
    	list_no_data_tv.setText(Html.fromHtml(getResources().getString(R.string.loker_no)));
    }
    

    /**
     * viewUp and viewDown keep the arrow image and flag in step; the animation end listeners call
     * them.
     */
    public void viewUp(){
    	iv_jiantou.setImageResource(R.drawable.iv_jiantou_xia);
    	flag = true;
    }
    public void viewDown(){
    	iv_jiantou.setImageResource(R.drawable.iv_jiantou_shang);
    	flag = false;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	UserBean user=new UserDBUtils(this).getDbUserData();
    	if(user!=null){
    		 UserApi.refreshUser(handler, this, user.getId()+"", user.getPassword(),URLS.REFRESH_USER);
    		LockerApi.getLockerCount(handler, this, user.getPhone(), URLS.GET_LOCKER_COUNT);
    		getLockerData();
    	}
    	
    }
    
    /**
     * Requests the locker counts with an empty phone argument, but only if a user is stored; the
     * response reaches handleMsg through the handler.
     */
    public void getCount(){
    	UserBean user=new UserDBUtils(this).getDbUserData();
		if(user!=null){
			LockerApi.getLockerCount(handler, this,"", URLS.GET_LOCKER_COUNT);
		}
    }
    
    /**
     * Shows the stored lottery points, and loads the head image as a round bitmap when a URL is
     * present, otherwise shows the default head drawable.
     */
    public void setUserData(){
    	UserBean user=new UserDBUtils(this).getDbUserData();
		if(user!=null){
			mUserPoint.setText(user.getLottery_integral()+"");
			if(!StringUtil.isNullOrEmpty(user.getHead_img())){
				SetImgHead(user.getHead_img(),mUserHeadImv);
			}else{
				mUserHeadImv.setImageResource(R.drawable.default_head_img);
			}
		}
    }
	
	/**
	 * Dispatches on msg.what: 7178 carries LockerCountBean counts, 7015 reloads the user views,
	 * 7174 and 7175 fill or empty the parcel list, and 0 and 1 step the height of lay_info.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7178:
			// With arg1 equal to 0 the counts feed the two rising counters and the yesterday text;
			// any other arg1 only updates the parcel total.
			if(msg.arg1==0){
				LockerCountBean bean=null;
		    	if(msg.obj!=null){
		    		bean=(LockerCountBean) msg.obj;
		    		// The first response sets the text at once; later ones animate. For example,
		    		// with a total of 500 shown and a new total of 520, the counter rises to 520
		    		// over a duration of 15000.
		    		if(newCount==0){
		    			newCount=bean.getTotal_count();
		    			tv_totol_count.setText(newCount+"");
		    		}else{
		    			// A response that arrives while the counter is still running is dropped,
		    			// and newCount keeps the target of the running animation.
		    			if(!tv_totol_count.isRunning()){
		    				newCount=bean.getTotal_count();
			    			tv_totol_count.withNumber(newCount);
			    			tv_totol_count.setDuration(15000);
			    			tv_totol_count.start();
		    			}
		    			
		    		}
		    		if(newCountJinri==0){
		    			
		    			newCountJinri=bean.getToday_count();
		    			tv_jinri_count.setText(newCountJinri+"");
		    		}else{
		    			if(!tv_jinri_count.isRunning()){
		    				newCountJinri=bean.getToday_count();
		    				tv_jinri_count.withNumber(newCountJinri);
			    			tv_jinri_count.setDuration(15000);
			    			tv_jinri_count.start();
		    			}
		    			
		    		}
		    		tv_zuori_count.setText(""+bean.getYesterday_count());
		    	}
				
			}else{
				LockerCountBean bean=null;
		    	if(msg.obj!=null){
		    		bean=(LockerCountBean) msg.obj;
		    		tv_baoguo_count.setText(bean.getTotal_count()+"");
				}
			}
			break;
		case 7015:
			setUserData();
			break;
		case 7174:
			dismissProgressDialog();
			// The cast assumes msg.obj is a LockerListResp and is not null; null or empty data
			// shows the placeholder and a count of 0.
			LockerListResp resp=(LockerListResp) msg.obj;
			if(resp.getData()==null||resp.getData().size()==0){
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				tv_weiqujian_count.setText("未取件("+0+")");
			}else{
				if(resp.getData().size()>0){
					tv_weiqujian_count.setText("未取件("+resp.getData().size()+")");
					// The list is cleared before adding so repeated responses replace rows instead
					// of appending, and setListData rebuilds every row from it.
					list.clear();
					list.addAll(resp.getData());
					setListData();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			break;
		// Clears the list and its rows and shows the placeholder with a count of 0.
		case 7175:
			dismissProgressDialog();
			tv_weiqujian_count.setText("未取件("+0+")");
			list.clear();
			setListData();
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			break;
		// 往上拉
		case 0:
			
				// The shrink steps only while the downward slide marks adminState as running;
				// otherwise the height snaps straight back to smal.
				if(adminState==animRuning){//处在运行状态
					if(currentHeight > big || currentHeight < smal){
						handler.removeCallbacks(viewBigRunnable);
					}else{
						// The step size uses integer division, (big/3)/300 pixels truncated, and
						// each step posts viewBigRunnable again 10 ms later until the height
						// leaves the range from smal to big.
						currentHeight-=(big/3)/(300);
		                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
		                		displayWidth, currentHeight);
		                lay_info.setLayoutParams(param);
		                handler.postDelayed(viewBigRunnable, 10);// 启动另一个runnable来移动height
					}
				}else{//处在停止状态
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
	                		displayWidth, smal);
	                lay_info.setLayoutParams(param);
				}
			break;

		// 往下拉
		case 1:
			// Stepping stops once the height leaves the range from smal to big; the last step can
			// pass big by up to one step before this check removes the runnable.
			if(currentHeight > big || currentHeight < smal){
				handler.removeCallbacks(viewBigRunnable);
			}else{
				// Grows by (big-smal)/150 pixels every 20 ms; for example, with big at 500 and
				// smal at 0 each step adds 3 pixels, so reaching big takes about 167 steps.
				currentHeight+=(big-smal)/(150);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                		displayWidth, currentHeight);
                lay_info.setLayoutParams(params);
                handler.postDelayed(viewBigRunnable, 20);// 启动另一个runnable来移动height
			}
			break;
			}
	}
	
	/**
	 * Calls getCount when run; onDestroy removes any pending post of it from the handler.
	 */
	Runnable countRunnable=new Runnable() {
		
		@Override
		public void run() {
			getCount();
		}
	};
	public void setRisText(){
		
	}

	/**
	 * Binds every view used by this activity; it must run before setListeners and before any
	 * animation or text call in onCreate.
	 */
	@Override
	protected void findViews() {
		iv_left=(ImageView) findViewById(R.id.iv_left);
		mUserHeadImv=(ImageView) findViewById(R.id.mUserHeadImv);
		iv_jiantou=(ImageView) findViewById(R.id.iv_jiantou);
		tv_totol_count_text=(TextView) findViewById(R.id.tv_totol_count_text);
		tv_zuori_count=(TextView) findViewById(R.id.tv_zuori_count);
		mUserPoint=(TextView) findViewById(R.id.mUserPoint);
		tv_baoguo_count=(TextView) findViewById(R.id.tv_baoguo_count);
		list_no_data_tv=(TextView) findViewById(R.id.list_no_data_tv);
		tv_totol_count=(RiseNumberTextView) findViewById(R.id.tv_totol_count);
		tv_jinri_count=(RiseNumberTextView) findViewById(R.id.tv_jinri_count);
		lay_zeng_count=findViewById(R.id.lay_zeng_count);
		lay_user_count=findViewById(R.id.lay_user_count);
		lay_choujiang=findViewById(R.id.lay_choujiang);
		listview=(LinearLayout) findViewById(R.id.lv_myposts);
		list_no_data_lay=findViewById(R.id.list_no_data_lay);
		lay_top=findViewById(R.id.lay_top);
		lay_bottom=findViewById(R.id.lay_bottom);
		lay_baoguo_youji=findViewById(R.id.lay_baoguo_youji);
		lay_lishi=findViewById(R.id.lay_lishi);
		lay_info=findViewById(R.id.lay_info);
		scrllView=(ScrollView) findViewById(R.id.scrllView);
		lay_other_info=findViewById(R.id.lay_other_info);
		iv_right=(ImageView) findViewById(R.id.iv_right);
		tv_weiqujian_count=(TextView) findViewById(R.id.tv_weiqujian_count);
		list_no_data_lay.setBackgroundResource(R.color.white);
	}

	/**
	 * Registers this activity as the click listener for the interactive views, then attaches the
	 * counter end listeners and the animation listeners; the animations must already exist when
	 * this runs.
	 */
	@Override
	protected void setListeners() {
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		iv_jiantou.setOnClickListener(this);
		mUserHeadImv.setOnClickListener(this);
		mUserHeadImv.setOnClickListener(this);
		list_no_data_lay.setOnClickListener(this);
		lay_top.setOnClickListener(this);
		lay_bottom.setOnClickListener(this);
		lay_baoguo_youji.setOnClickListener(this);
		lay_lishi.setOnClickListener(this);
		lay_choujiang.setOnClickListener(this);
		list_no_data_tv.setOnClickListener(this);
		tv_totol_count.setOnEnd(new RiseNumberTextView.EndListener() {
			
			@Override
			public void onEndFinish() {
				// Reads the shown number back from the view and treats empty text as 0; the text
				// must parse as a float, or parseFloat throws.
				float f =Float.parseFloat("".equals(tv_totol_count.getText().toString())?"0":tv_totol_count.getText().toString()) ;
				// The counter restarts toward newCount only when the shown value is still below
				// it, so a finished count that reached its target stays put.
				if(newCount>f){
	    			tv_totol_count.withNumber(newCount);
	    			tv_totol_count.setDuration(15000);
	    			tv_totol_count.start();
				}
			}
		});
		tv_jinri_count.setOnEnd(new RiseNumberTextView.EndListener() {
			
			@Override
			public void onEndFinish() {
				float f =Float.parseFloat("".equals(tv_jinri_count.getText().toString())?"0":tv_jinri_count.getText().toString()) ;
				if(newCountJinri>f){
					tv_jinri_count.withNumber(newCountJinri);
					tv_jinri_count.setDuration(15000);
					tv_jinri_count.start();
				}
			}
		});

		locker_up.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				 // Marks the animation stopped, cancels any pending height step, and moves the
				 // panel to Y = 125dp so it stays where the slide left it once the animation is
				 // cleared.
				 adminState =animStop;
				handler.removeCallbacks(viewBigRunnable);
				viewUp();
				lay_other_info.clearAnimation();
				lay_other_info.setY(UIUtil.dip2px(GoodsStoreActivity.this, 125));
			}
		});
		
		locker_down.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Stepping starts from smal, and adminState is set to running so handleMsg case 0
				// keeps stepping instead of snapping.
				currentHeight=smal;//原布局高度
				 adminState =animRuning;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				adminState =animStop;
				handler.removeCallbacks(viewBigRunnable);
				viewDown();
				lay_other_info.clearAnimation();
				// Places the panel at its lower position, 225dp, 100dp below the upper one and so
				// matching the 100dp slide distance.
				lay_other_info.setY(UIUtil.dip2px(GoodsStoreActivity.this, 225));
			}
		});
		
		arrow_anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Restarting from the end listener makes the arrow animation loop for as long as
				// the activity shows.
				iv_jiantou.startAnimation(arrow_anim);//动画执行完重新执行
			}
		});
		scale_dissaper.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				lay_zeng_count.setVisibility(View.GONE);//执行完 这个布局看不到就没用了
			}
		});
		
	}

	/**
	 * Every header view toggles the panel by flag; the other views open pages or dialogs, and
	 * iv_left closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_bottom://底下布局
		case R.id.lay_top://头部布局可以上下拉动 的图标
		case R.id.mUserHeadImv:
		case R.id.iv_jiantou:	
			if(flag){
				lay_other_info.startAnimation(locker_down);
				lay_zeng_count.setVisibility(View.VISIBLE);
			}else{
				lay_other_info.startAnimation(locker_up);
				lay_zeng_count.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.lay_choujiang:
			// A user who is not logged in is sent to the login page before the community check.
			if(!UserUtil.isLogin(mContext)){
				jumpToPage(LoginActivity.class);
			}else{
				CommunityBean comm=new CommunityDBUtils(this).getDbCommunityData();
				// A missing community record or is_send 0 blocks entry with a notice dialog.
				if(comm==null||comm.is_send==0){
					showDialog();
				}else{
					jumpToPage(ShakeActivity.class);
				}
				
			}
			break;
		case R.id.lay_baoguo_youji:
			jumpToPage(ExpressListActivity.class);
			break;
		case R.id.lay_lishi:
		case R.id.list_no_data_tv:
			jumpToPage(LockerActivity.class);
			break;
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right://电话
			// The dial dialog appears only when a community record exists, and it shows that
			// record's service number.
			CommunityBean bean=new CommunityDBUtils(this).getDbCommunityData();
			if(bean!=null){
				showDeleteDialog("是否拨打客服电话："+bean.getKefu_number(), bean.getKefu_number(), this);
			}
			break;
		}
	}
    /**
     * Removes pending countRunnable posts so getCount is not called after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	handler.removeCallbacks(countRunnable);
    }
    
    /**
     * The user must be non-null; the only caller shown, onResume, checks that first. The phone
     * goes with fixed arguments "0", "", "1" and "100", and the result comes back through the
     * handler.
     */
    private void getLockerData() {
    	UserBean user=new UserDBUtils(this).getDbUserData();
		LockerApi.lockerList(handler, this, user.getPhone(), "0", "","1", "100", URLS.GET_LOCKER_LIST);
	}

    
    public void isShowLocker(){
    	if(list!=null&&list.size()>0){
    		listview.setVisibility(View.VISIBLE);
	    	list_no_data_lay.setVisibility(View.GONE);
	    	// 33 is View.FOCUS_UP, so the scroll view jumps to its top.
	    	scrllView.fullScroll(33);
    	}else{
    		listview.setVisibility(View.GONE);
	    	list_no_data_lay.setVisibility(View.VISIBLE);
    	}
    }
    public void setListData() {
    	// Removes old rows first so each call rebuilds the list from the current contents of list.
    	listview.removeAllViewsInLayout();
    	
    	LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < list.size(); i++) {
			final LockerBean bean = list.get(i);
				View convertView = inflater.inflate(R.layout.item_lokder_list, null);
				TextView tv_order_bianhao=(TextView) convertView.findViewById(R.id.tv_order_bianhao);
				TextView tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				TextView tv_code=(TextView) convertView.findViewById(R.id.tv_code);
				ImageView iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
				ImageView iv_time = (ImageView) convertView.findViewById(R.id.iv_time);
				tv_order_bianhao.setText(bean.getParcel_num()!=null?bean.getParcel_num():"");
				tv_time.setText(bean.getStore_time()!=null?"存件时间："+bean.getStore_time():"");
				// A placeholder image set first, which the company image or the fail drawable
				// below then replaces.
				iv_img.setImageResource(R.drawable.lo_cunhuo);
				tv_code.setText(bean.getGet_code()!=null?bean.getGet_code():"");
				tv_name.setText(bean.getExp_company_name()!=null?bean.getExp_company_name():"");
				if(!StringUtil.isNullOrEmpty(bean.getExp_company_img())){
					SetImg(bean.getExp_company_img(), iv_img);
				}else{
					iv_img.setImageResource(R.drawable.round_loadfail);
				}
				// Each row captures its own final bean, so a tap opens the details page with that
				// parcel's id in the "id" extra.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.putExtra("id", bean.getId());
						intent.setClass(GoodsStoreActivity.this, LocherDetailsActivity.class);
						startActivity(intent);
					}
				});
				listview.addView(convertView);
		}
	}
    
    /**
     * 加载圆形图片
     */
    private void SetImg(String url, final ImageView imageView) {
    	// Shows the loading drawable while fetching and the fail drawable for an empty URI or an
    	// error, caching in memory only and stretching to the view size.
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.round_loading)
		.showImageForEmptyUri(R.drawable.round_loadfail)
		.showImageOnFail(R.drawable.round_loadfail).cacheInMemory(true)
		.cacheOnDisc(false).considerExifParams(false)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        ImageLoader.getInstance().displayImage(url, imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {
                    	super.onLoadingFailed(imageUri, view, failReason);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                    	// The loaded bitmap is converted to a round one before display, replacing
                    	// the library's own display of the image.
                    	imageView.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                            int current, int total) {

                    }
                });
    }
    

    
    /**
     * 加载圆形图片
     */
    private void SetImgHead(String url, final ImageView imageView) {
    	// Uses the default head image for the loading, empty and failure states, so a broken
    	// avatar URL still shows a head image.
    	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_img)
		.showImageForEmptyUri(R.drawable.default_head_img)
		.showImageOnFail(R.drawable.default_head_img).cacheInMemory(true)
		.cacheOnDisc(false).considerExifParams(false)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        ImageLoader.getInstance().displayImage(url, imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {
                    	super.onLoadingFailed(imageUri, view, failReason);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                    	imageView.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                            int current, int total) {

                    }
                });
    }
    
    public void showDialog() {
    	final AlertDialog dlg = new AlertDialog.Builder(this).create();
    	// show() comes before setContentView because an AlertDialog builds its default content
    	// when first shown; setting the layout afterwards replaces it.
    	dlg.show();
    	Window window = dlg.getWindow();
    	// 设置窗口里的内容
    	window.setContentView(R.layout.dialog_delete_order);
    	TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
    	tv_title.setText("对不起，您定位的当前小区暂不支持配送，无法抽奖");
    	final Button left = (Button) window.findViewById(R.id.btn_left);
    	left.setText("知道了");
    	final Button right = (Button) window.findViewById(R.id.btn_right);
    	// Hides the right button and its container so only the single acknowledge button remains.
    	window.findViewById(R.id.lay_right).setVisibility(View.GONE);
    	right.setVisibility(View.GONE);
    	left.setOnClickListener(new View.OnClickListener() {  
    		
    		@Override
    		public void onClick(View v) {
    			dlg.dismiss();
    		}
    	});
    	right.setOnClickListener(new View.OnClickListener() {  
    		
    		@Override
    		public void onClick(View v) {
    			dlg.dismiss();
    		}
    	});
    }
    
    /**
     * 显示拨打客服电话对话框
     */
    public void showDeleteDialog(String text,final String phone,final Context context) {
    	final AlertDialog dlg = new AlertDialog.Builder(context).create();
    	// The dialog is shown before its window content is set, as in showDialog; the left button
    	// starts the call flow and the right one only closes the dialog.
    	dlg.show();
    	Window window = dlg.getWindow();
    	// 设置窗口里的内容
    	window.setContentView(R.layout.dialog_delete_order);
    	TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
    	final Button left = (Button) window.findViewById(R.id.btn_left);
    	final Button right = (Button) window.findViewById(R.id.btn_right);
    	tv_title.setText(text);
    	left.setText("确认联系");
    	right.setText("取消");
    	left.setOnClickListener(new View.OnClickListener() {  
    		
    		@Override
    		public void onClick(View v) {
    			//通过Intent实现拨号 
    			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); 
    			// ACTION_DIAL opens the dialer with the number filled in without placing the call,
    			// and FLAG_ACTIVITY_NEW_TASK lets the passed context start it even when it is not
    			// an Activity.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent); 
    			dlg.dismiss();
    		}
    	});
    	right.setOnClickListener(new View.OnClickListener() {  
    		
    		@Override
    		public void onClick(View v) {
    			dlg.dismiss();
    		}
    	});
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    
    /**
     * Does nothing unless the downward slide has marked adminState as running; it sends 1 to grow
     * lay_info when flag is true and 0 to shrink it otherwise, and handleMsg posts it again after
     * each step.
     */
    Runnable viewBigRunnable=new Runnable() {
        @Override
        public void run() {
        	if(adminState==animRuning){
        		Message ms = handler.obtainMessage(flag ? 1 : 0);
        		ms.sendToTarget();// runnable接到消息，发一组消息 0或则1
        	}
        }
    };
    
}
