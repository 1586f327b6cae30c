/*
 * Starts empty and shows each MediaModel path as an image in item_tab2_one, with the launcher icon
 * as the placeholder while Glide loads.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.quexin.pickmedialib.MediaModel;

public class Tab2AdapterTop extends BaseQuickAdapter<MediaModel,BaseViewHolder> {

    public Tab2AdapterTop() {
        super(R.layout.item_tab2_one);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel mediaModel) {
        Glide.with(getContext())
                .load(mediaModel.getPath())
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) holder.findView(R.id.img));
    }
}
