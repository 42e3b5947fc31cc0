/*
 * Shows one filtered page of a goods item's comments in a pull-to-refresh list that loads more
 * pages as the user pulls. onCreateView builds the views, reads the rating type and goods id from
 * the arguments and requests the first page through GoodsApi. The result comes back through the
 * fragment's handler to handleMsg: what 7053 fills the list, and what 7054 shows the empty view.
 * currentPage_ is the shared paging state. onRefresh sets it back to 1 and onLoadMore raises it,
 * and handleMsg reads it to choose between replacing and appending rows and to decide whether
 * load-more stays on.
 */
package com.melladex.menchai.activity.shopping;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.adapter.GoodsCommentAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.GoodsComment;
import com.melladex.menchai.bean.GoodsCommentListResp;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsCommentFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener{
	private static Context context;
	private View layoutView;		 
	private XListView listview;
	private List<GoodsComment> list = new ArrayList<GoodsComment>();
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private GoodsCommentAdapter adapter;
	
	private int type_;
	
	private String goodId;
	
	/**
	 * The page number sent with each request, starting at 1; handleMsg treats page 1 as a fresh
	 * list and any higher page as an append.
	 */
	private int currentPage_ = 1;	 
	
    /**
     * 功能:得到一个fragment 
     * @param type 1=全部评价,2=好评,3=中评,4=差评
     * @param goodid 商品id
     * @param params 未使用
     * @return
     */
    public static GoodsCommentFragment newInstance(int type,String goodid,Map<String, String> params) {
    	// The values are set on the fields and also copied into the arguments Bundle, because
    	// Android recreates a fragment through its no-argument constructor and only the arguments
    	// survive; onCreateView reads them back.
    	GoodsCommentFragment fragment = new GoodsCommentFragment();
        fragment.setType_(type);
        fragment.setGoodId(goodid);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("goodid", goodid);
        fragment.setArguments(args);
        return fragment;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {	
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_serviceorder,
		            container, false);
		findViews(layoutView);
		setListeners();
		// The list starts empty each time the view is built, so the first response fills it from
		// nothing.
		list = new ArrayList<GoodsComment>();
		adapter = new GoodsCommentAdapter(context);
		listview.setAdapter(adapter);
		Bundle args = getArguments();
		if (args != null) {
			// A missing key falls back to the current field value, which newInstance has already
			// set.
			type_ = args.getInt("type", type_);
			goodId = args.getString("goodid", goodId);
		}
		// The first request goes out as soon as the view exists, not when the page becomes
		// visible.
		getData();
		return layoutView;
	}

	private void getData(){	 
		// Page and type travel as strings; the response arrives asynchronously in handleMsg.
		GoodsApi.getGoodsCommentList(handler, getActivity(),goodId, currentPage_+"", type_+"", URLS.GET_GOODS_COMMENT_LIST);
	}

	private void setListeners(){
		listview.setXListViewListener(this);
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		 
	}
   
	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		// Load-more stays off until a response reports more pages than the current one.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		
    	list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
    	list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
    	list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onClick(View v) {
		 
	}
	
	@Override
	public void onRefresh() {
		currentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		currentPage_ ++;
		getData();
	}
	

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Both indicators are stopped because the request may have come from either a refresh or a
		// load-more.
		case 7053: // 评论列表获取成功
			dismissProgressDialog();
			listview.stopLoadMore();
			listview.stopRefresh();
			GoodsCommentListResp noticeResp = (GoodsCommentListResp) msg.obj;
			if (noticeResp != null && noticeResp.getData() != null && noticeResp.getData().size() != 0) {   
				if(noticeResp.getData() != null && noticeResp.getData().size() > 0){
					// Page 1 replaces the rows and later pages append them.
					if(currentPage_ == 1){
						list.clear();
					}
					list.addAll(noticeResp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				} 				
				// For example, with total_page_count 3, pages 1 and 2 leave load-more on and page
				// 3 turns it off.
				if(noticeResp.getTotal_page_count() > currentPage_){
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}else{			
				// An empty later page keeps the rows already shown; only an empty first page
				// switches to the empty view.
				if(currentPage_ == 1 ){
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
					list_no_data_tv.setText("该商品尚无任何评论");
				} 	
			}
			break;
		// A failure hides the list even when earlier pages were shown, and uses the same message
		// as an empty result.
		case 7054: // 评论列表获取失败
			dismissProgressDialog();
			listview.stopLoadMore();
			listview.stopRefresh();
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
			list_no_data_tv.setText("该商品尚无任何评论");
			break;
		default:
			break;
		}
	}
	
}
