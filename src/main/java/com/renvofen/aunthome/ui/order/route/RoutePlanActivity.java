/*
 * Shows a route on a Baidu map and lists its step-by-step instructions. If the application object
 * holds a transit route, init draws it with a transit overlay and lists the instructions passed in
 * the explains extra. Otherwise onResume starts location updates, and the first fix after each
 * resume starts a walking or driving search from the device position to the latitude/longitude
 * extras. Search results come back through the route-plan listener callbacks, which draw the first
 * route line and replace the list with that line's step instructions. onDestroy releases the map
 * and search and clears the shared route when the screen is finishing.
 */
package com.renvofen.aunthome.ui.order.route;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.delegate.LocationDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_route_plan)
public class RoutePlanActivity extends BaseActivity implements
		LocationDelegate, OnGetRoutePlanResultListener {
	/**
	 * 驾车路线
	 */
	public static final int DRIVE = 3;
	/**
	 * 公交路线
	 */
	public static final int TRANSPORT = 2;
	/**
	 * 步行路线
	 */
	public static final int WALK = 1;
	/**
	 * Intent extra key for the list of instruction strings shown when a shared transit route is
	 * present.
	 */
	public static final String KEY_ROUTE = "RouteExplain";
	/**
	 * Intent extra key for the search type, one of WALK, TRANSPORT or DRIVE.
	 */
	public static final String KEY_SEARCH_TYPE = "searchType";
	/**
	 * Created in init, destroyed in onDestroy; its results are delivered to this activity's
	 * callbacks.
	 */
	RoutePlanSearch mSearch = null;

	@ViewById(R.id.map)
	MapView mMapView = null;

	private BaiduMap mBaidumap = null;
	/**
	 * The route currently drawn: either the shared route or the first line of a search result.
	 */
	private RouteLine mRoute = null;
	/**
	 * 定位的客户端
	 */
	private LocationClient mLocationClient;

	/**
	 * 存储提示信息的
	 */
	@ViewById(R.id.lv_route_expalin)
	ListView mListView;

	@ViewById(R.id.tv_title)
	TextView tvTitle;

	/**
	 * 是否是第一次发起定位请求
	 */
	private boolean isFirstLoc;

	/**
	 * Kept as a field so the same listener registered in initBaiDuLocation stays referenced by the
	 * activity.
	 */
	private LocationListener mLocListener;
	private TransitRouteOverlay moverlay;

	/**
	 * Built from the device location in searchRute.
	 */
	private PlanNode stNode;

	/**
	 * Built from the latitude/longitude extras in searchRute.
	 */
	private PlanNode enNode;

	/**
	 * Destination coordinates; searchRute reads them only when searchType is not TRANSPORT.
	 */
	@Extra("longitude")
	double longitude;

	@Extra("latitude")
	double latitude;

	/**
	 * Shown only on the shared-route path; search results use instructions built by
	 * getRouteGuiData instead.
	 */
	@Extra(KEY_ROUTE)
	ArrayList<String> explains;

	@Extra(KEY_SEARCH_TYPE)
	int searchType;

	/**
	 * Read once in init; when non-null, onResume never starts location updates, so no search is
	 * made.
	 */
	private TransitRouteLine routeLine;

	@AfterViews
	void init() {
		tvTitle.setText("路线导航");
		mBaidumap = mMapView.getMap();
		mBaidumap.setMyLocationEnabled(true);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		// A non-null route here means the map is drawn directly without waiting for a location
		// fix.
		routeLine = myApp.getRoute();
		if (routeLine != null) {
			setMapData();
			setRouteExplain();
		}
	}

	/**
	 * Reads the shared route again and casts it to a transit line. Marker taps are routed to the
	 * overlay, and zoomToSpan fits the camera to the whole route.
	 */
	@UiThread
	void setMapData() {
		mRoute = myApp.getRoute();
		moverlay = new TransitRouteOverlay(mBaidumap);
		mBaidumap.setOnMarkerClickListener(moverlay);
		moverlay.setData((TransitRouteLine) mRoute);
		moverlay.addToMap();
		moverlay.zoomToSpan();
	}

	/**
	 * 设置路线信息
	 */
	private void setRouteExplain() {
		mListView.setAdapter(new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, explains));
	}

	/**
	 * Used by the search callbacks, which pass the instructions taken from the returned route
	 * line.
	 */
	private void setRouteExplain(ArrayList<String> explains) {
		mListView.setAdapter(new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, explains));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时关闭定位图层并销毁地图
		mBaidumap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		mSearch.destroy();
		// Clears the shared route so that a later launch without one falls back to location-based
		// planning. A screen recreated after a configuration change keeps it.
		if (isFinishing()) {
			// The route is cleared only when the screen is finishing, so a screen recreated after
			// a configuration change keeps it.
			myApp.setRoute(null);
		}

	}

	@Click(R.id.btnBack)
	void back() {
		finish();
	}

	/**
	 * A null result shows a toast and returns. Any other error shows the toast and falls through
	 * without drawing anything. Only NO_ERROR draws the first route line and lists its steps.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		hideLoadding();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			hideLoadding();
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null)
				return;
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mRoute = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));

			overlay.addToMap();
			overlay.zoomToSpan();
			setRouteExplain(getRouteGuiData(mRoute));
			return;
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	/**
	 * With AMBIGUOUS_ROURE_ADDR the user sees two toasts: the generic one first, because the error
	 * is not NO_ERROR, and then the ambiguity message.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		hideLoadding();
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (result == null)
				return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			Toast.makeText(this, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT).show();
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mRoute = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			setRouteExplain(getRouteGuiData(mRoute));
		}
	}

	/**
	 * 得到路线信息
	 * 
	 * @param item
	 *            路线
	 * @return 每一步的说明
	 */
	private ArrayList<String> getRouteGuiData(RouteLine item) {
		// Keeps step order. Each driving, walking or transit step adds its instruction text, and
		// any other step type is skipped. For example, a walking line with 3 steps gives 3
		// strings.
		ArrayList<String> guides = new ArrayList<>();
		for (Object obj : item.getAllStep()) {
			if (obj instanceof DrivingRouteLine.DrivingStep) {
				DrivingRouteLine.DrivingStep step = (DrivingRouteLine.DrivingStep) obj;
				guides.add(step.getInstructions());
			} else if (obj instanceof WalkingRouteLine.WalkingStep) {
				WalkingRouteLine.WalkingStep step = (WalkingRouteLine.WalkingStep) obj;
				guides.add(step.getInstructions());
			} else if (obj instanceof TransitRouteLine.TransitStep) {
				TransitRouteLine.TransitStep step = (TransitRouteLine.TransitStep) obj;
				guides.add(step.getInstructions());
			}
		}
		return guides;
	}

	/**
	 * For WALK or DRIVE, builds both nodes and starts the search. For TRANSPORT no search is
	 * started here. In both cases the camera pans to the device position.
	 */
	void searchRute(MyLocationData locData) {
		if (searchType != TRANSPORT) {
			stNode = PlanNode.withLocation(new LatLng(locData.latitude,
					locData.longitude));
			enNode = PlanNode.withLocation(new LatLng(latitude, longitude));
			setSearchMode(searchType);
		}
		LatLng ll = new LatLng(locData.latitude, locData.longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaidumap.animateMapStatus(u);
	}

	/**
	 * 设置查询的方式
	 * 
	 * @param type
	 *            查询的类型 类型具体见 DRIVE TRANSPORT WALK
	 */
	private void setSearchMode(int type) {
		// An unrecognised type matches no case and starts no search. The transit search always
		// uses a fixed city.
		switch (type) {
		case WALK:
			mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode)
					.to(enNode));
			break;
		case TRANSPORT:
			mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
					.city("杭州").to(enNode));
			break;
		case DRIVE:
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
					.to(enNode));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, so the first fix after each return to the screen triggers one new
		// search.
		isFirstLoc = true;
		// 已有传入的路线时不需要定位
		if (routeLine == null && !mLocationClient.isStarted())
			mLocationClient.start();
	}

	@Override
	protected void onPause() {
		// The null check guards against a pause before initBaiDuLocation has created the client.
		if (mLocationClient != null)
			mLocationClient.stop();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the location client before onResume runs, because onResume calls it without a
		// null check.
		initBaiDuLocation();
	}

	/**
	 * 初始化百度地图的定位
	 */
	private void initBaiDuLocation() {
		// Uses the application context so the client does not hold a reference to this activity.
		mLocationClient = new LocationClient(getApplicationContext());
		// 用于设置Location client的定位参数。
		LocationClientOption option = new LocationClientOption();

		// 设置定位模式，可选的定位模式有 Hight_Accuracy, Battery_Saving, Device_Sensors
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		// 设置坐标类型。默认是”gcj02”，即国测局坐标（GCJ-02）
		// 百度地图坐标（BD-09）
		option.setCoorType("bd09ll");

		// 设置发起定位时间间隔。单位ms。当设置大小为0，是只定位一次
		option.setScanSpan(3000);

		// 设置是否使用gps
		option.setOpenGps(true);

		// 设置定位结果是否包含地址,不包含地址，仅经纬度
		option.setIsNeedAddress(false);

		// 设置是否返回手机的方向传感器数据。默认false，不返回。当设置为true时，返回的location
		// 类中的mDirection为实时方向传感器数据。
		option.setNeedDeviceDirect(true);

		// 设置GPS有效时是否通知定位结果
		option.setLocationNotify(true);

		// 设置停止定位时是否不杀死定位服务进程
		option.setIgnoreKillProcess(true);

		// 设置LocationClient的定位参数。
		mLocationClient.setLocOption(option);

		// The listener holds the activity weakly and forwards fixes to onReceiveLocation below.
		mLocListener = new LocationListener(this);
		mLocationClient.registerLocationListener(mLocListener);
	}

	/**
	 * Forwards each fix to the delegate while it is still reachable; once the delegate has been
	 * collected, fixes are dropped.
	 */
	private class LocationListener implements BDLocationListener {
		private WeakReference<LocationDelegate> delegate;

		public LocationListener(LocationDelegate delegate) {
			super();
			this.delegate = new WeakReference<LocationDelegate>(delegate);
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			LocationDelegate de = delegate.get();
			if (de != null) {
				de.onReceiveLocation(location);
			}
		}
	}

	/**
	 * Every fix, arriving about every 3000 ms while started, moves the my-location marker. Only
	 * the first fix after a resume shows the loading indicator and starts a search, which the
	 * result callbacks later hide.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// 需要显示定位
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(location.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// 设置定位数据
		mBaidumap.setMyLocationData(locData);

		// The flag is cleared after the search call, so later fixes in the same resume only update
		// the marker.
		if (isFirstLoc) {
			showLoadding();
			searchRute(locData);
			isFirstLoc = false;
		}
	}
}
