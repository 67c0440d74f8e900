package com.belsatra.weixiao21325.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Test
    public void debug() {
        TestSupport.startServer();
        Intent home = TestSupport.signIn("parent");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, home).setup().get();
        long until = System.currentTimeMillis() + 2000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > until);
        System.out.println("DBG loading after idle: " + main.findViewById(R.id.rl_loading).isShown()
            + " next task " + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long until2 = System.currentTimeMillis() + 2000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > until2);
        System.out.println("DBG loading after idleFor: " + main.findViewById(R.id.rl_loading).isShown());
    }
}
