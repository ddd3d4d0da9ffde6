package net.jalvadex.film.tools.net;

import static org.junit.Assert.assertEquals;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.model.FilmDetailBean;

import org.junit.Test;

/** Job 5's URL routing as detail and play use it (jobs 8-9). */
public class RoutingTest extends AppTest {

    @Test
    public void detailAndPlayGoToTheSiteTheUrlStartsWith() throws Exception {
        for (String site : new String[]{"ggyy", "tkys", "xkyy", "tqyy"}) {
            FilmDetailBean detail = Net.detail(sites.base(site) + "/detail/3.html");
            assertEquals(site, "晚风与你", detail.getTitle());
            // Second source, second episode: the GB2312 site takes the index from the play URL's "-1.html".
            String play = detail.getPlaylist().get(1).getPlaylist().get(1).getUrl();
            assertEquals(site, sites.base(site) + "/play/3-1-1.html", play);
            assertEquals(site, "https://127.0.0.1/m/3/1/1.m3u8", Net.getPlayUrl(play));
        }
    }
}
