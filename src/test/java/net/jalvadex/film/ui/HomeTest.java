/*
 * Checks the tab screen and its home page. The interstitial ad is loaded only once the screen
 * resumes. The five tabs map to their fragment types. The home page fills a banner and a grid from
 * the preferred site's index, and a favourites row from VideoDB. Its taps start the collection,
 * detail and search screens. The page appends a category page on scroll, reloads on pull, and
 * falls back to the bundled category assets when every site is closed. A long press on the search
 * entry switches line by restarting the screen, and a closed first site makes every list come from
 * the next one. Private fields of the ad factory and of SwipeRefreshLayout are read through
 * reflection.
 */
package net.jalvadex.film.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.R;
import net.jalvadex.film.kt.CollectsActivity;
import net.jalvadex.film.kt.FilmDetailActivity;
import net.jalvadex.film.kt.SearchActivity;
import net.jalvadex.film.model.VideoDB;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.tools.FlimTools;
import net.jalvadex.film.tools.GuanggaoFactory;
import net.jalvadex.film.tools.net.HttpGgyyHelper;
import net.jalvadex.film.tools.net.NetTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 5: the tabs, the home page, switching line and the fallback to the next site. */
public class HomeTest extends AppTest {

    @Test
    public void tabsShowHomeThenCategoriesAndPreloadTheInterstitial() throws Exception {
        // Only create and start run here, so the ad state can be seen before resume.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).create().start();
        shadowOf(getMainLooper()).idle();
        assertNull(interstitial());
        TabActivity tabs = controller.resume().visible().get();
        shadowOf(getMainLooper()).idle();
        // The interstitial exists only after resume and visible have run and the main looper has
        // idled.
        assertNotNull(interstitial());

        TabLayout tabLayout = tabs.findViewById(R.id.tab);
        String[] titles = {"首页", "电影", "电视剧", "综艺", "动漫"};
        assertEquals(titles.length, tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabLayout.getTabAt(i).getText()));
            tabLayout.getTabAt(i).select();
            shadowOf(getMainLooper()).idle();
            Fragment page = shownPage(tabs);
            if (i == 0) {
                assertTrue(page instanceof IndexFragment);
            } else {
                assertTrue(page instanceof ClassfiesFragment);
                // Each category page gets its tab index as the position argument, so tab 3 holds
                // position 3.
                assertEquals(i, page.getArguments().getInt("position"));
            }
        }
        // Back on 首页 the page left behind comes back as a new one that lists the site again.
        tabLayout.getTabAt(0).select();
        IndexFragment home = home(tabs, "ggyy");
        // The banner shows the first six entries of the site's index.
        assertEquals(titles(HttpGgyyHelper.getInstance().indexList().subList(0, 6)), bannerTitles(home));
        tabLayout.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        ClassfiesFragment films = (ClassfiesFragment) shownPage(tabs);
        waitUntil(() -> allStartWith(films.list, sites.base("ggyy") + "/"));
    }

    @Test
    public void homeListsTheSiteAndOpensTheOtherScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VideoListBean favourite = new VideoListBean();
        favourite.setHref(sites.base("ggyy") + "/detail/20.html");
        favourite.setFilmName("收藏的片");
        // The favourite is saved before the screen is built, so the home page reads it on its
        // first load.
        VideoDB.getInstance(context).fansDao().insertFansDB(favourite);
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tabs = controller.get();
        IndexFragment home = home(tabs, "ggyy");

        List<VideoListBean> site = HttpGgyyHelper.getInstance().indexList();
        assertEquals(titles(site.subList(0, 6)), bannerTitles(home));
        // The grid holds the index entries after the six in the banner. Hrefs are compared sorted,
        // so order is not checked.
        assertEquals(sorted(site.subList(6, site.size())), sorted(home.list));
        assertEquals(View.VISIBLE, home.shouchangTv.getVisibility());
        assertEquals("收藏的片", text(home.shouchangRecyclerView.getChildAt(0)));

        tabs.findViewById(R.id.Iv_collect).performClick();
        // The collection screen starts only after queued main-thread work runs, so nothing has
        // started right after the click.
        assertNull(shadowOf(tabs).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals(CollectsActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        home.bannerLayout.getChildAt(1).performClick();
        assertOpensDetail(tabs, site.get(1));
        home.shouchangRecyclerView.getChildAt(0).performClick();
        assertOpensDetail(tabs, favourite);
        home.mRecyclerView.scrollToPosition(1);
        shadowOf(getMainLooper()).idle();
        // Adapter position 1 maps to the first entry of home.list, as the detail check that
        // follows shows.
        home.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpensDetail(tabs, home.list.get(0));
        tabs.findViewById(R.id.gotoSeach).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        VideoDB.getInstance(context).fansDao().del(favourite);
        // Pause and resume make the home page read the favourites again. With none left, both the
        // title and the row are hidden.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, home.shouchangTv.getVisibility());
        assertEquals(View.GONE, home.shouchangRecyclerView.getVisibility());
    }

    @Test
    public void scrollingAppendsCategoryOnePagesAndPullingReloadsPageOne() throws Exception {
        IndexFragment home = home(Robolectric.buildActivity(TabActivity.class).setup().get(), "ggyy");
        List<String> first = sorted(home.list);
        home.mRecyclerView.scrollToPosition(home.adapter.getItemCount() - 1);
        waitUntil(() -> home.list.size() > first.size());
        // The appended rows must be category 1 page 2 in the site's order, with the first page
        // left as it was.
        List<VideoListBean> page2 = HttpGgyyHelper.getInstance().getVideoListOfIndex("1", 2, "").getDataList();
        assertEquals(hrefs(page2), hrefs(home.list.subList(first.size(), home.list.size())));
        assertEquals(first, sorted(home.list.subList(0, first.size())));
        home.bannerLayout.getChildAt(2).performClick();
        assertOpensDetail((TabActivity) home.getActivity(), HttpGgyyHelper.getInstance().indexList().get(2));

        home.mRecyclerView.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // The spinner is set before the listener is called so that the wait can watch it drop.
        home.srLayout.setRefreshing(true);
        refreshListener(home.srLayout).onRefresh();
        waitUntil(() -> !home.srLayout.isRefreshing());
        // The refresh leaves only page 1 again, and the appended page is gone.
        assertEquals(first, sorted(home.list));
    }

    @Test
    public void bundledListsStayWhenNoSiteAnswers() throws Exception {
        for (String site : new String[]{"ggyy", "tkys", "xkyy", "tqyy"}) {
            NetTest.close(site);
        }
        // A null site makes home() return without waiting for any site's films.
        IndexFragment home = home(Robolectric.buildActivity(TabActivity.class).setup().get(), null);
        // ViewModelProvider on the home fragment reaches the view model scoped to that fragment,
        // so its loading flag can be watched.
        IndexViewModel model = new ViewModelProvider(home).get(IndexViewModel.class);
        waitUntil(() -> Boolean.FALSE.equals(model.loading.getValue()));
        assertTrue(ShadowToast.showedToast("网络访问失败"));

        // The four category assets are joined in tab order. Unlike a site's index, the whole
        // joined list fills the grid, and its first six also fill the banner.
        List<VideoListBean> bundled = new ArrayList<>();
        for (String name : new String[]{"dianying", "dianshiju", "zongyi", "dongman"}) {
            String json = FlimTools.getJson(name + "_cache.json", home.getContext().getAssets());
            bundled.addAll(new Gson().<List<VideoListBean>>fromJson(json, new TypeToken<List<VideoListBean>>() {
            }.getType()));
        }
        assertEquals(titles(bundled.subList(0, 6)), bannerTitles(home));
        assertEquals(sorted(bundled), sorted(home.list));
    }

    @Test
    public void longPressOnSearchSwitchesLine() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Each long press moves to the next line: 2 is tkys, 3 is xkyy, and then it wraps to 1,
        // which is ggyy.
        String[][] lines = {{"2", "tkys"}, {"3", "xkyy"}, {"1", "ggyy"}};
        for (String[] line : lines) {
            // The press is held 100 ms past the system long-press timeout, so the long-press
            // callback fires and a plain click does not.
            press(tabs.findViewById(R.id.gotoSeach), ViewConfiguration.getLongPressTimeout() + 100);
            assertEquals("已切换至线路" + line[0], ShadowToast.getTextOfLatestToast());
            assertTrue(tabs.isFinishing());
            Intent next = shadowOf(tabs).getNextStartedActivity();
            assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
            // Exactly one screen was started for each switch.
            assertNull(shadowOf(tabs).getNextStartedActivity());
            tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
            home(tabs, line[1]);
        }
        // A 10 ms press is shorter than the long-press timeout, so it acts as a click and opens
        // search.
        press(tabs.findViewById(R.id.gotoSeach), 10);
        assertEquals(SearchActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger on the middle of view for the given time, as touch events. */
    private static void press(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by millis runs the delayed long-press check that the down event
        // posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsComeFromTheNextSiteWhenThePreferredIsDown() throws Exception {
        NetTest.close("ggyy");
        String next = sites.base("tkys") + "/";
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        home(tabs, "tkys");

        ((TabLayout) tabs.findViewById(R.id.tab)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        ClassfiesFragment films = (ClassfiesFragment) shownPage(tabs);
        waitUntil(() -> allStartWith(films.list, next));

        tabs.findViewById(R.id.gotoSeach).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("星");
        search.findViewById(R.id.Iv_search).performClick();
        waitUntil(() -> allStartWith(search.getAdapter().getData(), next));
    }

    /** The home page of a tab screen, once its grid lists the site's films (any list when site is null). */
    private static IndexFragment home(TabActivity tabs, String site) {
        // Returns the first home fragment found, after waiting for its list, and fails the test if
        // there is none.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                IndexFragment home = (IndexFragment) fragment;
                waitUntil(() -> site == null || allStartWith(home.list, sites.base(site) + "/"));
                return home;
            }
        }
        throw new AssertionError("no home page");
    }

    static Fragment shownPage(TabActivity tabs) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            // The resumed fragment in the pager container vp is the page on screen. The method
            // returns null if no page there is resumed.
            if (fragment.getId() == R.id.vp && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    private static void assertOpensDetail(TabActivity tabs, VideoListBean film) {
        // Starts are posted to the main thread, so it is idled before reading the started intent.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(film.getHref(), ((VideoListBean) intent.getSerializableExtra("videoBean")).getHref());
    }

    private static boolean allStartWith(List<VideoListBean> list, String prefix) {
        for (VideoListBean bean : list) {
            if (!bean.getHref().startsWith(prefix)) {
                return false;
            }
        }
        // An empty list counts as false, so a wait on it does not pass before any film has loaded.
        return !list.isEmpty();
    }

    private static List<String> bannerTitles(IndexFragment home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.bannerLayout.getChildCount(); i++) {
            titles.add(text(home.bannerLayout.getChildAt(i)));
        }
        return titles;
    }

    private static String text(View item) {
        // The banner and the favourites rows both keep their title in the view with id tv.
        return String.valueOf(((TextView) item.findViewById(R.id.tv)).getText());
    }

    private static List<String> hrefs(List<VideoListBean> list) {
        List<String> hrefs = new ArrayList<>();
        for (VideoListBean bean : list) {
            hrefs.add(bean.getHref());
        }
        return hrefs;
    }

    private static List<String> sorted(List<VideoListBean> list) {
        List<String> hrefs = hrefs(list);
        // Sorting hrefs in their natural order lets lists be compared regardless of the order they
        // are shown in.
        hrefs.sort(null);
        return hrefs;
    }

    private static Object interstitial() throws Exception {
        // mInterstitialAd is a private field of the ad factory's singleton, read without going
        // through its API.
        Field field = GuanggaoFactory.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return field.get(GuanggaoFactory.getInstance());
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) throws Exception {
        // The same private listener field is used here as in the category tests, so a pull can be
        // made without the settle animation.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
    }
}
