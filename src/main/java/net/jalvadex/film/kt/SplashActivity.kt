/*
 * Gates the splash screen behind a consent update, then tries to show an app-open ad before moving
 * on to the main tab screen. onCreate asks the consent SDK for fresh information, and both its
 * success path (after any required form) and its error path call initMain; stored consent from an
 * earlier session may call it at once. initMain runs only once, starts an asynchronous ad load
 * that fills appOpenAd, and schedules run for 5000 ms later. run shows the ad if one has arrived
 * and leaves navigation to the ad's callbacks, or else calls goHome, which finishes the activity.
 */
package net.jalvadex.film.kt

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import net.jalvadex.film.FilmApplication
import net.jalvadex.film.databinding.ActivityStartPageBinding
import net.jalvadex.film.tools.LogsUtil
import net.jalvadex.film.ui.TabActivity

class SplashActivity : AppCompatActivity() {
    private var binding: ActivityStartPageBinding? = null

    //是否是全屏的
    private var isFullscreen = false

    //ump
    private lateinit var consentInformation: ConsentInformation

    //开屏广告
    var appOpenAd: AppOpenAd? = null

    //是否进入主页面
    var isGoto = false

    //延时控制
    var handler = Handler()

    //重新进入页面
    private var reStart: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extra reads as 0; a value of 1 makes goHome finish without opening TabActivity.
        reStart = intent.getIntExtra("reStart", 0)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)//顶部显示返回键

        isFullscreen = true


        // 设置UMP确保广告最后回调
        val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Both outcomes end in initMain, so a failed consent request or form still lets the splash
        // move on.
        consentInformation.requestConsentInfoUpdate(this,
                params,
                {
                    // The form shows only when the SDK requires it; the callback gets null after a
                    // clean run and a FormError otherwise.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { loadAndShowError: FormError? ->

                        // 表单流程结束，记录可能的错误。
                        Log.w(
                                "ump", String.format(
                                "%s: %s",
                                loadAndShowError?.errorCode.toString(),
                                loadAndShowError?.message.toString())
                        )

                        initMain()
                    }
                },
                { requestConsentError: FormError? ->
                    // 处理请求发生错误。
                    Log.w("ump", String.format("%s: %s",
                            requestConsentError?.errorCode.toString(),
                            requestConsentError?.message.toString()))
                    initMain()

                })
        // Consent from an earlier session allows ads at once without waiting for the update. The
        // later callback then returns at the isInitialized guard.
        if (consentInformation.canRequestAds()) {
            Log.d("ump", "可以直接请求广告了")
            initMain()
        }


    }


    fun initMain() {
        // initMain can be reached twice, from the canRequestAds check and from a consent callback,
        // so later calls stop here.
        if (isInitialized) {
            return
        }
        isInitialized = true
        try {
            // Returns before the ad arrives; the result lands in appOpenAd for showOpenAd to read
            // when run fires.
            AppOpenAd.load(
                    this, FilmApplication.instance!!.SplashAdID, AdRequest.Builder().build(), 1,
                    object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdLoaded(ad: AppOpenAd) {
                            val current = appOpenAd
                            if (current != null) {
                                super.onAdLoaded(current)
                            }
                            appOpenAd = ad
                            LogsUtil.d("开屏广告加载成功")

                        }

                        // appOpenAd stays null here, so run falls through to goHome.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            LogsUtil.d("开屏广告加载失败" + loadAdError.message)

                        }
                    })
        } catch (e: Exception) {
            LogsUtil.d("开屏广告加载失败" + e.message)
        }
        // The only check for a loaded ad. An ad that loads after these 5000 ms is never shown,
        // because the activity has already finished. Leaving earlier drops the check in onDestroy.
        handler.postDelayed(run, 5000)
        Log.d("加载", FilmApplication.instance!!.errorVideoMap["鬼灭之刃"].toString() + " ")
    }

    //防止重复初始化
    var isInitialized = false

    //延时确保回调
    var run = Runnable {
        // True means the ad is on screen and its callback will call goHome later.
        if (showOpenAd()) {
            return@Runnable
        }
        goHome()
    }

    //显示已加载的开屏广告
    fun showOpenAd(): Boolean {
        // Null while the load is still pending or after it failed.
        if (appOpenAd == null) {
            return false
        }

        // Set before show so that both a dismissed ad and one that fails to show lead to goHome.
        appOpenAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        goHome()
                    }

                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        goHome()
                    }
                }
        //显示广告
        appOpenAd!!.show(this)
        return true
    }

    //跳转到TabActivity
    fun goHome() {
        isGoto = true
        if (reStart != 1) {
            startActivity(Intent(this, TabActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        // Stops a pending run from firing after the activity is gone, for example when it is
        // closed before the 5000 ms pass.
        handler.removeCallbacks(run)
        super.onDestroy()
    }
}
