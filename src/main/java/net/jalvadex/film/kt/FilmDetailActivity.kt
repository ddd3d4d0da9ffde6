/*
 * Shows one film's detail page and plays its episodes. The film arrives as a VideoListBean in the
 * intent, and its href is passed to FilmDetailVM.loadData. Each detailLD emission rebuilds the
 * title, intro, cover, one tab per playlist source, the episode grid for the tab in positionTab,
 * and the related-video grid. Clicking an episode plays its cached play URL, or first resolves it
 * through loadUrl on a background thread. Both paths end in initPlayer, which builds the player
 * from sourceUrl. The favourite state is read from VideoDB in onResume, toggled by onCollect, and
 * saved again with the selected episode in onDestroy.
 */
package net.jalvadex.film.kt

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.jalvadex.film.R
import net.jalvadex.film.databinding.ActivityVideoDetailBinding
import net.jalvadex.film.model.VidePartBean
import net.jalvadex.film.model.VideoDB
import net.jalvadex.film.model.VideoListBean
import net.jalvadex.film.tools.GuanggaoFactory
import net.jalvadex.film.tools.SPUtils
import net.jalvadex.film.tools.net.Net
import net.jalvadex.film.ui.FullyGridLayoutManager

class FilmDetailActivity : GSYBaseActivityDetail<StandardGSYVideoPlayer>() {

    companion object {
        /**
         * A persisted counter shows an ad on one launch in four. Stored 0 gives i=0, so the ad is
         * shown and 1 is written. Stored 1, 2 and 3 launch directly and write 2, 3 and 4. Stored 4
         * gives 4 % 4 = 0, so the ad is shown again. When the ad path is taken, the activity
         * starts only from the ad's callback.
         */
        fun createIntent(context: Context, filmListBean: VideoListBean?) {
            val i = SPUtils.getInstance().getInt("detailIndext") % 4
            SPUtils.getInstance().writeInt("detailIndext", i + 1)
            if (i != 0) {
                context.startActivity(Intent(context, FilmDetailActivity::class.java).apply {
                    val bundle = Bundle()
                    bundle.putSerializable("videoBean", filmListBean)
                    putExtras(bundle)
                })
                return
            }
            GuanggaoFactory.getInstance().show(context) {
                context.startActivity(Intent(context, FilmDetailActivity::class.java).apply {
                    val bundle = Bundle()
                    bundle.putSerializable("videoBean", filmListBean)
                    putExtras(bundle)
                })
            }
        }
    }

