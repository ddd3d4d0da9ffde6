/*
 * Turns the HTML pages of a film site into the app's model beans: home cards, a paged category
 * list with its filter grid, a film's detail with play sources and related titles, search results,
 * and a play page's stream address. Each scraping method downloads a page through download, parses
 * it with Jsoup and queries it with JsoupXpath. Site-relative hrefs are made absolute with
 * getBaseUrl, so detail and getPlayUrl accept the hrefs returned here as they are. Category pages
 * use an /a/ path whose page-1 form omits the page number. Instances keep only their OkHttp
 * client, and the base address is a shared static.
 */
package net.jalvadex.film.tools.net;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalvadex.film.model.FilmDetailBean;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VidePartBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.model.VideoSourceBean;
import net.jalvadex.film.tools.LogsUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;

public class HttpTkysHelper {

    /**
     * Shared by all instances. It prefixes both the request URLs built here and every
     * site-relative href read from a page.
     */
    static String baseUrl = "https://www.wangmanzi.com";

    /**
     * Returns a new helper each time, so every caller gets a separate OkHttp client.
     */
    public static HttpTkysHelper getInstance() {
        return new HttpTkysHelper();
    }

    /**
     * Client
     */
    private final OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * 请求接口返回内容
     *
     * @param url 请求的url地址
     * @return 返回的字符串
     */
    public String download(String url) throws Exception {
        //创建一个请求
        Request request = new Request.Builder()
                .url(url)
                .build();

        //创建一个call
        Call call = client.newCall(request);
        //执行call
        Response response = call.execute();
        // The call blocks the current thread until the whole body is read. The status code is
        // ignored, so an error page's body is returned like any other. Connection failures are
        // thrown to the caller.
        return response.body().string();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Builds the home page card list. An empty selector result yields null rather than an empty
     * list. Every card link must have title, href and data-original attributes, or get(0) throws.
     */
    public List<VideoListBean> indexList() throws Exception {
        String result = download(getBaseUrl());

        JXDocument jxDocument = new JXDocument(Jsoup.parse(result));
        List<JXNode> jxNodes = jxDocument.selN("//div[@class='stui-pannel__bd']/ul/li");
        if (jxNodes.size() == 0) {
            return null;
        }
        List<VideoListBean> datalist = new ArrayList<>();
        for (JXNode jxNode : jxNodes) {
            String title = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            // The cover is taken from data-original, not from src.
            String img = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoBean = new VideoListBean();
            videoBean.setCover(img);
            // The href must be site-relative for the joined address to be valid.
            videoBean.setHref(getBaseUrl() + href);
            videoBean.setFilmName(title);
            videoBean.setFilmType(1);
            datalist.add(videoBean);
        }
        LogsUtil.Companion.d("首页=" + datalist.size());
        return datalist;
    }

    /**
     * Fetches one page of a category with the filter grid it shows. The result is null when no
     * list items are found. type_id and pageNo select the page unless filterHref is given, in
     * which case the page number is spliced into filterHref and type_id plays no part.
     */
    public VideoListFilterBean getVideoListOfIndex(String type_id, int pageNo, String filterHref) throws Exception {
        // 类型+分页

        String url = getBaseUrl() + "/class/" + type_id + "-" + pageNo + ".html";
        // url was just built from the same baseUrl, so this test holds and the /class/ form is
        // replaced by the /a/ form. The first page carries no number: type 2 gives /a/2.html on
        // page 1 and /a/2-3.html on page 3.
        if (url.startsWith(baseUrl)) {
            if(pageNo ==1) {
                url = getBaseUrl() + "/a/" + type_id + ".html";
            } else {
                url = getBaseUrl() + "/a/" + type_id + "-" + pageNo + ".html";
            }
        }

        // 通过筛选后的位置数据：页码插入到最后一个 "---" 之前
        if (!TextUtils.isEmpty(filterHref)) {
            int n = filterHref.lastIndexOf("---");
            // filterHref must contain "---", since n is -1 otherwise and substring throws. With
            // ".../1-----.html" and pageNo 3, the last "---" begins at the third dash, giving
            // ".../1--3---.html".
            url = filterHref.substring(0, n) + pageNo + filterHref.substring(n);
        }

        LogsUtil.Companion.d("列表：" + url);

        String result = download(url);

        JXDocument jxDocument = new JXDocument(Jsoup.parse(result));
        List<JXNode> jxNodes = jxDocument.selN("//div[@class='stui-pannel__bd clearfix']/ul/li");

        if (jxNodes.size() == 0) {
            return null;
        }
        VideoListFilterBean dataBean = new VideoListFilterBean();
        List<VideoListBean> datalist = new ArrayList<>();
        dataBean.setDataList(datalist);

        for (JXNode jxNode : jxNodes) {
            String title = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            String img = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoBean = new VideoListBean();
            videoBean.setCover(img);
            videoBean.setHref(getBaseUrl() + href);
            videoBean.setFilmType(1);
            videoBean.setFilmName(title);
            datalist.add(videoBean);
        }

        // A matched ul is one filter row, and its li elements are the choices. A row with no
        // usable choice is skipped, so rows in the result are never empty.
        List<JXNode> jxNodesByFilter = jxDocument.selN("//div[@class='item']/ul[@class='clearfix']");

        List<List<FilterBean>> filter = new ArrayList<>();
        dataBean.setFilterList(filter);

        for (JXNode jxNodeByFilterRow : jxNodesByFilter) {
            List<FilterBean> rowList = new ArrayList<>();
            List<JXNode> jxNodesByFilterRow = jxNodeByFilterRow.sel("//li");
            for (JXNode jxNodeByFilterCol : jxNodesByFilterRow) {
                List<JXNode> aCardNodes = jxNodeByFilterCol.sel("//a");
                // Selection needs the class attribute to equal "active" exactly. A value like
                // "active x" leaves it unselected.
                boolean isSel = TextUtils.equals("active", jxNodeByFilterCol.getElement().attr("class"));

                if (aCardNodes != null && aCardNodes.size() > 0) {
                    String title = aCardNodes.get(0).getElement().text();
                    String href = aCardNodes.get(0).getElement().attr("href");
                    // The absolute href can be handed back as filterHref so that later page
                    // numbers apply to this filter.
                    rowList.add(new FilterBean(title, getBaseUrl() + href, isSel));
                } else {
                    List<JXNode> spanCardNodes = jxNodeByFilterCol.sel("//span");

                    if (spanCardNodes != null && spanCardNodes.size() > 0) {
                        String title = spanCardNodes.get(0).getElement().text();
                        // A span-only column stands for the filter in use: its href is that
                        // filter's URL without a page number, or empty (the type list) when none.
                        String href = filterHref;
                        rowList.add(new FilterBean(title, href, isSel));
                    }
                }
            }
            if (rowList.size() > 0) {
                filter.add(rowList);
            }
        }

        // This heading is optional. Without the node, filterTitle is never set.
        JXNode jxNodesCount = jxDocument.selNOne("//div[@class='head clearfix']/span[@class='text']");
        if (jxNodesCount != null) {
            dataBean.setFilterTitle(jxNodesCount.getElement().text());
        }
        return dataBean;
    }

    /**
     * Parses a film page into a FilmDetailBean with cover, title, description, subtitle, play
     * sources and related titles. The cover, title and description nodes are used without null
     * checks, so their absence makes the call throw.
     */
    public FilmDetailBean detail(String href) throws Exception {
        String result = download(href);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(result));

        FilmDetailBean videoDetailBean = new FilmDetailBean();

        {
            String img = jxDocument.selNOne("//div/a[@class='pic']/img").getElement().attr("data-original");
            String title = jxDocument.selNOne("//h1[@class='title']/font/text()").toString();

            String desc = jxDocument.selNOne("//div[@class='stui-content__detail']/p[@class='desc detail']/text()").toString();

            List<JXNode> desc_nodes = jxDocument.selN("//div[@class='stui-content__detail']/p[@class='desc detail']/span");
            for (JXNode desc_node : desc_nodes) {
                // Spans containing the 简介： label are skipped, and the text of every other span is
                // appended directly with no separator.
                if (desc_node.toString().indexOf("简介：") == -1) {
                    desc += desc_node.getElement().text();
                }
            }

            List<JXNode> p_nodes = jxDocument.selN("//div[@class='stui-content__detail']/p[@class='data']");
            String subTitle_type = "";
            String subTitle_di = "";
            String subTitle_dao = "";
            String subTitle_shang = "";
            String subTitle_state = "";
            // A paragraph goes to the first label it contains, checked in this order, and one
            // matching no label is dropped. If two paragraphs share a label, the later wins.
            for (JXNode p_node : p_nodes) {
                if (p_node.toString().indexOf("类型") > -1) {
                    subTitle_type = p_node.getElement().text();
                } else if (p_node.toString().indexOf("制片国家/地区") > -1) {
                    subTitle_di = p_node.getElement().text();
                } else if (p_node.toString().indexOf("导演") > -1) {
                    subTitle_dao = p_node.getElement().text();
                } else if (p_node.toString().indexOf("上映日期") > -1) {
                    subTitle_shang = p_node.getElement().text();
                } else if (p_node.toString().indexOf("状态") > -1) {
                    subTitle_state = p_node.getElement().text();
                }
            }

            videoDetailBean.setImg(img);
            videoDetailBean.setTitle(title);
            videoDetailBean.setDesc(desc);
            // Each of the five fields may be empty. With only type and state found, the subtitle
            // is type, eight spaces, then state.
            videoDetailBean.setSubTitle(subTitle_type + "  " + subTitle_di + "  " + subTitle_dao + "  " + subTitle_shang + "  " + subTitle_state);


            // playlist
            List<VideoSourceBean> playlistList = new ArrayList<>();
            videoDetailBean.setPlaylist(playlistList);
            videoDetailBean.setFilmType(1);


            List<JXNode> listUlTitle = jxDocument.selN("//div[@class='stui-vodlist__head']/div");

            // A second layout's selector is tried when the first returns nothing. If both are
            // empty, the play source list stays empty.
            if (listUlTitle == null || listUlTitle.size() == 0) {
                listUlTitle = jxDocument.selN("//div[@class='stui-pannel stui-pannel-bg clearfix']/div");
            }

            for (JXNode ulTitle : listUlTitle) {
                // A source block without an h3 title throws here. Each li in it must contain a
                // link and becomes one part.
                String ulTitleStr = ulTitle.sel("//div/h3[@class='title']").get(0).getElement().text();
                List<JXNode> liNodes = ulTitle.sel("//li");

                VideoSourceBean videoSourceBean = new VideoSourceBean();
                videoSourceBean.setName(ulTitleStr);

                List<VidePartBean> videoPartList = new ArrayList<>();
                videoSourceBean.setPlaylist(videoPartList);
                playlistList.add(videoSourceBean);
                for (JXNode node : liNodes) {
                    String liNodeUrlTitle = node.sel("//a").get(0).getElement().text();
                    String liNodeUrlHref = node.sel("//a").get(0).getElement().attr("href");

                    VidePartBean videPartBean = new VidePartBean();
                    videPartBean.setTitle(liNodeUrlTitle);
                    // Parts get absolute URLs, so getPlayUrl can download them directly.
                    videPartBean.setUrl(getBaseUrl() + liNodeUrlHref);
                    videoPartList.add(videPartBean);
                }
            }

            List<VideoListBean> otherVideo = new ArrayList<>();
            videoDetailBean.setOtherVideo(otherVideo);
            {
                // Related titles share the list-card layout, so each item needs title, href and
                // data-original on its link.
                List<JXNode> jxNodes = jxDocument.selN("//ul[@class='stui-vodlist clearfix']/li");

                for (JXNode jxNode : jxNodes) {
                    String title2 = jxNode.sel("/div/a/@title").get(0).toString();
                    String href2 = jxNode.sel("/div/a/@href").get(0).toString();
                    String img2 = jxNode.sel("/div/a/@data-original").get(0).toString();

                    VideoListBean videoBean = new VideoListBean();
                    videoBean.setCover(img2);
                    videoBean.setHref(getBaseUrl() + href2);
                    videoBean.setFilmType(1);
                    videoBean.setFilmName(title2);
                    otherVideo.add(videoBean);
                }
            }
        }
        return videoDetailBean;
    }

