/*
 * Lists saved works and supports a delete mode with multi-selection. setDelete switches the mode
 * and rebinds every row. In delete mode, each tap adds or removes the row's item in checkModel and
 * redraws only that row, which convert then shows in the check color with a checked icon. Leaving
 * delete mode clears the selection, and callers read the chosen items through getCheckModel.
 */
package com.braletor.film.video.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braletor.film.video.R;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private boolean isDelete = false;//默认不是删除状态
    /**
     * Selected items, matched through MediaModel equality by contains and remove. getCheckModel
     * returns this same list, so callers see, and can change, the live selection.
     */
    private final ArrayList<MediaModel> checkModel = new ArrayList<>();
    //下面两个颜色是为了区别选择的所使用
    private final int textView2Color = Color.parseColor("#828282");
    private final int checkColor = Color.parseColor("#FF4E20");
    //区分视频还是录音数据
    private final boolean isVideo;

    public MyWorkAdapter(List<MediaModel> data, boolean isVideo) {
        super(R.layout.item_my_work, data);
        this.isVideo = isVideo;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        //设置图片
        ImageView iv_item1 = holder.getView(R.id.iv_item1);
        if (isVideo) {
            Glide.with(getContext())
                    .load(item.getPath())
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)))
                    .placeholder(R.mipmap.ic_video)
                    .error(R.mipmap.ic_video)
                    .into(iv_item1);
        } else {
            iv_item1.setImageResource(R.mipmap.ic_audio);
        }
        //设置文本
        TextView textView1 = holder.getView(R.id.tv_item1);
        TextView textView2 = holder.getView(R.id.tv_item2);
        textView1.setText(item.getName());
        textView2.setText(item.getDuration() + "   " + item.getSize());
        //条目点的位置
        int itemPosition = getItemPosition(item);
        //显示选择框
        ImageView iv_item2 = holder.getView(R.id.iv_item2);
        if (isDelete) {
            iv_item2.setVisibility(View.VISIBLE);
            //先设置需要使用的颜色
            if (checkModel.contains(item)) {
                textView1.setTextColor(checkColor);
                textView2.setTextColor(checkColor);
                holder.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_t);
            } else {
                textView1.setTextColor(Color.BLACK);
                textView2.setTextColor(textView2Color);
                holder.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_f);
            }
            // The listener is set again on each bind so it refers to the item currently shown in
            // this row.
            holder.itemView.setOnClickListener(v -> {
                if (checkModel.contains(item)) {
                    checkModel.remove(item);
                } else {
                    checkModel.add(item);
                }
                //刷新当前条目即可
                notifyItemChanged(itemPosition);
            });
        } else {
            iv_item2.setVisibility(View.GONE);
            textView1.setTextColor(Color.BLACK);
            textView2.setTextColor(textView2Color);
            holder.setImageResource(R.id.iv_item2, R.mipmap.ic_picker_f);
            // Replaces the selection listener, so a recycled row stops toggling items when not in
            // delete mode.
            holder.itemView.setOnClickListener(v -> System.out.println("不需要做什么.."));
        }
        //最后一个条目隐藏 iv_item3
        holder.setGone(R.id.iv_item3, itemPosition == getItemCount() - 1);
    }

    /**
     * A full notifyDataSetChanged is used so every row shows or hides its checkbox. Clearing on
     * exit means entering delete mode again starts with nothing selected.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        if (!isDelete) {
            checkModel.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }

    public ArrayList<MediaModel> getCheckModel() {
        return checkModel;
    }
}
