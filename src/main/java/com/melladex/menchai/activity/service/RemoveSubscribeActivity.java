/*
 * Collects a house-moving booking (time, start and end, package type, remarks, packing choice and
 * phone), turns it into JSON and hands it to ConvenienceRegisterActivity. Time and package choices
 * arrive as messages on the static handler_, while the two locations come back from
 * ConvenienceOriginActivity through onActivityResult. onCreate loads the stored user and community
 * records that setResult later reads. After each submit the start and end locations are saved to
 * preferences, and the next launch puts them back.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceOrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.SubscribePopupWindow;
import com.melladex.menchai.popwin.TaocanPopupWindow;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.StringUtil;

/**
 * 搬家预约
 */
public class RemoveSubscribeActivity extends BaseActivity implements View.OnClickListener {
	ImageView top_left, top_phone, top_right;
	Button btn_lijiyuyue;
	TextView top_title, tv_shijian, tv_qidian, tv_zhongdian, tv_taocan,
			tv_beizhu, tv_youhuiquan, tv_dabao;
	EditText tv_phone;

	LinearLayout ll_yuyue_shijian,ll_shijian, ll_yuyue_qidian, ll_qidian, ll_yuyue_zhongdian,ll_zhongdian,
			ll_yuyue_taocan, ll_taocan, ll_yuyue_beizhu,ll_beizhu, ll_youhuiquan;

	String id; // 作为订单分类id提交
	String sub_type; // 分类id，暂未使用

	TaocanPopupWindow taocanPop; // 套餐选择
	SubscribePopupWindow pop; // 上门服务时间选择

	Context context;

	UserBean user;
	CommunityBean comm; // 这个地方主要传城市id

	ImageView iv_dabao;

