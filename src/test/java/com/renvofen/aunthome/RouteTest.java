package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.ui.order.OrderDetailActivity_;
import com.renvofen.aunthome.ui.order.route.TripModeActivity_;
import com.renvofen.aunthome.ui.order.route.RoutePlanActivity_;
import com.renvofen.aunthome.ui.order.route.BusRouteActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    private static void setLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static Activity tripMode() throws Exception {
        Activity main = AppHost.startSignedIn("13800000001");
        main.findViewById(R.id.ll_tab_order).performClick();
        AppHost.settle();
        ListView list = (ListView) main.findViewById(R.id.list_order);
        System.out.println("ORDERS " + list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        Activity detail = AppHost.follow(main);
        System.out.println("DETAIL " + detail);
        detail.findViewById(R.id.ll_see_way).performClick();
        return AppHost.follow(detail);
    }

    @Test
    public void walk() throws Exception {
        setLocation(30.2700, 120.1500);
        Activity trip = tripMode();
        System.out.println("TRIP " + trip);
        trip.findViewById(R.id.but_walk).performClick();
        Activity plan = AppHost.follow(trip);
        System.out.println("PLAN " + plan);
        ListView lv = (ListView) plan.findViewById(R.id.lv_route_expalin);
        AppHost.waitFor(() -> lv.getAdapter() != null);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) System.out.println("STEP " + lv.getAdapter().getItem(i));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
