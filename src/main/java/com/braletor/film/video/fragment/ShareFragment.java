/*
 * Shows the first 50 rows of SQLdm.queryHanju() as a two-column grid. A tap stores the item in
 * model and calls showVideoAd(); fragmentAdClose() then opens ArticleDetailActivity for that item
 * and clears model. The query must return at least 50 rows, or subList throws
 * IndexOutOfBoundsException.
 */
package com.braletor.film.video.fragment;

import aimei.drama.network.R;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletor.film.video.activity.ArticleDetailActivity;
import com.braletor.film.video.ad.AdFragment;
import com.braletor.film.video.adapter.ShareAdapter;
import com.braletor.film.video.decoration.GridSpaceItemDecoration;
import com.braletor.film.video.entity.DataModel;
import com.braletor.film.video.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class ShareFragment extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    private ShareAdapter adapter1;
    private DataModel model;

    @Override
    protected int getLayoutId() {
        return com.braletor.film.video.R.layout.fragment_share;
    }

    @Override
    protected void init() {
        List<DataModel> datas = SQLdm.queryHanju();

        list1.setLayoutManager(new GridLayoutManager(getContext(),2));
        // The span count of 2 matches the GridLayoutManager; the spacing is 10dp in each
        // direction, converted to pixels.
        list1.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(getContext(),10),
                QMUIDisplayHelper.dp2px(getContext(),10)));
        adapter1 = new ShareAdapter(datas.subList(0,50));
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
    }

    @Override
    protected void fragmentAdClose() {
        // Posted so the detail screen opens on the UI thread after this callback; model is cleared
        // either way, so a later close without a tap opens nothing.
        list1.post(()->{
            if (model!=null) ArticleDetailActivity.showDetail(getContext(), model);
            model=null;
        });
    }
}
