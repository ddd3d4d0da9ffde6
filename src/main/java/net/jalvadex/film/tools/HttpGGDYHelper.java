/*
 * Scrapes one of three mirror sites of a film catalog and turns their HTML into the app's index
 * list, filtered category list, detail and search models. Each public method downloads a page with
 * the instance's OkHttp client, parses it with Jsoup into a JXDocument and walks it with XPath
 * selectors. The static index chooses the mirror for every instance. indexList advances that index
 * when a download fails, and every later call uses the new mirror, including when it builds hrefs.
 * Relative hrefs read from a page are prefixed with getBaseUrl() while parsing, so the models hold
 * absolute URLs.
 */
package net.jalvadex.film.tools;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.model.FilmDetailBean;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VidePartBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.model.VideoSourceBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;

public class HttpGGDYHelper
{
    /**
     * Each instance owns its own client, and getInstance builds a new helper on every call.
     */
    private final OkHttpClient client= new OkHttpClient.Builder().build();
    static String url01="https://www.ggdy.net";
    static String url02="https://www.wangmanzi.com";
    static String url03="https://www.wwstcs.com";
    /**
     * Mirror selector: 0 and 1 pick the first two hosts and any other value picks the third. It is
     * static, so a switch made by one instance applies to all of them and lasts for later calls.
     */
    static int index=0;


    /**
     * Returns a fresh helper on each call, not a cached singleton; only index is shared.
     */
    public static HttpGGDYHelper getInstance()
    {
        HttpGGDYHelper httpHelper = new HttpGGDYHelper();
        return httpHelper;
    }

    /**
     * Runs synchronously and blocks the caller until the whole body has been read. The HTTP status
     * is not checked, so the text of an error page is returned like any other body.
     */
    public String download(String url) throws Exception {
        Request request=new Request.Builder().url(url).build();
       return client.newCall(request).execute().body().string();
    }

    public static String getBaseUrl()
    {
        if (index == 0)
        {
            return url01;
        }
        else if (index == 1) {
            return url02;
        }
        else {
            return  url03;
        }
    }

    public List<VideoListBean> indexList() throws Exception
    {
        String htmlInfo = "";
        int count =0;
        // on failure switch to the next mirror and retry, up to three attempts
        while (count < 3)
        {
            try {
                if (count < 3) {
                    htmlInfo = download(getBaseUrl());
                }
                break;
            } catch (Exception e) {
                e.printStackTrace();
                // The mirror rotates 0→1→2→0. Starting at index 1, three failures try mirrors 1, 2
                // and 0 and leave index back at 1.
                if (index < 2) {
                    index++;
                } else {
                    index = 0;
                }
                count++;
            }
        }
        // If all three attempts failed, htmlInfo is still empty, no items are found and the method
        // returns null instead of throwing.
        JXDocument jxDocument = new JXDocument(Jsoup.parse(htmlInfo));

        List<JXNode> jxNodes = jxDocument.selN("//div[@class='stui-pannel__bd']/ul/li");
        // Callers must treat null (no items, or every download failed) separately from a list.
        if (jxNodes.size() ==0) return null;
        List<VideoListBean> dataList = new ArrayList<>();

        for (JXNode jxNode : jxNodes) {
            // Each li must hold a div/a with title, href and data-original. If one is missing,
            // get(0) throws and the whole list is lost.
            String name = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            String img = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setCover(img);
            videoListBean.setHref(getBaseUrl()+href);
            videoListBean.setFilmName(name);
            videoListBean.setFilmType(1);
            dataList.add(videoListBean);
        }
        LogsUtil.Companion.d("首页="+dataList.size());
        return dataList;
    }

    public VideoListFilterBean getVideoListOfIndex(String type_id,int pn,String urlList) throws Exception
    {
        // Default category URL, e.g. type_id "2" and pn 3 give base + "/class/2-3.html".
        String url = getBaseUrl()+"/class/"+type_id+"-"+pn+".html";
        if (!TextUtils.isEmpty(urlList))
        {
            // A filter URL taken from a FilterBean gets the page number inserted just before its
            // last "---". For example, ".../x-a---.html" with pn 3 becomes ".../x-a3---.html". The
            // URL must contain "---", otherwise substring(0, -1) throws.
            int NumIndex = urlList.lastIndexOf("---");
            url = urlList.substring(0,NumIndex)+pn+urlList .substring(NumIndex);
        }
        LogsUtil.Companion.d("列表："+url);

        String htmlInfo = download(url);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(htmlInfo));