    /**
     * The result is an empty list, never null, when the search finds nothing.
     */
    public List<VideoListBean> search(String keyword, int pageNo) throws Exception {
        // The keyword is percent-encoded as a path segment. Page 2 for "abc" gives
        // "/so/abc----------2---.html".
        String url = getBaseUrl() + "/so/" + URLEncoder.encode(keyword, "UTF-8").replace("+", "%20") + "----------" + pageNo + "---.html";
        LogsUtil.Companion.d(url);

        String result = download(url);

        JXDocument jxDocument = new JXDocument(Jsoup.parse(result));
        List<JXNode> jxNodes = jxDocument.selN("//div[@class='stui-pannel__bd clearfix']/ul/li");
        List<VideoListBean> datalist = new ArrayList<>();

        for (JXNode jxNode : jxNodes) {
            String title = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            String img = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoBean = new VideoListBean();
            videoBean.setCover(img);
            videoBean.setHref(getBaseUrl() + href);
            videoBean.setFilmName(title);
            datalist.add(videoBean);
        }
        return datalist;
    }

    /**
     * Tries three sources in turn for the stream address: the url field of a player_data object,
     * then that of a player_aaaa object, then the first .m3u8 link in the page text. Returns "" if
     * none yields an address.
     */
    public String getPlayUrl(String url) throws Exception {
        String result = download(url);

        String playUrl = "";
        String regExp = "var player_data=(.*?)</script>";
        // With DOTALL the lazy group may cross lines. It ends at the first </script>, so the JSON
        // must close that script block.
        Matcher matcher = Pattern.compile(regExp, Pattern.DOTALL).matcher(result);
        if (matcher.find()) {
            JSONObject jsonObj = JSONObject.parseObject(matcher.group(1));
            // A JSON object with no url key makes getString return null, which is returned
            // unchanged.
            playUrl = jsonObj.getString("url");
            LogsUtil.Companion.d("播放链接1：" + playUrl);
            return playUrl;
        }

        regExp = "var player_aaaa=(.*?)</script>";
        matcher = Pattern.compile(regExp, Pattern.DOTALL).matcher(result);
        if (matcher.find()) {
            JSONObject jsonObj = JSONObject.parseObject(matcher.group(1));
            playUrl = jsonObj.getString("url");
            LogsUtil.Companion.d("播放链接2：" + playUrl);
            return playUrl;
        }

        // 兜底：从页面中截取最近的 https 开头到 .m3u8 结尾的链接
        int end = result.indexOf(".m3u8");
        if (end == -1) {
            LogsUtil.Companion.d("没有获取到播放链接");
            return "";
        } else {
            int begin = result.lastIndexOf("https", end - 1);
            if (begin != -1) {
                playUrl = result.substring(begin, end + 5).replace("\\", "");
                LogsUtil.Companion.d("播放链接3：" + playUrl);
                return playUrl;
            } else {
                LogsUtil.Companion.d("没有获取到播放链接");
                return "";
            }
        }
    }

}
