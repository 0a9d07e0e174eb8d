package com.renvofen.aunthome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void explore() throws Exception {
        Activity main = AppHost.startSignedIn("13800000001");
        main.findViewById(R.id.ll_tab_mine).performClick();
        AppHost.settle();
        AppHost.waitFor(() -> false);
        dump(main.findViewById(R.id.img_aunt_head).getRootView(), "");
        int[] rows = {R.id.rl_my_income, R.id.rl_my_order, R.id.rl_my_rate, R.id.rl_contact_us, R.id.rl_red_bag, R.id.rl_introduce_clent, R.id.rl_service_intro};
        for (int id : rows) {
            try {
                main.findViewById(id).performClick();
                Activity a = AppHost.follow(main);
                System.out.println("=== " + main.getResources().getResourceEntryName(id) + " -> " + a);
                if (a != null) { AppHost.settle(); dump(a.getWindow().getDecorView(), ""); }
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
    }

    static void dump(View v, String ind) {
        String s = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v instanceof RatingBar) s = " *" + ((RatingBar) v).getRating();
        if (v instanceof ImageView) s = " img=" + ((ImageView) v).getDrawable();
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + s + (v.getVisibility()!=0?" HIDDEN":"") + (v.isClickable()?" clk":""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
}
