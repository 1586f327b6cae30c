/*
 * Shows DataModel items from the given list in item_share: a Glide-loaded image with a
 * placeholder, the title, and the movieContentType text.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.braletor.film.video.entity.DataModel;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ShareAdapter(List<DataModel> data) {
        super(R.layout.item_share, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        // The img field is the Glide source, and ic_empty is shown while it loads.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title1,item.title);
        holder.setText(R.id.title2, item.movieContentType);
    }
}
