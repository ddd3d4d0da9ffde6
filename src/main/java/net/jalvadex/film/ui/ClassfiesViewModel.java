/*
 * Holds the category screen's state in LiveData and loads pages off the main thread. initCache
 * posts a list parsed from a bundled JSON asset for categories 1 to 4, so items can show before
 * the network answers. getListView cancels any request in flight and sets loading to 1. It then
 * calls Net on the io scheduler and posts the filter rows and title. Finally it replaces the list
 * on page 1 or appends to it on later pages. A failure sets loading to -1 and shows a toast chosen
 * by the page and by whether a filter URL was used.
 */
package net.jalvadex.film.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.FilmApplication;
import net.jalvadex.film.model.FilterBean;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.model.VideoListFilterBean;
import net.jalvadex.film.tools.FlimTools;
import net.jalvadex.film.tools.net.Net;

public class ClassfiesViewModel extends ViewModel {
    //影院影片list
    MutableLiveData<List<VideoListBean>> list = new MutableLiveData<>();
    //二级筛选
    MutableLiveData<List<List<FilterBean>>> filterLD = new MutableLiveData<>();
    //二级筛选title
    MutableLiveData<String> filterTitleLD = new MutableLiveData<>();
    /**
     * 加载中
     * 1表示正在加载
     * 0表示加载成功
     * -1表示失败
     */
    MutableLiveData<Integer> loading = new MutableLiveData<>();
    // The request in flight, dropped when a new page 1 (refresh or filter) is asked for.
    Disposable disposable;

    //初始化数据 分类
    public void initCache(Context mContext, int itemid) {
        // Each id from 1 to 4 reads its own asset. Any other id posts nothing, so the list stays
        // as it was.
        if (itemid == 1) {
            //电影
            String json = FlimTools.getJson("dianying_cache.json", mContext.getAssets());
            List<VideoListBean> o = new Gson().fromJson(json, new TypeToken<List<VideoListBean>>() {
            }.getType());
            // postValue delivers on a later main-thread pass, after the caller's onViewCreated has
            // returned.
            list.postValue(o);
        }
        if (itemid == 2) {
            //电视剧
            String json = FlimTools.getJson("dianshiju_cache.json", mContext.getAssets());
            List<VideoListBean> o = new Gson().fromJson(json, new TypeToken<List<VideoListBean>>() {
            }.getType());
            list.postValue(o);
        }
        if (itemid == 3) {
            //综艺
            String json = FlimTools.getJson("zongyi_cache.json", mContext.getAssets());
            List<VideoListBean> o = new Gson().fromJson(json, new TypeToken<List<VideoListBean>>() {
            }.getType());
            list.postValue(o);
        }
        if (itemid == 4) {
            //动漫
            String json = FlimTools.getJson("dongman_cache.json", mContext.getAssets());
            List<VideoListBean> o = new Gson().fromJson(json, new TypeToken<List<VideoListBean>>() {
            }.getType());
            list.postValue(o);
        }
    }

    public void getListView(int page, int itemid, String filterUrl) {
        // A load-more request while one is running is ignored. A page-1 request goes ahead and
        // replaces the running one.
        if (page > 1 && loading.getValue() == 1) {//在加载中,加载更多时忽略
            return;
        }
        // Disposing makes the old emitter report isDisposed, so that request posts no filter data
        // and delivers no list.
        if (disposable != null) {
            disposable.dispose();
        }
        loading.postValue(1);
        // Runs on the io thread, hence postValue for the filter data, which a dropped request skips.
        disposable = Observable.<List<VideoListBean>>create(emitter -> {
                    // A blocking network call, run on the io scheduler. Any exception it throws
                    // goes to the error handler below.
                    VideoListFilterBean data = Net.getVideoListOfIndex(String.valueOf(itemid), page, filterUrl);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    filterLD.postValue(data.getFilterList());
                    filterTitleLD.postValue(data.getFilterTitle());
                    emitter.onNext(data.getDataList());
                    emitter.onComplete();
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Later pages add to the list object already held and post it again; for
                    // example, 20 items plus a page of 20 give 40. Page 1, or a missing list,
                    // replaces the list outright.
                    if (page >= 2 && list.getValue() != null) {
                        List<VideoListBean> value = list.getValue();
                        value.addAll(o);
                        list.postValue(value);
                    } else {
                        list.postValue(o);
                    }
                    loading.postValue(0);
                }, e -> {
                    loading.postValue(-1);
                    // With a filter URL, an error is shown as no results. On page 1 the grid is
                    // also cleared and a "nothing found" toast appears, while later pages only say
                    // there is nothing more. Without a filter, the toast reports a network
                    // failure.
                    if (!TextUtils.isEmpty(filterUrl)) {
                        if (page < 2) {
                            list.postValue(new ArrayList<>());
                            Toast.makeText(FilmApplication.Companion.getInstance(), "没有检索到内容", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FilmApplication.Companion.getInstance(), "没有检索到更多内容", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FilmApplication.Companion.getInstance(), "网络访问失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
