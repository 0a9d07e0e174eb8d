package com.renvofen.aunthome;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        AppHost.server();
        AppHost.startServices();
        Activity launch = AppHost.launch();
        Activity next = AppHost.follow(launch);
        assertNotNull(next);
        System.out.println("SCREEN " + next.getClass().getName());
    }
}
