/*
 * Drives the search screen under Robolectric: opening it from the tab screen's search entry, the
 * bundled list it shows first, the empty-input toast, paging a keyword until the end footer shows,
 * and opening a film's detail screen. History checks read a fresh instance each time, so the
 * history must outlive each instance. Two tests control when results land: one holds IO work in a
 * list through RxJavaPlugins, and the other calls the search view model directly and reads the
 * last loading state it posts.
 */
package net.jalvadex.film.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.R;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.tools.FlimTools;
import net.jalvadex.film.ui.TabActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 7: SearchActivity opened from the home search entry; its history and paging rules. */
public class SearchTest extends AppTest {

    @After
    public void realIo() {
        // A null handler drops whatever IO scheduler a test installed, and @After runs even when
        // the test failed, so the next test does not inherit held work.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void searchFromHome() {
        Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        Activity search = openFrom(tabs);
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.resultRecyclerView);
        assertEquals("电影", box.getText().toString());
        // The asset search_cache.json is the list the screen shows before any search; it is parsed
        // the same way the screen would show it.
        List<String> bundled = titles(Arrays.asList(new Gson().fromJson(
                FlimTools.getJson("search_cache.json", search.getAssets()), VideoListBean[].class)));
        // Titles are compared sorted, so only the set of bundled films matters here and not the
        // order the adapter shows them in.
        waitUntil(() -> items(results).size() == bundled.size());
        assertEquals(sorted(bundled), sorted(titles(items(results))));
        // An empty history comes back when the history block is hidden, which is the state before
        // any search.
        assertEquals(Collections.emptyList(), history(search));

        search.findViewById(R.id.delInput).performClick();
        assertEquals("", box.getText().toString());
        search.findViewById(R.id.Iv_search).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        // The spinner stays hidden, which shows no request was made for the empty keyword.
        assertEquals(View.GONE, search.findViewById(R.id.pbBar).getVisibility());

        // 星 matches 17 titles, 12 and 5; the site repeats page 2 as page 3, which ends paging.
        box.setText("星");
        search.findViewById(R.id.Iv_search).performClick();
        // Each round scrolls to the last adapter position, which holds the load-more footer, so
        // the list asks for the next page. The footer's view holder may not be laid out yet, hence
        // the null checks. The wait ends once the footer shows its end view.
        waitUntil(() -> {
            int last = results.getAdapter().getItemCount() - 1;
            results.scrollToPosition(last);
            RecyclerView.ViewHolder footer = results.findViewHolderForAdapterPosition(last);
            return footer != null && footer.itemView.findViewById(R.id.load_more_load_end_view) != null
                    && footer.itemView.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE;
        });
        // 17 items with 17 distinct hrefs shows that the repeated page 3 was not appended: with it
        // the list would hold 22 rows.
        Set<String> hrefs = new HashSet<>();
        for (VideoListBean bean : items(results)) {
            assertTrue(bean.getFilmName().contains("星") && bean.getHref().startsWith(sites.base("ggyy")));
            hrefs.add(bean.getHref());
        }
        assertEquals(17, items(results).size());
        assertEquals(17, hrefs.size());

