/*
 * Shows the device's pictures in a three-column grid and opens a full-screen preview when one is
 * tapped. init sets up the top bar, the adapter and the click listener before calling
 * MediaUtils.loadPictures. Its callback copies each MediaModel path into stringList and hands the
 * models to MainAdapter3. The preview uses the tapped position as an index into stringList, so
 * that list and the adapter's data are filled from the same callback in the same order.
 */
package com.braletor.film.video.activity;

import aimei.drama.network.R;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.adapter.MainAdapter3;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class XiangCeActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Holds the paths in adapter order: grid cell i maps to element i here.
     */
    private List<String> stringList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return com.braletor.film.video.R.layout.xiangce;
    }

    private MainAdapter3 mainAdapter3;

    @Override
    protected void init() {
        topbar.setTitle("我的相册");
        topbar.addLeftImageButton(com.braletor.film.video.R.mipmap.back_white_icon, com.braletor.film.video.R.id.top_bar_left_image).setOnClickListener(v -> finish());

        mainAdapter3 = new MainAdapter3();

        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(mainAdapter3);
        mainAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The preview opens at the tapped position within stringList and offers close and
                // download buttons.
                ImagePreview.getInstance()
                        .setContext(activity)

                        .setIndex(position)

                        .setImageList(stringList)

                        .setShowCloseButton(true)

                        .setShowDownButton(true)

                        .start();

            }
        });
        MediaUtils.loadPictures(this, new MediaUtils.LoadMediaCallback() {
            @Override
            public void callback(ArrayList<MediaModel> list) {

                // Paths are appended before setNewInstance, so every cell that becomes visible
                // already has its path in stringList.
                for (int i = 0; i < list.size(); i++) {
                    MediaModel mediaModel = list.get(i);
                    stringList.add(mediaModel.getPath());
                }
                mainAdapter3.setNewInstance(list);
            }
        });
    }
}
