package net.jalvadex.film;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.jalvadex.film.model.VideoDB;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.stub.FilmSites;
import net.jalvadex.film.tools.GuanggaoFactory;
import net.jalvadex.film.tools.net.Net;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app under Robolectric with the film-site stand-in on 127.0.0.1, the helpers pointed at it
 * and line 1 chosen. The app's singletons outlive Robolectric's per-test application, so they are
 * dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static FilmSites sites;

    @Before
    public void pointAtSites() throws Exception {
        if (sites == null) {
            sites = FilmSites.start();
        }
        sites.pointHelpers();
        Net.sourceTpye = 0;
    }

    @After
    public void dropSingletons() throws Exception {
        VideoDB db = (VideoDB) take(VideoDB.class, "instance");
        if (db != null) {
            db.close();
        }
        take(GuanggaoFactory.class, "instance");
    }

    private static Object take(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    public static List<String> titles(List<VideoListBean> list) {
        List<String> titles = new ArrayList<>();
        for (VideoListBean bean : list) {
            titles.add(bean.getFilmName());
        }
        return titles;
    }

    /** The items a list's adapter holds. */
    @SuppressWarnings("unchecked")
    public static List<VideoListBean> items(RecyclerView list) {
        return ((BaseQuickAdapter<VideoListBean, ?>) list.getAdapter()).getData();
    }

    /** Runs the main looper until the condition holds: the app's background work posts to it. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
