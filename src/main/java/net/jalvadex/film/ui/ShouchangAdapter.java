/*
 * Binds each saved video to an item_shouchang row in the horizontal favourites strip, showing its
 * name and cover image.
 */
package net.jalvadex.film.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.jalvadex.film.R;
import net.jalvadex.film.model.VideoListBean;

class ShouchangAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    public ShouchangAdapter(List<VideoListBean> data) {
        super(R.layout.item_shouchang, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        helper.setText(R.id.tv, item.getFilmName());
        // The image view is looked up by id and may be absent; without it, only the name is set.
        ImageView imageView = helper.getView(R.id.pic);
        // Rows with no cover show the def drawable in place of the recycled view's image.
        if (imageView != null && item.getCover() != null) {
            Glide.with(imageView.getContext()).load(item.getCover()).placeholder(R.drawable.def).into(imageView);
        } else if (imageView != null) {
            Glide.with(imageView.getContext()).load(R.drawable.def).into(imageView);
        }
    }
}
