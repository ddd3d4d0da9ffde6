/*
 * Binds each film to an item_fenlei cell for the category grid, setting its name as text and
 * loading its cover into the pic image with Glide.
 */
package net.jalvadex.film.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.jalvadex.film.R;
import net.jalvadex.film.model.VideoListBean;

class FenLeiAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {


    public FenLeiAdapter(List<VideoListBean> data) {
        super(R.layout.item_fenlei, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoListBean data) {
        helper.setText(R.id.tv, data.getFilmName());
        ImageView imageView = helper.getView(R.id.pic);
        // The def drawable shows while a cover loads, and in place of a missing one.
        if (imageView != null && data.getCover() != null) {
            Glide.with(imageView.getContext())
                    .load(data.getCover()).placeholder(R.drawable.def).into(imageView);
        } else if (imageView != null) {
            Glide.with(imageView.getContext()).load(R.drawable.def).into(imageView);
        }
    }


}
