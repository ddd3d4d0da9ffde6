/*
 * Fetches a film's detail on an IO thread and publishes it through detailLD on the main thread. If
 * the fetch throws, a built-in sample film is published instead, so detailLD gets a bean on both
 * paths. The sample has one source with one part pointing at a video bundled in the app's assets.
 */
package net.jalvadex.film.kt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.jalvadex.film.model.FilmDetailBean
import net.jalvadex.film.model.VidePartBean
import net.jalvadex.film.model.VideoSourceBean
import net.jalvadex.film.tools.net.Net

class FilmDetailVM : ViewModel() {
    val detailLD by lazy {
        MutableLiveData<FilmDetailBean>()
    }
    val loadError by lazy {
        MutableLiveData<String>()
    }

    /**
     * 获取影片详情，失败时使用本地示例数据
     */
    fun loadData(url: String) {
        // Net.detail runs inside create, so any exception it throws goes to the error callback
        // below rather than to the caller of loadData.
        val ob: Observable<FilmDetailBean> = Observable.create { emitter ->
            val bean = Net.detail(url)
            emitter.onNext(bean)
            emitter.onComplete()
        }
        // Results already arrive on the main thread, but postValue still queues the value instead
        // of setting it at once.
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { bean: FilmDetailBean ->
                detailLD.postValue(bean)
            },
            { e ->
                val bean = FilmDetailBean()
                bean.title = "深海逃生"
                bean.desc = "官子萱作为海洋生物研究学家，在一次对短头鲵研究的过程中，短头鲵发生变异并逃走。而在此之前，官子萱的父亲因为调研大鲵也消失了，官子萱为了找到这个变异大鲵找到父亲，决定启程深海，前往荒岛。"
                bean.subTitle = "2022年 | 中国 | 动作"
                bean.filmType = 0
                // playlist holds sources, and each source holds its own list of playable parts;
                // the fallback builds exactly one of each.
                bean.playlist = mutableListOf()
                val t1 = VideoSourceBean()
                t1.name = "线路①"
                val plist = mutableListOf<VidePartBean>()
                val part1 = VidePartBean().apply {
                    title = "立即播放"
                    playUrl = "file://android_asset/video.mp4"
                    this.url = "file:///android_asset/video.mp4"
                }
                plist.add(part1)
                t1.playlist = plist
                bean.playlist.add(t1)
                detailLD.postValue(bean)
            }, {}//投递主线程没有错误会触发complete
        )
    }

}
