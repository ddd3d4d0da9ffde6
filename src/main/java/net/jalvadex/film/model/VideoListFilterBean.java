package net.jalvadex.film.model;

import java.util.List;

/**
 * One page of a category list, with the filter rows and the filter title shown above it.
 */
public class VideoListFilterBean {
    private List<VideoListBean> dataList;
    private List<List<FilterBean>> filterList;
    private String filterTitle;

    public List<VideoListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<VideoListBean> dataList) {
        this.dataList = dataList;
    }

    public List<List<FilterBean>> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<List<FilterBean>> filterList) {
        this.filterList = filterList;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }
}
