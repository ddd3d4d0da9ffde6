/*
 * Two Robolectric tests of SplashActivity timing, driven by advancing the main looper by exact
 * durations. The first checks that the launcher is the splash, that it starts TabActivity at five
 * seconds and not before, and that the tabs coming back from the background start the splash
 * again, which then only finishes. The second checks that a splash left within the first second
 * starts nothing, and that a loaded ad failing to show sends the splash straight to the tabs.
 */
package net.jalvadex.film;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdError;

import java.time.Duration;

import net.jalvadex.film.kt.SplashActivity;
import net.jalvadex.film.ui.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher's splash opens the tabs; coming back from the background shows it again. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensTabsAndComesBackAfterBackground() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // 4900 and then 100 more milliseconds bracket the five-second delay: no start at 4.9 s,
        // TabActivity at 5.0 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, next).setup();
        splash.pause().stop().destroy();
        // The user leaves the app and comes back to the tabs.
        tabs.pause().stop();
        // Stopping alone starts nothing; the splash returns only on restart and resume.
        assertNull(shadowOf(tabs.get()).getNextStartedActivity());
        tabs.restart().resume();
        Intent again = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so reading 1 proves the extra was set.
        assertEquals(1, again.getIntExtra("reStart", 0));

        SplashActivity back = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(back.isFinishing());
        // By five seconds this splash, given reStart 1, has finished and started nothing.
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void splashLeftEarlyOpensNothingAndAnAdFailingToShowOpensTabs() {
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Five seconds pass after the early exit, so a pending start left behind would have shown
        // up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stopping 1 ms short leaves the five-second task next in the queue, so it can be run on
        // its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
        // The 5-second check asks the loaded ad to show; the ad reports that it cannot.
        shadowOf(getMainLooper()).runOneTask();
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.getAppOpenAd().getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError("not shown"));
        assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
