/*
 * Robolectric tests of FilmDetailActivity against the site server AppTest starts. They cover the
 * detail's text, source tabs, episodes and related films; the layout of a long episode list; the
 * built-in sample for an unknown id; resolving, playing and fullscreen; the two failures of a play
 * lookup; the favourite icon with its stored episode; and the interstitial that precedes one
 * detail open in four. Pages are opened the way list items open them, from a bare host activity
 * whose started intent is then built, and CollectsTest reuses the bean, text, item and search
 * helpers.
 */
package net.jalvadex.film.kt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.R;
import net.jalvadex.film.model.FansDao;
import net.jalvadex.film.model.VidePartBean;
import net.jalvadex.film.model.VideoDB;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.tools.GuanggaoFactory;
import net.jalvadex.film.tools.SPUtils;
import net.jalvadex.film.tools.VideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-10: the detail page, playing an episode, the favourite toggle; the one-in-four interstitial. */
public class DetailTest extends AppTest {

    /**
     * Only href and name are set, as on a list item; every other field keeps its default.
     */
    static VideoListBean film(String href, String name) {
        VideoListBean bean = new VideoListBean();
        bean.setHref(href);
        bean.setFilmName(name);
        return bean;
    }

    /**
     * A bare Activity used as the caller, so the intents it starts can be read back from its
     * shadow.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Follows the detail page that from started, once the main looper has run. */
    static ActivityController<FilmDetailActivity> follow(Activity from) {
        // The detail may be started from a posted task, as when an interstitial comes first, so
        // the looper runs before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FilmDetailActivity.class, next).setup();
    }

    /** Opens the film from host, as a list item does, and waits for its detail. */
    static ActivityController<FilmDetailActivity> open(Activity host, String href) {
        // The call starts the activity from host; follow then picks up the started intent.
        FilmDetailActivity.Companion.createIntent(host, film(href, "片名"));
        ActivityController<FilmDetailActivity> page = follow(host);
        TextView content = page.get().findViewById(R.id.contentTv);
        // A non-empty contentTv is the sign the detail has loaded; waitUntil fails after 15
        // seconds.
        waitUntil(() -> content.length() > 0);
        return page;
    }

