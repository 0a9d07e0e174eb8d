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
        Activity main = AppHost.startSignedIn("13800000001");
        System.out.println("SCREEN " + main.getClass().getName());
        assertEquals("com.renvofen.aunthome.ui.MainActivity_", main.getClass().getName());
    }
}
