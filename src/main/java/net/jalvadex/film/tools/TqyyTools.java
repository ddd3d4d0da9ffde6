/*
 * Turns pages of one video site, already parsed into a JXDocument, into the app's model beans by
 * picking elements out with XPath selectors. The four list methods each map `li` items to
 * VideoListBean objects, prefix every relative href with HttpHelper.baseUrl, and leave out titles
 * that are keys of the application's error-video map. getDetail builds a FilmDetailBean with
 * poster, description, a joined subtitle, play sources with their parts, and related videos.
 * getDetailUrl reads the player script address from a play page. Every method is static and reads
 * baseUrl and the error map without changing them.
 */
package net.jalvadex.film.tools;

import android.text.TextUtils;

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

/**
 * Holds no state, so its methods can be called in any order.
 */
public class TqyyTools {

    /**
     * 首页列表
     */
    public static List<VideoListBean> getIndexList(JXDocument jxDoc){
        List<VideoListBean> list = new ArrayList<>();
        // Items come from `li` children of the `upimg` list. Unlike the other list methods, an
        // empty selection is not checked, so a page with no items gives an empty list.
        List<JXNode> jxNodes = jxDoc.selN("//ul[@class='upimg']/li");
        for (JXNode jxNode : jxNodes) {
            VideoListBean videoListBean = new VideoListBean();
            // Every bean this class builds gets film type 0.
            videoListBean.setFilmType(0);

            // Each lookup takes the first match with get(0), so an item with no anchor or image
            // throws instead of being skipped.
            String href = jxNode.sel("//a").get(0).getElement().attr("href");
            String filmName = jxNode.sel("//img").get(0).getElement().attr("title");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");

            videoListBean.setFilmName(filmName);
            videoListBean.setCover(cover);
            // The href is joined as it is, so "/v/1.html" becomes baseUrl followed by "/v/1.html".
            // An href that is already absolute would get the prefix as well.
            videoListBean.setHref(HttpHelper.baseUrl + href);
            LogsUtil.Companion.d("首页："+href +","+cover);

            // Items are dropped by exact film-name match against the keys of getErrorVideoMap. The
            // href and cover play no part in the match.
            if(FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)){
                //属于去除的行列
            } else {
                list.add(videoListBean);
            }

        }
        return list;
    }

    /**
     * 首页列表，展示所有
     */
    public static List<VideoListBean> getHomeList(JXDocument jxDoc){
        List<VideoListBean> list = new ArrayList<>();

        List<JXNode> jxNodes = jxDoc.selN("//ul[@class='watch']/li");
        // When there are no items, a NullPointerException with a message is thrown rather than an
        // empty list returned; the message asks the caller to move on to the next parsing site.
        if(jxNodes.size() == 0){
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : jxNodes) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setFilmType(0);

            // Here the name is the text of the `h4` anchor, not the image title used by
            // getIndexList. The link comes from the item's direct child anchor.
            String filmName = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");

            videoListBean.setFilmName(filmName);
            videoListBean.setCover(cover);
            videoListBean.setHref(HttpHelper.baseUrl + href);

            if(FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)){
                //属于去除的行列
            } else {
                list.add(videoListBean);
            }
        }
        return list;
    }

    /**
     * 首页列表，带分类，带过滤
     */
    public static VideoListFilterBean getHomeList2(JXDocument jxDoc){
        // Items are parsed as in getHomeList. The result also carries the filter rows built below.
        VideoListFilterBean videoListFilterBean = new VideoListFilterBean();
        List<VideoListBean> list = new ArrayList<>();
        videoListFilterBean.setDataList(list);

        List<JXNode> jxNodes = jxDoc.selN("//ul[@class='watch']/li");
        if(jxNodes.size() == 0){
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : jxNodes) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setFilmType(0);

            String filmName = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");

            videoListBean.setFilmName(filmName);
            videoListBean.setCover(cover);
            videoListBean.setHref(HttpHelper.baseUrl + href);

            if(FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)){
                //属于去除的行列
            } else {
                list.add(videoListBean);
            }
        }

        // Each `classified` block becomes one row. The row starts with its `h2` heading as a label
        // with a full-width colon, an empty href and no selection. One entry per `li` anchor
        // follows.
        List<JXNode> classifiedNodes = jxDoc.selN("//div[@class='lbd']/div[@class='classified']");
        List<List<FilterBean>> list2 = new ArrayList<>();
        videoListFilterBean.setFilterList(list2);
        for(JXNode node :  classifiedNodes){
            List<FilterBean> list3 = new ArrayList<>();
            List<JXNode> filterNodes1 = node.sel("//h2");
            if(filterNodes1 != null && filterNodes1.size()>0){
                list3.add(new FilterBean(filterNodes1.get(0).getElement().text()+"：", "", false));
            }
            List<JXNode> filterNodes = node.sel("//li");
            for(JXNode node2 :  filterNodes){
                List<JXNode> filterNodes2 = node2.sel("//a");
                if(filterNodes2 != null && filterNodes2.size()>0){
                    // An option counts as selected only when its class attribute is exactly
                    // "active". A class such as "active x" does not match.
                    boolean isSelect = TextUtils.equals("active", filterNodes2.get(0).getElement().attr("class"));
                    String text = filterNodes2.get(0).getElement().text();
                    String href = filterNodes2.get(0).getElement().attr("href");
                    FilterBean filterBean = new FilterBean(text, HttpHelper.baseUrl + href, isSelect);
                    list3.add(filterBean);
                }
            }
            // A row with three or fewer entries is dropped. The heading counts as an entry, so a
            // heading with two options (3 entries) is discarded, while a heading with three
            // options (4 entries) is kept.
            if(list3.size()>3){
                //只保留超过3项的分类
                list2.add(list3);
            }
        }

        LogsUtil.Companion.d("过滤："+list2.size()+"内容总数"+videoListFilterBean.getDataList().size());

        return videoListFilterBean;
    }

    /**
     * 搜索列表
     */
    public static List<VideoListBean> getSearch(JXDocument jxDoc){
        // Parses search results the same way getHomeList parses its items, including the exception
        // when nothing is found.
        List<VideoListBean> list = new ArrayList<>();

        List<JXNode> jxNodes = jxDoc.selN("//ul[@class='watch']/li");
        if(jxNodes.size() == 0){
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : jxNodes) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setFilmType(0);
            String filmName = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");

            videoListBean.setFilmName(filmName);
            videoListBean.setCover(cover);
            videoListBean.setHref(HttpHelper.baseUrl + href);
            if(FilmApplication.Companion.getInstance().getErrorVideoMap().containsKey(filmName)){
                //属于去除的行列
            } else {
                list.add(videoListBean);
            }
        }
        return list;
    }


    /**
     * 详情页
     */
    public static FilmDetailBean getDetail(JXDocument jxDoc, String id){
        FilmDetailBean filmDetailBean = new FilmDetailBean();

        //图片
        String img = jxDoc.selNOne("//div[@class='poster-con']/img").getElement().attr("src");
        //影片标题
        String title = jxDoc.selNOne("//div[@class='poster-con']/div[@class='pdetail']/h2/text()").toString();
        // The description stays empty when the `marquee` lookup throws. The exception is printed
        // and parsing goes on.
        String desc = "";
        try{
            desc = jxDoc.selNOne("//marquee").getElement().text();
        }catch (Exception e){
            e.printStackTrace();
        }

        //待拼接子标题
        List<JXNode> infoList = jxDoc.selN("//div[@class='poster-con']/div[@class='pdetail']/p");
        String info = jxDoc.selNOne("//div[@class='poster-con']/div[@class='pdetail']/p[@class='m_h_46']/text()").toString();
        String type = "";
        String area = "";
        String language = "";
        String releaseDate = "";
        String updateTime = "";
        // The label is matched against the paragraph's string form. Only the first matching branch
        // runs, so a paragraph holding both "类型" and "地区" fills only type. The stored value is the
        // paragraph's whole text, label included.
        for(JXNode node :  infoList){
            if(node.toString().indexOf("类型")>-1) {
                type = node.getElement().text();
            }else if(node.toString().indexOf("地区")>-1) {
                area = node.getElement().text();
            }else if(node.toString().indexOf("语言")>-1) {
                language = node.getElement().text();
            }else if(node.toString().indexOf("上映日期")>-1) {
                releaseDate = node.getElement().text();
            }else if(node.toString().indexOf("更新时间")>-1) {
                updateTime = node.getElement().text();
            }
        }
        //拼接子标题
        String subTitle = type + " | "+area+" | " + language + " | " + releaseDate + " | " + updateTime;

        filmDetailBean.setId(id);
        filmDetailBean.setImg(img);
        filmDetailBean.setTitle(title);
        filmDetailBean.setFilmType(0);
        filmDetailBean.setDesc(desc);
        filmDetailBean.setSubTitle(subTitle);

        //播放列表
        List<VideoSourceBean> videoSourceBeans = new ArrayList<>();
        filmDetailBean.setPlaylist(videoSourceBeans);
        // Each `md` block is one play source. Its parts are the anchors in its `ul` items.
        List<JXNode> sourceList = jxDoc.selN("//div/div[@class='md']");
        int index = 0;
        for(JXNode node :  sourceList){

            VideoSourceBean videoSourceBean = new VideoSourceBean();
            // Sources are named by position: the first four get numbered route names, and the
            // fifth, sixth and any later ones all share "其它线路".
            if(index == 0){
                videoSourceBean.setName("线路①");
            } else if(index == 1){
                videoSourceBean.setName("线路②");
            } else if(index == 2){
                videoSourceBean.setName("线路③");
            } else if(index == 3){
                videoSourceBean.setName("线路④");
            } else {
                videoSourceBean.setName("其它线路");
            }
            index++;

            List<VidePartBean> partList = new ArrayList<>();
            videoSourceBean.setPlaylist(partList);
            // The source is added, and its part list attached, before the parts are filled. The
            // parts loop adds to that same list object.
            videoSourceBeans.add(videoSourceBean);
            List<JXNode> footerList = node.sel("//ul/li");
            for(JXNode node2 :  footerList){
                // The part title is the anchor text. Its URL is baseUrl plus the anchor href, so a
                // `li` without an anchor throws.
                String partTitle = node2.sel("//a").get(0).getElement().text();
                String partHref = node2.sel("//a").get(0).getElement().attr("href");

                VidePartBean videPartBean = new VidePartBean();
                videPartBean.setTitle(partTitle);
                videPartBean.setUrl(HttpHelper.baseUrl +partHref);
                partList.add(videPartBean);
            }
        }

        List<JXNode> otherVideoList = jxDoc.selN("//div/ul[@class='nicon-list']/li");
        // The related list is set even when no `nicon-list` items exist, leaving it empty. These
        // entries get no cover and are not checked against the error map.
        if(otherVideoList != null){
            List<VideoListBean> otherList = new ArrayList<>();
            filmDetailBean.setOtherVideo(otherList);

            for(JXNode node :  otherVideoList){
                String filmName = node.sel("//a").get(0).getElement().text();
                // The href is read through an attribute-axis selection and its string form, not
                // through the element's attr call used elsewhere.
                String href = node.sel("//a/@href").get(0).toString();

                VideoListBean videoListBean = new VideoListBean();
                videoListBean.setHref(HttpHelper.baseUrl + href);
                videoListBean.setFilmType(0);
                videoListBean.setFilmName(filmName);

                otherList.add(videoListBean);
            }
        }

        return filmDetailBean;
    }

    /**
     * 获取播放地址
     */
    public static String getDetailUrl(JXDocument jxDoc){
        // Only the first `script` inside the play container is read. Its src is prefixed with
        // baseUrl, and a page without that script throws at get(0).
        List<JXNode> jxNodes = jxDoc.selN("//div[@class='play-container']/div/script");
        String src = jxNodes.get(0).getElement().attr("src");
        return HttpHelper.baseUrl + src;
    }
}
