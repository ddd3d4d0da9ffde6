/*
 * Turns parsed HTML pages from a video site into app models with XPath queries on JXDocument:
 * search results and the latest list become HttpListModel entries, a detail page becomes a
 * DetailModel, and the episode list becomes HttpPartModel entries. List items take title, link and
 * cover image from their first a element, and the numeric id is cut out of the link path. Detail
 * fields come from single nodes plus one labelled text block that the shared pattern splits.
 */
package net.jalvadex.film.tools;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OlevodTools {

    /**
     * Captures the text between consecutive labels of the detail block (rating, year, region,
     * type, permission, status, starring, director, synopsis), ending at the "detail" label; group
     * 2 is the year, 3 the region, 6 the status and 7 the starring. All labels must appear in this
     * order, and since . does not match line breaks they must share one line, otherwise find fails
     * and these fields stay unset.
     */
    static Pattern pattern = Pattern.compile("豆瓣评分：(.*?)年份：(.*?)地区：(.*?)类型：(.*?)权限：(.*?)状态：(.*?)主演：(.*?)导演：(.*?)简介：(.*?)详细");

    /**
     * 搜索电影列表
     */
    public static List<HttpListModel> search(JXDocument jxDocument) {
        List<HttpListModel> list = new ArrayList<>();
        List<JXNode> items;
        // Each matched div is one result; its a child supplies the title, the link and the lazily
        // loaded cover in data-original, and every item is expected to carry all three attributes.
        items = jxDocument.selN("//ul[@class='vodlist clearfix']/li/div[@class='searchlist_img']");
        for (JXNode item : items) {
            HttpListModel httpListModel = new HttpListModel();
            String title = item.sel("./a/@title").get(0).toString();
            String href = item.sel("./a/@href").get(0).toString();
            String img = item.sel("./a/@data-original").get(0).toString();
            httpListModel.setName(title);
            httpListModel.setImg(img);

            // The model is added before its id is set, so an href that does not match the detail
            // path still yields an entry, just without an id.
            list.add(httpListModel);

            // 正则表达式
            String patternString = "/index.php/vod/detail/id/([\\d]+)\\.html";

            // 编译正则表达式
            Pattern pattern = Pattern.compile(patternString);

            // 创建匹配器
            Matcher matcher = pattern.matcher(href);

            // 检查是否找到匹配项
            if (matcher.find()) {
                // 提取ID
                String id = matcher.group(1); // 获取第一个括号内匹配的内容
                // For the href "/index.php/vod/detail/id/123.html" group 1 is "123"; find also
                // succeeds when a host precedes the path, as in a full URL.
                httpListModel.setId(id);
            }
        }

        return list;
    }

    public static DetailModel base(JXDocument jxDocument) {
        DetailModel detailModel = new DetailModel();
        // Each field is looked up with selNOne and set only when its node exists, so missing
        // markup leaves that field at its default instead of failing.
        JXNode idNode = jxDocument.selNOne("//a[@class='btn btn_like digg_link']/@data-id");
        JXNode titleNode = jxDocument.selNOne("//span[@class='hd_tit fl']/text()");
        JXNode contentNode = jxDocument.selNOne("//div[@class='content_desc full_text clearfix']/span/text()");
        JXNode imgNode = jxDocument.selNOne("//a[@class='vodlist_thumb lazyload']/@data-original");
        JXNode descNode = jxDocument.selNOne("//div[@class='content_detail content_min fl']");

        if(idNode != null) {
            detailModel.setId(idNode.toString());
        }

        if(titleNode != null) {
            detailModel.setTitle(titleNode.toString());
        }

        if(contentNode != null) {
            detailModel.setSummary(contentNode.toString());
        }

        if(imgNode != null) {
            detailModel.setImg(imgNode.toString());
        }

        // Without the info block, the fields found so far are returned as they are.
        if(descNode == null) {
            return detailModel;
        }

        // Only the first text result is matched against the pattern, so the labels must all sit in
        // that one piece of text.
        List<Object> descs = descNode.sel("//text()");
        String desc = descs.get(0).toString();

        Matcher matcher = pattern.matcher(desc);


        // 检查是否找到匹配项
        if (matcher.find()) {
            detailModel.setArea(matcher.group(3));
            detailModel.setYear(matcher.group(2));
            detailModel.setState(matcher.group(6));
            detailModel.setStarring(matcher.group(7));
        }

        return detailModel;
    }

    /**
     * 最新电影列表
     */
    public static List<HttpListModel> hotlist(JXDocument jxDocument) {
        List<HttpListModel> list = new ArrayList<>();
        List<JXNode> items;
        // contains() also matches li elements that carry extra classes besides vodlist_item; each
        // item is then read the same way as a search result.
        items = jxDocument.selN("//li[contains(@class, 'vodlist_item')]");
        for (JXNode item : items) {
            HttpListModel httpListModel = new HttpListModel();
            String title = item.sel("./a/@title").get(0).toString();
            String href = item.sel("./a/@href").get(0).toString();
            String img = item.sel("./a/@data-original").get(0).toString();
            httpListModel.setName(title);
            httpListModel.setImg(img);

            list.add(httpListModel);

            // 正则表达式
            String patternString = "/index.php/vod/detail/id/([\\d]+)\\.html";

            // 编译正则表达式
            Pattern pattern = Pattern.compile(patternString);

            // 创建匹配器
            Matcher matcher = pattern.matcher(href);

            // 检查是否找到匹配项
            if (matcher.find()) {
                // 提取ID
                String id = matcher.group(1); // 获取第一个括号内匹配的内容
                // Same id extraction as in search; an href that does not match leaves the entry
                // without an id.
                httpListModel.setId(id);
            }
        }

        return list;
    }

    public static List<HttpPartModel> playlist(JXDocument jxDocument) {
        List<HttpPartModel> list = new ArrayList<>();
        List<JXNode> items;
        // Every link inside any li under the element with id playlistbox is one episode: its text
        // becomes the name and its href, taken as written and not resolved against the page
        // address, becomes the url.
        items = jxDocument.selN("//div[@id='playlistbox']//li/a");
        for (JXNode item : items) {
            HttpPartModel httpPartModel = new HttpPartModel();
            String title = item.sel("./text()").get(0).toString();
            String href = item.sel("./@href").get(0).toString();
            httpPartModel.setName(title);
            httpPartModel.setUrl(href);
            list.add(httpPartModel);

        }

        return list;
    }
}
