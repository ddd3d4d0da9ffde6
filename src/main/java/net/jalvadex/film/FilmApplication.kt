/*
 * Sets up process-wide state when the app process starts: it publishes itself through the
 * companion `instance`, starts the Mobile Ads SDK, picks the ExoPlayer-based player and cache for
 * the GSY video player, and installs a global RxJava error handler. Its lifecycle callback counts
 * started activities in `num`. When the app returns from the background, it reopens SplashActivity
 * with a "reStart" extra. The ad ids, `testMode` and `errorVideoMap` are plain values that this
 * file only declares.
 */
package net.jalvadex.film

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.ads.MobileAds
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import java.io.IOException

import net.jalvadex.film.kt.SplashActivity

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

@Suppress("IMPLICIT_CAST_TO_ANY")
class FilmApplication : Application() {
    /**
     * Number of activities started but not yet stopped; it is zero only while no activity is
     * visible.
     */
    var num = 0
    var num2 = 0
    /**
     * Becomes true on the first activity start, so the cold launch is not mistaken for a return
     * from the background.
     */
    var isStarted = false
    val InterstitialAd_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    val rewardedAdID = "ca-app-pub-3940256099942544/5224354917"
    val SplashAdID = "YOUR_SPLASH_AD_UNIT_ID"
    val unityGameID = "YOUR_UNITY_GAME_ID"
    val testMode: Boolean = true
    val adUnitId = "film"
    /**
     * Each listed title maps to 1, so a lookup by title gives 1 for a listed title and null for
     * any other.
     */
    var errorVideoMap = hashMapOf<String, Int>(
        "火影忍者：博人传之次世代继承者" to 1,
        "黑色五叶草" to 1,
        "鬼灭之刃" to 1,
        "快乐大本营" to 1,
        "Running Man" to 1,
        "万界仙踪" to 1,
        "中餐厅" to 1,
        "第三季" to 1,
        "西行纪" to 1,
        "新石纪" to 1,
        "灵笼" to 1,
        "天天向上" to 1,
        "小欢喜" to 1,
        "妖精的尾巴" to 1,
        "最终季" to 1,
        "进击的巨人 第三季" to 1,
        "Part.2" to 1,
        "女儿们的恋爱 第二季" to 1,
        "致命女人" to 1,
        "秦时明月之天行九歌" to 1,
        "画江湖之不良人 第3季" to 1,
        "武动乾坤" to 1,
        "九州缥缈录" to 1,
        "恋梦空间 第二季" to 1,
        "中国新说唱 第二季" to 1,
        "平凡职业造就世界最强" to 1,
        "炎炎消防队" to 1,
        "声入人心 第2季" to 1,
        "斗魂卫之玄月奇缘" to 1,
        "裤袜视界" to 1,
        "水果篮子" to 1,
        "地灵曲" to 1,
        "钻石王牌 第三季" to 1,
        "新生日记" to 1,
        "我要打篮球" to 1,
        "花花万物2" to 1,
        "各位游客请注意" to 1,
        "爱乐之城 【高清】" to 1,
        "魔童" to 1,
        "湖南卫视" to 1,
        "跨界喜剧王第二季" to 1,
        "但愿人长久" to 1,
        "不眠夜" to 1,
        "声之形" to 1,
        "女特工" to 1,
        "让他走" to 1
    )

    override fun onCreate() {

        super.onCreate()
        instance = this
        MobileAds.initialize(this) {


        }
        // The player and cache choices must be set before any video player is created, so they go
        // here, ahead of every activity.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)

        // With this handler set, RxJava no longer forwards undeliverable errors to the thread's
        // uncaught handler itself. IOException and InterruptedException are dropped, and so is any
        // type not matched here.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                e.cause!!
            } else if (e is IOException) {
            } else if (e is InterruptedException) {
            } else if (e is NullPointerException || e is IllegalArgumentException) {
                // NullPointerException and IllegalArgumentException are passed to the thread's
                // uncaught handler, which by default ends the process.
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    e
                )
            } else if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    e
                )
            }
        }
        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            // Android starts the next activity before it stops the previous one, so `num` stays at
            // 1 or more while the user moves between screens. Example: on a cold launch `num` goes
            // 0→1 with `isStarted` false, which sets `isStarted`. Going to the background brings
            // it to 0, and the next start brings it back to 1 with `isStarted` true, which opens
            // the splash.
            override fun onActivityStarted(activity: Activity) {
                num++
                if (num == 1 && isStarted) {
                    // This check keeps a starting SplashActivity from launching another copy of
                    // itself.
                    if (activity !is SplashActivity) {
                        val i = Intent(activity, SplashActivity::class.java)
                        i.putExtra("reStart", 1)
                        activity.startActivity(i)
                    }
                } else {
                    isStarted = true
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                num--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                num2--
            }
        })
    }

    companion object {
        /**
         * Holds null until `onCreate` has run.
         */
        var instance: FilmApplication? = null
    }
}
