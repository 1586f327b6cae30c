/*
 * Shows a film's details from a DataModel passed in the Intent. showDetail stores it under
 * "model", and init sets the title and back button, then hands the model to initView. initView
 * fills six text views with labelled fields and loads the image with Glide.
 */
package com.braletor.film.video.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.braletor.film.video.R;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.entity.DataModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DetailActivity extends AdActivity {

    @BindView(aimei.drama.network.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_locationName)
    TextView tv_locationName;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_directors)
    TextView tv_directors;
    @BindView(R.id.tv_actors)
    TextView tv_actors;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img)
    ImageView img;

    /**
     * The model must be Serializable, since init reads it with getSerializableExtra under the same
     * key.
     */
    public static void showDetail(Context activity, DataModel model) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui2;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        final DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        initView(model);
    }

    private void initView(DataModel model) {
        tv_title.setText(model.title);
        // Each label is joined to its field by string concatenation, so a null field shows as the
        // text "null".
        tv_locationName.setText("产地：" + model.locationName);
        tv_rating.setText("评分：" + model.rating);
        tv_directors.setText("导演：" + model.directors);
        tv_actors.setText("演员：" + model.actors);
        final String content = model.content;
        String s = content;
        // Removes the two-character sequence slash then n, not newline characters, so "a/nb"
        // becomes "ab". The contains check only skips the replace when there is nothing to remove.
        if (content.contains("/n")) {
            s = content.replace("/n", "");
        }
        tv_content.setText("简介：" + s);
        // The ic_empty placeholder stays in img until the image at model.img has loaded.
        Glide.with(activity)
                .load(model.img)
                .placeholder(R.mipmap.ic_empty)
                .into(img);
    }

}
