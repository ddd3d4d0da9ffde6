package net.jalvadex.film.tools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import net.jalvadex.film.AppTest;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.stub.FilmSites;

import org.junit.Test;

/** Job 5's rule: which site answers for each sourceTpye when the first one or two are down; what a site's pages give. */
public class NetTest extends AppTest {

    // Net's order of sites per sourceTpye 0..3, for the home and the category lists.
    private static final String[][] LIST_ORDER = {
            {"ggyy", "tkys", "xkyy"}, {"tkys", "ggyy", "xkyy"}, {"xkyy", "ggyy", "tkys"}, {"tqyy", "ggyy", "tkys"}};
    // Search tries the second and third sites the other way round for sourceTpye 2.
    private static final String[][] SEARCH_ORDER = {
            {"ggyy", "tkys", "xkyy"}, {"tkys", "ggyy", "xkyy"}, {"xkyy", "tkys", "ggyy"}, {"tqyy", "ggyy", "tkys"}};

    @Test
    public void homeFallsBackInOrder() throws Exception {
        assertOrder(LIST_ORDER, () -> Net.getHome(1));
    }

    @Test
    public void categoryFallsBackInOrder() throws Exception {
        assertOrder(LIST_ORDER, () -> Net.getVideoListOfIndex("1", 1, "").getDataList());
    }

    @Test
    public void searchFallsBackInOrder() throws Exception {
        assertOrder(SEARCH_ORDER, () -> Net.search("星", 1));
    }

    @Test
    public void chosenFilterEntryOpensItsList() throws Exception {
        // The genre row of lines 1 and 2: 全部, 动作, ...; once chosen, 动作 is a span without a link.
        for (Net.sourceTpye = 0; Net.sourceTpye <= 1; Net.sourceTpye++) {
            String action = Net.getVideoListOfIndex("1", 1, "").getFilterList().get(0).get(1).getUrl();
            VideoListFilterBean chosen = Net.getVideoListOfIndex("1", 1, action);
            String again = chosen.getFilterList().get(0).get(1).getUrl();
            assertEquals(titles(chosen.getDataList()), titles(Net.getVideoListOfIndex("1", 1, again).getDataList()));
        }
    }

    @Test
    public void detailSubtitleNamesEachFieldOnce() throws Exception {
        assertEquals("类型：爱情 | 地区：台湾 | 主演：群星 | 状态：共2集 | 年份：2020",
                Net.detail(sites.base("tqyy") + "/detail/3.html").getSubTitle());
    }

    @Test
    public void detailWithOnlyTitleAndIntroHasNoSubtitle() throws Exception {
        assertEquals("", Net.detail(sites.base("xkyy") + "/detail/0.html").getSubTitle());
    }

    private static void assertOrder(String[][] order, Callable<List<VideoListBean>> list) throws Exception {
        for (int type = 0; type < order.length; type++) {
            Net.sourceTpye = type;
            for (int down = 0; down < 3; down++) {
                sites.pointHelpers();
                for (int i = 0; i < down; i++) {
                    close(order[type][i]);
                }
                List<VideoListBean> answer = list.call();
                assertFalse(answer.isEmpty());
                for (VideoListBean bean : answer) {
                    assertTrue("sourceTpye " + type + ", " + down + " down: " + bean.getHref(),
                            bean.getHref().startsWith(sites.base(order[type][down]) + "/"));
                }
            }
        }
    }

    /** Points one site's helper at a closed port. */
    public static void close(String site) throws Exception {
        String url = FilmSites.closedPortUrl() + "/" + site;
        if (site.equals("ggyy")) {
            HttpGgyyHelper.baseUrl = url;
        } else if (site.equals("tkys")) {
            HttpTkysHelper.baseUrl = url;
        } else if (site.equals("xkyy")) {
            HttpXkyyHelper.baseUrl = url;
        } else {
            HttpTqyyHelper.baseUrl = url;
        }
    }
}
