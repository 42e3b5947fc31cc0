/*
 * Shows a Baidu map with the device's current position and one destination, taken from an event or
 * a saved place. onCreate first collects the points into routePoints. initLoadPoints then converts
 * them from WGS-84 to BD-09 and draws them as markers, adding end labels and a red polyline when
 * there are two or more. Finally the camera moves to the first point. Markers are kept in the same
 * order as the points, so a tapped marker's index leads back to its point; the bitmap descriptors
 * are recycled in onDestroy.
 */
package com.melladex.menchai.activity.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.JingWeiDu;
import com.melladex.menchai.bean.SelfLocation;
import com.melladex.menchai.popwin.BuyGiftsPopupWindow;
import com.melladex.menchai.util.LocationUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.PositionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity {
	ImageView im_title_left, im_title_right, im_chaxun;
	BuyGiftsPopupWindow pop;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Filled in onCreate with the device position (if found) followed by the destination, then
	 * replaced in initLoadPoints by the converted list from getList.
	 */
	private ArrayList<JingWeiDu> routePoints = new ArrayList<JingWeiDu>();
	private LatLng gPoints[];
	/**
	 * Same order as gPoints and the converted routePoints, so a marker's index here is the index
	 * of its point.
	 */
	private List<Marker> mMarkerList_ = new ArrayList<Marker>();
	private BitmapDescriptor mBitmapDescriptor, sBitmapDescriptor,
			eBitmapDescriptor;
	View top_map;
	TextView tv_didian;
	LocationListener loc_listener;
	private double lat, lot;
	private EventBean event;
	private int type_;
	private SelfLocation selfLocolBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The location lookup runs before the destination is read, so the device position, when
		// getBaiduLocationResult finds one, lands at index 0 and the destination after it.
		this.startBaiduLocation();
		getBaiduLocationResult();
		setContentView(R.layout.activity_map);
		event = (EventBean) getIntent().getSerializableExtra("event");
	    // Missing extra gives 0. Type 0 reads the event and type 2 the saved place; type 1 adds no
	    // destination.
	    type_ = getIntent().getIntExtra("type", 0);
		selfLocolBean = (SelfLocation) getIntent().getSerializableExtra("self");
		findViews();
		
		if(type_ == 0){
			tv_didian.setText(event.getAddress());
			// Requires a non-null event whose coordinates are numeric text; Double.parseDouble
			// throws NumberFormatException otherwise.
			lat = Double.parseDouble(event.getLat());
			lot = Double.parseDouble(event.getLot());
			JingWeiDu jin = new JingWeiDu(lat, lot);
			routePoints.add(jin);
		}else if(type_ == 1){
			
		}else if(type_ == 2){
			if(selfLocolBean != null){
				tv_didian.setText(selfLocolBean.getName());
				lat = Double.parseDouble(selfLocolBean.getLat());
				lot = Double.parseDouble(selfLocolBean.getLon());
				JingWeiDu jin = new JingWeiDu(lat, lot);
				routePoints.add(jin);
			}
		}
		
		setListeners();

		// 获取地图控制器
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.huodong_dizhi);
		// Must run after mBaiduMap and mBitmapDescriptor are set, since it adds overlays and the
		// default marker icon through them.
		initLoadPoints();
		mBaiduMap.setOnMarkerClickListener(markListener);
		// Centres on the first point at zoom 16; with no points the camera is left where the map
		// puts it.
		if (gPoints.length > 0) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(gPoints[0],
					16f);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	public void setListeners() {
		// 设置点击事件监听

		im_chaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		im_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		im_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = new BuyGiftsPopupWindow(AddressActivity.this, null,
						top_map);
				pop.showAsDropDown(v, 5, 1);
				pop.setOutsideTouchable(true);
				pop.update();
			}
		});
	}

	@Override
	public void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		im_title_right = (ImageView) findViewById(R.id.im_title_right);
		im_chaxun = (ImageView) findViewById(R.id.im_chaxun);
		tv_didian = (TextView) findViewById(R.id.tv_didian);
		mMapView = (MapView) findViewById(R.id.map_view);
		top_map = findViewById(R.id.top_map);
	}

	private BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			if (mMarkerList_.contains(marker)) {
				int index = mMarkerList_.indexOf(marker);
				showPointTip(index);
			}
			
			// Returns false for every marker, after showing a tip only for markers this screen
			// created.
			return false;
		}
	};

	/**
	 * Converts routePoints to BD-09, then draws them. For two points (device, destination), index
	 * 0 gets the yuyue_zhongdian icon with the label "终点" and index 1 gets yuyue_qidian with "起点".
	 * A red 5-pixel line joins them in list order.
	 */
	private void initLoadPoints() {

		// 坐标转换
		routePoints = getList();

		// 轨迹点
		gPoints = getPoints(routePoints);
		LogUtil.showLog(getClass(), "gPoints.size===>" + gPoints.length);

		if (gPoints.length > 1) {
			sBitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.yuyue_qidian);
			eBitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.yuyue_zhongdian);

			List<LatLng> pts = new ArrayList<LatLng>();
			OverlayOptions option = null;
			int i;
			for (i = 0; i < gPoints.length; i++) {
				pts.add(gPoints[i]);
			}

			OverlayOptions textOption = null;
			for (i = 0; i < gPoints.length; i++) {
				if (i == 0) {
					option = new MarkerOptions().position(gPoints[0]).icon(
							eBitmapDescriptor);
					textOption = new TextOptions().fontSize(26)
							.fontColor(Color.BLACK).text("终点")
							.typeface(Typeface.DEFAULT_BOLD).zIndex(8)
							.position(gPoints[0]);
				} else if (i == gPoints.length - 1) {
					option = new MarkerOptions()
							.position(gPoints[gPoints.length - 1]).icon(
									sBitmapDescriptor);
					textOption = new TextOptions().fontSize(26)
							.fontColor(Color.BLACK).text("起点")
							.typeface(Typeface.DEFAULT_BOLD).zIndex(8)
							.position(gPoints[gPoints.length - 1]);
				} else {
					option = new MarkerOptions().position(gPoints[i]).icon(
							mBitmapDescriptor);
				}
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				// Text labels go only on the two ends; middle points get just the default marker.
				if (i == 0 || i == (gPoints.length - 1)) {
					mBaiduMap.addOverlay(textOption);
				}
				// Appended in loop order, keeping marker index equal to point index.
				mMarkerList_.add(marker);
			}
			OverlayOptions po = new PolylineOptions().width(5).color(Color.RED)
					.points(pts);
			mBaiduMap.addOverlay(po);

		} else if (gPoints.length == 1) {
			OverlayOptions option = new MarkerOptions().position(gPoints[0])
					.icon(mBitmapDescriptor);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			mMarkerList_.add(marker);
		}
	}

	private void showPointTip(int index) {
		// Returns early on an empty list; index comes from mMarkerList_, which matches the
		// converted routePoints.
		if (routePoints == null || routePoints.size() <= 0) {
			return;
		}
		routePoints.get(index).getDate();

		String type = routePoints.get(index).getType();

		if (!type.equals("20") && !type.equals("21")
				&& (type.equals("22") || type.equals("23"))) {
		}
	}

	/**
	 * Builds one LatLng per bean, reading weidu as latitude and jingdu as longitude, in list
	 * order.
	 */
	private LatLng[] getPoints(ArrayList<JingWeiDu> pointList) {
		LatLng[] tempPoints = new LatLng[pointList.size()];
		for (int i = 0; i < pointList.size(); i++) {
			double lat = pointList.get(i).getWeidu();
			double lot = pointList.get(i).getJingdu();
			LogUtil.showLog(getClass(), "lat===>" + lat + "  lot===>" + lot);
			tempPoints[i] = new LatLng(lat, lot);
		}
		return tempPoints;
	}

	/**
	 * Writes the converted coordinates back into the same beans, read from the "lat" and "lot"
	 * keys, and skips a point when the conversion returns null. The result can therefore be
	 * shorter than routePoints.
	 */
	private ArrayList<JingWeiDu> getList() {
		ArrayList<JingWeiDu> list = new ArrayList<JingWeiDu>();
		for (int i = 0; i < routePoints.size(); i++) {
			JingWeiDu bean = routePoints.get(i);
			Map<String, Double> map = PositionUtil.wgs84_to_bd09(
					bean.getWeidu(), bean.getJingdu());
			if (map != null) {
				bean.setJingdu(map.get("lot"));
				bean.setWeidu(map.get("lat"));
				list.add(bean);
			}
		}
		return list;
	}

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The start and end descriptors exist only when two or more points were drawn, hence the
		// null checks before each recycle.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
			mBitmapDescriptor = null;
		}

		if (sBitmapDescriptor != null) {
			sBitmapDescriptor.recycle();
			sBitmapDescriptor = null;
		}

		if (eBitmapDescriptor != null) {
			eBitmapDescriptor.recycle();
			eBitmapDescriptor = null;
		}
	}

	private void getBaiduLocationResult() {
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener,
				this, lm);
		// When no location result is available, no device point is added and only the destination
		// is shown.
		if (locationInfo_ != null) {
			JingWeiDu jin = new JingWeiDu(Double.parseDouble(locationInfo_
					.getLatitude()), Double.parseDouble(locationInfo_
					.getLongitude()));
			routePoints.add(jin);
		}
	}
}
