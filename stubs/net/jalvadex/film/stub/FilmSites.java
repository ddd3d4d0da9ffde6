/*
 * Stand-in for the four film sites that the helpers in net.jalvadex.film.tools.net scrape
 * (HttpGgyyHelper, HttpTkysHelper, HttpXkyyHelper, HttpTqyyHelper): one JDK HttpServer on
 * 127.0.0.1 that serves the catalogue in catalogue.tsv (beside this class) under one path prefix
 * per site (/ggyy, /tkys, /xkyy, /tqyy), each in the page layout its helper parses. Hrefs in the
 * pages are relative to the prefix. Lists are paged by 12; a category page past the last lists
 * nothing, a search page past the last repeats the last one. Unknown paths answer 404.
 * Runs and tests: start(), pointHelpers(), stop().
 */
package net.jalvadex.film.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalvadex.film.tools.net.HttpGgyyHelper;
import net.jalvadex.film.tools.net.HttpTkysHelper;
import net.jalvadex.film.tools.net.HttpTqyyHelper;
import net.jalvadex.film.tools.net.HttpXkyyHelper;

public class FilmSites {

    private static final int PAGE_SIZE = 12;
    private static final String[] TYPE_NAMES = {"", "电影", "电视剧", "综艺", "动漫"};
    // Category folders of the GB2312 site, by type; the helper asks for dy/dy1 and dsj/dsj1.
    private static final String[] TQYY_DIRS = {"", "dy", "dsj", "zony", "donm"};

    static class Film {
        int id;
        int type;
        String title;
        String genre;
        String area;
        String year;
        String desc;
        final List<String> sources = new ArrayList<>();
        // Per source: {episode title, play URL}.
        final List<List<String[]>> episodes = new ArrayList<>();
    }

    private final List<Film> films;
    private final HttpServer server;

    private FilmSites(List<Film> films, HttpServer server) {
        this.films = films;
        this.server = server;
    }

