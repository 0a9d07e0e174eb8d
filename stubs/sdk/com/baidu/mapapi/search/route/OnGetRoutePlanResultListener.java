package com.baidu.mapapi.search.route;

// Stand-in for the Baidu Map SDK's OnGetRoutePlanResultListener: called on the main thread with
// the result of a RoutePlanSearch.
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
