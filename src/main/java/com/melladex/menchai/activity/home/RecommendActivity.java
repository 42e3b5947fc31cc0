/*
 * Shows a daily recommendation screen: a header with a banner image, title and description above a
 * list of recommended goods. onCreate wires the views and adapter, then getRecommentData asks
 * GoodsApi for the recommendation of the stored community's area. The reply comes back through
 * handleMsg, which stores the DayRecomment and its goods and calls setData to fill both the header
 * and the adapter. The header occupies list position 0, so item clicks shift the position by one
 * to index the goods list, and the title bar's right button opens a goods popup while the left one
 * closes the screen.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.adapter.RecommendAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.DayRecomment;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.popwin.GoodsListPopupWindow;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RecommendActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener {
	private Context  context;//上下文对象
	private Display currDisplay;
	/**
	 * Screen size in pixels, read once in onCreate; displayWidth sets the banner's width and
	 * height in setData.
	 */
	public int displayWidth,displayHeight;
	RecommendAdapter	adapter;
	FinalBitmap fb;
	GoodsListPopupWindow pop;
	LinearLayout pop_headimg_layout;
	private MyTitleView mMyTitleView;
	private DayRecomment data;
	/**
	 * Goods shown by the adapter; click positions index into it, so it must match what the adapter
	 * was last given.
	 */
	private List<GoodsBean> list;
	
	//header
	private ImageView iv_img;
	private TextView tv_title_recomment;
	private TextView tv_text;
	
	private ListView lv_myposts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		
		context	= this;
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		
		findViews();
		setListeners();
		 // findViews runs before setAdapter because it adds the header view, and ListView on older
		 // Android versions accepts header views only before an adapter is set.
		 adapter = new RecommendAdapter(context);
		 lv_myposts.setAdapter(adapter);
		 
		 // Starts empty so setData and click lookups have a list before any reply arrives.
		 list = new ArrayList<GoodsBean>();
		 
		fb = FinalBitmap.create(this);
		getRecommentData();
		
	}

	 
	/**
	 * Fills the adapter from list and the header from data, each only when non-null, so it can run
	 * with either part missing.
	 */
	private void setData(){
		if(list != null){
			int sise = list.size();
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
		if(data != null){
			// Height is width times 27/64 in integer math, e.g. a 1080 px wide screen gives
			// 1080*27/64 = 455 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, displayWidth*27/64); //此处控制图片的比例
			iv_img.setLayoutParams(params);
			
			 DisplayImageOptions options = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.horyzol_loading)
		        .showImageForEmptyUri(R.drawable.horyzol_loadfail)   //设置图片Uri为空或是错误的时候显示的图片
		        .showImageOnFail(R.drawable.horyzol_loadfail)   //设置图片加载或解码过程中发生错误显示的图片
		        .cacheInMemory(true)//设置下载的图片是否缓存在内存中
		        .cacheOnDisc(false)//true设置下载的图片是否缓存在SD卡中
				.considerExifParams(false)   //是否考虑JPEG图像EXIF参数（旋转，翻转）
		        .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		        .imageScaleType(ImageScaleType.EXACTLY)
		        .build();
			 // The loader fetches asynchronously into iv_img, showing the loading drawable until
			 // the bitmap arrives.
			 ImageLoader.getInstance().displayImage(data.getImage_url(), iv_img, options);
			 
			 // Null title or description is shown as empty text, so a partial reply still clears
			 // the placeholders.
			 tv_title_recomment.setText(data.getTitle()!= null ? data.getTitle() : "");
			 
			 tv_text.setText(data.getDescr() != null ? data.getDescr() :"");
		}
	}
	
	/**
	 * The progress dialog opened here is closed in handleMsg on either the success or the error
	 * reply.
	 */
	public void getRecommentData(){
		super.showProgressDialog();
		CommunityBean comm = new CommunityDBUtils(this).getDbCommunityData();
		// The area id is turned into a string by concatenation; the reply is posted to handler and
		// handled in handleMsg.
		GoodsApi.getDayRecommentGoodsList(handler, context, comm.getArea_id()+"", URLS.URL_DATA_RECOMMENT_GOODS_LIST);
	}
	
	
	/**
	 * 设置listeners
	 */
	@Override
	protected void setListeners() {
    	lv_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// Position 0 is the header view, which has no goods entry.
				if(position > 0){
					Bundle b = new Bundle();
					// e.g. a tap on position 3 opens the goods at list index 2, whose id is passed
					// under the key "id".
					b.putString("id", list.get(position-1).getGood_id());
					jumpToPage(GoodsDetailsActivity.class, b, false);
				}
			} 
		});
	
	}
	
	@Override
	public void onRightBtnClick() {
		// A new popup is built on every click, given the handler so it can post messages back to
		// this screen.
		pop = new GoodsListPopupWindow(this, handler,pop_headimg_layout);
		pop.showAsDropDown(mMyTitleView.iv_right,5,1);
		// update() applies the outside-touch setting to a popup that is already showing.
		pop.setOutsideTouchable(true);//这个控制点击外边能否dismiss popWindow
		pop.update();
	}
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */ 
    public  static int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
    }
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	/**
	 * Code 7023 carries a DayRecomment and 7024 an error text to toast; both close the progress
	 * dialog, and any other code is ignored.
	 */
	@Override
	protected void handleMsg(android.os.Message msg) {
		switch (msg.what) {
		case 7023:
			super.dismissProgressDialog();
			DayRecomment resp = (DayRecomment) msg.obj;
			if (resp != null ) {
				data = resp;
				// When the reply has no goods, list keeps its previous contents and setData shows
				// those again.
				if(resp.getRecommend_good()!=null && resp.getRecommend_good()!=null){
					list = resp.getRecommend_good();
				}
				setData();
			}
			break;
		case 7024:
			super.dismissProgressDialog();
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			break;
		}
	}
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("每日推荐");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(R.color.red));
		
		lv_myposts = (ListView) findViewById(R.id.lv_myposts);//主ListView
		pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		// Inflated without a parent, since the ListView takes ownership when it is added as a
		// header.
		View header = LayoutInflater.from(this).inflate(R.layout.activity_recommend_header, null);//主header
		lv_myposts.addHeaderView(header);
		
		iv_img = (ImageView) header.findViewById(R.id.iv_img);
		tv_title_recomment = (TextView) header.findViewById(R.id.tv_title_recomment);
		tv_text = (TextView) header.findViewById(R.id.tv_text);
		
	
	}
}
