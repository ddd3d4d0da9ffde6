/*
 * Shows each history keyword in a row and registers the delete icon and the keyword text as
 * child-click targets, leaving each tap to the adapter's child-click listener.
 */
package net.jalvadex.film.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import net.jalvadex.film.R

class HistoryInputAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_search_history) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.keywordTv, item)
        helper?.addOnClickListener(R.id.delIv)
        helper?.addOnClickListener(R.id.keywordTv)
    }
}
