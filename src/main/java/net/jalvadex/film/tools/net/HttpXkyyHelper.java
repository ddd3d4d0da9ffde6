/*
 * Scrapes one film website for the app: it downloads pages with a shared OkHttp client, parses
 * them with Jsoup and XPath, and maps the nodes onto the app's list, filter, detail and episode
 * beans. Each href is made absolute with baseUrl. Net later compares each URL's prefix with that
 * value to send detail and play requests back here. getHome, getVideoListOfIndex, detail and
 * search all build list items from `li` nodes whose link carries title, href and data-original
 * attributes; the first three do it through getHomeItem. Any network or parse exception goes to
 * the caller, and Net uses it to try the next site.
 */
package net.jalvadex.film.tools.net;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalvadex.film.model.FilmDetailBean;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VidePartBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.model.VideoSourceBean;
import net.jalvadex.film.tools.LogsUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;

public class HttpXkyyHelper {

    /**
     * Net reads this value as well: its routing methods test URLs with startsWith against it, so
     * every href built here must begin with it.
     */
    static String baseUrl = "http://cqcnet.cn";

    /**
     * One client serves all calls, so they share its connection pool; connect, read and write each
     * time out after 60 seconds.
     */
    private final static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Blocks the calling thread until the whole body is read. The HTTP status is not checked, so
     * any body the server sends is handed to the parser.
     */
    private static String download(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        return client.newCall(request).execute().body().string();
    }

    /**
     * Reads five fixed home-page sections (the 4th to 8th child divs) and joins their items in
     * page order. A section whose path matches nothing adds no items.
     */
    public static List<VideoListBean> getHome() throws Exception {
        LogsUtil.Companion.d("首页："+baseUrl);
        String html = download(baseUrl);
        List<VideoListBean> list = new ArrayList<>();
        JXDocument jxDocument = new JXDocument(Jsoup.parse(html));
        list.addAll(getHomeItem(jxDocument.selN("//div[@id='conch-content']/div/div[4]/div/div/div[2]/div/ul/li")));
        list.addAll(getHomeItem(jxDocument.selN("//div[@id='conch-content']/div/div[5]/div/div/div[2]/div/ul/li")));
        list.addAll(getHomeItem(jxDocument.selN("//div[@id='conch-content']/div/div[6]/div/div/div[2]/div/ul/li")));
        list.addAll(getHomeItem(jxDocument.selN("//div[@id='conch-content']/div/div[7]/div/div/div[2]/div/ul/li")));
        list.addAll(getHomeItem(jxDocument.selN("//div[@id='conch-content']/div/div[8]/div/div/div[2]/div/ul/li")));
        return list;
    }

