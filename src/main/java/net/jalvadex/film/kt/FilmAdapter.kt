/*
 * Binds episode entries to text rows and highlights the row whose adapter position equals
 * `positionSelect`. The value -1 highlights nothing.
 */
package net.jalvadex.film.kt

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.jalvadex.film.R
import net.jalvadex.film.model.VidePartBean

class FilmAdapter : BaseQuickAdapter<VidePartBean?, BaseViewHolder>(R.layout.item_video_chapter) {
    var positionSelect = -1
    /**
     * Both branches set the color and the typeface, because recycled holders would otherwise keep
     * the highlight of an earlier row. A new `positionSelect` shows only when rows are bound
     * again.
     */
    override fun convert(helper: BaseViewHolder?, item: VidePartBean?) {
        helper?.setText(R.id.tv, item?.title.toString())
        val view = helper?.getView<TextView>(R.id.tv)
        if (helper!!.adapterPosition == positionSelect) {
            view!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.setTextColor(Color.parseColor("#F78D1E"))

        } else {
            view!!.setTextColor(Color.parseColor("#E1DFE0"))
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }
}
