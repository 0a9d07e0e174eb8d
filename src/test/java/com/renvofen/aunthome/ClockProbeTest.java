package com.renvofen.aunthome;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.renvofen.aunthome.ui.utils.EventUtil;

@RunWith(RobolectricTestRunner.class)
public class ClockProbeTest {
    void probe() throws Exception {
        java.lang.reflect.Field f = EventUtil.class.getDeclaredField("lastClickTimeMap");
        f.setAccessible(true);
        System.out.println("PROBE before " + f.get(null) + " " + EventUtil.isFastDoubleClick(12345) + " " + EventUtil.isFastDoubleClick(12345) + " map " + f.get(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("PROBE after1s " + EventUtil.isFastDoubleClick(12345) + " map " + f.get(null));
    }
    @Test public void a() throws Exception { probe(); }
    @Test public void b() throws Exception { probe(); }
}
