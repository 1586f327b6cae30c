/*
 * Starts empty and binds each DataModel's image, with the ic_empty placeholder, and its title in
 * item_tab2_two; unlike ShareAdapter, it does not show the content type.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.braletor.film.video.entity.DataModel;

public class Tab2AdapterDown extends BaseQuickAdapter<DataModel,BaseViewHolder> {

    public Tab2AdapterDown() {
        super(R.layout.item_tab2_two);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel dataModel) {
        Glide.with(getContext())
                .load(dataModel.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title,dataModel.title);
    }
}