        List<JXNode> jxNodes = jxDocument.selN("//div[@class='stui-pannel__bd clearfix']/ul/li");
        if (jxNodes.size() ==0) return null;

        VideoListFilterBean videoListFilterBean = new VideoListFilterBean();
        List<VideoListBean> dataList = new ArrayList<>();
        videoListFilterBean.setDataList(dataList);
        for (JXNode jxNode : jxNodes) {
            String name = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            String img = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setCover(img);
            videoListBean.setHref(getBaseUrl()+href);
            videoListBean.setFilmType(1);
            videoListBean.setFilmName(name);
            dataList.add(videoListBean);
        }

        // Each ul becomes one row of filter options. A row whose li elements hold neither a link
        // nor a span is dropped below.
        List<JXNode> listFilter = jxDocument.selN("//div[@class='item']/ul[@class='clearfix']");
        List<List<FilterBean>> filterList = new ArrayList<>();
        videoListFilterBean.setFilterList(filterList);
        for (JXNode jxNode : listFilter) {
            List<FilterBean> filterBean = new ArrayList<>();


            List<JXNode> jxNodeList = jxNode.sel("//li");
            for (JXNode node : jxNodeList) {
                List<JXNode> li = node.sel("//a");

                // An option counts as selected only when its class attribute is exactly "active",
                // not when "active" is one of several classes.
                boolean isSelected = TextUtils.equals("active" , node.getElement().attr("class"));
                if (li!= null && li.size() > 0) {
                    String name = li.get(0).getElement().text();
                    String href = li.get(0).getElement().attr("href");
                    filterBean.add(new FilterBean(name,getBaseUrl()+href,isSelected));
                }
                else {
                    // An option with no link, shown as a span, is given the URL of the page just
                    // loaded as its target.
                    List<JXNode> span = node.sel("//span");
                    if (span!= null && span.size() > 0) {
                        String name = span.get(0).getElement().text();
                        filterBean.add(new FilterBean(name,url,isSelected));
                    }
                }
            }
            if (filterBean.size() > 0) {
                filterList.add(filterBean);
            }
        }

