/*
 * Shows one service order, fetched by the id passed in the starting intent, and offers actions
 * that depend on the order's status. Each time the screen returns to the front, onResume calls
 * getData, which shows a progress dialog and asks ServiceApi for the order. The reply comes back
 * through the inherited handler into handleMsg, which stores the order in the service field and
 * calls setData to draw the status timeline, the details and the buttons. The click listeners set
 * up in onCreate read that same service field and the customer-service number loaded from the
 * local community record. Confirming completion in the dialog sends an update request whose reply
 * also comes back through handleMsg.
 */
package com.melladex.menchai.activity.serviceorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class ServiceDetailsActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{
	private MyTitleView mMyTitleView;
	Context context;
	/**
	 * Assigned only by handleMsg for messages 7115 and 7127; every click listener reads its
	 * status, so they depend on a reply having arrived first.
	 */
	ServiceListBean service ;
	/**
	 * Taken from the intent extra "id" and used for both the detail fetch and the completion
	 * update.
	 */
	String id;
	private TextView tv_dingdanzhuangtai;
	private TextView tv_price;
	private TextView tv_time;
	private TextView tv_address;
	private TextView tv_qidian;
	private TextView tv_mudidi;
	private TextView tv_fuwuchexing;
	TextView tv_paidanzhong;
	TextView tv_jinxingzhong;
	TextView tv_yiwancheng;
	TextView tv_yifukuan;
	TextView tv_yiquxiao;
	TextView tv_leixing;
	TextView tv_beizhu;
	LinearLayout ll_leixing;
	LinearLayout ll_beizhu;
	LinearLayout ll_dabao;
	TextView tv_dabao;
	TextView tv_phone;
	TextView paidanzhong;
	TextView jinxingzhong;
	TextView yiwancheng;
	TextView yifukuan;
	TextView yiquxiao;
	ImageView iv_paidanzhong;
	ImageView iv_jinxingzhong;
	ImageView iv_yiwancheng;
	ImageView iv_yifukuan;
	private Button btn_lianxikefu;
	private Button btn_wancheng;
	private Button btn_queren;
	LinearLayout ll_qidian;
	LinearLayout ll_zhongdian;
	LinearLayout ll_chexing;
	LinearLayout ll_zhuangtai;
	LinearLayout ll_yiquxiao;
	LinearLayout ll_shijianzhuangtai;
	/**
	 * Colour strings parsed with Color.parseColor at each use; red marks the current timeline step
	 * and black marks earlier steps.
	 */
	String red = "#DF0428";
	String black = "#646464";
	/**
	 * Phone number dialled by both call actions, read once in onCreate from the stored community
	 * record.
	 */
	String kefu;
	CommunityBean community;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicedetail);
		context = this;
		id = getIntent().getStringExtra("id");
		// findViews must run before setListeners, because the listeners attach to the buttons it
		// looks up.
		findViews();
		setListeners();
		community = new CommunityDBUtils(context).getDbCommunityData();
		kefu = community.getKefu_number();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the order every time the activity resumes,
		// so returning from PayActivity or the comment screen redraws it with the current status.
		getData();
	}

	private void getData() {
		showProgressDialog();
		ServiceApi.getOrderInfo(handler, context, id, URLS.GET_ORDERINFO);

	}

	@Override
	public void onRightBtnClick() {
		// The popup layout view from this activity's content is handed to the inherited showPop
		// along with the title bar's right icon.
		View pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// Dismissed for every message code, including unhandled ones, so the dialog opened by
		// getData or by the completion request closes whatever the reply is.
		dismissProgressDialog();
		switch (msg.what) {

		// Carries a ServiceListBean that replaces the current order and is redrawn in place.
		case 7115:
			service=(ServiceListBean) msg.obj;
			setData();
			break;
		// Carries a text message that is only shown as a toast; the order is not reloaded.
		case 7128:
			showToastMsg(msg.obj.toString());
			break;
		// Also carries a ServiceListBean, but instead of redrawing it opens PayActivity with the
		// order attached.
		case 7127:
			service=(ServiceListBean) msg.obj;
			Intent intent = new Intent(context, PayActivity.class);
			intent.putExtra("service", service);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Status codes "1" to "5" each select which timeline step is red: steps before the current one
	 * get their times in black, and later steps stay empty. Any other status value leaves the
	 * status views as they were. After the status block, the common fields are filled in for every
	 * status.
	 */
	private void setData() {
		// Only the creation time is shown, and btn_queren is relabelled so that its listener dials
		// customer service for this status.
		if("1".equals(service.getOrder_status())){//派单中
			ll_shijianzhuangtai.setVisibility(View.VISIBLE);
			ll_yiquxiao.setVisibility(View.GONE);
			iv_paidanzhong.setBackgroundResource(R.drawable.serviceorder_red);
			iv_jinxingzhong.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_yiwancheng.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_yifukuan.setBackgroundResource(R.drawable.serviceorder_gray);
			tv_dingdanzhuangtai.setText("客服派单中");
			tv_paidanzhong.setTextColor(Color.parseColor(red));
			paidanzhong.setTextColor(Color.parseColor(red));
			tv_paidanzhong.setText(service.getCreate_time());
			ll_zhuangtai.setVisibility(View.GONE);	
			btn_queren.setVisibility(View.VISIBLE);
			btn_queren.setText("联系客服取消订单");
		}else if("2".equals(service.getOrder_status())){//进行中
			ll_shijianzhuangtai.setVisibility(View.VISIBLE);
			ll_yiquxiao.setVisibility(View.GONE);
			iv_paidanzhong.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_jinxingzhong.setBackgroundResource(R.drawable.serviceorder_red);
			iv_yiwancheng.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_yifukuan.setBackgroundResource(R.drawable.serviceorder_gray);
			tv_dingdanzhuangtai.setText("服务进行中");
			tv_paidanzhong.setTextColor(Color.parseColor(black));
			tv_paidanzhong.setText(service.getCreate_time());
			tv_jinxingzhong.setTextColor(Color.parseColor(red));
			jinxingzhong.setTextColor(Color.parseColor(red));
			tv_jinxingzhong.setText(service.getPaidan_time());
			ll_zhuangtai.setVisibility(View.VISIBLE);	
			btn_lianxikefu.setVisibility(View.VISIBLE);
			btn_wancheng.setVisibility(View.VISIBLE);
			btn_queren.setVisibility(View.GONE);
			btn_lianxikefu.setBackgroundResource(R.drawable.service_jinxinghzong_lianxi);
			btn_wancheng.setBackgroundResource(R.drawable.service_jinixnghzong_wancheng);
		}else if("3".equals(service.getOrder_status())){//已完成
			ll_shijianzhuangtai.setVisibility(View.VISIBLE);
			ll_yiquxiao.setVisibility(View.GONE);
			iv_paidanzhong.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_jinxingzhong.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_yiwancheng.setBackgroundResource(R.drawable.serviceorder_red);
			iv_yifukuan.setBackgroundResource(R.drawable.serviceorder_gray);
			tv_dingdanzhuangtai.setText("订单已完成");
			tv_paidanzhong.setTextColor(Color.parseColor(black));
			tv_paidanzhong.setText(service.getCreate_time());
			tv_jinxingzhong.setTextColor(Color.parseColor(black));
			tv_jinxingzhong.setText(service.getPaidan_time());
			yiwancheng.setTextColor(Color.parseColor(red));
			tv_yiwancheng.setTextColor(Color.parseColor(red));
			tv_yiwancheng.setText(service.getEnd_time());
			ll_zhuangtai.setVisibility(View.GONE);
			btn_queren.setVisibility(View.VISIBLE);
			btn_queren.setText("进行付款");
		}else if("4".equals(service.getOrder_status())){//已付款
			ll_shijianzhuangtai.setVisibility(View.VISIBLE);
			ll_yiquxiao.setVisibility(View.GONE);
			iv_paidanzhong.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_jinxingzhong.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_yiwancheng.setBackgroundResource(R.drawable.serviceorder_gray);
			iv_yifukuan.setBackgroundResource(R.drawable.serviceorder_red);
			tv_dingdanzhuangtai.setText("已付款");
			tv_paidanzhong.setTextColor(Color.parseColor(black));
			tv_paidanzhong.setText(service.getCreate_time());
			tv_jinxingzhong.setTextColor(Color.parseColor(black));
			tv_jinxingzhong.setText(service.getPaidan_time());
			tv_yiwancheng.setTextColor(Color.parseColor(black));
			tv_yiwancheng.setText(service.getEnd_time());
			yifukuan.setTextColor(Color.parseColor(red));
			tv_yifukuan.setTextColor(Color.parseColor(red));
			tv_yifukuan.setText(service.getPay_time());
			if("2".equals(service.getIs_assess())){
				ll_zhuangtai.setVisibility(View.VISIBLE);
				btn_queren.setVisibility(View.GONE);
				// INVISIBLE rather than GONE keeps the empty slot in the row, so the rating button
				// keeps its position.
				btn_lianxikefu.setVisibility(View.INVISIBLE);
				btn_wancheng.setVisibility(View.VISIBLE);
				btn_wancheng.setBackgroundResource(R.drawable.service_yifukuan_pingjia);
			}else{
				ll_zhuangtai.setVisibility(View.GONE);
				btn_queren.setVisibility(View.GONE);
			}
		}else if("5".equals(service.getOrder_status())){//已取消
			ll_shijianzhuangtai.setVisibility(View.GONE);
			ll_yiquxiao.setVisibility(View.VISIBLE);
			tv_yiquxiao.setText(service.getCancel_time());
			tv_dingdanzhuangtai.setText("订单已取消");
			ll_zhuangtai.setVisibility(View.GONE);
			btn_queren.setVisibility(View.VISIBLE);
			btn_queren.setBackgroundResource(R.drawable.bg_record_state_normal_night);
			btn_queren.setText("订单已取消");
		}
		tv_time.setText(service.getBook_time());
		tv_phone.setText(service.getPhone());
		tv_address.setText(service.getStart_location());
		// Each optional row is hidden when StringUtil reports its value as null or empty, and
		// shown again otherwise, so a redraw with new data can bring it back.
		if(StringUtil.isNullOrEmpty(service.getEnd_location())){
			ll_zhongdian.setVisibility(View.GONE);
		}else{
			ll_zhongdian.setVisibility(View.VISIBLE);
			tv_mudidi.setText(service.getEnd_location());
		}
		if(StringUtil.isNullOrEmpty(service.getCar_model())){
			ll_chexing.setVisibility(View.GONE);
		}else{
			ll_chexing.setVisibility(View.VISIBLE);
			tv_fuwuchexing.setText(service.getCar_model());
		}
		if(StringUtil.isNullOrEmpty(service.getSingle_or_month())){
			ll_leixing.setVisibility(View.GONE);
		}else{
			ll_leixing.setVisibility(View.VISIBLE);
			// Any non-empty value other than "1" is shown as a monthly service, for example "2" or
			// "0".
			if("1".equals(service.getSingle_or_month())){
				tv_leixing.setText("单次服务");
			}else{
				tv_leixing.setText("包月服务");
			}
		}
		if(StringUtil.isNullOrEmpty(service.getDescr())){
			ll_beizhu.setVisibility(View.GONE);
		}else{
			ll_beizhu.setVisibility(View.VISIBLE);
			tv_beizhu.setText(service.getDescr());
		}
		// Exactly one of the three option flags (is_for_hading, is_pack, is_cleaning) may be
		// non-empty for its text to be shown. For example, is_pack "1" with the other two empty
		// gives the packing text. With none of them set or with two set, the last branch hides the
		// row.
		if(!StringUtil.isNullOrEmpty(service.getIs_for_hading())&&StringUtil.isNullOrEmpty(service.getIs_pack())&&StringUtil.isNullOrEmpty(service.getIs_cleaning())){
			if("1".equals(service.getIs_for_hading())){
				tv_dabao.setText("需要师傅代为搬运");
			}else{
				tv_dabao.setText("不需要师傅代为搬运");
			}
		}else if(StringUtil.isNullOrEmpty(service.getIs_for_hading())&&!StringUtil.isNullOrEmpty(service.getIs_pack())&&StringUtil.isNullOrEmpty(service.getIs_cleaning())){
			if("1".equals(service.getIs_pack())){
				tv_dabao.setText("需要代为打包");
			}else{
				tv_dabao.setText("不需要代为打包");
			}
		}else if(StringUtil.isNullOrEmpty(service.getIs_for_hading())&&!StringUtil.isNullOrEmpty(service.getIs_cleaning())&&StringUtil.isNullOrEmpty(service.getIs_pack())){
			if("1".equals(service.getIs_cleaning())){
				tv_dabao.setText("需要保洁师自带清洁剂");
			}else{
				tv_dabao.setText("不需要保洁师自带清洁剂");
			}
		}else{
			ll_dabao.setVisibility(View.GONE);
		}
		// When money is empty the price view keeps whatever text it already had.
		if(!StringUtil.isNullOrEmpty(service.getMoney())){
			tv_price.setText(service.getMoney()+"元");
		}
		
	}

	@Override
	protected void findViews() {
		// The activity registers itself for both title-bar buttons: left closes the screen and
		// right opens the popup.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("订单详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		
		tv_dingdanzhuangtai = (TextView) findViewById(R.id.tv_dingdanzhuangtai);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_qidian = (TextView) findViewById(R.id.tv_qidian);
		tv_mudidi = (TextView) findViewById(R.id.tv_mudidi);
		tv_fuwuchexing = (TextView) findViewById(R.id.tv_fuwuchexing);
		tv_paidanzhong = (TextView) findViewById(R.id.tv_paidanzhong);
		tv_jinxingzhong = (TextView) findViewById(R.id.tv_jinxingzhong);
		tv_yiwancheng = (TextView) findViewById(R.id.tv_yiwancheng);
		tv_yifukuan = (TextView) findViewById(R.id.tv_yifukuan);
		tv_yiquxiao = (TextView) findViewById(R.id.tv_yiquxiao);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
		ll_leixing = (LinearLayout) findViewById(R.id.ll_leixing);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
		ll_dabao = (LinearLayout) findViewById(R.id.ll_dabao);
		paidanzhong = (TextView) findViewById(R.id.paidanzhong);
		jinxingzhong = (TextView) findViewById(R.id.jinxingzhong);
		yiwancheng = (TextView) findViewById(R.id.yiwancheng);
		yifukuan = (TextView) findViewById(R.id.yifukuan);
		yiquxiao = (TextView) findViewById(R.id.yiquxiao);
		tv_dabao = (TextView) findViewById(R.id.tv_dabao);
		iv_paidanzhong = (ImageView) findViewById(R.id.iv_paidanzhong);
		iv_jinxingzhong = (ImageView) findViewById(R.id.iv_jinxingzhong);
		iv_yiwancheng = (ImageView) findViewById(R.id.iv_yiwancheng);
		iv_yifukuan = (ImageView) findViewById(R.id.iv_yifukuan);
		btn_lianxikefu = (Button) findViewById(R.id.btn_lianxikefu);
		btn_wancheng = (Button) findViewById(R.id.btn_wancheng);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		ll_qidian = (LinearLayout) findViewById(R.id.ll_qidian);
		ll_zhongdian = (LinearLayout) findViewById(R.id.ll_zhongdian);
		ll_chexing = (LinearLayout) findViewById(R.id.ll_chexing);
		ll_zhuangtai = (LinearLayout) findViewById(R.id.ll_zhuangtai);
		ll_yiquxiao = (LinearLayout) findViewById(R.id.ll_yiquxiao);
		ll_shijianzhuangtai = (LinearLayout) findViewById(R.id.ll_shijianzhuangtai);
	}

	@Override
	protected void setListeners() {
		// The action is chosen by the status at click time: "1" dials customer service and "3"
		// opens payment, while other statuses do nothing.
		btn_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("1".equals(service.getOrder_status())){
					Intent intent = new Intent();
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// on Android requires the CALL_PHONE permission.
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + kefu));
					startActivity(intent);;
				}else if("3".equals(service.getOrder_status())){//跳转到支付页面
					Intent intent = new Intent(context, PayActivity.class);
					intent.putExtra("service", service);
					startActivity(intent);
				}
				
			}
		});
		// Dials customer service regardless of status; this button is only made visible in status
		// "2" and is left invisible in status "4".
		btn_lianxikefu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + kefu));
				startActivity(intent);;
			}
		});
		// In status "2" this button asks to confirm completion, and in status "4" it opens the
		// comment screen with the order attached.
		btn_wancheng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("2".equals(service.getOrder_status())){
					showTellDialog();
				}else if("4".equals(service.getOrder_status())){
					Intent intent = new Intent(context, ServiceCommentActicity.class);;
					intent.putExtra("service", service);
					startActivity(intent);
				}
				
			}
		});
	}
	
	/**
	 * show() runs before the window's content is replaced, so the dialog's window already exists
	 * and the custom layout takes the place of the default AlertDialog content.
	 */
	public void showTellDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog_delete_order.xml文件中定义view内容
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_zzshifou = (TextView) window.findViewById(R.id.tv_title);
		tv_zzshifou.setText("确认完成工作？");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		// In this layout the left button confirms and the right one cancels.
		left.setText("确认");
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				showProgressDialog();
				// Uses the same order id as the detail fetch; the reply reaches handleMsg, which
				// dismisses the progress dialog just opened.
				ServiceApi.updateOrder(handler, context, id, URLS.UPDATE_ORDER);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}

}
