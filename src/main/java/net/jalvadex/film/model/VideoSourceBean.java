/*
 * Mutable pair of a source name and its episode list, with getters and setters only.
 */
package net.jalvadex.film.model;

import java.util.List;

/**
 * One source (line) of a film, with its episodes.
 */
public class VideoSourceBean {
    private String name;
    /**
     * Null until setPlaylist; the list passed in is kept as is.
     */
    private List<VidePartBean> playlist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VidePartBean> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<VidePartBean> playlist) {
        this.playlist = playlist;
    }
}
