/*
 * Binds Tab1Model items in item_tab1: name as text and an image loaded by Glide from the path
 * field. The adapter starts empty and gets its data later.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.braletor.film.video.entity.Tab1Model;

public class Tab1Ada extends BaseQuickAdapter<Tab1Model, BaseViewHolder> {
    public Tab1Ada() {
        super(R.layout.item_tab1);
    }

    @Override
    protected void convert(BaseViewHolder holder, Tab1Model tab1Model) {
        holder.setText(R.id.tv, tab1Model.name);
        Glide.with(getContext()).load(tab1Model.path).into((ImageView) holder.getView(R.id.iv));
    }
}
