/*
 * Finds public transit routes from the device's current location to a destination given as
 * latitude and longitude extras. onCreate builds a location client that onResume starts and
 * onPause stops. The first fix it delivers triggers one transit search, and that search's result
 * fills the list through RouteAdapter. Tapping a route stores it on the application object and
 * opens RoutePlanActivity_ with the route's step instructions. Driving and walking results are
 * ignored.
 */
package com.renvofen.aunthome.ui.order.route;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.ui.adapter.RouteAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.delegate.LocationDelegate;
import com.renvofen.aunthome.ui.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_route_bus)
public class BusRouteActivity extends BaseActivity implements 
			OnGetRoutePlanResultListener, OnItemClickListener, LocationDelegate {
	
	@ViewById(R.id.lv_bus_routes) ListView mListView;
	@ViewById(R.id.tv_title) TextView tvTitle;
	
	/**
	 * Set once the first location fix has started a search, so later fixes do not search again.
	 */
	private boolean isBusRuteSearched = false;
	@Extra("latitude") double latitude;
	@Extra("longitude") double longitude;
	
	private PlanNode stNode;
	private PlanNode enNode;
	
	/**
	 * Kept from the search result so onItemClick can look up the tapped route by its list
	 * position.
	 */
	private List<TransitRouteLine> listLines;
	
	private RouteAdapter mRouteAdapter;
	
	RoutePlanSearch mSearch = null;
	
	private LocationClient mLocationClient;
	private LocationListener mLocListener;
	
	@Extra("RouteExplain") ArrayList<String> explains;
	
	@Click(R.id.ibtn_back)
	void back(){
		finish();
	}
	
	@AfterViews
	void init(){
		
		tvTitle.setText("选择路线");
		mSearch = RoutePlanSearch.newInstance();
	    mSearch.setOnGetRoutePlanResultListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the route search created in init.
		mSearch.destroy();
	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		
	}
	
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
		// Hides the loading indicator that was shown when the first location fix started the
		// search.
		hideLoadding();
		
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {    
	        ToastUtil.showCustomToast(this, "抱歉，未找到结果");  
	        // A null result cannot be inspected further, so handling stops after the toast; a
	        // non-null error still falls through to the checks below.
	        if (result == null) {
	        	return;
	        }
		}  
		
		// Ambiguous start or end points are only logged, and other errors do nothing beyond the
		// toast.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){  
            //起终点或途经点地址有岐义  
			Log.e("========searchBusRute error: ", "起终点或途经点地址有岐义"); 
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        	listLines = result.getRouteLines();
        	mRouteAdapter = new RouteAdapter(this, listLines);
        	mListView.setAdapter(mRouteAdapter);
        	mListView.setOnItemClickListener(this);
        }
	}
	
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) { }
	
	private ArrayList<String> getRouteGuidance(TransitRouteLine item){
		
		ArrayList<String> guides = new ArrayList<String>();
		List<TransitStep> transitSteps = item.getAllStep();
		for(TransitStep step : transitSteps ){
			guides.add(step.getInstructions());
		}
		
		return guides;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 TransitRouteLine route = listLines.get(position);
		 // The chosen line is stored on the application object, and its instructions and the
		 // TRANSPORT search type are passed in the bundle for RoutePlanActivity_.
		 myApp.setRoute(route);
		 Bundle bundle = new Bundle();
		 bundle.putStringArrayList("RouteExplain", getRouteGuidance(route));
		 bundle.putInt("searchType", RoutePlanActivity.TRANSPORT);
		 gotoActivity(RoutePlanActivity_.class, bundle);
	}
	
	void searchBusRute(BDLocation location){
		
		try {
			// The start comes from the location fix and the end from the extras; both are used as
			// bd09ll coordinates, the type set in initBaiDuLocation. Any exception is only logged.
			stNode = PlanNode.withLocation(new LatLng(location.getLatitude(), location.getLongitude()));
			enNode = PlanNode.withLocation(new LatLng(latitude, longitude));
			mSearch.transitSearch((new TransitRoutePlanOption())
					.city("杭州")
					.from(stNode).to(enNode));
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Relies on onCreate having built mLocationClient; the isStarted check avoids starting it
		// twice.
		if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
	}
	
	@Override
	protected void onPause() {
		if (mLocationClient != null){
			 mLocationClient.stop();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//显示当前位置
		initBaiDuLocation();
	}

	private void initBaiDuLocation() {
		
		mLocationClient = new LocationClient(getApplicationContext());
        // Requests high-accuracy fixes with GPS on, coordinates in bd09ll and no address lookup.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        
        mLocationClient.setLocOption(option);
        mLocListener = new LocationListener(this);
        mLocationClient.registerLocationListener(mLocListener);
        
	}
	
	/**
	 * Holds the activity only through a weak reference, so the registered listener does not keep
	 * it alive; fixes that arrive after it is collected are dropped.
	 */
	private class LocationListener implements BDLocationListener{

		private WeakReference<LocationDelegate> delegate;
		
		public LocationListener(LocationDelegate delegate){
			
			this.delegate = new WeakReference<LocationDelegate>(delegate);
		}
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			LocationDelegate locDelegate = delegate.get();
			if(locDelegate != null){
				locDelegate.onReceiveLocation(location);
			}
		}

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		
		// Only the first fix starts a search; the loading indicator is hidden again in
		// onGetTransitRouteResult.
		if (!isBusRuteSearched) {
			
			showLoadding();
			searchBusRute(location);
			isBusRuteSearched = true;
		}
		
	}
	
	
}
