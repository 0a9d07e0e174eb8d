/*
 * Tests route guidance from an order: the detail's "see the way" button leads to the trip mode
 * screen, then to the walking, driving and bus route screens, their step lists and their failure
 * toasts. setLocation() feeds a GPS fix through the shadow LocationManager before tripMode() signs
 * in and walks through the screens, and items() reads whatever the route list adapter holds once
 * it is set. The last two tests build RouteAdapter and RoutePlanActivity directly from hand-made
 * Baidu route objects to pin row formatting and error handling.
 */
package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renvofen.aunthome.ui.adapter.RouteAdapter;
import com.renvofen.aunthome.ui.order.route.BusRouteActivity_;
import com.renvofen.aunthome.ui.order.route.RoutePlanActivity;
import com.renvofen.aunthome.ui.order.route.RoutePlanActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /**
     * The toast text shown when a search finds no route; several tests compare against it.
     */
    private static final String NOT_FOUND = "抱歉，未找到结果";

    /** The device's last known location, as the GPS reports it. */
    private static void setLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the fix is stored, and the fix is stamped with the current time.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * Filled by tripMode from the detail's intent so walkAndDriveRoutes can find the matching
     * server order.
     */
    private String orderId;

    /** Signed in: order tab -> first order's detail -> "see the way"; returns the trip mode screen. */
    private Activity tripMode() throws Exception {
        Activity main = AppHost.startSignedIn("13800000001");
        main.findViewById(R.id.ll_tab_order).performClick();
        AppHost.settle();
        ListView list = (ListView) main.findViewById(R.id.list_order);
        // Position 1 is the first order because position 0 is the header; the row is built from
        // the adapter and clicked directly.
        list.getAdapter().getView(1, null, list).performClick();
        Activity detail = AppHost.follow(main);
        orderId = detail.getIntent().getStringExtra("orderId");
        detail.findViewById(R.id.ll_see_way).performClick();
        return AppHost.follow(detail);
    }

    private static Activity open(Activity from, int button) {
        from.findViewById(button).performClick();
        return AppHost.follow(from);
    }

    private static List<String> items(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        // Waits until the screen sets an adapter, since the route search answers later; each item
        // is turned into text with String.valueOf.
        assertTrue(AppHost.waitFor(() -> lv.getAdapter() != null));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            items.add(String.valueOf(lv.getAdapter().getItem(i)));
        return items;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String customToast() {
        // The bus screen shows a custom toast layout, so its message is read from the toast's view
        // instead of its plain text.
        return text(ShadowToast.getLatestToast().getView(), R.id.txt_toast_message);
    }

    @Test
    public void walkAndDriveRoutes() throws Exception {
        setLocation(30.2700, 120.1500);
        Activity trip = tripMode();
        Activity walk = open(trip, R.id.but_walk);
        assertTrue(walk instanceof RoutePlanActivity_);
        assertEquals("路线导航", ((TextView) walk.findViewById(R.id.tv_title)).getText().toString());
        List<String> steps = items(walk, R.id.lv_route_expalin);
        // Passing the step as the message shows the actual text on failure; \S+ accepts any
        // direction word.
        assertTrue(steps.get(0), steps.get(0).matches("从起点向\\S+步行\\d+米"));
        assertEquals("到达终点", steps.get(1));
        walk.findViewById(R.id.btnBack).performClick();
        assertTrue(walk.isFinishing());

        steps = items(open(trip, R.id.but_drive), R.id.lv_route_expalin);
        assertTrue(steps.get(0), steps.get(0).matches("从起点向\\S+行驶\\d+米"));
        // the trip screen got the order's coordinates (read last: server() resets the sessions)
        Map<String, String> order = AppHost.server().find("order", "id", orderId);
        assertEquals(Double.parseDouble(order.get("lat")), trip.getIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(Double.parseDouble(order.get("lng")), trip.getIntent().getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void busRoutes() throws Exception {
        setLocation(30.2700, 120.1500);
        Activity bus = open(tripMode(), R.id.but_bus_route);
        assertTrue(bus instanceof BusRouteActivity_);
        ListView lv = (ListView) bus.findViewById(R.id.lv_bus_routes);
        assertTrue(AppHost.waitFor(() -> lv.getAdapter() != null));
        assertEquals(3, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(2, null, lv);
        // Row 2 is a route with a change, two line names joined by an arrow.
        assertTrue(text(row, R.id.tv_bus_route), text(row, R.id.tv_bus_route).matches("\\d+路 -> \\d+路"));
        assertTrue(text(row, R.id.tv_consuming_time).matches("\\d+分钟"));
        assertTrue(text(row, R.id.tv_platform_num).matches("\\d+站"));
        assertEquals("步行500米", text(row, R.id.tv_walk_length));

        // Clicking position 2 opens the plan screen for that route.
        lv.performItemClick(row, 2, 2);
        Activity plan = AppHost.follow(bus);
        assertTrue(plan instanceof RoutePlanActivity_);
        List<String> expected = new ArrayList<>();
        // Expected steps come from the adapter's own TransitRouteLine, so the plan screen must
        // list each step's instructions in order.
        for (TransitStep step : ((TransitRouteLine) lv.getAdapter().getItem(2)).getAllStep())
            expected.add(step.getInstructions());
        assertEquals(expected, items(plan, R.id.lv_route_expalin));
        assertTrue(expected.get(1), expected.get(1).startsWith("乘坐"));
        // a configuration change recreates the route screen with the same route
        plan.recreate();
        AppHost.settle();
        // recreate() leaves plan pointing at the destroyed instance; reflection takes the new one
        // from the shadow's controller.
        Activity again = ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(plan), "controller")).get();
        assertEquals(expected, items(again, R.id.lv_route_expalin));
    }

    @Test
    public void noLocationOrNoRoute() throws Exception {
        // no fix: the searches from the fix-less location find nothing
        Activity trip = tripMode();
        // With no fix set, the walking search finds nothing and shows the plain not-found toast.
        open(trip, R.id.but_walk);
        assertTrue(AppHost.waitFor(() -> NOT_FOUND.equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        open(trip, R.id.but_bus_route);
        assertTrue(AppHost.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(NOT_FOUND, customToast());
        // at the order's own address: no route
        ShadowToast.reset();
        // Moving the fix onto the order's own coordinates makes the driving search return no
        // route, so the list stays empty.
        setLocation(trip.getIntent().getDoubleExtra("latitude", 0), trip.getIntent().getDoubleExtra("longitude", 0));
        Activity drive = open(trip, R.id.but_drive);
        assertTrue(AppHost.waitFor(() -> NOT_FOUND.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((ListView) drive.findViewById(R.id.lv_route_expalin)).getCount());
    }

    @Test
    public void routeRowRules() {
        // Walks of 120 and 80 m, a bus with 3 stops and a subway with 4, taking 3725 seconds.
        TransitRouteLine changing = new TransitRouteLine(Arrays.asList(
                new TransitStep("w", 120, null, TransitRouteStepType.WAKLING),
                new TransitStep("b", 2000, new VehicleInfo("1路", 3), TransitRouteStepType.BUSLINE),
                new TransitStep("s", 3000, new VehicleInfo("地铁2号线", 4), TransitRouteStepType.SUBWAY),
                new TransitStep("w", 80, null, TransitRouteStepType.WAKLING)), 3725);
        TransitRouteLine walkOnly = new TransitRouteLine(Arrays.asList(
                new TransitStep("w", 300, null, TransitRouteStepType.WAKLING)), 59);
        TransitRouteLine hour = new TransitRouteLine(Arrays.asList(
                new TransitStep("b", 9000, new VehicleInfo("5路", 12), TransitRouteStepType.BUSLINE)), 3600);
        Adapter a = new RouteAdapter(AppHost.app(), Arrays.asList(changing, walkOnly, hour));
        View row = a.getView(0, null, null);
        // Only non-walking steps give line names, joined with " -> "; the stops add to 3 + 4 = 7
        // and the walks to 120 + 80 = 200 m.
        assertEquals("1路 -> 地铁2号线", text(row, R.id.tv_bus_route));
        // 3725 s is 62 whole minutes, shown as 1 hour 2 minutes; the leftover seconds are dropped.
        assertEquals("1小时2分钟", text(row, R.id.tv_consuming_time));
        assertEquals("7站", text(row, R.id.tv_platform_num));
        assertEquals("步行200米", text(row, R.id.tv_walk_length));
        row = a.getView(1, row, null); // a recycled row drops the lines it showed
        // With no bus steps the line text is emptied, and 59 s rounds down to 0 minutes.
        assertEquals("", text(row, R.id.tv_bus_route));
        assertEquals("0分钟", text(row, R.id.tv_consuming_time));
        assertEquals("0站", text(row, R.id.tv_platform_num));
        assertEquals("步行300米", text(row, R.id.tv_walk_length));
        row = a.getView(2, null, null);
        assertEquals("5路", text(row, R.id.tv_bus_route));
        // Exactly 3600 s still prints the minute part as 0, and a route with no walking steps
        // shows 0 m.
        assertEquals("1小时0分钟", text(row, R.id.tv_consuming_time));
        assertEquals("步行0米", text(row, R.id.tv_walk_length));
    }

    @Test
    public void planStepTextAndErrors() {
        // The searchType extra makes the screen a driving route plan.
        Intent in = new Intent(AppHost.app(), RoutePlanActivity_.class).putExtra("searchType", RoutePlanActivity.DRIVE);
        RoutePlanActivity plan = Robolectric.buildActivity(RoutePlanActivity_.class, in).setup().get();
        // The driving callback is fed by hand with one line of two steps, whose instructions fill
        // the list.
        plan.onGetDrivingRouteResult(new DrivingRouteResult(ERRORNO.NO_ERROR, Arrays.asList(new DrivingRouteLine(Arrays.asList(
                new DrivingRouteLine.DrivingStep("沿文三路行驶500米", 500), new DrivingRouteLine.DrivingStep("右转进入教工路", 300)), 100))));
        assertEquals(Arrays.asList("沿文三路行驶500米", "右转进入教工路"), items(plan, R.id.lv_route_expalin));
        int shown = ShadowToast.shownToastCount();
        // An ambiguous-address error shows two toasts, the last naming the ambiguity.
        plan.onGetWalkingRouteResult(new WalkingRouteResult(ERRORNO.AMBIGUOUS_ROURE_ADDR, null));
        assertEquals("起终点或途经点地址有岐义", ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        // A null result is handled as no route found.
        plan.onGetDrivingRouteResult(null);
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
    }
}
