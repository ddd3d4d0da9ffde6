/*
 * Robolectric run of the app's real start-up path that prints rather than asserts. It resolves the
 * launcher activity from the package manager, advances the main looper five seconds so the splash
 * starts its next activity, builds that one too, and waits until the home grid holds ggyy items.
 * It then prints the tab titles, the banner captions and the grid's film names, each line joined
 * by spaces.
 */
package net.jalvadex.film;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import net.jalvadex.film.model.VideoListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the manifest's launcher activity, lets the splash time out
 * into the tabs and prints what the home screen shows once the site's home list is in.
 */
public class AppRun extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest by name, so the cast is unchecked, hence the
        // suppression on the method.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Five seconds of looper time is enough for the splash timer; StartTest shows nothing
        // starts at 4.9 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity tabs = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();

        TabLayout tabLayout = tabs.findViewById(R.id.tab);
        RecyclerView grid = tabs.findViewById(R.id.mRecyclerView);
        // The prefix check demands that the first item come from the ggyy base, not merely that
        // the list be non-empty; waitUntil fails after 15 seconds.
        waitUntil(() -> !items(grid).isEmpty() && items(grid).get(0).getHref().startsWith(sites.base("ggyy")));

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        System.out.println("tabs:   " + String.join(" ", titles));
        BGABanner banner = tabs.findViewById(R.id.bannerLayout);
        titles.clear();
        for (int i = 0; i < banner.getChildCount(); i++) {
            titles.add(String.valueOf(((TextView) banner.getChildAt(i).findViewById(R.id.tv)).getText()));
        }
        System.out.println("banner: " + String.join(" ", titles));
        titles.clear();
        for (VideoListBean bean : items(grid)) {
            titles.add(bean.getFilmName());
        }
        System.out.println("grid:   " + String.join(" ", titles));
    }
}
