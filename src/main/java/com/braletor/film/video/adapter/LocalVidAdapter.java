/*
 * Lists local media items in item_local_vid, showing name, size and duration as text and a
 * Glide-loaded picture from each item's file path. The adapter starts empty and gets its data
 * through the base adapter.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.quexin.pickmedialib.MediaModel;

public class LocalVidAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public LocalVidAdapter() {
        super(R.layout.item_local_vid);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel mediaModel) {
        holder.setText(R.id.title, mediaModel.getName());
        holder.setText(R.id.size, mediaModel.getSize());
        holder.setText(R.id.time, mediaModel.getDuration());
        Glide.with(getContext()).load(mediaModel.getPath()).into((ImageView) holder.getView(R.id.iv));

    }
}
