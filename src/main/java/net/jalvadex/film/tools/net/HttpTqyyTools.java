/*
 * Turns XPath queries over parsed pages into list, filter and detail beans for HttpTqyyHelper. The
 * list extractors read each item the same way: the first link's href, plus the first image's alt
 * as the name and its src as the cover. getIndexList, getHomeList2 and getSearch catch errors per
 * item, so a malformed item is skipped. getHomeList and the episode loops in getDetail let one bad
 * node abort the whole call. getDetailUrl supplies the script URL for the helper's second request.
 */
package net.jalvadex.film.tools.net;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.FilmApplication;
import net.jalvadex.film.model.FilmDetailBean;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VidePartBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.model.VideoSourceBean;
import net.jalvadex.film.tools.LogsUtil;

/**
 * Turns parsed pages into beans with XPath. Every href gets baseUrl prepended, so hrefs must be
 * root-relative. Titles present in getErrorVideoMap are left out.
 */
public class HttpTqyyTools {

    public static List<VideoListBean> getIndexList(JXDocument document) {
        List<VideoListBean> datas = new ArrayList<>();
        // The query matches every li under a ul inside any div, which can include non-film lists.
        // Entries lacking an a or img fail at get(0) and are skipped by the catch.
        List<JXNode> list = document.selN("//div/ul/li");
        for (JXNode jxNode : list) {
            try {
                VideoListBean videoListBean = new VideoListBean();
                videoListBean.setFilmType(0);
                String a1_href = jxNode.sel("//a").get(0).getElement().attr("href");
                String a1_text = jxNode.sel("//img").get(0).getElement().attr("alt");
                String a1_img = jxNode.sel("//img").get(0).getElement().attr("src");
                videoListBean.setFilmName(a1_text);
                videoListBean.setCover(a1_img);
                videoListBean.setHref(HttpTqyyHelper.baseUrl + a1_href);
                LogsUtil.Companion.d("首页：" + a1_href + "," + a1_img);
                if (!FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(a1_text)) {
                    datas.add(videoListBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return datas;
    }


    /**
     * Reads the title from the h4 link's text rather than the image alt. With no per-item try, one
     * li missing h4/a, a or img throws out of the whole method.
     */
    public static List<VideoListBean> getHomeList(JXDocument document) {
        List<VideoListBean> datas = new ArrayList<>();

        List<JXNode> list = document.selN("//ul[@class='watch']/li");
        // An empty list is signalled with a NullPointerException whose message tells the caller to
        // move on to the next source. It is not returned as an empty result.
        if (list.size() == 0) {
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : list) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setFilmType(0);
            String filmName = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");
            videoListBean.setFilmName(filmName);
            videoListBean.setCover(cover);
            videoListBean.setHref(HttpTqyyHelper.baseUrl + href);
            if (!FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)) {
                datas.add(videoListBean);
            }
        }

        return datas;
    }

    public static VideoListFilterBean getHomeList2(JXDocument document, int groupPosition) {

        VideoListFilterBean videoListFilterBean = new VideoListFilterBean();

        List<VideoListBean> datas = new ArrayList<>();
        // The list is attached before it is filled, so the returned bean holds every item added
        // below.
        videoListFilterBean.setDataList(datas);

        List<JXNode> list = document.selN("//div/ul/li");
        if (list.size() == 0) {
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : list) {
            try {
                VideoListBean videoListBean = new VideoListBean();
                videoListBean.setFilmType(0);
                 String href = jxNode.sel("//a").get(0).getElement().attr("href");
                 String filmName = jxNode.sel("//img").get(0).getElement().attr("alt");
                 String cover = jxNode.sel("//img").get(0).getElement().attr("src");
                videoListBean.setFilmName(filmName);
                videoListBean.setCover(cover);
                videoListBean.setHref(HttpTqyyHelper.baseUrl + href);
                if (!FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)) {
                    datas.add(videoListBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Every nav entry becomes a filter in one single group. The group list always has exactly
        // one inner list, even when no nav entries are found.
        List<JXNode> listNav = document.selN("//div[@class='son_nav']/ul/li");
        List<List<FilterBean>> group = new ArrayList<>();
        videoListFilterBean.setFilterList(group);
        List<FilterBean> filterBeanList = new ArrayList<>();
        group.add(filterBeanList);

        // The counter is incremented before parsing, so positions are 1-based and still count
        // entries whose parsing fails. groupPosition 2 checks the second li, and 0 checks none.
        int childPosition = 0;
        for (JXNode jxNode : listNav) {
            try {
                childPosition++;
                String filterName = jxNode.sel("//a").get(0).getElement().text();
                String url = jxNode.sel("//a").get(0).getElement().attr("href");
                boolean checked = false;
                if (groupPosition == childPosition) {
                    checked = true;
                }
                FilterBean filterBean = new FilterBean(filterName, HttpTqyyHelper.baseUrl + url, checked);
                filterBeanList.add(filterBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        LogsUtil.Companion.d("过滤：" + group.size() + "内容总数" + videoListFilterBean.getDataList().size());
        return videoListFilterBean;
    }

    /**
     * Reads items the same way as getHomeList2 without building filters. An empty result page
     * throws rather than returning an empty list.
     */
    public static List<VideoListBean> getSearch(JXDocument document) {
        List<VideoListBean> datas = new ArrayList<>();
        List<JXNode> list = document.selN("//div/ul/li");

        if (list.size() == 0) {
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : list) {
            try {
                VideoListBean videoListBean = new VideoListBean();
                videoListBean.setFilmType(0);
                 String href = jxNode.sel("//a").get(0).getElement().attr("href");
                 String filmName = jxNode.sel("//img").get(0).getElement().attr("alt");
                 String cover = jxNode.sel("//img").get(0).getElement().attr("src");
                videoListBean.setFilmName(filmName);
                videoListBean.setCover(cover);
                videoListBean.setHref(HttpTqyyHelper.baseUrl + href);
                if (!FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)) {
                    datas.add(videoListBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return datas;
    }


    /**
     * 进入详情页
     */
    public static FilmDetailBean getDetail(JXDocument document, String id) {

        FilmDetailBean filmDetailBean = new FilmDetailBean();
        // Cover and title are read outside any try, so the page must contain both. Only the
        // description is optional and defaults to "".
        JXNode infoNode = document.selNOne("//body/div/img");
        String img = infoNode.getElement().attr("src");
        String title = document.selNOne("//div[@class='intro']/h1/text()").toString();
        String desc = "";
        try {
            JXNode descNode = document.selNOne("//div[@class='description']");
            desc = descNode.getElement().text();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String type = "";
        String area = "";
        String actor = "";
        String status = "";
        String year = "";
        // Each intro div is classified by searching its HTML for a label keyword, and the first
        // matching label wins. A later div with the same label overwrites the earlier value.
        for (JXNode jxNode : document.selN("//div[@class='intro']/div")) {

            if (jxNode.toString().indexOf("类型") > -1) {
                // text() covers the whole div, so the stored value keeps its label, for example
                // "类型：动作".
                type = jxNode.getElement().text();
                continue;
            } else if (jxNode.toString().indexOf("地区") > -1) {
                area = jxNode.getElement().text();
                continue;
            } else if (jxNode.toString().indexOf("主演") > -1) {
                actor = jxNode.getElement().text();
                continue;
            } else if (jxNode.toString().indexOf("状态") > -1) {
                status = jxNode.getElement().text();
                continue;
            } else if (jxNode.toString().indexOf("年份") > -1) {
                year = jxNode.getElement().text();
            }

        }

        filmDetailBean.setId(id);
        filmDetailBean.setImg(img);
        filmDetailBean.setTitle(title);
        filmDetailBean.setFilmType(0);
        filmDetailBean.setDesc(desc);
        // Missing fields leave empty segments, for example "类型：动作 |  | 主演：X |  | ". The separators
        // are always present.
        String subTitle = type + " | " + area + " | " + actor + " | " + status + " | " + year;
        filmDetailBean.setSubTitle(subTitle);
        List<VideoSourceBean> playList = new ArrayList<>();
        filmDetailBean.setPlaylist(playList);

        int index = 0;

        // Each playlist div becomes one source. The first four get numbered names, and the fifth
        // and later ones are all named "其它线路".
        List<JXNode> playNodes = document.selN("//div/div[@class='playlist']");
        for (JXNode playNode : playNodes) {
            VideoSourceBean videoSourceBean = new VideoSourceBean();
            if (index == 0) {
                videoSourceBean.setName("线路①");
            } else if (index == 1) {
                videoSourceBean.setName("线路②");
            } else if (index == 2) {
                videoSourceBean.setName("线路③");
            } else if (index == 3) {
                videoSourceBean.setName("线路④");
            } else {
                videoSourceBean.setName("其它线路");
            }
            index++;
            List<VidePartBean> videoList = new ArrayList<>();
            videoSourceBean.setPlaylist(videoList);
            playList.add(videoSourceBean);

            // Episodes are not wrapped in a try, so an li without a link makes getDetail throw.
            List<JXNode> playList2Node = playNode.sel("//ul/li");
            for (JXNode jxNode : playList2Node) {
                String title2 = jxNode.sel("//a").get(0).getElement().text();
                String href2 = jxNode.sel("//a").get(0).getElement().attr("href");
                VidePartBean videPartBean = new VidePartBean();
                videPartBean.setTitle(title2);
                videPartBean.setUrl(HttpTqyyHelper.baseUrl + href2);
                videoList.add(videPartBean);
            }

        }

        List<JXNode> otherNodes = document.selN("//div/ul[@class='nicon-list']/li");
        if (otherNodes != null) {
            List<VideoListBean> otherVideoList = new ArrayList<>();
            filmDetailBean.setOtherVideo(otherVideoList);
            for (JXNode otherNode : otherNodes) {
                String title2 = otherNode.sel("//a").get(0).getElement().text();
                // Selecting the attribute node directly and calling toString yields the href
                // value.
                String href2 = otherNode.sel("//a/@href").get(0).toString();
                VideoListBean videoListBean = new VideoListBean();
                videoListBean.setHref(HttpTqyyHelper.baseUrl + href2);
                videoListBean.setFilmType(0);
                videoListBean.setFilmName(title2);
                otherVideoList.add(videoListBean);
            }
        }

        return filmDetailBean;
    }

    /**
     * 播放页
     */
    public static String getDetailUrl(JXDocument document) {
        // Only the first script under the player div is used. If there is none, get(0) throws. Its
        // relative src is made absolute for the helper's second request.
        JXNode jxNode = document.selN("//div[@class='player']/script").get(0);
        String src = jxNode.getElement().attr("src");
        return HttpTqyyHelper.baseUrl + src;
    }

}
