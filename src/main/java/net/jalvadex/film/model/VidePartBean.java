package net.jalvadex.film.model;

/**
 * One episode: url is its play page, playUrl the video address resolved from that page.
 */
public class VidePartBean {
    private String title;
    private String url;
    private String playUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
