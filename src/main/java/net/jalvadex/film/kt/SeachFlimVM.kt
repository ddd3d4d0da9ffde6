/*
 * Supplies the film list for searching. loadAssetsData fills listLD with a shuffled list parsed
 * from a bundled JSON asset, and loadData fetches pages from Net.search on an IO thread. Page 1,
 * or any page when no list exists yet, replaces listLD; later pages are appended unless their
 * first result's href is already listed. loadingCache tells observers whether a request is
 * running, has finished, or stopped on a repeated, null or failed page.
 */
package net.jalvadex.film.kt

import android.content.res.AssetManager
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import net.jalvadex.film.model.VideoListBean
import net.jalvadex.film.tools.FlimTools
import net.jalvadex.film.tools.net.Net

class SeachFlimVM : ViewModel() {
    val listLD by lazy {
        MutableLiveData<MutableList<VideoListBean>>()
    }

    // 0结束加载 1开始加载 2去重返回
    val loadingCache = MutableLiveData<Int>()

    // The search in flight, dropped when a new keyword is searched from page 1.
    private var disposable: Disposable? = null
    /**
     * Read or parse failures are printed and swallowed, which leaves listLD unchanged; the empty
     * subscriber only moves the work off the main thread.
     */
    fun loadAssetsData(assetManager: AssetManager) {
        val ob: Observable<MutableList<VideoListBean>> = Observable.create { emitter ->
            try {
                val json = FlimTools.getJson("search_cache.json", assetManager)
                val t = object : TypeToken<MutableList<VideoListBean>?>() {}
                val list = Gson().fromJson<MutableList<VideoListBean>>(json, t.type)
                // The shuffle happens in place, so each call posts the same cached films in a new
                // order.
                Collections.shuffle(list!!)
                listLD.postValue(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { }
    }

    /**
     * 搜索
     */
    fun loadData(keyword: String, page: Int) {
        // Ignores a later page while a search is still running (state 1); page 1 replaces it.
        if (page > 1 && loadingCache.value != null && loadingCache.value == 1) {
            return
        }
        // Disposing the previous subscription keeps an older request's results from arriving after
        // the new one's.
        disposable?.dispose()
        loadingCache.postValue(1)
        val ob: Observable<MutableList<VideoListBean>> = Observable.create { emitter ->
            val results = Net.search(keyword, page)
            if (results != null) {
                emitter.onNext(results)
            } else {
                // When Net.search returns null, nothing is emitted, so the success callback is
                // skipped and the state goes straight to 2.
                loadingCache.postValue(2)
            }
            emitter.onComplete()
        }
        disposable = ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { results ->
                if (results == null) {
                    loadingCache.postValue(2)
                    return@subscribe
                }
                // For example, page 1 of a new keyword always replaces the list and drops every
                // earlier page.
                if (page < 2 || listLD.value == null) {
                    listLD.postValue(results)
                    loadingCache.postValue(0)
                    return@subscribe
                }

                //去重
                val list = listLD.value!!
                var hasRepeat = false
                // Only the first new item is checked: if page 3 begins with an href already in the
                // list, the whole page counts as a repeat. An empty page skips the check and ends
                // with state 0.
                if (results.size > 0) {
                    for (bean in list) {
                        if (TextUtils.equals(bean.href, results.get(0).href)) {
                            hasRepeat = true
                            break
                        }
                    }
                }
                if (hasRepeat) {
                    loadingCache.postValue(2)
                    return@subscribe
                }

                // 去重成功后处理
                list.addAll(results)
                listLD.postValue(list)
                loadingCache.postValue(0)
            }, {
                // Any error thrown while searching ends the load with state 2, the same state as a
                // repeated page.
                loadingCache.postValue(2)
            })
    }
}
