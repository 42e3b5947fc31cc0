/*
 * Lets the user fill in a refund, return or exchange request for an order described by the
 * ApplyReturnBean passed in the intent under "bean". onCreate reads the bean's type (0 refund, 1
 * return, anything else exchange), and inintData relabels the title, reason label and submit
 * button and shows or hides the amount and account sections to match. The reason and
 * payment-method popups report choices back through handleMsg (codes 8019 and 8016). Submitting
 * checks the account fields when required and calls GoodsApi. The replies 7143 to 7146 re-enable
 * the button, and 7143 and 7145 also leave the screen.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.ApplyReturnBean;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.TuihuanhuoResionPopupWindow;
import com.melladex.menchai.popwin.ZhifufangshiPopupWindow;
import com.melladex.menchai.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GoodsChange extends BaseActivity implements View.OnClickListener {
	private ImageView iv_title_left, iv_title_right, iv_dial;// 返回，电话
	private TextView title, tv_yingtui_price, tv_resion, tv_resion_checked;// 标题
	private TextView tv_zhifufangshi_checked;
	private TuihuanhuoResionPopupWindow pop;
	private OrderBean order;
	private View lay_name_info, ll_tuikuan, lay_fangshi, ll_resion;
	private EditText et_bak, et_pay_user, et_pay_number;
	private Context context;
	private Button btn_post;
	private ApplyReturnBean bean;
	/**
	 * Numeric reason code set from the reason popup's arg1; the submit paths send the text of
	 * tv_resion_checked through a local of the same name instead.
	 */
	private String resion = "1";
	/**
	 * Payment-method code from the payment popup's arg1, sent with return requests; the refund
	 * path overwrites it with "" before sending.
	 */
	private String fangshi = "1";
	private int type_;
	CommunityBean comm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuihuanhuo_good_change_say);
		findViews();
		setListeners();
		// The extra must be present: its type and order are read right away, and inintData writes
		// into views, so findViews has to run first.
		bean = (ApplyReturnBean) getIntent().getSerializableExtra("bean");
		type_ = bean.getType();
		inintData();
		context = this;
		// Community data supplies the service number shown by the dial button.
		comm = new CommunityDBUtils(context).getDbCommunityData();
	}

	public void inintData() {
		// 判断type，退款：0，退货：1，其他为换货
		if (type_ == 0) {
			title.setText("填写退款页");
			tv_resion.setText("退款原因");
			btn_post.setText("确认退款");

			// Refunds and returns show the amount to give back; the exchange branch hides
			// ll_tuikuan instead.
			tv_yingtui_price.setText(bean.getReturnMoney());
			et_pay_number.getText().toString();
		} else if (type_ == 1) {
			title.setText("填写退货页");
			btn_post.setText("确认退货");
			tv_resion.setText("退货原因");
			tv_yingtui_price.setText(bean.getReturnMoney());
		} else {
			title.setText("填写换货页");
			ll_tuikuan.setVisibility(View.GONE);
			tv_resion.setText("换货原因");
			btn_post.setText("确认换货");
		}

		// Account name and number are asked for only when the order's pay method is "4" and type_
		// is not 2; btn_post applies the same test before submitting.
		if ("4".equals(bean.getOrderBean().getPay_method()) && type_ != 2) {
			lay_name_info.setVisibility(View.VISIBLE);
		} else {
			lay_name_info.setVisibility(View.GONE);
		}

		if (order == null) {
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		// After 7143 or 7145 the app opens OrderReturnActivity and closes both Tuihuanhuo and this
		// screen; 7144 and 7146 only show the message and leave the form open for another try.
		case 7143:
			dismissProgressDialog();
			btn_post.setClickable(true);
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());

			jumpToPage(OrderReturnActivity.class);
			AppManager.getAppManager().finishActivity(Tuihuanhuo.class);
			finish();
			break;
		case 7144:
			dismissProgressDialog();
			btn_post.setClickable(true);
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());

			break;

		case 7145:
			dismissProgressDialog();
			btn_post.setClickable(true);

			if (msg.obj != null)
				showToastMsg(msg.obj.toString());

			jumpToPage(OrderReturnActivity.class);
			AppManager.getAppManager().finishActivity(Tuihuanhuo.class);
			finish();
			break;
		case 7146:
			dismissProgressDialog();
			btn_post.setClickable(true);

			if (msg.obj != null)
				showToastMsg(msg.obj.toString());
			break;

		case 8016:
			// The popup passes its choice as arg1 and its label as obj, so arg1 3 is stored as "3"
			// while the label is displayed.
			fangshi = msg.arg1 + "";
			tv_zhifufangshi_checked.setText(msg.obj.toString());
			break;
		case 8019:
			resion = msg.arg1 + "";
			tv_resion_checked.setText(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_dial = (ImageView) findViewById(R.id.iv_dial);
		title = (TextView) findViewById(R.id.title);
		ll_tuikuan = (View) findViewById(R.id.ll_tuikuan);
		tv_yingtui_price = (TextView) findViewById(R.id.tv_yingtui_price);
		btn_post = (Button) findViewById(R.id.btn_post);
		tv_zhifufangshi_checked = (TextView) findViewById(R.id.tv_zhifufangshi_checked);
		tv_resion = (TextView) findViewById(R.id.tv_resion);
		tv_resion_checked = (TextView) findViewById(R.id.tv_resion_checked);
		lay_name_info = (View) findViewById(R.id.lay_name_info);
		lay_fangshi = (View) findViewById(R.id.lay_fangshi);
		ll_resion = (View) findViewById(R.id.ll_resion);
		et_bak = (EditText) findViewById(R.id.et_bak);
		et_pay_number = (EditText) findViewById(R.id.et_pay_number);
		et_pay_user = (EditText) findViewById(R.id.et_pay_user);
	}

	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_dial.setOnClickListener(this);
		ll_resion.setOnClickListener(this);
		lay_fangshi.setOnClickListener(this);
		btn_post.setOnClickListener(this);
		// Keeps the note free of filtered characters and within mMaxLenth characters; cou carries
		// the current length from onTextChanged to afterTextChanged.
		et_bak.addTextChangedListener(new TextWatcher() {

			private int cou = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				String editable = et_bak.getText().toString();
				String str = stringFilter(editable);
				if (!editable.equals(str)) {
					// Calling setText inside onTextChanged runs this watcher again on the filtered
					// text, so the check against the old string stops the repeat.
					et_bak.setText(str);

				}
				// Moves the cursor to the end after any rewrite, so afterTextChanged deletes from
				// the cap up to the end.
				et_bak.setSelection(et_bak.length());
				cou = et_bak.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			int selectionEnd = 0;

			@Override
			public void afterTextChanged(Editable s) {

				// Example: 53 characters with the cursor at the end deletes positions 50 to 53,
				// which leaves 50.
				if (cou > mMaxLenth) {
					selectionEnd = et_bak.getSelectionEnd();
					s.delete(mMaxLenth, selectionEnd);
				}

			}
		});
	}

	/**
	 * 禁止输入特殊字符
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Removes / : * ? < > | " newline and tab, because the escaped colon is the only backslash
		// sequence in the class; "a/b:c" becomes "abc".
		String regEx = "[/\\:*?<>|\"\n\t]"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_title_right:
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.tuihuanhuo_lay);
			showPop(context, iv_title_right, pop_headimg_layout);
			break;
		case R.id.iv_dial:
			showServicePop(iv_dial, comm.getKefu_number());
			break;

		case R.id.lay_fangshi:
			// Each popup gets this activity's handler and posts the user's pick back as message
			// 8016 (payment) or 8019 (reason).
			ZhifufangshiPopupWindow pop = new ZhifufangshiPopupWindow(this, handler);
			pop.showAtLocation((View) findViewById(R.id.tuihuanhuo_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_resion:
			TuihuanhuoResionPopupWindow pop1 = new TuihuanhuoResionPopupWindow(
					GoodsChange.this, handler);
			pop1.showAtLocation((View) findViewById(R.id.tuihuanhuo_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		// 提交申请
		case R.id.btn_post:
			// If the account number or the account owner is empty, this shows a toast and returns
			// before any request is sent.
			if ("4".equals(bean.getOrderBean().getPay_method()) && type_ != 2) {// 需填写账户信息
				String number = et_pay_number.getText().toString();
				if (StringUtil.isNullOrEmpty(number)) {
					showToastMsg("请填写账户信息");
					return;
				}
				String name = et_pay_user.getText().toString();
				if (StringUtil.isNullOrEmpty(name)) {
					showToastMsg("请填写账户所属人");
					return;
				}
			}
			if (type_ == 0) {// 退款
				// A refund sends type "1" with an empty payment method and the account fields. A
				// return sends type "2" with the account fields.
				fangshi = "";
				UserBean user = new UserDBUtils(this).getDbUserData();
				String resion = tv_resion_checked.getText().toString();
				String bak = et_bak.getText().toString();
				String number = et_pay_number.getText().toString();
				String name = et_pay_user.getText().toString();

				// The button stays unclickable until handleMsg gets one of the reply codes, so
				// repeated taps cannot send a second request.
				showProgressDialog();
				btn_post.setClickable(false);

				GoodsApi.aplyReturnGoods(handler, this, user.getId() + "",
						bean.getOrderBean().getId() + "", resion, bak,
						bean.getReturnMoney(), fangshi, number, name,
						bean.getReturnMethod(), "1", bean.getGood_ids(),
						URLS.ORDER_APLY_RETURN_GOODS);
			} else if (type_ == 1) {// 退货
				// The return path keeps the payment code chosen in the popup, unlike the refund
				// path.
				UserBean user = new UserDBUtils(this).getDbUserData();
				String resion = tv_resion_checked.getText().toString();
				String bak = et_bak.getText().toString();
				String number = et_pay_number.getText().toString();
				String name = et_pay_user.getText().toString();

				showProgressDialog();
				btn_post.setClickable(false);

				GoodsApi.aplyReturnGoods(handler, this, user.getId() + "",
						bean.getOrderBean().getId() + "", resion, bak,
						bean.getReturnMoney(), fangshi, number, name,
						bean.getReturnMethod(), "2", bean.getGood_ids(),
						URLS.ORDER_APLY_RETURN_GOODS);
			} else {
				// An exchange sends only the user, order, reason text, note, return method and
				// goods ids to the change endpoint.
				applayChangeGoods();
			}
			break;
		}
	}

	/**
	 * Sends the same return request as the btn_post branches with a caller-chosen type, without
	 * the progress dialog or disabling the button.
	 */
	public void applyReturnGoods(String type) {
		UserBean user = new UserDBUtils(this).getDbUserData();
		String resion = tv_resion_checked.getText().toString();
		String bak = et_bak.getText().toString();
		String number = et_pay_number.getText().toString();
		String name = et_pay_user.getText().toString();

		GoodsApi.aplyReturnGoods(handler, this, user.getId() + "",
				bean.getOrderBean().getId() + "", resion, bak,
				bean.getReturnMoney(), fangshi, number, name,
				bean.getReturnMethod(), type, bean.getGood_ids(),
				URLS.ORDER_APLY_RETURN_GOODS);
	}

	public void applayChangeGoods() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		String resion = tv_resion_checked.getText().toString();
		String bak = et_bak.getText().toString();
		et_pay_number.getText().toString();
		et_pay_user.getText().toString();
		tv_zhifufangshi_checked.getText().toString();

		GoodsApi.aplyChangeGoods(handler, this, user.getId() + "",
				bean.getOrderBean().getId() + "", resion, bak,
				bean.getReturnMethod(),
				bean.getGood_ids(), URLS.ORDER_APLY_CHANGE_GOODS);
	}

	/**
	 * Character limit for et_bak used by the watcher; as an instance field initializer it is
	 * already set before onCreate runs.
	 */
	int mMaxLenth = 50;
}