    /**
     * Loads the catalogue and starts the server on a free port of 127.0.0.1.
     */
    public static FilmSites start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        FilmSites sites = new FilmSites(load(), server);
        server.createContext("/", sites::handle);
        server.start();
        return sites;
    }

    /**
     * Base URL of one site: "ggyy", "tkys", "xkyy" or "tqyy".
     */
    public String base(String site) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + site;
    }

    /**
     * Points the four helpers' base URL fields at this server.
     */
    public void pointHelpers() throws Exception {
        setField(HttpGgyyHelper.class, "baseUrl", base("ggyy"));
        setField(HttpTkysHelper.class, "baseUrl", base("tkys"));
        setField(HttpXkyyHelper.class, "baseUrl", base("xkyy"));
        setField(HttpTqyyHelper.class, "baseUrl", base("tqyy"));
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A base URL on a port of 127.0.0.1 that nothing listens on, for a site that should fail.
     */
    public static String closedPortUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static void setField(Class<?> helper, String name, String value) throws Exception {
        Field field = helper.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static List<Film> load() throws IOException {
        List<Film> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                FilmSites.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                if (line.startsWith("\t")) {
                    // Episode of the film above: "", source, episode title, play URL.
                    Film film = list.get(list.size() - 1);
                    int source = film.sources.indexOf(cols[1]);
                    if (source == -1) {
                        film.sources.add(cols[1]);
                        film.episodes.add(new ArrayList<>());
                        source = film.sources.size() - 1;
                    }
                    film.episodes.get(source).add(new String[]{cols[2], cols[3]});
                } else {
                    Film film = new Film();
                    film.id = Integer.parseInt(cols[0]);
                    film.type = Integer.parseInt(cols[1]);
                    film.title = cols[2];
                    film.genre = cols[3];
                    film.area = cols[4];
                    film.year = cols[5];
                    film.desc = cols[6];
                    list.add(film);
                }
            }
        }
        return list;
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        int slash = path.indexOf('/', 1);
        String site = slash == -1 ? path.substring(1) : path.substring(1, slash);
        String rest = slash == -1 ? "/" : path.substring(slash);
        String charset = "utf-8";
        String page = null;
        if (site.equals("ggyy") || site.equals("tkys")) {
            page = stui(site, rest);
        } else if (site.equals("xkyy")) {
            page = conch(rest, query);
        } else if (site.equals("tqyy")) {
            charset = "gb2312";
            page = tqyy(rest, query);
        }
        byte[] body = page == null ? new byte[0] : page.getBytes(charset);
        String contentType = rest.endsWith(".js") ? "application/javascript" : "text/html";
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=" + charset);
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static int pageNo(String group) {
        return group == null || group.isEmpty() ? 1 : Integer.parseInt(group);
    }

    private static String param(String query, String name, String charset) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq != -1 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), charset);
                }
            }
        }
        return null;
    }

    // ---- catalogue queries ----

    private static boolean knownType(int type) {
        return type >= 1 && type <= 4;
    }

    private Film film(String id) {
        for (Film film : films) {
            if (String.valueOf(film.id).equals(id)) {
                return film;
            }
        }
        return null;
    }

    private static String[] episode(Film film, String source, String index) {
        int s = Integer.parseInt(source);
        int e = Integer.parseInt(index);
        if (film == null || s >= film.episodes.size() || e >= film.episodes.get(s).size()) {
            return null;
        }
        return film.episodes.get(s).get(e);
    }

    // "" for genre or year means any.
    private List<Film> ofType(int type, String genre, String year) {
        List<Film> list = new ArrayList<>();
        for (Film film : films) {
            if (film.type == type && (genre.isEmpty() || genre.equals(film.genre))
                    && (year.isEmpty() || year.equals(film.year))) {
                list.add(film);
            }
        }
        return list;
    }

    private List<String> genres(int type) {
        List<String> list = new ArrayList<>();
        for (Film film : ofType(type, "", "")) {
            if (!list.contains(film.genre)) {
                list.add(film.genre);
            }
        }
        return list;
    }

    private List<String> years(int type) {
        List<String> list = new ArrayList<>();
        for (Film film : ofType(type, "", "")) {
            if (!list.contains(film.year)) {
                list.add(film.year);
            }
        }
        list.sort(Collections.reverseOrder());
        return list;
    }

    // The first six of a type, for the home pages.
    private List<Film> top(int type) {
        return ofType(type, "", "").subList(0, 6);
    }

    private static List<Film> page(List<Film> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }

    // Titles holding the keyword; a page past the last gives the last page again.
    private List<Film> search(String keyword, int page) {
        List<Film> matches = new ArrayList<>();
        for (Film film : films) {
            if (film.title.contains(keyword)) {
                matches.add(film);
            }
        }
        int last = Math.max(1, (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return page(matches, Math.min(page, last));
    }

    // Other entries of the same type, for the detail pages' "more" lists.
    private List<Film> others(Film film) {
        List<Film> list = new ArrayList<>();
        for (Film other : ofType(film.type, "", "")) {
            if (other != film && list.size() < 6) {
                list.add(other);
            }
        }
        return list;
    }

    private static String filterHref(int type, String genre, String year) {
        // The helpers of the stui layout insert the page number before the last "---".
        return "/show/" + type + "-" + genre + "-" + year + "----.html";
    }

    private static String detailHref(Film film) {
        return "/detail/" + film.id + ".html";
    }

    private static String playHref(Film film, int source, int index) {
        return "/play/" + film.id + "-" + source + "-" + index + ".html";
    }

    private static String doc(String charset, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"" + charset + "\"></head><body>" + body + "</body></html>";
    }

    // ---- stui layout (HttpGgyyHelper, HttpTkysHelper) ----

    private String stui(String site, String rest) {
        Matcher m;
        if (rest.equals("/")) {
            StringBuilder sb = new StringBuilder();
            for (int type = 1; type <= 4; type++) {
                sb.append("<div class=\"stui-pannel\"><div class=\"stui-pannel__hd\"><h3 class=\"title\">")
                        .append(TYPE_NAMES[type]).append("</h3></div><div class=\"stui-pannel__bd\">")
                        .append(stuiItems(top(type))).append("</div></div>");
            }
            return doc("utf-8", sb.toString());
        }
        if (site.equals("ggyy") && (m = match("/class/(\\d+)-(\\d+)\\.html", rest)) != null) {
            return stuiList(Integer.parseInt(m.group(1)), "", "", pageNo(m.group(2)));
        }
        if (site.equals("tkys") && (m = match("/a/(\\d+)(?:-(\\d+))?\\.html", rest)) != null) {
            return stuiList(Integer.parseInt(m.group(1)), "", "", pageNo(m.group(2)));
        }
        if ((m = match("/show/(\\d+)-([^-]*)-([^-]*)-(\\d*)---\\.html", rest)) != null) {
            return stuiList(Integer.parseInt(m.group(1)), m.group(2), m.group(3), pageNo(m.group(4)));
        }
        if ((m = match("/so/(.*)----------(\\d+)---\\.html", rest)) != null) {
            List<Film> list = search(m.group(1), pageNo(m.group(2)));
            return doc("utf-8", "<div class=\"stui-pannel\"><div class=\"stui-pannel__bd clearfix\">"
                    + stuiItems(list) + "</div></div>");
        }
        if ((m = match("/detail/(\\d+)\\.html", rest)) != null) {
            Film film = film(m.group(1));
            return film == null ? null : stuiDetail(film);
        }
        if ((m = match("/play/(\\d+)-(\\d+)-(\\d+)\\.html", rest)) != null) {
            String[] episode = episode(film(m.group(1)), m.group(2), m.group(3));
            return episode == null ? null : doc("utf-8", "<div class=\"stui-player__video\">"
                    + "<script type=\"text/javascript\">var player_data={\"url\":\"" + episode[1] + "\"}</script></div>");
        }
        return null;
    }

    private static String stuiItems(List<Film> list) {
        StringBuilder sb = new StringBuilder("<ul class=\"stui-vodlist clearfix\">");
        for (Film film : list) {
            sb.append("<li><div class=\"stui-vodlist__box\"><a class=\"stui-vodlist__thumb\" href=\"")
                    .append(detailHref(film)).append("\" title=\"").append(film.title)
                    .append("\" data-original=\"\"></a><h4 class=\"title\">").append(film.title)
                    .append("</h4></div></li>");
        }
        return sb.append("</ul>").toString();
    }

    private String stuiList(int type, String genre, String year, int page) {
        if (!knownType(type)) {
            return null;
        }
        List<Film> list = ofType(type, genre, year);
        StringBuilder sb = new StringBuilder("<div class=\"stui-pannel\"><div class=\"stui-pannel__hd\">");
        sb.append("<div class=\"head clearfix\"><h3 class=\"title\">").append(TYPE_NAMES[type])
                .append("</h3><span class=\"text\">共").append(list.size()).append("部</span></div>");
        sb.append("<div class=\"item\"><ul class=\"clearfix\">")
                .append(stuiFilter(genre.isEmpty(), "全部", filterHref(type, "", year)));
        for (String g : genres(type)) {
            sb.append(stuiFilter(g.equals(genre), g, filterHref(type, g, year)));
        }
        sb.append("</ul></div><div class=\"item\"><ul class=\"clearfix\">")
                .append(stuiFilter(year.isEmpty(), "全部", filterHref(type, genre, "")));
        for (String y : years(type)) {
            sb.append(stuiFilter(y.equals(year), y, filterHref(type, genre, y)));
        }
        sb.append("</ul></div></div><div class=\"stui-pannel__bd clearfix\">")
                .append(stuiItems(page(list, page))).append("</div></div>");
        return doc("utf-8", sb.toString());
    }

    // A chosen value other than 全部 is shown as plain text, without a link.
    private static String stuiFilter(boolean active, String name, String href) {
        if (active && !name.equals("全部")) {
            return "<li class=\"active\"><span>" + name + "</span></li>";
        }
        return (active ? "<li class=\"active\">" : "<li>") + "<a href=\"" + href + "\">" + name + "</a></li>";
    }

    private String stuiDetail(Film film) {
        StringBuilder sb = new StringBuilder("<div class=\"stui-content\"><div class=\"stui-content__thumb\">");
        sb.append("<a class=\"pic\" href=\"").append(detailHref(film)).append("\" title=\"").append(film.title)
                .append("\"><img data-original=\"\" alt=\"").append(film.title).append("\"></a></div>");
        sb.append("<div class=\"stui-content__detail\"><h1 class=\"title\"><font>").append(film.title).append("</font></h1>");
        sb.append("<p class=\"data\">类型：").append(film.genre).append("</p>");
        sb.append("<p class=\"data\">制片国家/地区：").append(film.area).append("</p>");
        sb.append("<p class=\"data\">上映日期：").append(film.year).append("</p>");
        sb.append("<p class=\"data\">状态：共").append(film.episodes.get(0).size()).append("集</p>");
        sb.append("<p class=\"desc detail\">").append(film.desc).append("</p></div></div>");
        sb.append("<div class=\"stui-vodlist__head\">");
        for (int s = 0; s < film.sources.size(); s++) {
            sb.append("<div class=\"stui-pannel\"><div class=\"stui-pannel__hd\"><h3 class=\"title\">")
                    .append(film.sources.get(s)).append("</h3></div><ul class=\"stui-content__playlist clearfix\">");
            List<String[]> episodes = film.episodes.get(s);
            for (int e = 0; e < episodes.size(); e++) {
                sb.append("<li><a href=\"").append(playHref(film, s, e)).append("\">")
                        .append(episodes.get(e)[0]).append("</a></li>");
            }
            sb.append("</ul></div>");
        }
        sb.append("</div><div class=\"stui-pannel\"><div class=\"stui-pannel__hd\"><h3 class=\"title\">猜你喜欢</h3></div>")
                .append(stuiItems(others(film))).append("</div>");
        return doc("utf-8", sb.toString());
    }

    // ---- conch layout (HttpXkyyHelper) ----

    private String conch(String rest, String query) throws IOException {
        Matcher m;
        if (rest.equals("/")) {
            // The helper reads the 4th to 8th div of the container: newest entries, then one
            // section per type.
            StringBuilder sb = new StringBuilder("<div id=\"conch-content\"><div class=\"container\">");
            sb.append("<div class=\"hl-row-box\"></div><div class=\"hl-row-box\"></div><div class=\"hl-row-box\"></div>");
            sb.append(conchSection("最新", films.subList(films.size() - 6, films.size())));
            for (int type = 1; type <= 4; type++) {
                sb.append(conchSection(TYPE_NAMES[type], top(type)));
            }
            return doc("utf-8", sb.append("</div></div>").toString());
        }
        if ((m = match("/cq/(\\d+)(?:-(\\d+))?\\.html", rest)) != null) {
            return conchList(Integer.parseInt(m.group(1)), "", "", pageNo(m.group(2)));
        }
        if ((m = match("/show/(\\d+)-([^-]*)-([^-]*)-(\\d*)---\\.html", rest)) != null) {
            return conchList(Integer.parseInt(m.group(1)), m.group(2), m.group(3), pageNo(m.group(4)));
        }
        if (rest.equals("/search.php") && param(query, "searchword", "UTF-8") != null) {
            String pn = param(query, "page", "UTF-8");
            List<Film> list = search(param(query, "searchword", "UTF-8"), pageNo(pn));
            return doc("utf-8", "<div class=\"row\"><div class=\"hl-list-wrap\">" + conchItems(list) + "</div></div>");
        }
        if ((m = match("/detail/(\\d+)\\.html", rest)) != null) {
            Film film = film(m.group(1));
            return film == null ? null : conchDetail(film);
        }
        if ((m = match("/play/(\\d+)-(\\d+)-(\\d+)\\.html", rest)) != null) {
            String[] episode = episode(film(m.group(1)), m.group(2), m.group(3));
            return episode == null ? null : doc("utf-8", "<div class=\"hl-player-wrap\">"
                    + "<script type=\"text/javascript\">var player_data={\"url\":\"" + episode[1] + "\"}</script></div>");
        }
        return null;
    }

    private static String conchItems(List<Film> list) {
        StringBuilder sb = new StringBuilder("<ul class=\"hl-vod-list clearfix\">");
        for (Film film : list) {
            sb.append("<li class=\"hl-list-item\"><a class=\"hl-item-thumb hl-lazy\" href=\"").append(detailHref(film))
                    .append("\" title=\"").append(film.title).append("\" data-original=\"\"></a>")
                    .append("<div class=\"hl-item-title\">").append(film.title).append("</div></li>");
        }
        return sb.append("</ul>").toString();
    }

    private static String conchSection(String name, List<Film> list) {
        return "<div class=\"hl-row-box\"><div class=\"hl-rb-wrap\"><div class=\"hl-list-box\">"
                + "<div class=\"hl-rb-head\"><h2>" + name + "</h2></div>"
                + "<div class=\"hl-rb-content\"><div class=\"hl-list-wrap\">" + conchItems(list) + "</div></div>"
                + "</div></div></div>";
    }

    private String conchList(int type, String genre, String year, int page) {
        if (!knownType(type)) {
            return null;
        }
        List<Film> list = ofType(type, genre, year);
        StringBuilder sb = new StringBuilder("<div class=\"hl-filter-wrap hl-navswiper\"><span class=\"hl-filter-text\">类型</span><ul class=\"clearfix\">");
        sb.append(conchFilter(genre.isEmpty(), "全部", filterHref(type, "", year)));
        for (String g : genres(type)) {
            sb.append(conchFilter(g.equals(genre), g, filterHref(type, g, year)));
        }
        sb.append("</ul></div><div class=\"hl-filter-wrap hl-navswiper\"><span class=\"hl-filter-text\">年份</span><ul class=\"clearfix\">");
        sb.append(conchFilter(year.isEmpty(), "全部", filterHref(type, genre, "")));
        for (String y : years(type)) {
            sb.append(conchFilter(y.equals(year), y, filterHref(type, genre, y)));
        }
        // The chosen filters and the count, which the helper joins into the filter title.
        sb.append("</ul></div><div class=\"hl-filter-wrap hl-filter-opt hl-navswiper\"><ul class=\"clearfix\">");
        sb.append("<li>").append(TYPE_NAMES[type]).append("</li>");
        if (!genre.isEmpty()) {
            sb.append("<li>").append(genre).append("</li>");
        }
        if (!year.isEmpty()) {
            sb.append("<li>").append(year).append("</li>");
        }
        sb.append("<li>共").append(list.size()).append("部</li></ul></div>");
        sb.append("<div class=\"hl-list-wrap\">").append(conchItems(page(list, page))).append("</div>");
        return doc("utf-8", sb.toString());
    }

    private static String conchFilter(boolean active, String name, String href) {
        return "<li><a class=\"" + (active ? "hl-text-conch active" : "hl-text-conch") + "\" href=\"" + href + "\">"
                + name + "</a></li>";
    }

    private String conchDetail(Film film) {
        StringBuilder sb = new StringBuilder("<div class=\"hl-dc-box\"><div class=\"hl-dc-pic\">");
        sb.append("<span class=\"hl-item-thumb hl-lazy\" title=\"").append(film.title).append("\" data-original=\"\"></span></div>");
        sb.append("<div class=\"hl-dc-content\"><div class=\"hl-dc-headwrap\"><div class=\"hl-full-box\"><div class=\"hl-vod-data\"><ul class=\"clearfix\">");
        sb.append("<li><em>片名：</em>").append(film.title).append("</li>");
        // An entry with no genre, area and year (the one of type 0) lists only its title and intro.
        if (!film.genre.isEmpty()) {
            sb.append("<li><em>类型：</em>").append(film.genre).append("</li>");
            sb.append("<li><em>地区：</em>").append(film.area).append("</li>");
            sb.append("<li><em>年份：</em>").append(film.year).append("</li>");
        }
        sb.append("<li><em>简介：</em>").append(film.desc).append("</li>");
        sb.append("</ul></div></div></div></div></div>");
        // Source names (2nd div of #playlist) pair by position with the episode lists in div.row.
        sb.append("<div id=\"playlist\"><div class=\"hl-rb-head\"><h2>播放列表</h2></div>");
        sb.append("<div class=\"hl-plays-wrap\"><div class=\"hl-plays-from\"><div class=\"hl-from-list\">");
        for (String source : film.sources) {
            sb.append("<a>").append(source).append("</a>");
        }
        sb.append("</div></div></div><div class=\"row\">");
        for (int s = 0; s < film.sources.size(); s++) {
            sb.append("<div class=\"hl-list-wrap\"><ul class=\"hl-plays-list clearfix\">");
            List<String[]> episodes = film.episodes.get(s);
            for (int e = 0; e < episodes.size(); e++) {
                sb.append("<li><a href=\"").append(playHref(film, s, e)).append("\">")
                        .append(episodes.get(e)[0]).append("</a></li>");
            }
            sb.append("</ul></div>");
        }
        sb.append("</div></div><div class=\"hl-change-box1\">").append(conchItems(others(film))).append("</div>");
        return doc("utf-8", sb.toString());
    }

    // ---- GB2312 layout (HttpTqyyHelper) ----

    private String tqyy(String rest, String query) throws IOException {
        Matcher m;
        if (rest.equals("/")) {
            StringBuilder sb = new StringBuilder();
            for (int type = 1; type <= 4; type++) {
                sb.append("<div class=\"index_list\"><h2>").append(TYPE_NAMES[type]).append("</h2>")
                        .append(tqyyItems(top(type))).append("</div>");
            }
            return doc("gb2312", sb.toString());
        }
        // /dsj/, /dsj/index2.html, /dsj/dsj3/, /dsj/dsj3/index2.html: sub-folder 1 is the whole
        // category, sub-folder k the (k-1)th genre.
        if ((m = match("/(dy|dsj|zony|donm)/(?:\\1(\\d+)/)?(?:index(\\d*)\\.html)?", rest)) != null) {
            int type = 1;
            while (!TQYY_DIRS[type].equals(m.group(1))) {
                type++;
            }
            int k = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
            List<String> genres = genres(type);
            if (k < 1 || k > genres.size() + 1) {
                return null;
            }
            String dir = "/" + TQYY_DIRS[type] + "/" + TQYY_DIRS[type];
            StringBuilder sb = new StringBuilder("<div class=\"son_nav\"><ul>");
            sb.append("<li><a href=\"").append(dir).append("1/\">全部</a></li>");
            for (int i = 0; i < genres.size(); i++) {
                sb.append("<li><a href=\"").append(dir).append(i + 2).append("/\">").append(genres.get(i)).append("</a></li>");
            }
            List<Film> list = ofType(type, k == 1 ? "" : genres.get(k - 2), "");
            sb.append("</ul></div><div class=\"list\">").append(tqyyItems(page(list, pageNo(m.group(3))))).append("</div>");
            return doc("gb2312", sb.toString());
        }
        if (rest.equals("/search.asp") && param(query, "searchword", "GB2312") != null) {
            List<Film> list = search(param(query, "searchword", "GB2312"), pageNo(param(query, "page", "GB2312")));
            return doc("gb2312", "<div class=\"list\">" + tqyyItems(list) + "</div>");
        }
        if ((m = match("/detail/(\\d+)\\.html", rest)) != null) {
            Film film = film(m.group(1));
            return film == null ? null : tqyyDetail(film);
        }
        if ((m = match("/play/(\\d+)-(\\d+)-(\\d+)\\.html", rest)) != null) {
            // The page names the source's script; the helper takes the link at the episode index.
            String[] episode = episode(film(m.group(1)), m.group(2), m.group(3));
            return episode == null ? null : doc("gb2312", "<div class=\"player\"><script type=\"text/javascript\" src=\"/playdata/"
                    + m.group(1) + "-" + m.group(2) + ".js\"></script></div>");
        }
        if ((m = match("/playdata/(\\d+)-(\\d+)\\.js", rest)) != null) {
            Film film = film(m.group(1));
            int s = Integer.parseInt(m.group(2));
            if (film == null || s >= film.episodes.size()) {
                return null;
            }
            StringBuilder sb = new StringBuilder("var playurls=[\n");
            for (String[] episode : film.episodes.get(s)) {
                sb.append("\"").append(episode[1]).append("\",\n");
            }
            return sb.append("];\n").toString();
        }
        return null;
    }

    private static String tqyyItems(List<Film> list) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Film film : list) {
            sb.append("<li><a href=\"").append(detailHref(film)).append("\"><img src=\"\" alt=\"").append(film.title)
                    .append("\"><p>").append(film.title).append("</p></a></li>");
        }
        return sb.append("</ul>").toString();
    }

    private String tqyyDetail(Film film) {
        StringBuilder sb = new StringBuilder("<div class=\"pic\"><img src=\"\" alt=\"").append(film.title).append("\"></div>");
        sb.append("<div class=\"intro\"><h1>").append(film.title).append("</h1>");
        sb.append("<div>类型：").append(film.genre).append("</div>");
        sb.append("<div>地区：").append(film.area).append("</div>");
        sb.append("<div>主演：群星</div>");
        sb.append("<div>状态：共").append(film.episodes.get(0).size()).append("集</div>");
        sb.append("<div>年份：").append(film.year).append("</div></div>");
        sb.append("<div class=\"description\">").append(film.desc).append("</div><div class=\"playlists\">");
        for (int s = 0; s < film.sources.size(); s++) {
            sb.append("<div class=\"playlist\"><h3>").append(film.sources.get(s)).append("</h3><ul>");
            List<String[]> episodes = film.episodes.get(s);
            for (int e = 0; e < episodes.size(); e++) {
                sb.append("<li><a href=\"").append(playHref(film, s, e)).append("\">")
                        .append(episodes.get(e)[0]).append("</a></li>");
            }
            sb.append("</ul></div>");
        }
        sb.append("</div><div class=\"other\"><ul class=\"nicon-list\">");
        for (Film other : others(film)) {
            sb.append("<li><a href=\"").append(detailHref(other)).append("\">").append(other.title).append("</a></li>");
        }
        return doc("gb2312", sb.append("</ul></div>").toString());
    }
}
