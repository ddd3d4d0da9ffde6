/*
 * Fetches pages of the primary film site and hands their parsing to TqyyTools. URLs that do not
 * start with baseUrl go to HttpGGDYHelper. Primary-site bodies are read as raw bytes by
 * inputStreamToString and decoded as GB2312 before Jsoup parses them into a JXDocument. detail and
 * getPlayInfo choose the site by the baseUrl prefix, so changing baseUrl also changes which URLs
 * the other helper receives. getPlayInfo and getDetails both load a play page, follow the detail
 * URL found in it and extract .m3u8 addresses from a script array that lies between "=[[" and
 * ",urlinfo=".
 */
package net.jalvadex.film.tools;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;

import com.alibaba.fastjson.JSONObject;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;

public class HttpHelper {

    /**
     * Also serves as the routing prefix: URLs starting with it are handled here, and all others
     * are handled by the mirror helper.
     */
    public static String baseUrl = "https://www.ttqq8.com";
    private final OkHttpClient client;
    public static int firstLoadResourcesIndex = 0;

    public HttpHelper()
    {
        client = new OkHttpClient.Builder().build();
    }

    public static HttpHelper getInstance() {
        return new HttpHelper();
    }

    /**
     * Lets OkHttp pick the charset; it is only used for the non-primary branch of getPlayInfo.
     */
    public String download(String url) throws Exception {
        Request request=new Request.Builder().url(url).build();
        return client.newCall(request).execute().body().string();
    }

    /**
     * 全局搜索
     */
    public List<VideoListBean> search(String keyWord,int pn) throws Exception
    {
        return getSearchTqList(keyWord,pn);
    }

    /**
     * 获取详情
     */
    public FilmDetailBean detail(String id) throws Exception
    {
        // Detail pages on the primary site are parsed here; any other host is delegated with the
        // same URL.
        if (id.startsWith(baseUrl))
        {
            Request request=new Request.Builder().url(id).build();

            ResponseBody responseBody = client.newCall(request).execute().body();
            // The primary site's pages are decoded explicitly as GB2312 rather than by the charset
            // OkHttp would choose.
            String html = inputStreamToString(responseBody.byteStream(),"gb2312");
            JXDocument jxDocument = new JXDocument(Jsoup.parse(html));

            return TqyyTools.getDetail(jxDocument,id);
        }
        else
        {
            return HttpGGDYHelper.getInstance().detail(id);
        }
    }

    /**
     * 获取首页列表
     */
    public List<VideoListBean> indexList() throws Exception
    {
        Request request=new Request.Builder().url(baseUrl).build();
        ResponseBody responseBody = client.newCall(request).execute().body();
        String html = inputStreamToString(responseBody.byteStream(),"gb2312");
        return TqyyTools.getIndexList(new JXDocument(Jsoup.parse(html)));
    }

    /**
     * 获取视频播放地址
     */
    public String getPlayInfo(String videoPlayUrl) throws Exception
    {
        if (videoPlayUrl.startsWith(baseUrl))
        {
            Request request=new Request.Builder().url(videoPlayUrl).build();
            ResponseBody responseBody = client.newCall(request).execute().body();
            String html = inputStreamToString(responseBody.byteStream(),"gb2312");
            // The play page only names a second URL, and the stream addresses are in the page that
            // URL points to.
            String detailUrl = TqyyTools.getDetailUrl(new JXDocument(Jsoup.parse(html)));

            Request request1=new Request.Builder().url(detailUrl).build();
            ResponseBody responseBody1 = client.newCall(request1).execute().body();
            String playInfo = inputStreamToString(responseBody1.byteStream(),"gb2312");
            // The episode number is the text between the last "-" and the last "." of the play
            // URL. For example, ".../3-1-4.html" gives 4. If parsing fails, index stays 0, which
            // selects the first address.
            int index = 0;
            try {
                int urlInfo = videoPlayUrl.lastIndexOf("-");
                int last = videoPlayUrl.lastIndexOf(".");
                String str = String.valueOf(videoPlayUrl.substring(urlInfo + 1, last));
                index = Integer.parseInt(str);
            }catch (Exception e){
                e.printStackTrace();
            }

            int start = playInfo.indexOf("=[[");
            int end = playInfo.indexOf(",urlinfo=");
            // The slice starts at "[[" and ends just before ",urlinfo=", which limits the regex to
            // the embedded address array.
            playInfo = playInfo.substring(start +1, end);

            // Matches https addresses whose host and path use word characters, dots and hyphens
            // and that end in .m3u8.
            String regEx = "https:\\/\\/[\\w.-]+(?:\\/[\\w.-]*)*\\.m3u8";

            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(playInfo);

            List<String> urlList = new ArrayList<>();
            while (matcher.find()) {
                String url = matcher.group();
                url = url.substring(0,url.length());
                urlList.add(url);
            }

            if (urlList.size() == 0) return "";

            // index counts over the matches in the order they appear in the array.
            String url = urlList.get(index);
            return url;
        }
        else {
            String html = download(videoPlayUrl);
            // Other hosts embed a JSON object assigned to player_data in a script. DOTALL lets it
            // span lines, and the lazy group stops at the first closing script tag.
            String regEx = "var player_data=(.*?)</script>";
            Pattern pattern = Pattern.compile(regEx,Pattern.DOTALL);
            Matcher matcher = pattern.matcher(html);

            if (matcher.find()) {
                String playerDataStr = matcher.group(1);
                JSONObject playerData = JSONObject.parseObject(playerDataStr);
                // Returns that object's url field; the method returns "" when no player_data is
                // found.
                String url = playerData.getString("url");
                return url;
            }
            else {
                return "";
            }
        }
    }

