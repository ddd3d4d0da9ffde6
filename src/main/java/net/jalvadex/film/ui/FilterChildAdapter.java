/*
 * Shows one filter row's options as text labels in item_filter. The option marked active is
 * colored with the orenge color resource, and every other option is gray. The parent filter
 * adapter creates one of these for each row with more than one entry.
 */
package net.jalvadex.film.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.jalvadex.film.R;
import net.jalvadex.film.model.FilterBean;

//选题列表具体item
class FilterChildAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    public FilterChildAdapter(List<FilterBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean data) {
        helper.setText(R.id.titleTv, data.getName());
        TextView textView = helper.getView(R.id.titleTv);
        // The color is set in both branches because recycled holders keep the previous color.
        if (data.isActive()) {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.orenge));
        } else {
            textView.setTextColor(Color.parseColor("#FF999999"));
        }
    }
}
