/*
 * Binds each film item to a row showing its name and cover image, and opens the detail screen when
 * the cover is tapped.
 */
package net.jalvadex.film.kt

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.jalvadex.film.R
import net.jalvadex.film.model.VideoListBean

class HomeVideoAdapter(var mContext: Activity) :
    BaseQuickAdapter<VideoListBean?, BaseViewHolder>(R.layout.item_film) {

    override fun convert(helper: BaseViewHolder?, item: VideoListBean?) {
        helper?.setText(R.id.tv, item?.filmName)
        val img = helper?.getView<ImageView>(R.id.im_pic)
        // Without a cover, the default drawable is loaded directly, so a recycled view does not
        // keep the previous row's image.
        if (img != null && item?.cover != null) {
            Glide.with(mContext).load(item.cover).placeholder(R.drawable.def).into(img)
        } else if (img != null) {
            Glide.with(mContext).load(R.drawable.def).into(img)
        }
        // The listener is set again on every bind, so it always carries the item for the current
        // position.
        img!!.setOnClickListener {
            FilmDetailActivity.createIntent(mContext, item)
        }
    }
}
