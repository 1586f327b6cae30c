/*
 * Shows media items as pictures only: each item's path is loaded by Glide into the img view of
 * item_mainadapte1r, and no text is bound.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.quexin.pickmedialib.MediaModel;

public class MainAdapter3 extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MainAdapter3() {
        super(R.layout.item_mainadapte1r);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel mediaModel) {
        // No placeholder or error image is set, unlike the other adapters here.
        Glide.with(getContext())
                .load(mediaModel.getPath())
                .into((ImageView) holder.findView(R.id.img));
    }
}
