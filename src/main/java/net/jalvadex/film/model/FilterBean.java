package net.jalvadex.film.model;

/**
 * One filter chip: its name, the list URL it opens and whether it is the active one.
 */
public class FilterBean {
    private String name;
    private String url;
    private boolean active;

    public FilterBean(String name, String url, boolean active) {
        this.name = name;
        this.url = url;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActive() {
        return active;
    }
}
