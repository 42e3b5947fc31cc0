/*
 * Lets the user search either goods or convenience services by keyword, with a grid that shows
 * server-provided hot keywords or the locally saved search history. onCreate shows a progress
 * dialog, binds the views, wires the listeners and then calls getHotData, which builds the grid's
 * adapter and requests hot words; GoodsApi answers through the handler into handleMsg, which fills
 * hotWords. The isHis flag records which list the grid currently shows, and the grid click handler
 * relies on it to index hotWords or searchKeyWords. The left radio button selects goods search and
 * the right one selects convenience search, both for typed searches and for grid clicks.
 */
package com.melladex.menchai.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.service.ConvenienceListActivity;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.adapter.KeyWordAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.SearchHisBean;
import com.melladex.menchai.db.SearchHisDBUtils;
import com.melladex.menchai.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity {
	private Context context;
	private RadioGroup rg_title;
	private RadioButton rb_title_left,rb_title_right;
	private GridView gv_search;
	private Button iv_sousuo;
	private EditText et_sousuo;
	private TextView tv_hot,tv_his,tv_hot_bottom,tv_his_bottom;
	private LinearLayout lay_hot,lay_his;
	
	
	/**
	 * Single adapter shared by both lists; its data is swapped rather than a new adapter being
	 * made, except in getHotData, which must run before any method that calls setData.
	 */
	private KeyWordAdapter keyWordAdapter;
	/**
	 * Refilled in place with clear/addAll, so the adapter keeps pointing at the same list object.
	 */
	private List<SearchHisBean> hotWords = new ArrayList<SearchHisBean>();
	/**
	 * Reassigned from the history database each time history is read, so the adapter is handed the
	 * new list explicitly.
	 */
	private List<SearchHisBean> searchKeyWords = new ArrayList<SearchHisBean>();
	
	/**
	 * True while the grid shows history; starts false, so hot words that arrive from the server go
	 * straight into the grid.
	 */
	private boolean isHis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_search);
		// Dismissed in handleMsg on both the success (7074) and failure (7075) replies.
		showProgressDialog();
		findViews();
		setListeners();
		// Must follow findViews because getHotData attaches the adapter to gv_search.
		getHotData();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) { 
		case 7074://获取热门关键词成功
			dismissProgressDialog();
			List<SearchHisBean> temhotWords = (List<SearchHisBean>) msg.obj;
			// A null or empty reply keeps the previous hot words, and the grid is refreshed only
			// when hot words are on screen, so a late reply never replaces a displayed history
			// list.
			if(temhotWords != null && temhotWords.size() >0){
				hotWords.clear();
				hotWords.addAll(temhotWords);
				
				if(!isHis){
					keyWordAdapter.setData(hotWords);
					keyWordAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 7075://获取热门关键词失败
			dismissProgressDialog();
			break;
			
		default: 
			break; 
		}
	}
	@Override
	protected void findViews() {
		rg_title = (RadioGroup) findViewById(R.id.rg_title);
		rb_title_left = (RadioButton) rg_title.findViewById(R.id.rb_title_left);
		rb_title_right = (RadioButton) rg_title.findViewById(R.id.rb_title_right);
		
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		iv_sousuo = (Button) findViewById(R.id.iv_sousuo);
		gv_search = (GridView) findViewById(R.id.gv_hot_word);
		this.tv_hot = (TextView)findViewById(R.id.tv_hot);
		this.tv_hot_bottom = (TextView)findViewById(R.id.tv_hot_bottom); 
		this.tv_his = (TextView)findViewById(R.id.tv_his);
		this.tv_his_bottom = (TextView)findViewById(R.id.tv_his_bottom);
		this.lay_hot = (LinearLayout)findViewById(R.id.lay_hot);
		this.lay_his = (LinearLayout)findViewById(R.id.lay_his);
	}

	@Override
	protected void setListeners() {
		rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Resources res = getBaseContext().getResources();
				if(checkedId == rb_title_left.getId()){
					lay_hot.setVisibility(View.VISIBLE);
					chechHot();
				}else if(checkedId == rb_title_right.getId()){
					lay_hot.setVisibility(View.GONE);
					changeHis();
			}
		} });
		lay_hot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chechHot();
			}
		});
		
		lay_his.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chechHis();
			}
		});
		
		iv_sousuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank input does nothing: no history entry and no navigation.
				String name = et_sousuo.getText().toString();
				if(!StringUtil.isNullOrEmpty(name)){
					
					SearchHisBean bean = new SearchHisBean();
					bean.setKey_word(name);
					bean.setTime(new Date().getTime());
					
					// The word is saved with the current epoch milliseconds before the history is
					// reread, so the refreshed list already includes it.
					new SearchHisDBUtils(SearchActivity.this).insertHis(bean);
					
					searchKeyWords = new SearchHisDBUtils(SearchActivity.this).getSearchHisList();
					
					if(searchKeyWords != null && isHis){
						keyWordAdapter.setData(searchKeyWords);
						keyWordAdapter.notifyDataSetChanged();
					}
					// Goods searches also pass rootId "0"; convenience searches pass only the
					// keyword.
					if(rb_title_left.isChecked()){
						Bundle b = new Bundle();
						b.putString("keyword", name);
						b.putString("rootId", "0");
						jumpToPage(GoodsListActivity.class,b, false);
					}else{
						Bundle b = new Bundle();
						b.putString("keyword", name);
						jumpToPage(ConvenienceListActivity.class,b, false);
					}
					
				}
			}
		});
		
		gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(rb_title_left.isChecked()){
					// History entries are sent as text under "keyword", hot entries by id under
					// "keywordId"; position indexes whichever list isHis says is displayed.
					if(isHis){
						Bundle b = new Bundle();
						b.putString("keyword", searchKeyWords.get(position).getKey_word()+"");
						b.putString("rootId", "0");
						jumpToPage(GoodsListActivity.class,b, false);
					}else{
						Bundle b = new Bundle();
						b.putString("keywordId", hotWords.get(position).getId()+"");
						b.putString("rootId", "0");
						jumpToPage(GoodsListActivity.class,b, false);
					}
				}else{
					Bundle b = new Bundle();
					b.putString("keyword", searchKeyWords.get(position).getKey_word()+"");
					jumpToPage(ConvenienceListActivity.class,b, false);
				}
			}
			
		});
	}
	
	/**
	 * Creates a new adapter on every call, so the refetch from chechHot also resets the grid until
	 * the reply arrives.
	 */
	public void getHotData(){
		keyWordAdapter = new KeyWordAdapter(this);
		gv_search.setAdapter(keyWordAdapter);
		GoodsApi.getHotKeyWord(handler, this, URLS.GET_HOT_KEY_WORD);
	}
	

	
	/**
	 * Marks the history tab red and the hot tab black, then loads history from the database; a
	 * null list leaves the grid unchanged but isHis still becomes true.
	 */
	public void chechHis(){
		Resources res = getBaseContext().getResources();
		
		ColorStateList cs1 = res.getColorStateList(R.color.red);
		ColorStateList cs2 = res.getColorStateList(R.color.black);
		
		tv_hot.setTextColor(cs2);
		tv_hot_bottom.setBackgroundResource(R.color.white);
		tv_his.setTextColor(cs1);
		tv_his_bottom.setBackgroundResource(R.color.red);
		searchKeyWords = new SearchHisDBUtils(SearchActivity.this).getSearchHisList();
		if(searchKeyWords != null){
			keyWordAdapter.setData(searchKeyWords);
			keyWordAdapter.notifyDataSetChanged();
		}
		isHis = true;
	}
	
	
	/**
	 * Marks the hot tab as active and reuses cached hot words; with none cached it fetches again,
	 * and the grid fills when handleMsg receives the reply.
	 */
	public void chechHot(){
		Resources res = getBaseContext().getResources();
		
		ColorStateList csl = res.getColorStateList(R.color.red);
		ColorStateList cs2 = res.getColorStateList(R.color.black);

		tv_hot.setTextColor(csl);
		tv_hot_bottom.setBackgroundResource(R.color.red);
		tv_his.setTextColor(cs2);
		tv_his_bottom.setBackgroundResource(R.color.white);
		if(hotWords != null && hotWords.size() >0){
			keyWordAdapter.setData(hotWords);
			keyWordAdapter.notifyDataSetChanged();
		}else{
			getHotData();
		}
		isHis = false;
	}
	
	
	/**
	 * Runs when the right radio button is chosen; loads history exactly like chechHis, but sets
	 * the hot label and underline to red and the history ones to black and white.
	 */
	public void changeHis(){
		Resources res = getBaseContext().getResources();
		
		ColorStateList cs1 = res.getColorStateList(R.color.red);
		ColorStateList cs2 = res.getColorStateList(R.color.black);
		tv_hot.setTextColor(cs1);
		tv_hot_bottom.setBackgroundResource(R.color.red);
		tv_his.setTextColor(cs2);
		tv_his_bottom.setBackgroundResource(R.color.white);
		
		searchKeyWords = new SearchHisDBUtils(SearchActivity.this).getSearchHisList();
		if(searchKeyWords != null){
			keyWordAdapter.setData(searchKeyWords);
			keyWordAdapter.notifyDataSetChanged();
		}
		isHis = true;
	}

}