    /**
     * 获取首页数据列表
     *
     * @param type_id 分类,1.电影,2.电视剧，3.综艺，4.动漫
     * @param pn 页数
     */
    public List<VideoListBean> getHomeList(String type_id,int pn) throws Exception
    {
        // Pages 1 and below map to "index.html" and page 2 to "index2.html".
        String page = pn > 1 ? String.valueOf(pn) : "";
        // type_id 2, 3 and 4 map to their own directories; anything else, including 1, falls back
        // to the film directory.
        String fileName = "dy";
        if (TextUtils.equals("2",type_id)) {
            fileName = "dsj";
        }
        else if (TextUtils.equals("3",type_id)) {
            fileName = "zony";
        }
        else if (TextUtils.equals("4",type_id)) {
            fileName = "donm";
        }

        String url = baseUrl+"/"+fileName+"/index"+page+".html";
        Request request=new Request.Builder().url(url).build();

        ResponseBody responseBody = client.newCall(request).execute().body();
        String html = inputStreamToString(responseBody.byteStream(),"gb2312");
        return TqyyTools.getHomeList(new JXDocument(Jsoup.parse(html)));
    }

    /**
     * 获取首页数据列表
     *
     * @param pn 页数
     */
    public VideoListFilterBean getVideoListOfIndex2(String type_id,int pn,String url) throws Exception
    {
        String page = pn > 1 ? String.valueOf(pn) : "";
        String fileName = "dy";
        if (TextUtils.equals("2",type_id)) {
            fileName = "dsj";
        }
        else if (TextUtils.equals("3",type_id)) {
            fileName = "zony";
        }
        else if (TextUtils.equals("4",type_id)) {
            fileName = "donm";
        }
        String def = baseUrl+"/"+fileName+"/index"+page+".html";
        String urlIndex = def;
        // A caller URL replaces the default one. From page 2 on, "index<pn>.html" is appended
        // directly to it, and page 1 uses it unchanged.
        if (url != null && url.startsWith("http")) {
            urlIndex = url;
            if (pn >= 2)
                urlIndex = urlIndex + "index"+pn+".html";
        }
        LogsUtil.Companion.d("列表："+urlIndex);
        Request request=new Request.Builder().url(urlIndex).build();
        ResponseBody responseBody = client.newCall(request).execute().body();
        String html = inputStreamToString(responseBody.byteStream(),"gb2312");
        return TqyyTools.getHomeList2(new JXDocument(Jsoup.parse(html)));
    }

    /**
     * 搜索
     *
     * @param item 搜索词
     * @param pn 页数
     */
    public List<VideoListBean> getSearchTqList(String item,int pn) throws Exception
    {
        String d = item;

        // The keyword is form-encoded in GB2312, so spaces become "+", unlike the UTF-8, %20
        // encoding of HttpGGDYHelper.search.
        String urlIndex = baseUrl+"/search.asp?page="+pn+"&searchword="+URLEncoder.encode(d,"gb2312")+"&searchtype=-1";
        Request request=new Request.Builder().url(urlIndex).build();

        ResponseBody responseBody = client.newCall(request).execute().body();
        String html = inputStreamToString(responseBody.byteStream(),"gb2312");
        return TqyyTools.getSearch(new JXDocument(Jsoup.parse(html)));
    }


    public List<String> getDetails(String url) throws Exception
    {
        Request request=new Request.Builder().url(url).build();

        ResponseBody responseBody = client.newCall(request).execute().body();
        String html = inputStreamToString(responseBody.byteStream(),"gb2312");

        JXDocument jxDocument = new JXDocument(Jsoup.parse(html));

        String detailUrl = TqyyTools.getDetailUrl(jxDocument);
        Request request1=new Request.Builder().url(detailUrl).build();
        ResponseBody responseBody1 = client.newCall(request1).execute().body();
        String detailHtml = inputStreamToString(responseBody1.byteStream(),"gb2312");

        int start = detailHtml.indexOf("=[[");
        int end = detailHtml.indexOf(",urlinfo=");
        // Same slice as in getPlayInfo: from "[[" up to ",urlinfo=".
        String html1 = detailHtml.substring(start +1, end);

        // Only addresses wrapped in "$" delimiters with at least ten characters between the scheme
        // and ".m3u8" are taken.
        String regEx = "\\$https:\\/\\/([0-9,a-z,A-Z,-,//,/.,\\-,\\~]{10,})\\.m3u8\\$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(html1);

        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            String s = matcher.group();
            //取出$符号
            s = s.substring(1,s.length() - 1);
            list.add(s);
        }
       // Addresses are in page order, and the list is empty when nothing matches.
       return list;
    }


    /**
     * Reads the stream in 1024-byte chunks and decodes only once at the end, so a multi-byte
     * character split across two chunks is still decoded correctly.
     */
    public static String inputStreamToString(InputStream in, String encoding) throws Exception {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        byte[] data = new byte[1024];

        int count = -1;

        while((count = in.read(data, 0, data.length)) != -1)

            outStream.write(data, 0, count);

        return new String(outStream.toByteArray(),encoding);
    }
}
