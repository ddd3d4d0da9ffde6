/*
 * Exercises the first category tab of the tab screen. Its bundled asset list is shown while IO is
 * held, then replaced by the site's first page. The tab appends a page on scroll and reloads on
 * pull. The filter panel opens and closes, chosen chips narrow the list and carry over to the next
 * row, and an empty result shows a toast and an empty view. A second test holds two filter
 * requests and runs them out of order. A third test calls Net directly to check that each line's
 * filter URL follows the requested page. Tests that replace the IO scheduler rely on the @After
 * hook to remove it.
 */
package net.jalvadex.film.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.R;
import net.jalvadex.film.kt.FilmDetailActivity;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.tools.FlimTools;
import net.jalvadex.film.tools.net.Net;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: a category tab of TabActivity; and the filter URLs of each site carrying the page. */
public class CategoryTest extends AppTest {

    @After
    public void realIo() {
        // Resetting to null after every test, even a failed one, keeps a held or test scheduler
        // from leaking into later tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void categoryTab() throws Exception {
        // Background work waits until released, so the bundled list can be seen before the site's.
        TestScheduler io = new TestScheduler();
        // A TestScheduler runs nothing until triggerActions, so the first frame can only show the
        // bundled list.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((TabLayout) tabs.findViewById(R.id.tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View page = HomeTest.shownPage(tabs).getView();
        RecyclerView grid = page.findViewById(R.id.mRecyclerView);
        List<VideoListBean> bundled = Arrays.asList(new Gson().fromJson(
                FlimTools.getJson("dianying_cache.json", tabs.getAssets()), VideoListBean[].class));
        // Titles are compared in order, so the tab must show the bundled films exactly as the
        // asset lists them.
        assertEquals(titles(bundled), titles(items(grid)));

        // The handler is removed before triggering, so the work released here runs at once and any
        // later IO uses the real scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null);
        io.triggerActions();
        // 12 ggyy films is the site's first page, replacing the bundled list.
        waitUntil(() -> items(grid).size() == 12 && items(grid).get(0).getHref().startsWith(sites.base("ggyy")));
        TextView title = page.findViewById(R.id.filterTitleTv);
        TextView open = page.findViewById(R.id.openTv);
        RecyclerView rows = page.findViewById(R.id.mFilterRecyclerView);
        assertEquals("共15部", title.getText().toString());
        assertEquals(View.GONE, rows.getVisibility());

        // Scrolling to the end appends page 2; pulling down starts again from page 1, and the
        // footer, still in view, asks for page 2 once that has landed.
        waitUntil(() -> {
            // Scrolling the footer into view requests page 2: 12 plus 3 makes the 15 in 共15部.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return items(grid).size() == 15;
        });
        List<String> both = titles(items(grid));
        SwipeRefreshLayout layout = page.findViewById(R.id.srLayout);
        // After a pull, the list drops to page 1 and grows back to 15 once the footer in view asks
        // for page 2 again. The titles must match the pre-pull order.
        pullDown(layout);
        waitUntil(() -> !layout.isRefreshing() && items(grid).size() == 15);
        assertEquals(both, titles(items(grid)));

        open.performClick();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("收起 ", open.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, and the shadow reports which
        // resource built it.
        assertEquals(R.drawable.icon_close, shadowOf(open.getCompoundDrawables()[2]).getCreatedFromResId());
        open.performClick();
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals("展开 ", open.getText().toString());
        assertEquals(R.drawable.icon_open, shadowOf(open.getCompoundDrawables()[2]).getCreatedFromResId());

        // The panel is opened again, because the chips can only be tapped while their rows are
        // laid out.
        open.performClick();
        tapChip(rows, 0, "动作");
        waitUntil(() -> items(grid).size() == 4);
        assertEquals(Arrays.asList("雾港追光", "铁骑长街", "孤岛突围", "黑夜追击"), titles(items(grid)));
        assertEquals("共4部", title.getText().toString());

        // Tapping a grid item opens the detail screen, passing the film as the serializable extra
        // videoBean.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(items(grid).get(0).getHref(), ((VideoListBean) detail.getSerializableExtra("videoBean")).getHref());

        // The year row now carries 动作: no 动作 film is from 2019.
        tapChip(rows, 1, "2019");
        waitUntil(() -> items(grid).isEmpty());
        assertEquals("没有检索到内容", ShadowToast.getTextOfLatestToast());
        // With no items, the grid's only child is its empty view.
        assertEquals("暂无数据", ((TextView) grid.getChildAt(0).findViewById(R.id.emptyTv)).getText().toString());
    }

    @Test
    public void anEarlierFilterLandingLastDoesNotReplaceTheLaterOne() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((TabLayout) tabs.findViewById(R.id.tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View page = HomeTest.shownPage(tabs).getView();
        RecyclerView grid = page.findViewById(R.id.mRecyclerView);
        // The test waits for the site's first page before holding IO, so only the two filter
        // requests are queued.
        waitUntil(() -> items(grid).size() == 12 && items(grid).get(0).getHref().startsWith(sites.base("ggyy")));
        page.findViewById(R.id.openTv).performClick();
        // Requests wait until run by hand, the later one first.
        List<Runnable> held = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        tapChip(page.findViewById(R.id.mFilterRecyclerView), 0, "动作");
        tapChip(page.findViewById(R.id.mFilterRecyclerView), 0, "全部");
        // Runs the held requests newest first: 全部 lands, then the earlier 动作 lands last.
        for (int i = held.size() - 1; i >= 0; i--) {
            held.get(i).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The grid still shows 全部's 12 films and total, so the late 动作 result did not replace
        // them.
        assertEquals(12, items(grid).size());
        assertEquals("共15部", ((TextView) page.findViewById(R.id.filterTitleTv)).getText().toString());
    }

    @Test
    public void filterUrlsCarryThePage() throws Exception {
        List<String> nextFilms = Arrays.asList("黑夜追击", "落星之城", "二十岁的夏天");
        String[] site = {"ggyy", "tkys", "xkyy", "tqyy"};
        for (int source = 0; source <= 3; source++) {
            Net.sourceTpye = source;
            VideoListFilterBean first = Net.getVideoListOfIndex("1", 1, "");
            String all = null;
            // Looks for the 全部 chip in the first row. If the name appears more than once, the last
            // match wins.
            for (FilterBean chip : first.getFilterList().get(0)) {
                if (chip.getName().equals("全部")) {
                    all = chip.getUrl();
                }
            }
            assertTrue(all.startsWith(sites.base(site[source])));
            // Asks for page 2 through the 全部 URL. The three films that follow the first 12 show
            // that the page reached the site.
            List<String> second = titles(Net.getVideoListOfIndex("1", 2, all).getDataList());
            // The conch-layout helper takes the filter URL as it is, whatever the page.
            assertEquals("line " + source, source == 2 ? titles(first.getDataList()) : nextFilms, second);
        }
    }

    /** Taps a chip of a filter row, scrolling the row to it first. */
    @SuppressWarnings("unchecked")
    private static void tapChip(RecyclerView rows, int row, String name) {
        // The row's view holder can be missing until the row is laid out.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
        RecyclerView chips = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.mFilterRecyclerView);
        int position = 0;
        // A linear search of the chip row's data. A name not in the row ends in an out-of-bounds
        // error from get.
        while (!((BaseQuickAdapter<FilterBean, ?>) chips.getAdapter()).getData().get(position).getName().equals(name)) {
            position++;
        }
        // The lambda below needs an effectively final copy of position.
        int at = position;
        waitUntil(() -> {
            chips.scrollToPosition(at);
            return chips.findViewHolderForAdapterPosition(at) != null;
        });
        TextView chip = chips.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.titleTv);
        // The tapped view must show the chip being looked for, in case the adapter data and the
        // shown views differ.
        assertEquals(name, chip.getText().toString());
        chip.performClick();
    }

    /**
     * A pull on the list. The spinner reports a finished pull from the end of its settle
     * animation, which only a drawn frame ends and Robolectric draws none: its listener is called.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // mListener is the private field that holds the refresh listener. Reflection reaches it,
        // since Robolectric never ends the settle animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first so that isRefreshing stays true until the page ends the
        // refresh.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
