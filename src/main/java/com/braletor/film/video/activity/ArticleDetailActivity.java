/*
 * Shows an article's HTML in a web view. showDetail puts a DataModel into an Intent, and init
 * reads it back, sets the title and back button, then calls getArticle with the model's content.
 * getArticle parses and rewrites that HTML with Jsoup on a background thread. It then posts the
 * result back through the top bar to hide the loading indicator and load the page.
 */
package com.braletor.film.video.activity;

import aimei.drama.network.R;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.entity.DataModel;
import com.braletor.film.video.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.braletor.film.video.R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The model travels under the "model" extra, so DataModel must be Serializable for init to
     * read it back with getSerializableExtra.
     */
    public static void showDetail(Context activity, DataModel model) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.braletor.film.video.R.layout.web_ui;
    }

    @Override
    protected void init() {
        // The key must match the one used in showDetail.
        final DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        getArticle(model.content);
    }

    private void getArticle(final String contentStr) {
        showLoading("加载中...");
        // Parsing runs off the main thread so large HTML does not block the UI, which means no
        // view may be touched inside run except through the post below.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    final Document document = Jsoup.parse(contentStr);
                    final Elements imgs = document.getElementsByTag("img");
                    for (Element img : imgs) {
                        // Dropping inline style and setting width and height to auto stops images
                        // keeping fixed sizes from the source HTML.
                        img.removeAttr("style");
                        img.attr("width", "auto").attr("height", "auto");
                    }
                    final Elements links = document.getElementsByTag("a");
                    for (Element link : links) {
                        // Only the href goes, so link text stays visible but tapping it does not
                        // navigate.
                        link.removeAttr("href");
                    }
                    final String content = document.toString();
                    // View.post runs the block on the UI thread, where WebView calls must be made.
                    topBar.post(() -> {
                        hideLoading();
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
