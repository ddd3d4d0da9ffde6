/*
 * Robolectric test of CollectsActivity against the shared favourites table. The list first shows
 * an empty text; then two rows inserted straight into the table appear, with their viewing
 * records, after a pause and resume. A click opens FilmDetailActivity with the row's bean, and a
 * long press opens a confirm dialog whose negative button removes the row from list and table
 * while the positive one leaves both.
 */
package net.jalvadex.film.kt;

import static android.os.Looper.getMainLooper;
import static net.jalvadex.film.kt.DetailTest.film;
import static net.jalvadex.film.kt.DetailTest.hasText;
import static net.jalvadex.film.kt.DetailTest.item;
import static net.jalvadex.film.kt.DetailTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.R;
import net.jalvadex.film.model.FansDao;
import net.jalvadex.film.model.VideoDB;
import net.jalvadex.film.model.VideoListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 11: the favourites screen. */
public class CollectsTest extends AppTest {

    /**
     * Builds a ggyy film at /detail/id.html with a zero-based viewing record; the list shows it
     * one higher, so 2 reads as episode 3 and 0 as 1.
     */
    private static VideoListBean stored(int id, String name, int episode) {
        VideoListBean bean = film(sites.base("ggyy") + "/detail/" + id + ".html", name);
        bean.setViewingRecord(episode);
        return bean;
    }

    /**
     * Each call also asserts the dialog's title, so both long presses check the same prompt.
     */
    private static AlertDialog longPress(RecyclerView list, int position) {
        item(list, position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认把该视频移除移除收藏夹？", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void favouritesListOpensAndRemoves() {
        ActivityController<CollectsActivity> controller = Robolectric.buildActivity(CollectsActivity.class).setup();
        CollectsActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        shadowOf(getMainLooper()).idle();
        assertTrue(hasText(list, "还没有收藏"));

        // getInstance returns the one database the activity also uses, so rows inserted here reach
        // its list.
        FansDao dao = VideoDB.getInstance(page).fansDao();
        dao.insertFansDB(stored(1, "雾港追光", 2));
        dao.insertFansDB(stored(2, "星河尽头", 0));
        // Pausing and resuming is what makes the screen show the rows inserted after it started.
        controller.pause().resume();
        assertEquals(Arrays.asList("雾港追光", "星河尽头"), texts(list, R.id.tvTitle));
        assertEquals(Arrays.asList("观看至3集", "观看至1集"), texts(list, R.id.tvViewingRecords));

        item(list, 1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FilmDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星河尽头", ((VideoListBean) next.getSerializableExtra("videoBean")).getFilmName());

        longPress(list, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("星河尽头"), texts(list, R.id.tvTitle));
        assertNull(dao.getFavourite(sites.base("ggyy") + "/detail/1.html"));
        AlertDialog dialog = longPress(list, 0);
        // The positive button is matched by its label first, then clicked; the list keeps its one
        // row.
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("星河尽头"), texts(list, R.id.tvTitle));

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