    /**
     * The node list can come from any of several page layouts; each `li` must have a direct `a`
     * child.
     */
    private static List<VideoListBean> getHomeItem(List<JXNode> typeNote){
        List<VideoListBean> list = new ArrayList<>();
        for (JXNode jxNode1 : typeNote) {
            // `get(0)` throws if the `li` has no matching `a` attribute, and that aborts the whole
            // call rather than skipping the item.
            String title = jxNode1.sel("/a/@title").get(0).toString();
            String href = jxNode1.sel("/a/@href").get(0).toString();
            String cover = jxNode1.sel("/a/@data-original").get(0).toString();
            VideoListBean bean = new VideoListBean();
            bean.setCover(cover);
            bean.setFilmType(1);
            // Site hrefs are relative, for example "/x.html", so prefixing baseUrl gives the
            // absolute URL that Net.detail matches against.
            bean.setHref(baseUrl+href);
            bean.setFilmName(title);
            // The bean is built first and only kept when both title and href are present and the
            // title lacks the bracketed suffix tested here.
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(href) && !title.endsWith("[预告片]")){
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Page 1 has no page suffix: type "2" gives "/cq/2.html" for pn 1 and "/cq/2-3.html" for pn 3.
     */
    public static VideoListFilterBean getVideoListOfIndex(String type_id, int pn, String urlList) throws Exception{
        String url = baseUrl+"/cq/"+ type_id +"-"+pn+".html";
        if(pn==1){
            url = baseUrl+"/cq/"+ type_id +".html";
        }

        // A non-empty urlList (a filter link from an earlier result) replaces the built URL, so
        // type_id and pn are then ignored.
        if(TextUtils.isEmpty(urlList)){
            urlList = url;
        }
        LogsUtil.Companion.d("列表："+urlList);
        String html = download(urlList);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(html));
        List<JXNode> typeNote = jxDocument.selN("//div[@class='hl-list-wrap']/ul/li");
        VideoListFilterBean videoListFilterBean = new VideoListFilterBean();
        List<VideoListBean> list = new ArrayList<>();
        list.addAll(getHomeItem(typeNote));
        LogsUtil.Companion.d("列表："+new Gson().toJson(list));
        videoListFilterBean.setDataList(list);

        // Each filter block becomes one row. The first entry is the block's `span` label, and the
        // entries after it are its links.
        List<JXNode> sortNote = jxDocument.selN("//div[@class='hl-filter-wrap hl-navswiper']");
        List<List<FilterBean>> filterBeans = new ArrayList<>();
        videoListFilterBean.setFilterList(filterBeans);
        for (JXNode jxNode1 : sortNote) {

            List<FilterBean> filterBeans1 = new ArrayList<>();
            List<JXNode> ownText = jxNode1.sel("//span");
            if(ownText!=null && ownText.size()>0){
                String text = ownText.get(0).getElement().text();
                // The label entry points back at the page just loaded and is never marked
                // selected.
                filterBeans1.add(new FilterBean(text, urlList, false));
            }

            List<JXNode> typeNote1 = jxNode1.sel("//li");
            for (JXNode jxNode : typeNote1) {
                List<JXNode> role = jxNode.sel("//a");
                if(role!=null&&role.size()>0){
                    // Only an exact class string marks the current choice; an extra or reordered
                    // class name leaves it unselected.
                    boolean isSelect = TextUtils.equals("hl-text-conch active", role.get(0).getElement().attr("class"));
                    String text = role.get(0).getElement().text();
                    String href = role.get(0).getElement().attr("href");
                    // Placeholder links ("#" or empty) are dropped so that every kept entry can be
                    // loaded.
                    if(!TextUtils.isEmpty(href) && !TextUtils.equals("#", href)) {
                        filterBeans1.add(new FilterBean(text, baseUrl + href, isSelect));
                    }
                }
            }
            // A row is kept only if it has at least one entry besides the first, so a label with
            // no usable links is discarded.
            if(filterBeans1.size()>1){
                filterBeans.add(filterBeans1);
            }
        }

        // Joins the option tab texts, each preceded by a space: tabs "A" and "B" give " A B".
        List<JXNode> tabNote = jxDocument.selN("//div[@class='hl-filter-wrap hl-filter-opt hl-navswiper']/ul/li");
        String str = "";
        for (JXNode jxNode1 : tabNote) {
            str = str+" "+jxNode1.getElement().text();
        }
        videoListFilterBean.setFilterTitle(str);
        return videoListFilterBean;
    }

    /**
     * Page 1 uses the shorter URL without page or searchtype. The keyword is URL-encoded.
     */
    public static List<VideoListBean> search(String keyWord, int pn) throws Exception {
        String url = baseUrl+"/search.php?page="+pn+"&searchword="+URLEncoder.encode(keyWord, "UTF-8")+"&searchtype=";
        if(pn==1){
            url = baseUrl+"/search.php?searchword="+URLEncoder.encode(keyWord, "UTF-8");
        }
        LogsUtil.Companion.d("星空"+url);
        String html = download(url);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(html));
        // The search page nests the result list under a `row` div, unlike the category page.
        List<JXNode> typeNote = jxDocument.selN("//div[@class='row']/div[@class='hl-list-wrap']/ul/li");
        LogsUtil.Companion.d("星空"+typeNote.size());
        List<VideoListBean> list = new ArrayList<>();
        for (JXNode jxNode1 : typeNote) {
            // Here `//a` matches any descendant link rather than a direct child, and unlike
            // getHomeItem no title suffix is filtered.
            String title = jxNode1.sel("//a/@title").get(0).toString();
            String href = jxNode1.sel("//a/@href").get(0).toString();
            String cover = jxNode1.sel("//a/@data-original").get(0).toString();
            VideoListBean bean = new VideoListBean();
            bean.setCover(cover);
            bean.setFilmType(1);
            bean.setHref(baseUrl+href);
            bean.setFilmName(title);
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(href)){
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * id is the absolute href built in getHomeItem or search.
     */
    public static FilmDetailBean detail(String id) throws Exception {
        String html = download(id);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(html));
        // selNOne finds no node on a page without the thumbnail span, and the next line then
        // throws, failing the whole detail call.
        JXNode mInfoNote = jxDocument.selNOne("//div/span[@class='hl-item-thumb hl-lazy']");
        String title = mInfoNote.getElement().attr("title");
        String image = mInfoNote.getElement().attr("data-original");
        List<JXNode> infoNodes = jxDocument.selN("//div[@class='hl-dc-content']/div/div/div/ul[@class='clearfix']/li");
        FilmDetailBean mFilm = new FilmDetailBean();
        mFilm.setTitle(title);
        mFilm.setImg(image);
        StringBuffer sb = new StringBuffer();
        for (JXNode jxNode1 : infoNodes) {
            // The first tested label fills the description with its prefix removed, the two other
            // tested labels are skipped, and every other field is appended to the subtitle.
            String name = jxNode1.sel("/em").get(0).getElement().text();
            String value = jxNode1.getElement().text();
            if(name.startsWith("简介")){
                mFilm.setDesc(value.replace("简介：", ""));
            }else {
                if(!name.startsWith("片名") && !name.startsWith("时长")){
                    sb.append(value + " | ");
                }
            }

        }
        // Cuts the trailing " | " (3 chars). With no field appended the subtitle is empty.
        mFilm.setSubTitle(sb.length() > 0 ? sb.toString().substring(0, sb.length()-3) : "");

        List<VideoSourceBean> playList = new ArrayList<>();
        mFilm.setPlaylist(playList);
        // Source tabs and episode lists are paired by position: tab i gets list i. A tab without a
        // matching list makes `get(i)` throw.
        List<JXNode> aPlayNote = jxDocument.selN("//div[@class='row']/div[@class='hl-list-wrap']/ul");
        List<JXNode> playNote = jxDocument.selN("//div[@id='playlist']/div[2]/div[1]/div/a");

        for (int i=0; i<playNote.size(); i++) {
            String sourceName = playNote.get(i).getElement().text();
            VideoSourceBean videoSourceBean = new VideoSourceBean();
            videoSourceBean.setName(sourceName);

            List<VidePartBean> aPart = new ArrayList<>();
            videoSourceBean.setPlaylist(aPart);
            List<JXNode> playNote2 = aPlayNote.get(i).sel("//li");
            for (JXNode jxNode1 : playNote2) {
                String pTitle = jxNode1.sel("//a").get(0).getElement().text();
                String pUrl = jxNode1.sel("//a").get(0).getElement().attr("href");
                VidePartBean bean = new VidePartBean();
                bean.setTitle(pTitle);
                // Episode hrefs get the same prefix, so Net.getPlayUrl sends them back to this
                // class.
                bean.setUrl(baseUrl+pUrl);
                aPart.add(bean);
            }
            playList.add(videoSourceBean);
        }

        // Related titles reuse getHomeItem, so the same direct `a` child and trailer-title rules
        // apply.
        List<JXNode> otherPlayNote = jxDocument.selN("//div[@class='hl-change-box1']/ul/li");
        mFilm.setOtherVideo(getHomeItem(otherPlayNote));

        return mFilm;
    }

    /**
     * Pulls the first HLS playlist URL out of the raw page text, not the parsed DOM, and returns
     * "" when none is found.
     */
    public static String getPlayUrl(String url) throws Exception{
        String urlVideo = "";
        String html = download(url);

        String urlRegex = "https:\\/\\/[\\w.-]+(?:\\/[\\w.-]*)*\\.m3u8";
        Pattern urlPattern = Pattern.compile(urlRegex);
        Matcher urlMatcher = urlPattern.matcher(html);
        if (urlMatcher.find()) {
            urlVideo = urlMatcher.group();
            LogsUtil.Companion.d("播放链接2："+urlVideo);
        }else {
            // 找到 .m3u8 的位置
            int endIndex = html.indexOf(".m3u8");
            // Fallback: takes the text from the last "https" before the first ".m3u8" through that
            // extension.
            if (endIndex != -1) {
                // 找到 https 的位置
                int startIndex = html.lastIndexOf("https", endIndex-1);
                if (startIndex != -1) {
                    // 提取链接
                    urlVideo = html.substring(startIndex, endIndex + 5);
                    LogsUtil.Companion.d("播放链接2："+urlVideo.replace("\\", ""));
                    urlVideo = urlVideo.replace("\\", "");
                }else {
                    LogsUtil.Companion.d("没有获取到播放链接");
                }
            }else {
                LogsUtil.Companion.d("没有获取到播放链接");
            }
        }

        // The result stays "" when neither method finds a URL; callers get no exception in that
        // case.
        return urlVideo;
    }
}
