/*
 * Renders the filter panel with one item per row. Each row is a list of FilterBean: a single entry
 * becomes a plain title, and several entries become a horizontal list of options. A tapped
 * option's URL is stored in selectUrl and reported through the callback. The fragment then reads
 * getSelectUrl() for every request, including refreshes and load-more.
 */
package net.jalvadex.film.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.jalvadex.film.R;
import net.jalvadex.film.model.FilterBean;

//每一列
class FiltersParentAdapter extends BaseQuickAdapter<List<FilterBean>, BaseViewHolder> {
    private FilterCallBack callBack;
    /**
     * Only the last tapped option's URL is kept, so a tap in one row replaces a choice made in
     * another. It is null until the first tap, and that null is sent as the filter URL.
     */
    private String selectUrl;

    public String getSelectUrl() {
        return selectUrl;
    }

    public void setCallBack(FilterCallBack callBack) {
        this.callBack = callBack;
    }

    public FiltersParentAdapter(List<List<FilterBean>> data) {
        super(R.layout.item_filters, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, List<FilterBean> data) {
        RecyclerView recyclerView = helper.getView(R.id.mFilterRecyclerView);
        if (data != null && data.size() != 0) {
            // A single-entry row acts as a label: its name fills titleTv and the option list is
            // hidden.
            if (data.size() == 1) {
                recyclerView.setVisibility(View.GONE);
                helper.setText(R.id.titleTv, data.get(0).getName());
            } else {
                helper.setText(R.id.titleTv,"");
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
                // Each bind builds a new child adapter and a new layout manager for the row.
                FilterChildAdapter adapter = new FilterChildAdapter(data.subList(0, data.size()));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        // Reads the option from the child adapter's data at the tapped position
                        // and forwards its URL.
                        selectUrl = adapter.getData().get(position).getUrl();
                        if(callBack!=null){
                            callBack.onClick(selectUrl);
                        }
                    }
                });
            }
        } else {
            // A null or empty row hides its list and clears the title, so recycled holders show
            // nothing stale.
            recyclerView.setVisibility(View.GONE);
            helper.setText(R.id.titleTv,"");
        }
    }
}
