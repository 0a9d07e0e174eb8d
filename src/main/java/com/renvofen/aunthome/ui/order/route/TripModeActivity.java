package com.renvofen.aunthome.ui.order.route;

import android.os.Bundle;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.ui.base.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Lets the aunt choose how to reach the order address: on foot, by bus or by car.
 */
@EActivity(R.layout.activity_route_trip_mode)
public class TripModeActivity extends BaseActivity {

	@Extra("latitude") double latitude;
	@Extra("longitude") double longitude;

	@Click(R.id.btn_back)
	void back(){
		finish();
	}

	@Click(R.id.but_walk)
	void evWalkTouch(){
		gotoRoutePlan(RoutePlanActivity.WALK);
	}

	/**
	 * The bus screen lists the transit lines first and opens the route plan itself.
	 */
	@Click(R.id.but_bus_route)
	void evBusTouch(){
		gotoActivity(BusRouteActivity_.class, destination());
	}

	@Click(R.id.but_drive)
	void evDriveTouch(){
		gotoRoutePlan(RoutePlanActivity.DRIVE);
	}

	private void gotoRoutePlan(int searchType){
		Bundle bundle = destination();
		bundle.putInt(RoutePlanActivity.KEY_SEARCH_TYPE, searchType);
		gotoActivity(RoutePlanActivity_.class, bundle);
	}

	private Bundle destination(){
		Bundle bundle = new Bundle();
		bundle.putDouble("latitude", latitude);
		bundle.putDouble("longitude", longitude);
		return bundle;
	}
}
