/*
 * Loads a paged list of users who signed up for the activity identified by id_, and renders them
 * as rows in a LinearLayout inside a pull-to-refresh scroll view supplied by the host. getData
 * requests the page in cureentPage_ through PropertyApi with this fragment's handler. handleMsg
 * receives 7080 on success or 7081 on failure, merges the page into list, rebuilds the rows, sets
 * the scroll mode by whether the last page was reached, and posts 8006 to
 * CommunityDeatilsActivity. onRefresh and onLoadMore change the page counter before requesting, so
 * each reply is read against the current counter.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.ApplyBean;
import com.melladex.menchai.bean.ApplyListResp;
import com.melladex.menchai.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements View.OnClickListener {
	private List<ApplyBean> list =  new ArrayList<ApplyBean> ();
	private LinearLayout layout;
	private LayoutInflater inflater;
	private static Context context;
	/**
	 * One-based page number sent with each request and read again when the reply arrives, to
	 * choose between replacing and appending.
	 */
	private int cureentPage_ = 1;
	private String totalCount_="";
	/**
	 * Page total from the last successful reply; compared with cureentPage_ to decide whether
	 * pull-up loading stays on.
	 */
	private int totalPageCount_;
	private PullToRefreshScrollView scroll;
	public String id_;

	public String getId_() {
		return id_;
	}

	public void setId_(String id) {
		this.id_ = id;
	}

	/**
	 * The scroll view belongs to the host and may be null; handleMsg checks it before use.
	 */
	public static CommunityFragment newInstance(String id,PullToRefreshScrollView scroll) {
		CommunityFragment fragmentDemo = new CommunityFragment();
		fragmentDemo.setId_(id);
		fragmentDemo.setScroll(scroll);
		return fragmentDemo;
	}

	public PullToRefreshScrollView getScroll() {
		return scroll;
	}

	public void setScroll(PullToRefreshScrollView scroll) {
		this.scroll = scroll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context=getActivity();
		View view = inflater.inflate(R.layout.fragment_activity_user, container, false);
		findViews(view);
		setListeners();
		getData();
		list = new ArrayList<ApplyBean>();
		getData();
		return view;
	}

	
	private void getData() {
		PropertyApi.getActivityUserList(handler, context, id_, cureentPage_+"",URLS.GET_ACTIVITYUSERLIST);
	}
	
	private void setListeners() {

	}

	/**
	 * 找到需要初始化的控件
	 * @param view
	 */
	protected void findViews(View view) {
		layout = (LinearLayout) view.findViewById(R.id.layout1);
		inflater = LayoutInflater.from(getActivity());
	}
	
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	/**
	 * No upper bound here; once cureentPage_ reaches totalPageCount_, handleMsg switches the
	 * scroll to pull-down only, so no further pull-up reaches this method.
	 */
	public void onLoadMore() {
		cureentPage_ = cureentPage_ + 1;
		getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7080: // 报名用户列表获取成功
			ApplyListResp resp = (ApplyListResp) msg.obj;
			// The two checks together pass any non-empty page to setData; a null or empty page
			// leaves list and rows untouched, but the totals and scroll mode below are still
			// updated.
			if(resp.getData() != null){
				if (cureentPage_ == 1 && resp.getData().size() > 0)
					setData(resp.getData(), cureentPage_);
				if (cureentPage_ > 1 && resp.getData().size() > 0)
					setData(resp.getData(), cureentPage_);
			}
			totalCount_ = resp.getTotal_count()+"";
			totalPageCount_ = resp.getTotal_page_count();

			if (scroll != null) {
				// Example: with totalPageCount_ 3, after page 2 the mode is BOTH so pulling up
				// loads page 3; after page 3, 3 >= 3 leaves pull-down only. A total of 0 also
				// gives pull-down only.
				if (cureentPage_ >= totalPageCount_) {
					scroll.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				} else {
					scroll.setMode(PullToRefreshBase.Mode.BOTH);
				}
				scroll.onRefreshComplete();
			}
			LogUtil.showPrint("-----------------CommunityFragment");
			// Sent on success and failure alike, so the activity hears of every finished request;
			// its static handler_ must be non-null by then.
			Message msg1 = CommunityDeatilsActivity.handler_.obtainMessage(8006);
			msg1.sendToTarget();
			break;
		case 7081: // 报名用户列表获取失败
			LogUtil.showPrint("-----------------CommunityFragment");
			Message msg2 = CommunityDeatilsActivity.handler_.obtainMessage(8006);
			msg2.sendToTarget();
			if (scroll != null) {
				// On failure pull-up is switched off whatever page was requested, so only a full
				// refresh retries.
				scroll.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				scroll.onRefreshComplete();
			}
			break;
		}
	}

	/**
	 * Page 1 replaces list and any later page appends to it; every row is then removed and
	 * inflated again from the whole list. Example: page 1 with 10 entries, then page 2 with 10,
	 * rebuilds 20 rows.
	 */
	public void setData(List<ApplyBean> tempData1, int page) {
		if (page == 1) {
			list.clear();
			list.addAll(tempData1);
		} else {

			list.addAll(tempData1);
		}
		// 整个列表会重新添加, 先清空已有的条目
		if (layout != null) {
			layout.removeAllViews();
		}
		// If the fragment is no longer attached, list is still updated but no rows are added back
		// after the clear above.
		if (getActivity() != null) {
			inflater = LayoutInflater.from(getActivity());
			for (int i = 0; i < list.size(); i++) {
				// Inflated with a null parent, so the item root's own layout parameters are not
				// applied; addView then gives the row the layout's default parameters.
				View convertView = inflater.inflate(R.layout.item_comment_user_info, null);
				ImageView iv_img =(ImageView)convertView.findViewById(R.id.iv_img);
				TextView tv_name =(TextView)convertView.findViewById(R.id.tv_name);
				TextView tv_shijian =(TextView)convertView.findViewById(R.id.tv_shijian);
				ApplyBean addr = list.get(i);
				// Options are built again for each row; images are cached in memory only, with
				// load and failure placeholders.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.normal_loading) // 设置图片下载期间显示的图片
						.showImageForEmptyUri(R.drawable.normal_loadfail) // 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.normal_loadfail) // 设置图片加载或解码过程中发生错误显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
						.considerExifParams(false) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
						.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
						.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
						.build(); // 创建配置过得DisplayImageOption对象
				ImageLoader.getInstance().displayImage(addr.getHead_img(), iv_img, options);
			    tv_name.setText(addr.getUser_name());
				tv_shijian.setText("报名时间:"+addr.getCreate_time());
				layout.addView(convertView);
			}
		}
	}
}
