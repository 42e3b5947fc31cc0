/*
 * Shows a won lottery prize passed in by the launching intent as a serialized LotteryGoodsBean
 * under the "good" extra. onCreate binds the views and click handlers first and reads the bean
 * before setData fills the text fields and starts the image load. From here the user either closes
 * the screen with tv_jixu or the back button, or opens MyRaffleRecordActivity through tv_jilu or
 * the title's right button.
 */
package com.melladex.menchai.activity.locker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.LotteryGoodsBean;
import com.melladex.menchai.widget.MyTitleWriteView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ShakeOrderOkActivity extends BaseActivity implements
		com.melladex.menchai.widget.MyTitleWriteView.LeftBtnListener,com.melladex.menchai.widget.MyTitleWriteView.RightBtnListener {

	private Context context;
	private MyTitleWriteView mMyTitleView;
	private TextView tv_good_lv;
	private TextView tv_good_name;
	private TextView tv_get_code;
	private TextView tv_get_addr;
	private TextView tv_get_time;
	private TextView tv_jixu;
	private TextView tv_jilu;
	private LotteryGoodsBean good;
	private ImageView iv_shakegood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choujiang_ok);
		findViews();
		setListeners();
		// Must be read before setData, which takes every value from good.
		good = (LotteryGoodsBean) getIntent().getSerializableExtra("good");

		setData();

	}

	@Override
	public void onLeftBtnClick() {
		finish();

	}

	private void setData() {

		// A null name, level or pickup time shows as empty text rather than null. The name and
		// level are wrapped in curly quotes, for example “Cup”.
		tv_good_name.setText("“"
				+ (null != good.getName() ? good.getName() : "") + "”");
		// Joins the start and the end with 至; when both are missing, the text is just 至.
		tv_get_time
				.setText((null != good.getGet_time() ? good.getGet_time() : "")
						+ "至"
						+ (null != good.getEnd_get_time() ? good
								.getEnd_get_time() : ""));
		tv_good_lv.setText("“" + (null != good.getLv() ? good.getLv() : "")
				+ "”");
		// Appending "" turns the code value into its string form.
		tv_get_code.setText(good.getGet_code() + "");
		tv_get_addr
				.setText(null != good.getGet_addr() ? good.getGet_addr() : "");

		// Caches in memory only, with no disk cache. RGB_565 uses 2 bytes per pixel. Loading
		// starts after 100 ms, and an empty URI and a failed load both show the loadfail drawable.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_normal_loading)
				.showImageForEmptyUri(R.drawable.big_normal_loadfail)
				.showImageOnFail(R.drawable.big_normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY).build();
		ImageLoader.getInstance().displayImage(good.getImage(), iv_shakegood,
				options);

	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		context = this;
		mMyTitleView = (MyTitleWriteView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("抽奖");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("抽奖记录");
		mMyTitleView.setRightTextColor(mMyTitleView.getResources().getColor(
				R.color.red));
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(
				R.color.red));
		tv_good_lv = (TextView) findViewById(R.id.tv_good_lv);
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		tv_get_addr = (TextView) findViewById(R.id.tv_get_addr);
		tv_get_time = (TextView) findViewById(R.id.tv_get_time);
		tv_jixu = (TextView) findViewById(R.id.tv_jixu);
		tv_jilu = (TextView) findViewById(R.id.tv_jilu);
		iv_shakegood = (ImageView) findViewById(R.id.iv_shakegood);

	}

	@Override
	protected void setListeners() {
		tv_jixu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Opens the same screen as the title's right button.
		tv_jilu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(MyRaffleRecordActivity.class);

			}
		});

	}

	@Override
	public void onRightBtnClick() {
		jumpToPage(MyRaffleRecordActivity.class);
	}

}