    private lateinit var binding: ActivityVideoDetailBinding
    /**
     * Set in onCreate and dereferenced with !! everywhere after, so it must not be used before
     * onCreate runs.
     */
    var detailVM: FilmDetailVM? = null
    var adapter: FilmAdapter? = null
    var otherLikeAdapter: HomeVideoAdapter? = null
    var videoListBean: VideoListBean? = null
    var favouriteBean: VideoListBean? = null
    /**
     * Index into the detail's playlist for the selected source tab. The tab listener, the episode
     * click listener and loadUrl all read it.
     */
    var positionTab = 0
    fun finish(view: View) {
        finish()
    }
    /**
     * URL that initPlayer and getGSYVideoOptionBuilder hand to the player. It is replaced on every
     * episode play.
     */
    var sourceUrl:String? = null
    fun gotoSearch(view: View) {
        SearchActivity.createIntent(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        detailVM = ViewModelProvider(this).get(
            FilmDetailVM::class.java
        )
        adapter = FilmAdapter()
        binding.partRcyclerView.layoutManager = FullyGridLayoutManager(this, 3)
        binding.partRcyclerView.adapter = adapter
        binding.otherLikeRcyclerView.layoutManager = FullyGridLayoutManager(this,3)
        otherLikeAdapter = HomeVideoAdapter(this)
        binding.otherLikeRcyclerView.adapter = otherLikeAdapter
        // Runs for every detail emission, so every view it touches is fully reset rather than
        // patched.
        detailVM!!.detailLD.observe(this) { bean ->
            binding.contentTv.text =  "${bean.subTitle}"
            binding.IntroTv.text = Html.fromHtml("剧情： ${bean.desc}")
            binding.pbBar.setVisibility(View.GONE)
            if (bean?.img != null) {
                Glide.with(this).load(bean.img).placeholder(R.drawable.def).into(binding.imPic)
            }
            // Tabs are rebuilt on every emission, so old tabs are cleared first to avoid
            // duplicates. Adding the first tab to an empty TabLayout selects it, which runs the
            // listener below and resets positionTab to 0.
            binding.tabLayout.removeAllTabs()
            if (bean.playlist != null && bean.playlist.size > 0) {
                binding.partRcyclerView.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.VISIBLE
                var i = 0
                for (bean1 in bean.playlist) {
                    val tab = binding.tabLayout.newTab()
                    tab.text = "${bean1.name}"
                    // The tab id is the playlist index that onTabSelected reads back into
                    // positionTab.
                    tab.id = i
                    binding.tabLayout.addTab(tab)
                    i++
                }
                // Clears the highlighted episode because the list below may belong to a different
                // source.
                adapter!!.positionSelect = -1
                adapter!!.setNewData(bean.playlist[positionTab].playlist)
            } else {
                binding.tabLayout.visibility = View.GONE
                binding.partRcyclerView.visibility = View.GONE
            }
            // The related-video section is hidden when the list is null or empty.
            if (bean.otherVideo != null && bean.otherVideo.size != 0) {
                binding.otherLikeTv.visibility = View.VISIBLE
                binding.otherLikeRcyclerView.visibility = View.VISIBLE
                otherLikeAdapter!!.setNewData(bean.otherVideo)
            }else{
                binding.otherLikeTv.visibility = View.GONE
                binding.otherLikeRcyclerView.visibility = View.GONE
            }
        }

        // Only a non-empty message closes the page. An empty string is ignored.
        detailVM!!.loadError.observe(this) { s ->
            if (s.length > 0) {
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        // Checked before the cast, because casting a null extra to the non-null VideoListBean type
        // would throw.
        if (intent.getSerializableExtra("videoBean") == null) {
            Toast.makeText(this, "加载错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        videoListBean = intent.getSerializableExtra("videoBean") as VideoListBean
        if (videoListBean == null) {
            Toast.makeText(this, "加载错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // The episode grid stays hidden until the detail arrives, and the observer shows it only
        // when the playlist is non-empty.
        binding.partRcyclerView.visibility = View.GONE
        binding.titleTv.setText(videoListBean?.filmName)
        if (videoListBean!!.cover!=null) {
            Glide.with(this).load(videoListBean!!.cover).placeholder(R.drawable.def).into(binding.imPic)
        }
        // Any failure here, such as an index past the end of a list, is caught and only printed.
        adapter!!.setOnItemClickListener { baseAdapter, view, position ->
            try {
                adapter!!.positionSelect = position
                adapter!!.notifyDataSetChanged()
                // position indexes the episode list of the tab currently in positionTab.
                val playListBean:VidePartBean?  = detailVM!!.detailLD.value?.playlist?.get(positionTab)?.playlist?.get(position)
                // A missing play URL means the episode has not been resolved yet. Once loadUrl
                // stores it on the bean, later clicks on that episode play it directly.
                if (playListBean?.getPlayUrl() == null){
                    binding.pbBar.visibility = View.VISIBLE
                    loadUrl(position)
                }else {
                    sourceUrl = playListBean?.getPlayUrl()
                    initPlayer()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // tab.id is the playlist index assigned in the detail observer.
                positionTab = tab!!.id
                adapter!!.positionSelect = -1
                // Replaces the grid with the chosen source's episodes and clears the highlight,
                // since old positions mean nothing in the new list.
                adapter!!.setNewData(detailVM!!.detailLD.value?.playlist?.get(positionTab)?.playlist)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // Results arrive through detailLD or loadError. The player stays hidden until initPlayer
        // makes it visible.
        detailVM!!.loadData(videoListBean!!.href)
        binding.sgsyPlayer.visibility = View.GONE
    }

    /**
     * Net.getPlayUrl runs on the io scheduler. The URL is written onto the bean before it is
     * emitted, so playPart reads it back from the same bean on the main thread.
     */
    fun loadUrl(position: Int) {
        binding.pbBar.visibility = View.VISIBLE
        // The tab is read once, so switching source during the lookup still plays this episode.
        val tab = positionTab
        // The emitter sends one URL on success or one error on failure.
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                try {
                    var playUrl: String =
                        Net.getPlayUrl("${detailVM!!.detailLD.value?.playlist?.get(tab)?.playlist?.get(position)?.getUrl()}")
                    detailVM!!.detailLD.value?.playlist?.get(tab)?.playlist?.get(position)
                        ?.setPlayUrl(playUrl)
                    emitter.onNext(playUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
                // After an error the completion is dropped, and the error handler shows the toast.
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { s ->
                playPart(detailVM!!.detailLD.value?.playlist?.get(tab)?.playlist?.get(position))
                binding.pbBar.visibility = View.GONE
            },
            {
                binding.pbBar.visibility = View.GONE
                Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show()
            },
            { binding.pbBar.visibility = View.GONE })
    }

    /**
     * Does nothing for a null episode. Otherwise it plays the episode's stored play URL.
     */
    fun playPart(p: VidePartBean?) {
        if (p==null){
            return
        }
        sourceUrl = p.getPlayUrl()
        initPlayer()
    }


    override fun onResume() {
        // The player resumes before super.onResume. isPause is cleared so onConfigurationChanged
        // handles rotation again.
        binding.sgsyPlayer.getCurrentPlayer().onVideoResume(false)
        super.onResume()
        isPause = false
        // 添加广告
        try{
            binding.adView.loadAd(AdRequest.Builder().build())
        }catch (e:Exception){
            e.printStackTrace()
        }
        // 收藏 记录
        if (videoListBean == null || videoListBean?.href == null) {
            // Without an href there is no key to look up, so the icon shows not collected.
            binding.IvCollect.setImageResource(R.mipmap.icon_collect_n)
            return
        }
        // favouriteBean holds the stored row for this href, or null when the film is not collected.
        // onCollect toggles on this value.
        favouriteBean =  VideoDB.getInstance(this).fansDao().getFavourite(videoListBean?.href)
        if (favouriteBean!=null){
            binding.IvCollect.setImageResource(R.mipmap.icon_favourite_p)
        }else{
            binding.IvCollect.setImageResource(R.mipmap.icon_collect_n)
        }
    }
    @SuppressLint("UseCompatLoadingForColorStateLists")
    fun onCollect(view :View){
        if (favouriteBean == null){
            // 添加记录
            if (videoListBean !=null && videoListBean?.href != null && videoListBean?.href != ""){
                videoListBean?.viewingRecord = adapter!!.positionSelect
                VideoDB.getInstance(this).fansDao().insertFansDB(videoListBean)
                favouriteBean =  videoListBean
            }
        }else{
            // 删除记录
            VideoDB.getInstance(this).fansDao().del(favouriteBean)
            favouriteBean = null
        }
        if (favouriteBean!=null){
            binding.IvCollect.setImageResource(R.mipmap.icon_favourite_p)
        }else{
            binding.IvCollect.setImageResource(R.mipmap.icon_collect_n)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A film that is still collected is written again with the latest highlighted episode, so
        // the stored viewingRecord follows the last episode picked.
        if (favouriteBean != null  && videoListBean !=null && videoListBean?.href != null){
            videoListBean?.viewingRecord = adapter!!.positionSelect
            VideoDB.getInstance(this).fansDao().insertFansDB(videoListBean)
            favouriteBean = videoListBean
        }
        // isPlay becomes true only in onPrepared, so a player that never started playing is not
        // released here.
        if (isPlay) {
            binding.sgsyPlayer.getCurrentPlayer().release()
        }

        if (orientationUtils != null) orientationUtils!!.releaseListener()

    }

    /**
     * GSYBaseActivityDetail uses this view as its player.
     */
    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer? {
        return binding.sgsyPlayer
    }
    /**
     * Option builder for the base class. Unlike initPlayer, it enables cache-while-playing and
     * sets a blank title.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        if (videoListBean!=null){
            Glide.with(this).load(videoListBean!!.cover).placeholder(R.drawable.def).into(imageView)
        }
        return GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(sourceUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1f)
    }

    /**
     * Shows the player and replaces any previous player and orientation setup, then starts
     * playback of sourceUrl.
     */
    fun initPlayer() {
        binding.sgsyPlayer.titleTextView.visibility = View.GONE
        binding.sgsyPlayer.backButton.visibility = View.GONE
        binding.sgsyPlayer.visibility = View.VISIBLE
        if(sourceUrl==null || sourceUrl!!.startsWith("file://")) {
            sourceUrl = "android.resource://" + this.packageName + "/" + R.raw.video
        }
        // A new OrientationUtils is made for each play, after the previous one's listener is
        // released. Rotation stays disabled until onPrepared enables it.
        orientationUtils?.releaseListener()
        orientationUtils = OrientationUtils(this, binding.sgsyPlayer)
        orientationUtils.setEnable(false)
        val imageView = ImageView(this)
        if (videoListBean != null) {
            Glide.with(this).load(videoListBean!!.cover).placeholder(R.drawable.def)
                .into(imageView)
        }
        val gsyVideoOption = GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(sourceUrl)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true)
                        // isPlay gates both the release in onDestroy and full-screen on rotation
                        // in onConfigurationChanged.
                        isPlay = true
                    }

                    override fun onQuitFullscreen(url: String, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        // Leaving full screen returns the orientation to portrait.
                        orientationUtils?.backToProtVideo()
                    }
                }).setLockClickListener { view, lock ->
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils?.setEnable(!lock)
                    }
                }
        gsyVideoOption.build(binding.sgsyPlayer)

        //设置全屏按键功能
        binding.sgsyPlayer.fullscreenButton.setOnClickListener {
            // The orientation is changed first, and then the player opens its full-screen window.
            orientationUtils.resolveByClick()
            binding.sgsyPlayer.startWindowFullscreen(this, true, true)
        }
        binding.sgsyPlayer.startPlayLogic()
    }

    override fun onBackPressed() {
        if (orientationUtils != null) {
            // The orientation is returned to portrait before backFromWindowFull. If the player was
            // in full screen, that call consumes the back press and the activity stays open.
            orientationUtils?.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // The player pauses first. Setting isPause stops a rotation from opening full screen while
        // paused.
        binding.sgsyPlayer.getCurrentPlayer().onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Hands the new configuration to the player so it can switch to or from full screen.
            binding.sgsyPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        // Automatic rotation on the detail page is turned off. Full screen is entered only through
        // the fullscreen button or a rotation during playback.
        return false
    }

    /**
     * Left empty because the fullscreen button listener in initPlayer opens full screen itself.
     */
    override fun clickForFullScreen() {

    }
}
