/*
 * Plain mutable holder with no logic: each field is written through its setter and read back
 * unchanged through its getter, so it can be filled field by field and read later.
 */
package net.jalvadex.film.model;

import java.util.List;

/**
 * A film's detail page: its info, one VideoSourceBean per source and the "other likes" list.
 */
public class FilmDetailBean {
    private String id;
    private String img;
    private String title;
    private String desc;
    private String subTitle;
    /**
     * An int, so it reads 0 until setFilmType is called.
     */
    private int filmType;
    /**
     * Holds the caller's list object itself, not a copy, so later changes to that list show
     * through here; null until set.
     */
    private List<VideoSourceBean> playlist;
    /**
     * Null until setOtherVideo is called; the getter returns the same list it was given.
     */
    private List<VideoListBean> otherVideo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getFilmType() {
        return filmType;
    }

    public void setFilmType(int filmType) {
        this.filmType = filmType;
    }

    public List<VideoSourceBean> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<VideoSourceBean> playlist) {
        this.playlist = playlist;
    }

    public List<VideoListBean> getOtherVideo() {
        return otherVideo;
    }

    public void setOtherVideo(List<VideoListBean> otherVideo) {
        this.otherVideo = otherVideo;
    }
}