	/**
	 * Public and static so code outside this activity can post to it; each onCreate replaces it
	 * with a handler tied to the newest instance's views.
	 */
	public static Handler handler_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_remove);
		context = this;

		// This extra is sent twice: as the order's category id and again as its own "id" extra to
		// the next screen.
		id = getIntent().getStringExtra("id");
		// 分类id 暂时没啥用
		sub_type = getIntent().getStringExtra("sub_type");

		// 用户信息
		UserDBUtils udb = new UserDBUtils(this);
		// A stored user must exist: its phone fills tv_phone below and its id goes into the order.
		user = udb.getDbUserData();

		// Must come before setListeners, which calls methods on the fields this fills in.
		findViews();
		setListeners();

		CommunityDBUtils cdb = new CommunityDBUtils(context);
		// The community record gives the customer-service number for top_phone and the city id for
		// the order's area.
		comm = cdb.getDbCommunityData();

		tv_phone.setText(user.getPhone());

		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 7001:
					String type = (String) msg.obj;
					// Only "3" and "4" change the label; any other value leaves the prompt text,
					// so setResult will still reject the form.
					if ("3".equals(type)) {
						tv_taocan.setText("面包车套餐");
					} else if ("4".equals(type)) {
						tv_taocan.setText("货车套餐");
					}

					break;
				case 8002:
					String time = (String) msg.obj;
					// An empty time is ignored, keeping the earlier choice or the prompt.
					if (!StringUtil.isNullOrEmpty(time))
						tv_shijian.setText(time);
					break;
				}
			}

		};
		
		// Null means nothing was saved yet, so the layout's prompt text stays.
		String huoyun_qidian= PreferencesManager.getInstance().getString(
                "banjia_qidian", null );
		String huoyun_zhongdian= PreferencesManager.getInstance().getString(
                "banjia_zhongdian", null );
		if (huoyun_qidian!=null) {
			tv_qidian.setText(huoyun_qidian);
		}
		if (huoyun_zhongdian!=null) {
			tv_zhongdian.setText(huoyun_zhongdian);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		case R.id.top_phone:
			showServicePop(top_phone, comm.getKefu_number());
			break;
		case R.id.top_right:

			// The pop_layout root is the parent view each popup is shown against.
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_layout);
			showPop(context, top_right, pop_headimg_layout);

			break;
		case R.id.btn_lijiyuyue: // 立即预约
			setResult();
			break;
		case R.id.ll_yuyue_shijian:
			pop = new SubscribePopupWindow(this);
			pop.showAtLocation((View) findViewById(R.id.pop_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
			break;
		case R.id.ll_yuyue_qidian:
			// 路线选择
			Intent intent = new Intent(this,ConvenienceOriginActivity.class);
			intent.putExtra("type", "1");
			// The picker is told which end to pick by "type" ("1" for start, "2" for end).
			startActivityForResult(intent, 8007);
			break;
		case R.id.ll_yuyue_zhongdian:
			// 路线选择
			Intent intent1 = new Intent(this,ConvenienceOriginActivity.class);
			intent1.putExtra("type", "2");
			startActivityForResult(intent1, 8008);
			break;
		case R.id.iv_dabao:

			// Only the selected state matters; setResult reads it to set the packing flag.
			if (iv_dabao.isSelected()) {
				iv_dabao.setSelected(false);
			} else {
				iv_dabao.setSelected(true);
			}

			break;
		case R.id.ll_yuyue_taocan:
			taocanPop = new TaocanPopupWindow(this);
			taocanPop.showAtLocation((View) findViewById(R.id.pop_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	private void setResult() {
		// Each check compares a field's text with its prompt text, and the first field still
		// showing its prompt is reported in a toast. For example, with a time chosen but no start
		// location, only the start-location toast appears and nothing is sent. The remarks field
		// must also differ from its prompt.
		if ("请选择上门服务时间".equals(tv_shijian.getText().toString())) {
			showToastMsg("请选择上门服务时间");
		} else if ("请选择搬家出发地".equals(tv_qidian.getText().toString())) {
			showToastMsg("请选择搬家出发地");
		} else if ("请选择搬家目的地".equals(tv_zhongdian.getText().toString())) {
			showToastMsg("请选择搬家目的地");
		}else if ("请选择搬家类型".equals(tv_taocan.getText().toString())) {
			showToastMsg("请选择搬家类型");
		}else if ("请填写您的特殊要求".equals(tv_beizhu.getText().toString())) {
			showToastMsg("请填写您的特殊要求");
		} else if (StringUtil.isNullOrEmpty(tv_phone.getText().toString())) {
			showToastMsg("请填写您的手机号");
		} else {
			ServiceOrderBean service = new ServiceOrderBean();
			// Appending "" turns the numeric ids into strings for the bean.
			service.setAreaId(comm.getCity_id() + "");
			service.setUserId(user.getId() + "");
			service.setCategoryId(id);
			service.setBookTime(tv_shijian.getText().toString());
			service.setStartLocation(tv_qidian.getText().toString());
			service.setEndLocation(tv_zhongdian.getText().toString());
			service.setPhone(tv_phone.getText().toString());

			// When unselected, IsPack is left at the bean's default.
			if (iv_dabao.isSelected()) {
				service.setIsPack("1");
			}
			
			// The package is sent as its label text, for example 货车套餐.
			service.setCarModel(tv_taocan.getText().toString());
			service.setDescr(tv_beizhu.getText().toString());
			
			
			new GsonUtil();
			// getJson is called statically, so the instance made on the line above has no effect
			// on the result.
			String json = GsonUtil.getJson(service);
			
			Intent intent = new Intent(this,ConvenienceRegisterActivity.class);
			intent.putExtra("json", json);
			intent.putExtra("id", id);
			startActivity(intent);
			
			// These are written right after the next screen starts, so they are kept whether or
			// not that registration finishes.
			PreferencesManager.getInstance().putString("banjia_qidian",	tv_qidian.getText().toString());
			PreferencesManager.getInstance().putString("banjia_zhongdian", tv_zhongdian.getText().toString());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch depends on the picker's result code, not the request code, so the picker must
		// return 8007 or 8008 with a "qidian" or "zhongdian" extra.
		switch (resultCode) {
		case 8007: {
			String qidian = data.getExtras().getString("qidian");
			tv_qidian.setText(qidian);
		}
			break;
			
		case 8008: {
			String zhongdian = data.getExtras().getString("zhongdian");
			tv_zhongdian.setText(zhongdian);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		// Each cast must match the view type in activity_yuyue_remove, or startup fails with a
		// ClassCastException.
		top_left = (ImageView) findViewById(R.id.top_left);
		top_phone = (ImageView) findViewById(R.id.top_phone);
		top_right = (ImageView) findViewById(R.id.top_right);

		btn_lijiyuyue = (Button) findViewById(R.id.btn_lijiyuyue);

		top_title = (TextView) findViewById(R.id.top_title);
		tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		tv_qidian = (TextView) findViewById(R.id.tv_qidian);
		tv_zhongdian = (TextView) findViewById(R.id.tv_zhongdian);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_taocan = (TextView) findViewById(R.id.tv_taocan);
		tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
		tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
		tv_dabao = (TextView) findViewById(R.id.tv_dabao);

		iv_dabao = (ImageView) findViewById(R.id.iv_dabao);

		ll_yuyue_shijian = (LinearLayout) findViewById(R.id.ll_yuyue_shijian);
		ll_shijian = (LinearLayout) findViewById(R.id.ll_shijian);
		ll_yuyue_qidian = (LinearLayout) findViewById(R.id.ll_yuyue_qidian);
		ll_qidian = (LinearLayout) findViewById(R.id.ll_qidian);
		ll_yuyue_zhongdian = (LinearLayout) findViewById(R.id.ll_yuyue_zhongdian);
		ll_zhongdian = (LinearLayout) findViewById(R.id.ll_zhongdian);
		ll_yuyue_taocan = (LinearLayout) findViewById(R.id.ll_yuyue_taocan);
		ll_taocan = (LinearLayout) findViewById(R.id.ll_taocan);
		ll_yuyue_beizhu = (LinearLayout) findViewById(R.id.ll_yuyue_beizhu);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);

	}

	@Override
	protected void setListeners() {
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_lijiyuyue.setOnClickListener(this);
		iv_dabao.setOnClickListener(this);

		ll_yuyue_shijian.setOnClickListener(this);
		ll_yuyue_qidian.setOnClickListener(this);
		ll_yuyue_zhongdian.setOnClickListener(this);
		ll_yuyue_taocan.setOnClickListener(this);
		ll_yuyue_beizhu.setOnClickListener(this);
	}

}
