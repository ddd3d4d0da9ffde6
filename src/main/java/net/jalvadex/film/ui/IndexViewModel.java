/*
 * Holds the home screen's data as four LiveData values and fills them from two sources: bundled
 * JSON assets at startup and paged results from Net.getHome. headList carries the six banner
 * items, moreList the grid items gathered across pages, shouchangList the saved videos from the
 * local database, and loading whether a network request is in progress. getListView fetches on an
 * io thread and publishes on the main thread, and the fragment observes each value.
 */
package net.jalvadex.film.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.jalvadex.film.FilmApplication;
import net.jalvadex.film.model.VideoDB;
import net.jalvadex.film.model.VideoListBean;
import net.jalvadex.film.tools.FlimTools;
import net.jalvadex.film.tools.net.Net;

public class IndexViewModel extends ViewModel {
    MutableLiveData<List<VideoListBean>> headList;
    MutableLiveData<List<VideoListBean>> shouchangList;


    MutableLiveData<List<VideoListBean>> moreList;
    MutableLiveData<Boolean> loading;

    public IndexViewModel() {
        headList = new MutableLiveData<>();
        shouchangList = new MutableLiveData<>();
        moreList = new MutableLiveData<>();
        loading = new MutableLiveData<>();
    }

    /**
     * Parses the four asset files as lists of VideoListBean and joins them in order into the first
     * list. The first six entries, taken before the shuffle, become the banner, so the combined
     * list needs at least six items or get throws. The whole list, those six included, is shuffled
     * for the grid. Values are posted, so observers see them only after the main thread's current
     * work finishes.
     */
    public void initCache(Context mContext) {
        String jsonDianying = FlimTools.getJson("dianying_cache.json", mContext.getAssets());
        String jsonDianshiju = FlimTools.getJson("dianshiju_cache.json", mContext.getAssets());
        String jsonZongyi = FlimTools.getJson("zongyi_cache.json", mContext.getAssets());
        String jsonDongman = FlimTools.getJson("dongman_cache.json", mContext.getAssets());

        List<VideoListBean> listDianying = new Gson().fromJson(jsonDianying, new TypeToken<List<VideoListBean>>() {
        }.getType());
        List<VideoListBean> listDianshiju = new Gson().fromJson(jsonDianshiju, new TypeToken<List<VideoListBean>>() {
        }.getType());
        List<VideoListBean> listZongyi = new Gson().fromJson(jsonZongyi, new TypeToken<List<VideoListBean>>() {
        }.getType());
        List<VideoListBean> listDongman = new Gson().fromJson(jsonDongman, new TypeToken<List<VideoListBean>>() {
        }.getType());

        listDianying.addAll(listDianshiju);
        listDianying.addAll(listZongyi);
        listDianying.addAll(listDongman);

        List<VideoListBean> headItems = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            headItems.add(listDianying.get(i));
        }
        Collections.shuffle(listDianying);
        headList.postValue(headItems);
        moreList.postValue(listDianying);
    }

    /**
     * Reads every saved video from the database on the calling thread and posts the list, which
     * may be empty; the fragment hides the strip when it is.
     */
    public void loadShouchang(Context mContext) {
        List<VideoListBean> allVideo = VideoDB.getInstance(mContext).fansDao().getAllVideo();
        shouchangList.postValue(allVideo);
    }

    public void getListView(int page) {
        // Drops a load-more request while another request is running, but page 1 always proceeds.
        // The setValue call below means this method must be called from the main thread.
        if (page > 1 && loading.getValue()) {
            return;
        }
        loading.setValue(true);
        Observable.create((ObservableOnSubscribe<List<VideoListBean>>) emitter -> {
            List<VideoListBean> home = Net.getHome(page);
            // Only a first page with more than six items is split: for 20 items, the first 6
            // become the banner and the other 14 go to the grid. Later pages, short first pages
            // and null results pass through whole.
            if (page < 2 && home != null && home.size() > 6) {
                headList.postValue(new ArrayList<>(home.subList(0, 6)));
                List<VideoListBean> videoListBeans = home.subList(6, home.size());

                // Shuffles only positions 6 onwards; the banner is a copy, so later pages appended to
                // the grid leave it intact.
                Collections.shuffle(videoListBeans);
                emitter.onNext(videoListBeans);
            } else {
                emitter.onNext(home);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoListBean>>() {
            @Override
            public void accept(List<VideoListBean> o) {
                if (o != null) {
                    // Later pages are appended to the list already in moreList and that same list
                    // is posted again. Page 1, or a later page with no earlier list, replaces the
                    // value.
                    if (page >= 2 && moreList.getValue() != null) {
                        List<VideoListBean> result = moreList.getValue();
                        result.addAll(o);
                        moreList.postValue(result);
                    } else {
                        moreList.postValue(o);
                    }
                }
                // loading is cleared on success, error and completion, so the guard reopens
                // whichever way the request ends.
                loading.postValue(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loading.postValue(false);
                // The toast uses the application instance as its context, since the ViewModel
                // holds no activity.
                Toast.makeText(FilmApplication.Companion.getInstance(), "网络访问失败", Toast.LENGTH_SHORT).show();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                loading.postValue(false);
            }
        });
    }
}
