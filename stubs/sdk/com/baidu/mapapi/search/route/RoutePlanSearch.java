package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Stand-in for the Baidu Map SDK's RoutePlanSearch: instead of asking Baidu's servers it computes
// routes from the two PlanNodes' coordinates (great-circle distance; walking 1.2 m/s, driving
// 8 m/s, bus 5 m/s) and posts the result to the listener on the main thread. A missing node, a
// node outside the map's coverage (China; e.g. a fix-less location's Double.MIN_VALUE) or
// identical start and end gives RESULT_NOT_FOUND.
public class RoutePlanSearch {
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each search here returns nothing, unlike the Baidu methods, which return a boolean telling
     * whether the request was sent. A result is always posted, and it is dropped if no listener is
     * set when it runs.
     */
    public void walkingSearch(WalkingRoutePlanOption option) {
        int d = distance(option.from, option.to);
        // Only NO_ERROR or RESULT_NOT_FOUND come out here, never AMBIGUOUS_ROURE_ADDR or a network
        // error as the Baidu service can give.
        final WalkingRouteResult result = d <= 0 ? new WalkingRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
                : new WalkingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new WalkingRouteLine(Arrays.asList(
                        new WalkingRouteLine.WalkingStep("从起点向" + direction(option.from, option.to) + "步行" + d + "米", d),
                        new WalkingRouteLine.WalkingStep("到达终点", 0)), Math.round(d / 1.2f))));
        deliver(() -> listener.onGetWalkingRouteResult(result));
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        int d = distance(option.from, option.to);
        final DrivingRouteResult result = d <= 0 ? new DrivingRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
                : new DrivingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new DrivingRouteLine(Arrays.asList(
                        new DrivingRouteLine.DrivingStep("从起点向" + direction(option.from, option.to) + "行驶" + d + "米", d),
                        new DrivingRouteLine.DrivingStep("到达终点", 0)), Math.round(d / 8f))));
        deliver(() -> listener.onGetDrivingRouteResult(result));
    }

    /** 三个方案：前两个各乘一条公交，第三个换乘一次；线路号由坐标得出，站数按约 700 米一站。 */
    public void transitSearch(TransitRoutePlanOption option) {
        int d = distance(option.from, option.to);
        List<TransitRouteLine> lines = new ArrayList<>();
        if (d > 0) {
            String dir = direction(option.from, option.to);
            int seed = (int) Math.abs(option.from.location.latitude * 1e4 + option.to.location.longitude * 1e4);
            for (int k = 0; k < 3; k++) {
                int walkStart = 150 + 100 * k, walkEnd = 250 - 50 * k, bus = d + 200 * k, legs = k == 2 ? 2 : 1;
                List<TransitStep> steps = new ArrayList<>();
                steps.add(new TransitStep("从起点向" + dir + "步行" + walkStart + "米到上车站", walkStart, null, TransitRouteStepType.WAKLING));
                for (int i = 0; i < legs; i++) {
                    int stations = Math.max(1, Math.round(bus / legs / 700f));
                    VehicleInfo vehicle = new VehicleInfo((seed + 37 * k + 11 * i) % 300 + 1 + "路", stations);
                    steps.add(new TransitStep("乘坐" + vehicle.getTitle() + "，经过" + stations + "站，到达"
                            + (i + 1 < legs ? "换乘站" : "下车站"), bus / legs, vehicle, TransitRouteStepType.BUSLINE));
                }
                steps.add(new TransitStep("步行" + walkEnd + "米到达终点", walkEnd, null, TransitRouteStepType.WAKLING));
                lines.add(new TransitRouteLine(steps, Math.round((walkStart + walkEnd) / 1.2f + bus / 5f)));
            }
        }
        final TransitRouteResult result = new TransitRouteResult(d > 0 ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND, d > 0 ? lines : null);
        deliver(() -> listener.onGetTransitRouteResult(result));
    }

    /** 之后不再回调。 */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver(Runnable callback) {
        handler.post(() -> {
            if (listener != null)
                callback.run();
        });
    }

    /** 大圆距离（米）；缺少起点或终点、或其在中国以外时为 -1。 */
    private static int distance(PlanNode from, PlanNode to) {
        if (from == null || to == null || !inChina(from.location) || !inChina(to.location))
            return -1;
        LatLng a = from.location, b = to.location;
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private static boolean inChina(LatLng p) {
        return p != null && p.latitude > 3 && p.latitude < 54 && p.longitude > 73 && p.longitude < 136;
    }

    /** 起点到终点的方位，八个方向之一。 */
    private static String direction(PlanNode from, PlanNode to) {
        LatLng a = from.location, b = to.location;
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude), dl = Math.toRadians(b.longitude - a.longitude);
        double deg = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        return DIRECTIONS[(int) Math.round((deg + 360) % 360 / 45) % 8];
    }
}
