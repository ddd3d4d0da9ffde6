/*
 * Shows the saved videos from the `fansDao` of VideoDB in a two-column grid. The list is reloaded
 * in `onResume`, so returning from another screen shows the current table. A tap opens
 * FilmDetailActivity for that item. A long press asks for confirmation, deletes the row and then
 * reloads the whole list. A banner ad is requested on each resume.
 */
package net.jalvadex.film.kt

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest

import io.reactivex.disposables.Disposable

import net.jalvadex.film.R
import net.jalvadex.film.databinding.ActivityCollectBinding
import net.jalvadex.film.model.VideoDB
import net.jalvadex.film.model.VideoListBean
import net.jalvadex.film.ui.FullyGridLayoutManager

class CollectsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCollectBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = CollectsAdapter(this)
        binding.mRecyclerView.layoutManager = FullyGridLayoutManager(this, 2)
        binding.mRecyclerView.adapter = adapter
        // The layout-id version of `setEmptyView` inflates against the bound RecyclerView, so the
        // adapter must be bound first.
        adapter?.bindToRecyclerView(binding.mRecyclerView)
        adapter?.setEmptyView(R.layout.emptylike_layout)
        adapter?.setOnItemClickListener { adapter, view, position ->
            FilmDetailActivity.createIntent(this, this.adapter!!.getItem(position))
        }
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            val builder =
                AlertDialog.Builder(this@CollectsActivity)
            builder.setTitle("确认把该视频移除移除收藏夹？")
            // The delete action sits on the negative button and cancel on the positive one. After
            // the delete, the list is read again from the database rather than one row being
            // removed, which keeps the adapter equal to the stored data.
            builder.setNegativeButton("移除") { di, i ->
                val item: VideoListBean? =
                    this@CollectsActivity.adapter!!.getItem(position)
                VideoDB.getInstance(this@CollectsActivity).fansDao().del(item)
                this@CollectsActivity.adapter?.setNewData(VideoDB.getInstance(this@CollectsActivity)?.fansDao()
                    ?.allVideo)

            }
            builder.setPositiveButton("取消") { di, i -> di.dismiss() }
            builder.create()
            builder.show()
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            true
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // An exception from the ad load is only printed, so a failed ad never stops the list
            // from loading below.
            binding.adView.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter?.setNewData(VideoDB.getInstance(this)?.fansDao()?.allVideo)
    }

    /**
     * Finishes the activity when the view it is bound to is clicked.
     */
    fun finish(view: View) {
        finish()

    }

    var disposable: Disposable? = null
    override fun onBackPressed() {
        finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the held subscription only if one is set and still live.
        disposable?.run {
            if (!this.isDisposed) {
                this.dispose()
            }
        }

    }


    var adapter: CollectsAdapter? = null

    companion object {
        fun createIntent(context: Context) {
            context.startActivity(Intent(context, CollectsActivity::class.java))
        }
    }
}
