/*
 * Fetches pages from the site at baseUrl with OkHttp and hands each parsed page to HttpTqyyTools,
 * which turns it into beans. Each public method builds one URL, runs a blocking execute() call and
 * decodes the body as gb2312 through inputStreamToString. It then wraps the Jsoup parse in a
 * JXDocument for XPath queries. getPlayUrl and getDetails take two hops: the first page yields a
 * script URL through getDetailUrl, and that script's text is searched with a regex for m3u8 links.
 */
package net.jalvadex.film.tools.net;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalvadex.film.model.FilmDetailBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.tools.FlimTools;
import net.jalvadex.film.tools.LogsUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;

public class HttpTqyyHelper {

    /**
     * Each helper builds its own client, and getInstance creates a new helper on every call, so no
     * client is shared between calls.
     */
    private final OkHttpClient client;

    public HttpTqyyHelper() {
        client = new OkHttpClient.Builder().build();
    }

    /**
     * Mutable and static: changing it redirects every request built here and every href that
     * HttpTqyyTools makes absolute.
     */
    public static String baseUrl = "https://v.tqys.la";

    /**
     * Not a singleton: each call returns a fresh helper with a fresh OkHttpClient.
     */
    public static HttpTqyyHelper getInstance() {
        return new HttpTqyyHelper();
    }