        waitUntil(() -> {
            // The first row must be scrolled back into view before its poster can be tapped.
            results.scrollToPosition(0);
            return results.findViewHolderForAdapterPosition(0) != null;
        });
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_pic).performClick();
        // The detail screen is started after queued main-thread work runs, so the test waits for
        // it instead of reading it at once.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(items(results).get(0).getHref(), ((VideoListBean) detail.getSerializableExtra("videoBean")).getHref());

        search.findViewById(R.id.backTv).performClick();
        assertTrue(search.isFinishing());
        // The history is read from a new search screen, so 星 must have been saved and not only
        // shown.
        assertEquals(Arrays.asList("星"), history(openFrom(tabs)));
    }

    @Test
    public void historyKeepsEachTermOnceNewestFirst() {
        Activity first = open();
        // 夜, 星, then 夜 again: the repeat moves 夜 to the front instead of adding a second row,
        // giving 夜, 星.
        search(first, "夜");
        search(first, "星");
        search(first, "夜");
        Activity second = open();
        assertEquals(Arrays.asList("夜", "星"), history(second));

        // An entry searches again and leaves the order as it was.
        tapHistory(second, 1, R.id.keywordTv);
        assertEquals("星", ((EditText) second.findViewById(R.id.et_search)).getText().toString());
        RecyclerView results = second.findViewById(R.id.resultRecyclerView);
        // 12 星 results is the first page, out of 17 split 12 and 5.
        waitUntil(() -> items(results).size() == 12 && items(results).get(0).getFilmName().contains("星"));
        Activity third = open();
        assertEquals(Arrays.asList("夜", "星"), history(third));

        // Position 0 is 夜. Its delete icon removes only that term, in this screen and in a new
        // one.
        tapHistory(third, 0, R.id.delIv);
        assertEquals(Arrays.asList("星"), history(third));
        assertEquals(Arrays.asList("星"), history(open()));
        // Clear-all hides the history block, so history() reads nothing.
        third.findViewById(R.id.tvClearAllhistory).performClick();
        assertEquals(Collections.emptyList(), history(third));
        assertEquals(Collections.emptyList(), history(open()));
        // A search after clearing starts the history anew.
        search(third, "山河");
        assertEquals(Arrays.asList("山河"), history(open()));
    }

    @Test
    public void aSearchBeforeTheBundledListOrDuringLoadMoreShowsItsOwnResults() {
        // Background work waits until run by hand: the bundled list has not posted yet.
        List<Runnable> held = new ArrayList<>();
        // Schedulers.from over held::add makes an executor that only queues tasks, so nothing runs
        // in the background until runAll or a direct run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.resultRecyclerView);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("星");
        search.findViewById(R.id.Iv_search).performClick();
        // Idling the main looper runs the click's UI work. The spinner is then visible, because
        // the search itself is still held.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.pbBar).getVisibility());
        // Runs the bundled-list load and the 星 search in the order they were queued.
        runAll(held);
        waitUntil(() -> items(results).size() == 12 && items(results).get(0).getFilmName().contains("星"));

        // Page 2 of 星 is still loading when 夜 is searched, and lands last.
        waitUntil(() -> {
            // The handler is still installed, so the page 2 request that scrolling triggers is
            // queued in held and does not run yet.
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            return search.getPage() == 2;
        });
        box.setText("夜");
        search.findViewById(R.id.Iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reversing runs the 夜 search first and the stale page 2 of 星 last. Every row must still
        // contain 夜, so a late page of an old keyword is not appended.
        Collections.reverse(held);
        runAll(held);
        waitUntil(() -> search.findViewById(R.id.pbBar).getVisibility() == View.GONE);
        assertFalse(items(results).isEmpty());
        for (VideoListBean bean : items(results)) {
            assertTrue(bean.getFilmName().contains("夜"));
        }
    }

    @Test
    public void aPageStartingWithAListedFilmEndsPaging() {
        SeachFlimVM vm = new SeachFlimVM();
        List<Integer> states = new ArrayList<>();
        vm.getLoadingCache().observeForever(states::add);
        assertEquals(0, load(vm, states, "星", 1));
        assertEquals(0, load(vm, states, "星", 2));
        // Page 3 repeats page 2, so its last state is 2 instead of 0 and the list stays at 12 plus
        // 5.
        assertEquals(2, load(vm, states, "星", 3));
        assertEquals(17, vm.getListLD().getValue().size());
        // An empty page is not a repeat.
        assertEquals(0, load(vm, states, "无此片名", 2));
        assertEquals(17, vm.getListLD().getValue().size());
    }

    private static void runAll(List<Runnable> held) {
        // Runs a copy, because a running task may add to held. Clearing afterwards stops a later
        // call from running the same tasks again.
        for (Runnable task : new ArrayList<>(held)) {
            task.run();
        }
        held.clear();
    }

    private static int load(SeachFlimVM vm, List<Integer> states, String keyword, int page) {
        // Clearing first keeps a value posted by an earlier call from being read as this call's
        // result.
        states.clear();
        vm.loadData(keyword, page);
        // 1 is skipped as an in-between state. The wait ends on the first later value.
        waitUntil(() -> !states.isEmpty() && states.get(states.size() - 1) != 1);
        return states.get(states.size() - 1);
    }

    /** Taps the home search entry of the tabs and opens what it starts. */
    private static Activity openFrom(Activity tabs) {
        tabs.findViewById(R.id.gotoSeach).performClick();
        // Building from the intent the tabs started passes its extras, such as the prefilled
        // keyword, to the search screen.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    }

    private static Activity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.Iv_search).performClick();
        // The spinner going back to hidden is taken as the sign that the search has finished.
        waitUntil(() -> search.findViewById(R.id.pbBar).getVisibility() == View.GONE);
    }

    /** The history terms shown, in order; none while the history block is hidden. */
    private static List<String> history(Activity search) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> terms = new ArrayList<>();
        if (search.findViewById(R.id.llHistory).getVisibility() == View.VISIBLE) {
            RecyclerView list = search.findViewById(R.id.HistoryRecyclerView);
            // getChildCount counts only rows that are laid out, so only the history terms that are
            // on screen are read.
            for (int i = 0; i < list.getChildCount(); i++) {
                terms.add(((TextView) list.getChildAt(i).findViewById(R.id.keywordTv)).getText().toString());
            }
        }
        return terms;
    }

    private static void tapHistory(Activity search, int position, int viewId) {
        RecyclerView list = search.findViewById(R.id.HistoryRecyclerView);
        // Returns null if that row is not laid out, which the small positions used here avoid.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
