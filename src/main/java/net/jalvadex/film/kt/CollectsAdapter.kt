/*
 * Binds each saved video to a card that shows its name, the episode it was watched up to, and its
 * cover image loaded with Glide. The image requests are tied to the hosting activity.
 */
package net.jalvadex.film.kt

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.jalvadex.film.R
import net.jalvadex.film.model.VideoListBean
import net.jalvadex.film.tools.LogsUtil

class CollectsAdapter(var mContext: Activity) :
    BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_collect_flim) {
    override fun convert(helper: BaseViewHolder?, item: VideoListBean?) {
        helper?.setText(R.id.tvTitle, item?.filmName)
        val view = helper?.getView<ImageView>(R.id.ivCover)
        // `viewingRecord` is counted from zero and shown from one, so a record of 2 reads as
        // episode 3. A null item throws here.
        helper?.setText(R.id.tvViewingRecords, "观看至${(item!!.viewingRecord+1)}集")
        if (view != null) {
            // Without a cover URL, the recycled view's image is cleared.
            item?.cover?.run {
                LogsUtil.d(item.cover)
                Glide.with(this@CollectsAdapter.mContext).load(item.cover).into(view)
            } ?: Glide.with(this@CollectsAdapter.mContext).clear(view)
        }

    }


}