        // The heading is optional, and the filter title stays unset when it is absent.
        JXNode jxNodeTitle = jxDocument.selNOne("//div[@class='head clearfix']/span[@class='text']");
        if (jxNodeTitle != null)
        {
            String title = jxNodeTitle.getElement().text();
            videoListFilterBean.setFilterTitle(title);
        }
        LogsUtil.Companion.d("过滤："+filterList.size());
        return videoListFilterBean;
    }

    public FilmDetailBean detail(String id) throws Exception
    {
        // id is the full page URL; HttpHelper passes non-primary URLs here unchanged.
        String url = id;
        String htmlInfo = download(url);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(htmlInfo));
        FilmDetailBean filmDetailBean = new FilmDetailBean();
        jxDocument.selNOne("//div/a[@class='pic']/img");
        // The cover is read from the data-original attribute of the image, not from src.
        String img = jxDocument.selNOne("//div/a[@class='pic']/img").getElement().attr("data-original");
        String title = jxDocument.selNOne("//h1[@class='title']/font/text()").toString();

        // The description joins the paragraph's own text with the text of each span in it, except
        // the span containing the "简介：" label.
        String desc = jxDocument.selNOne("//div[@class='stui-content__detail']/p[@class='desc detail']/text()").toString();
        for (JXNode jxNode : jxDocument.selN("//div[@class='stui-content__detail']/p[@class='desc detail']/span")) {
            if (jxNode.toString().indexOf("简介：") == -1) {
                desc = desc + jxNode.getElement().text();
            }
        }


        String type = "";
        String local = "";
        String directors = "";
        String year = "";
        String state = "";
        // Labels are tested in this order and the first match wins. A field keeps the text of the
        // last paragraph that matched it, and a field with no matching paragraph stays "".
        for (JXNode nodes : jxDocument.selN("//div[@class='stui-content__detail']/p[@class='data']")) {
            if (nodes.toString().indexOf("类型") > -1) {
                type = nodes.getElement().text();
            }
            else if (nodes.toString().indexOf("制片国家/地区") > -1) {
                local = nodes.getElement().text();
            }
            else if (nodes.toString().indexOf("导演") > -1) {
                directors = nodes.getElement().text();
            }
            else if (nodes.toString().indexOf("上映日期") > -1) {
                year = nodes.getElement().text();
            }
            else if (nodes.toString().indexOf("状态") > -1) {
                state = nodes.getElement().text();
            }
        }

        filmDetailBean.setImg(img);
        filmDetailBean.setTitle(title);
        filmDetailBean.setDesc(desc);
        // The five fields are joined with two spaces, so missing ones leave runs of extra spaces
        // in the subtitle.
        filmDetailBean.setSubTitle(type+"  "+local+"  "+directors+"  "+year+"  "+state);

        List<VideoSourceBean> videoSourceBeans = new ArrayList<>();
        filmDetailBean.setPlaylist(videoSourceBeans);
        filmDetailBean.setFilmType(1);

        // Playback sources come from the list heads; when the page has none, the alternative panel
        // layout is used instead.
        List<JXNode> host = jxDocument.selN("//div[@class='stui-vodlist__head']/div");
        if (host == null || host.size() ==0) {
            host = jxDocument.selN("//div[@class='stui-pannel stui-pannel-bg clearfix']/div");
        }
        for (JXNode hostNode : host)
        {
            // Every source block must contain an h3 title, or get(0) throws and detail fails.
            List<JXNode> name = hostNode.sel("//div/h3[@class='title']");
            String title1 = name.get(0).getElement().text();
            List<JXNode> nodes = hostNode.sel("//li");

            VideoSourceBean videoSourceBean = new VideoSourceBean();
            videoSourceBean.setName(title1);
            List<VidePartBean> videPartBeanList = new ArrayList<>();
            videoSourceBean.setPlaylist(videPartBeanList);
            videoSourceBeans.add(videoSourceBean);
            // Each li becomes one episode in page order, and its href is prefixed with the current
            // mirror.
            for (JXNode node : nodes)
            {
                 name = node.sel("//a");
                 title1 = name.get(0).getElement().text();
                 String href = name.get(0).getElement().attr("href");

                VidePartBean videPartBean = new VidePartBean();
                videPartBean.setTitle(title1);
                videPartBean.setUrl(getBaseUrl()+href);
                videPartBeanList.add(videPartBean);
            }
        }

        List<VideoListBean> otherVideo = new ArrayList<>();
        filmDetailBean.setOtherVideo(otherVideo);
        // Related titles are parsed the same way as index items and stored as otherVideo.
        List<JXNode> jxNodeList = jxDocument.selN("//ul[@class='stui-vodlist clearfix']/li");
        for (JXNode jxNode : jxNodeList) {
            String name2 = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            String img2 = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setCover(img2);
            videoListBean.setHref(getBaseUrl()+href);
            videoListBean.setFilmType(1);
            videoListBean.setFilmName(name2);
            otherVideo.add(videoListBean);
        }
        return filmDetailBean;
    }

    /**
     * Unlike indexList, returns an empty list (not null) when nothing matches and does not set
     * filmType on the items.
     */
    public List<VideoListBean> search(String keyWord, int pn) throws Exception
    {
        String d = keyWord;
        String enCodeStr = URLEncoder.encode(d, "UTF-8").replace("+", "%20");
        // The keyword goes into the path percent-encoded. Example: "abc", page 2 gives
        // "/so/abc----------2---.html".
        String url = getBaseUrl()+"/so/"+enCodeStr+"----------"+pn+"---.html";
        LogsUtil.Companion.d(url);
        String htmlInfo = download(url);
        JXDocument jxDocument = new JXDocument(Jsoup.parse(htmlInfo));
        List<JXNode> jxNodes = jxDocument.selN("//div[@class='stui-pannel__bd clearfix']/ul/li");
        List<VideoListBean> dataList = new ArrayList<>();

        for (JXNode jxNode : jxNodes) {
            String name = jxNode.sel("/div/a/@title").get(0).toString();
            String href = jxNode.sel("/div/a/@href").get(0).toString();
            String img = jxNode.sel("/div/a/@data-original").get(0).toString();

            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setCover(img);
            videoListBean.setHref(getBaseUrl()+href);
            videoListBean.setFilmName(name);
            dataList.add(videoListBean);
        }
        return dataList;
    }
}
