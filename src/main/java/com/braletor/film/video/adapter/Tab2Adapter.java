/*
 * Shows Tab2Model items in item_tab2 with a placeholder-backed image, title1 as text, and title2
 * set off as a quoted work name.
 */
package com.braletor.film.video.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.braletor.film.video.entity.Tab2Model;

import java.util.List;

public class Tab2Adapter  extends BaseQuickAdapter<Tab2Model, BaseViewHolder> {

    public Tab2Adapter(List<Tab2Model> data) {
        super(R.layout.item_tab2, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, Tab2Model item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title1,item.title1);
        // For example, title2 "X" is shown as -----《X》; string concatenation turns a null title2
        // into 《null》.
        holder.setText(R.id.title2,"-----《"+item.title2+"》");
    }
}