    // 同步下载文件
    public String download(String url) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        // string() uses the charset from the Content-Type header, or UTF-8 if there is none,
        // rather than the gb2312 used by the other methods. It also closes the body.
        return response.body().string();

    }

    public List<VideoListBean> search(String keyWord, int pn) throws Exception {
        return getSearchTqList(keyWord, pn);
    }


    /**
     * 获取详情
     */
    public FilmDetailBean detail(String id) throws Exception {

        // The id is a full page URL, such as an href already prefixed with baseUrl. It is passed
        // on unchanged as the bean's id.
        Request request = new Request.Builder()
                .url(id)
                .build();
        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        // Decoding happens before parsing, so Jsoup receives already-decoded text rather than
        // guessing the charset itself.
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));
        return HttpTqyyTools.getDetail(document, id);
    }

    public List<VideoListBean> indexList() throws Exception {

        Request request = new Request.Builder()
                .url(baseUrl)
                .build();
        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));
        return HttpTqyyTools.getIndexList(document);

    }

    /**
     * 从播放页提取播放地址
     */
    public String getPlayUrl(String url) throws Exception {

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));
        // The play page only points at a script. The second request fetches that script, whose
        // text holds the stream addresses.
        String detailUrl = HttpTqyyTools.getDetailUrl(document);
        Request request2 = new Request.Builder()
                .url(detailUrl)
                .build();

        Response response2 = client.newCall(request2).execute();
        InputStream in2 = response2.body().byteStream();
        String s2 = inputStreamToString(in2, "gb2312");
        // 集数序号取自 url 中最后一个 "-" 与 "." 之间的数字
        int num = 0;
        try {
            // For example, ".../play/12-0-2.html" yields "2", so the third match is returned. If
            // parsing fails, num stays 0 and the first match is used.
            num = Integer.parseInt(url.substring(url.lastIndexOf("-") + 1, url.lastIndexOf(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Matches plain https URLs whose host and path use letters, digits, underscores, dots and
        // hyphens and end in ".m3u8". Matches are collected in the order they occur in the script.
        String rex2 = "https:\\/\\/[\\w.-]+(?:\\/[\\w.-]*)*\\.m3u8"; // 正则
        Pattern pattern = Pattern.compile(rex2);

        Matcher matcher = pattern.matcher(s2);
        List<String> dataList = new ArrayList<>();

        while (matcher.find()) {
            String data = matcher.group();
            dataList.add(data);
        }
        // When there are no links, an empty string is returned instead of an exception.
        if (dataList.size() == 0) {
            return "";
        }
        return dataList.get(num);

    }

    /**
     * 获取首页菜单  电影  电视剧... list2
     */
    public List<VideoListBean> getHomeList(String type_id, int pn) throws Exception {
        // Page 1 has no number in its name: pn 1 gives "index.html", pn 3 gives "index3.html".
        String pnStr = "";
        if (pn > 1) {
            pnStr = String.valueOf(pn);
        }
        // TextUtils.equals accepts null, so a null or unknown type_id falls back to the movie
        // path.
        String action = "dy/dy1";
        if (TextUtils.equals("2", type_id)) {
            action = "dsj/dsj1";
        } else if (TextUtils.equals("3", type_id)) {
            action = "zony";
        } else if (TextUtils.equals("4", type_id)) {
            action = "donm";
        }

        // For example, type_id "2" and pn 2 give baseUrl + "/dsj/dsj1/index2.html".
        String openUrl = HttpTqyyHelper.baseUrl + "/" + action + "/index" + pnStr + ".html";
        Request request = new Request.Builder()
                .url(openUrl)
                .build();

        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));
        return HttpTqyyTools.getIndexList(document);
    }

    /**
     * 分类 list1
     */
    public VideoListFilterBean getVideoListOfIndex2(String type_id, int pn, String urlList) throws Exception {
        String pnStr = "";
        if (pn > 1) {
            pnStr = String.valueOf(pn);
        }
        String action = "dy/dy1";
        if (TextUtils.equals("2", type_id)) {
            action = "dsj/dsj1";
        } else if (TextUtils.equals("3", type_id)) {
            action = "zony";
        } else if (TextUtils.equals("4", type_id)) {
            action = "donm";
        }
        // Passed to getHomeList2, which marks as checked the nav entry whose 1-based position
        // equals this value.
        int groupPosition = FlimTools.extractNumbersFromString(urlList);

        String openUrl = HttpTqyyHelper.baseUrl + "/" + action + "/index" + pnStr + ".html";
        // A full URL in urlList replaces the type-based path. From page 2 on, "index{pn}.html" is
        // appended directly, so ".../dy/dy3/" with pn 2 becomes ".../dy/dy3/index2.html".
        if (urlList != null && urlList.startsWith("http")) {

            openUrl = urlList;
            if (pn >= 2) {
                openUrl = openUrl + "index" + pn + ".html";

            }

        }

        LogsUtil.Companion.d("列表：" + openUrl);

        Request request = new Request.Builder()
                .url(openUrl)
                .build();

        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));

        return HttpTqyyTools.getHomeList2(document, groupPosition);
    }

    /**
     * 搜索
     */
    public List<VideoListBean> getSearchTqList(String keyWord, int pn) throws Exception {

        // The keyword is percent-encoded from its gb2312 bytes to match the site's encoding. pn
        // goes into the query as given, with no special case for page 1.
        String keyWordEncode = URLEncoder.encode(keyWord, "gb2312");
        String openUrl = HttpTqyyHelper.baseUrl + "/search.asp" + "?page=" + pn + "&searchword=" + keyWordEncode + "&searchtype=-1";
        Request request = new Request.Builder()
                .url(openUrl)
                .build();
        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));
        return HttpTqyyTools.getSearch(document);
    }


    /**
     * Uses the same two-hop fetch as getPlayUrl but returns every matching link from the play data
     * instead of one episode.
     */
    public List<String> getDetails(String url) throws Exception {

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        InputStream in = response.body().byteStream();
        String s = inputStreamToString(in, "gb2312");
        JXDocument document = new JXDocument(Jsoup.parse(s));
        String detailUrl = HttpTqyyTools.getDetailUrl(document);
        Request request2 = new Request.Builder()
                .url(detailUrl)
                .build();

        Response response2 = client.newCall(request2).execute();
        InputStream in2 = response2.body().byteStream();
        String s2 = inputStreamToString(in2, "gb2312");

        // startIndex + 1 skips the "=" so the slice begins at "[[". If ",urlinfo=" is absent,
        // endIndex is -1 and substring throws.
        int startIndex = s2.indexOf("=[[");
        int endIndex = s2.indexOf(",urlinfo=");

        String detailPlayList = s2.substring(startIndex + 1, endIndex);

        String rex2 = "\\$https:\\/\\/([0-9,a-z,A-Z,-,//,/.,\\-,\\~]{10,})\\.m3u8\\$"; // 正则
        Pattern pattern = Pattern.compile(rex2);

        Matcher matcher = pattern.matcher(detailPlayList);
        List<String> dataList = new ArrayList<>();

        // 去掉首尾的 "$"
        while (matcher.find()) {
            String data = matcher.group();
            dataList.add(data.substring(1, data.length() - 1));
        }

        return dataList;

    }

    /**
     * Reads in 1024-byte chunks into memory and decodes the whole buffer once at the end. Decoding
     * per chunk could split a multi-byte gb2312 character across a chunk boundary. An unknown
     * encoding name makes the String constructor throw.
     */
    public static String inputStreamToString(InputStream in, String encoding) throws Exception {
        // Closing the stream, also when a read fails, closes the response it came from.
        try (in) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count = -1;
            while ((count = in.read(data, 0, data.length)) != -1)
                outStream.write(data, 0, count);
            return new String(outStream.toByteArray(), encoding);
        }
    }
}
