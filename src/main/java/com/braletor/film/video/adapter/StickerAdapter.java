/*
 * Sticker grid where each list entry is a drawable resource id set directly on iv_item, with no
 * image loading library involved.
 */
package com.braletor.film.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public StickerAdapter(List<Integer> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer integer) {
        // The Integer is unboxed here, so a null entry would throw.
        holder.setImageResource(R.id.iv_item, integer);
    }
}
