/*
 * Banner adapter that shows each string in its list as a full-size, center-cropped image loaded by
 * Glide. The view holder's root view is the ImageView itself, so binding needs no view lookup.
 */
package com.braletor.film.video.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braletor.film.video.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CardBannerAdapter extends BannerAdapter<String, CardBannerAdapter.BannerViewHolder> {

    private List<String> data;

    public CardBannerAdapter(List<String> datas) {
        super(datas);
    }

    //此方法用于在 onCreateViewHolder 时创建 ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        // The view is built in code without a layout, and MATCH_PARENT lets the image fill the
        // whole banner page.
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);

    }

    //此方法用于 onBindViewHolder 时绑定 ViewHolder 与相关数据
    //position 当前数据所在的位置
    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The string item is used directly as the Glide source, and Glide.with(holder.itemView)
        // ties the request to that view's lifecycle.
        Glide.with(holder.itemView)
                .load(data)
                .placeholder(R.mipmap.ic_empty)
                .into(holder.imageView);
    }


    /**
     * Keeps the ImageView that is also the item root, so onBindView can load into it directly.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }


}