    /**
     * Only children attached to the RecyclerView are read, so rows that are not laid out are
     * missing from the result.
     */
    static List<String> texts(RecyclerView list, int id) {
        shadowOf(getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View item(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idle();
        // Returns the holder's view, and throws if no holder is laid out at that position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly; a view that is
     * neither TextView nor ViewGroup never matches.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int icon(ImageView view) {
        // Robolectric records the resource a drawable was made from, so the collect icon can be
        // compared with mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsFilmSourcesAndOtherLikes() {
        Activity host = host();
        // With an ad preloaded, this first open waits for the interstitial, so nothing has started
        // until follow runs the looper.
        GuanggaoFactory.getInstance().preload(host);
        shadowOf(getMainLooper()).idle();
        FilmDetailActivity.Companion.createIntent(host, film(sites.base("ggyy") + "/detail/1.html", "雾港追光"));
        assertNull(shadowOf(host).getNextStartedActivity());
        FilmDetailActivity page = follow(host).get();
        TextView content = page.findViewById(R.id.contentTv);
        waitUntil(() -> content.length() > 0);

        assertEquals("雾港追光", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        assertTrue(content.getText().toString().contains("香港"));
        assertEquals("剧情： 退休警探重回雾中港口，追查一桩二十年前的走私旧案。",
                ((TextView) page.findViewById(R.id.IntroTv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.im_pic).getVisibility());
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // Film 1 has two sources, so two tabs; the episode list shows the first source until the
        // second tab is picked.
        assertEquals(2, tabs.getTabCount());
        assertEquals("线路二", tabs.getTabAt(1).getText().toString());
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        assertEquals(Arrays.asList("高清", "超清"), texts(parts, R.id.tv));
        tabs.getTabAt(1).select();
        // Selecting the second tab swaps the adapter's episodes, so item 0 now points at the
        // second source's play page.
        assertTrue(((FilmAdapter) parts.getAdapter()).getItem(0).getUrl().endsWith("/play/1-1-0.html"));

        RecyclerView others = page.findViewById(R.id.otherLikeRcyclerView);
        // The adapter holds six related films; only the first three names are compared.
        assertEquals(6, others.getAdapter().getItemCount());
        assertEquals(Arrays.asList("星河尽头", "晚风与你", "笑闹邻居"), texts(others, R.id.tv).subList(0, 3));
        // The click goes to the poster view inside the row, which starts another detail page for
        // film 2.
        item(others, 0).findViewById(R.id.im_pic).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(sites.base("ggyy") + "/detail/2.html",
                ((VideoListBean) next.getSerializableExtra("videoBean")).getHref());

        ((ViewGroup) page.findViewById(R.id.titleTv).getParent()).getChildAt(2).performClick();
        // The view clicked just above is found by position as the third child of the title's
        // parent; it must open SearchActivity, so reordering that row breaks the test.
        assertEquals(SearchActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.backTv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void everyEpisodeAndOtherLikeIsLaidOutInTheOneScroll() {
        // Film 18 has 16 episodes, enough to push the last related film below the visible area.
        FilmDetailActivity page = open(host(), sites.base("ggyy") + "/detail/18.html").get();
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        RecyclerView others = page.findViewById(R.id.otherLikeRcyclerView);
        assertEquals(16, texts(parts, R.id.tv).size());
        assertEquals("第16集", texts(parts, R.id.tv).get(15));
        assertEquals(6, texts(others, R.id.tv).size());

        View last = others.getChildAt(5);
        Rect shown = new Rect();
        // The sixth related row is attached, yet getGlobalVisibleRect reports it off screen before
        // scrolling.
        assertFalse(last.getGlobalVisibleRect(shown));
        // The outer scroll view is the related list's grandparent; content height minus viewport
        // height is its bottom offset.
        ViewGroup scroll = (ViewGroup) others.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        shadowOf(getMainLooper()).idle();
        assertTrue(last.getGlobalVisibleRect(shown));
        // Equal heights show the row is wholly visible, not clipped at the edge.
        assertEquals(last.getHeight(), shown.height());
    }

    @Test
    public void unknownDetailShowsSampleThatPlaysBundledVideo() {
        // An id the site does not know yields the built-in sample: one source with a single play
        // item.
        FilmDetailActivity page = open(host(), sites.base("ggyy") + "/detail/99999.html").get();
        assertEquals("2022年 | 中国 | 动作", ((TextView) page.findViewById(R.id.contentTv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.IntroTv)).getText().toString().startsWith("剧情： 官子萱"));
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("线路①", tabs.getTabAt(0).getText().toString());
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        assertEquals(Arrays.asList("立即播放"), texts(parts, R.id.tv));

        item(parts, 0).performClick();
        VideoPlayer player = page.findViewById(R.id.sgsyPlayer);
        waitUntil(player::isPlaying);
        // The sample plays the app's packaged raw video resource rather than a network stream.
        assertEquals("android.resource://net.jalvadex.film/" + R.raw.video, player.getUrl());
    }

    @Test
    public void episodePlaysOnceLookedUpAndGoesFullscreen() {
        FilmDetailActivity page = open(host(), sites.base("ggyy") + "/detail/1.html").get();
        VideoPlayer player = page.findViewById(R.id.sgsyPlayer);
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        // The player stays hidden until an episode is picked.
        assertEquals(View.GONE, player.getVisibility());

        item(parts, 0).performClick();
        waitUntil(player::isPlaying);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("https://127.0.0.1/m/1/0/0.m3u8", player.getUrl());
        VidePartBean first = ((FilmAdapter) parts.getAdapter()).getItem(0);
        // The resolved m3u8 is written back into the episode's playUrl, which later clicks reuse.
        assertEquals("https://127.0.0.1/m/1/0/0.m3u8", first.getPlayUrl());
        item(parts, 1).performClick();
        waitUntil(() -> player.isPlaying() && player.getUrl().endsWith("/m/1/0/1.m3u8"));
        // The stored URL plays at once: a lookup would only land after the io thread.
        item(parts, 0).performClick();
        assertEquals("https://127.0.0.1/m/1/0/0.m3u8", player.getUrl());
        waitUntil(player::isPlaying);

        // Fullscreen adds a second VideoPlayer as the content root's last child instead of moving
        // this one, and asks for landscape.
        player.getFullscreenButton().performClick();
        ViewGroup root = page.findViewById(android.R.id.content);
        View full = root.getChildAt(root.getChildCount() - 1);
        assertTrue(full instanceof VideoPlayer);
        assertNotSame(player, full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // The first back only leaves fullscreen, removing the copy and asking for portrait; the
        // second back finishes the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(-1, root.indexOfChild(full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void episodeWithoutPlayLinkShowsPlayerError() {
        FilmDetailActivity page = open(host(), sites.base("ggyy") + "/detail/1.html").get();
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        // The stand-in serves no play page without a link; a page with no player data stands in for one.
        ((FilmAdapter) parts.getAdapter()).getItem(0).setUrl(sites.base("ggyy") + "/detail/1.html");
        item(parts, 0).performClick();
        // A play page without player data ends in a toast, with the player shown in its error
        // state and not playing.
        waitUntil(() -> "请换个视频源播放！".equals(ShadowToast.getTextOfLatestToast()));
        VideoPlayer player = page.findViewById(R.id.sgsyPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(hasText(player, "视频加载失败"));
        assertFalse(player.isPlaying());
    }

    @Test
    public void failedPlayLookupShowsToast() {
        FilmDetailActivity page = open(host(), sites.base("ggyy") + "/detail/1.html").get();
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        // Nothing listens on port 1 here: the lookup fails as with no network.
        ((FilmAdapter) parts.getAdapter()).getItem(0).setUrl("http://127.0.0.1:1/play/1-1-0.html");
        item(parts, 0).performClick();
        // The progress bar is up while the lookup runs and gone once the failure toast has
        // appeared.
        assertEquals(View.VISIBLE, page.findViewById(R.id.pbBar).getVisibility());
        waitUntil(() -> "视频加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.pbBar).getVisibility());
        assertFalse(((VideoPlayer) page.findViewById(R.id.sgsyPlayer)).isPlaying());
    }

    @Test
    public void collectIconStoresAndRemovesWithPickedEpisode() {
        Activity host = host();
        String href = sites.base("ggyy") + "/detail/1.html";
        ActivityController<FilmDetailActivity> controller = open(host, href);
        FilmDetailActivity page = controller.get();
        ImageView collect = page.findViewById(R.id.Iv_collect);
        RecyclerView parts = page.findViewById(R.id.partRcyclerView);
        VideoPlayer player = page.findViewById(R.id.sgsyPlayer);
        FansDao dao = VideoDB.getInstance(page).fansDao();
        // A film with no row starts with the empty icon.
        assertEquals(R.mipmap.icon_collect_n, icon(collect));

        item(parts, 1).performClick();
        waitUntil(player::isPlaying);
        collect.performClick();
        assertEquals(R.mipmap.icon_favourite_p, icon(collect));
        // The stored record is 1, the zero-based index of the second episode picked above.
        assertEquals(1, dao.getFavourite(href).getViewingRecord());
        collect.performClick();
        assertEquals(R.mipmap.icon_collect_n, icon(collect));
        // A second click deletes the row and restores the empty icon.
        assertNull(dao.getFavourite(href));

        collect.performClick();
        item(parts, 0).performClick();
        waitUntil(() -> player.isPlaying() && player.getUrl().endsWith("/m/1/0/0.m3u8"));
        controller.pause().stop().destroy();
        // The row was stored while episode 1 was still picked; after picking episode 0 and
        // destroying the page it holds 0, so the later pick updated it.
        assertEquals(0, dao.getFavourite(href).getViewingRecord());
        FilmDetailActivity again = open(host, href).get();
        // A new page for the same href finds the row and starts with the filled icon.
        assertEquals(R.mipmap.icon_favourite_p, icon(again.findViewById(R.id.Iv_collect)));
    }

    @Test
    public void interstitialComesFirstOnOneOpenInFour() throws Exception {
        Activity host = host();
        // The detailIndext counter runs 1, 2, 3, 4, 1 over five opens; opens 1 and 5 have open % 4
        // == 1 and wait for the ad, e.g. open 5 gives (5 - 1) % 4 + 1 = 1.
        for (int open = 1; open <= 5; open++) {
            GuanggaoFactory.getInstance().preload(host);
            shadowOf(getMainLooper()).idle();
            FilmDetailActivity.Companion.createIntent(host, film(sites.base("ggyy") + "/detail/1.html", "雾港追光"));
            boolean atOnce = shadowOf(host).getNextStartedActivity() != null;
            assertEquals("open " + open, open % 4 != 1, atOnce);
            assertEquals((open - 1) % 4 + 1, SPUtils.getInstance().getInt("detailIndext"));
            // A held-back open still starts the detail once the looper runs.
            if (!atOnce) {
                shadowOf(getMainLooper()).idle();
                assertNotNull(shadowOf(host).getNextStartedActivity());
            }
        }

        // An ad that fails to show opens the detail at once and is not tried again.
        GuanggaoFactory.getInstance().preload(host);
        shadowOf(getMainLooper()).idle();
        for (int open = 1; open <= 2; open++) {
            // Resetting the counter to 0 before each open makes each open the one that asks for an
            // ad.
            SPUtils.getInstance().writeInt("detailIndext", 0);
            FilmDetailActivity.Companion.createIntent(host, film(sites.base("ggyy") + "/detail/1.html", "雾港追光"));
            if (open == 1) {
                // The loaded ad sits in the private mInterstitialAd field; firing its show-failure
                // callback on the first open must start the detail, and the second open, with the
                // same counter, must start at once.
                Field ad = GuanggaoFactory.class.getDeclaredField("mInterstitialAd");
                ad.setAccessible(true);
                ((InterstitialAd) ad.get(GuanggaoFactory.getInstance())).getFullScreenContentCallback()
                        .onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
            assertNotNull("open " + open, shadowOf(host).getNextStartedActivity());
        }
    }
}
