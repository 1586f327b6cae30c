/*
 * These tests cover film browsing: the genre grid in MoreActivity, the film detail fields, the
 * home tab banner preview, the two article sub-tabs, the HTML cleanup in the article WebView, and
 * copying on the quotes tab. They use the find, tap, text, title, tab and next helpers that
 * TestHost provides.
 */
package com.braletor.film.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.braletor.film.video.activity.ArticleDetailActivity;
import com.braletor.film.video.activity.DetailActivity;
import com.braletor.film.video.activity.MoreActivity;
import com.braletor.film.video.entity.CardModel;
import com.braletor.film.video.entity.DataModel;
import com.braletor.film.video.fragment.HomeFrament;
import com.braletor.film.video.fragment.ShareFragment;
import com.braletor.film.video.fragment.ShareFragment2;
import com.braletor.film.video.fragment.Tab2Frament;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilmsTest extends TestHost {
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends android.app.Activity> T open(Class<T> type, String key, java.io.Serializable value) {
        // Builds the activity with a single serializable extra under the given key and runs it
        // through setup().
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra(key, value)).setup().get();
    }

    @Test
    public void genreGridOpensTheTappedFilm() {
        // The "动作" grid has 2 columns and 32 items. That matches SQLdm.querytype("动作", 50) in
        // HelpersTest.
        MoreActivity more = open(MoreActivity.class, "title", "动作");
        RecyclerView grid = more.findViewById(R.id.list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(32, grid.getAdapter().getItemCount());
        open(MoreActivity.class, "title", "更多");
        assertEquals(0, TestHost.openDataDb());
        assertNotNull(find(grid, "黎明少年"));
        // Position 1 is the second action film, "长夜列车". It matches action.get(1) in HelpersTest,
        // and the detail page is expected to show it as its title.
        tap(grid, 1);
        DetailActivity detail = TestHost.next(more, DetailActivity.class);
        assertEquals("长夜列车", text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void filmDetailShowsEveryFieldAndPlaceholder() {
        DataModel m = new DataModel();
        m.title = "星河";
        m.locationName = "中国";
        m.rating = "8.1";
        m.directors = "张三";
        m.actors = "李四";
        // The content holds a literal "/n" sequence, and the detail page is expected to drop it,
        // joining the two parts.
        m.content = "第一段/n第二段";
        DetailActivity detail = open(DetailActivity.class, "model", m);
        View v = detail.getWindow().getDecorView();
        assertEquals("星河", title(detail, R.id.topbar));
        assertEquals("星河", text(v, R.id.tv_title));
        assertEquals("产地：中国", text(v, R.id.tv_locationName));
        assertEquals("评分：8.1", text(v, R.id.tv_rating));
        assertEquals("导演：张三", text(v, R.id.tv_directors));
        assertEquals("演员：李四", text(v, R.id.tv_actors));
        assertEquals("简介：第一段第二段", text(v, R.id.tv_content));
        // Pending work runs before the poster is checked. A model with no image gives the ic_empty
        // placeholder.
        TestHost.idle();
        ImageView poster = v.findViewById(R.id.img);
        assertEquals(R.mipmap.ic_empty, shadowOf(poster.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filmsTabBannerPreviewsAndSubTabsOpenArticles() {
        HomeFrament home = tab(1, HomeFrament.class);
        Banner banner = home.requireView().findViewById(R.id.banner);
        assertEquals(CardModel.getRecommend().size(), banner.getRealCount());
        // The banner moves to item 3 without animation before child 3 of its inner RecyclerView is
        // tapped. The preview is expected to get the whole recommend list and to show the counter
        // "3/10".
        banner.setCurrentItem(3, false);
        tap((RecyclerView) banner.getViewPager2().getChildAt(0), 3);
        ImagePreviewActivity preview = TestHost.next(home.requireActivity(), ImagePreviewActivity.class);
        assertEquals(CardModel.getRecommend(), preview.getIntent().getStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST));
        assertNotNull(find(preview.getWindow().getDecorView(), "3/10"));

        // The first sub-tab holds a ShareFragment whose list has 50 items. Selecting tab 1 shows a
        // ShareFragment2 with 50 more, and tapping one of those opens its ArticleDetailActivity.
        RecyclerView first = home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ShareFragment)
                .findFirst().get().requireView().findViewById(R.id.list1);
        assertEquals(50, first.getAdapter().getItemCount());
        assertEquals(0, TestHost.openDataDb());
        assertNotNull(find(first, "影评 | 《流光列车》：演员们的准备功课"));
        ((QMUITabSegment) home.requireView().findViewById(R.id.tabs)).selectTab(1);
        TestHost.idle();
        RecyclerView hot = home.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ShareFragment2)
                .findFirst().get().requireView().findViewById(R.id.list1);
        assertEquals(50, hot.getAdapter().getItemCount());
        String article = "走进《流光追踪》：配乐如何推动情绪";
        assertNotNull(find(hot, article));
        tap(hot, 0);
        assertEquals(article, title(TestHost.next(home.requireActivity(), ArticleDetailActivity.class), R.id.topbar));
    }

    @Test
    public void articleBodyLoadsWithImagesResizedAndLinksDead() {
        DataModel m = new DataModel();
        m.title = "文章";
        // The body has an inline style, a width attribute on the image and a link with an href, so
        // that the cleanup has something to remove from each.
        m.content = "<p>正文<img style=\"width:900px\" width=\"900\" src=\"a.png\"><a href=\"http://x.test/\">链接</a></p>";
        ArticleDetailActivity article = open(ArticleDetailActivity.class, "model", m);
        WebView web = article.findViewById(R.id.webView);
        // The HTML is loaded asynchronously, so the test waits until the WebView shadow has
        // recorded a loadDataWithBaseURL call.
        TestHost.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The expected result: style and the fixed width are gone, width and height are set to
        // auto, the link keeps only its text, and the body text stays.
        assertTrue(html, html.contains("<img width=\"auto\" src=\"a.png\" height=\"auto\">"));
        assertTrue(html.contains("<a>链接</a>") && html.contains("正文"));
        assertFalse(html.contains("style") || html.contains("href"));
    }

    @Test
    public void quotesTabCopiesTheTappedQuote() {
        RecyclerView list = tab(2, Tab2Frament.class).requireView().findViewById(R.id.list1);
        // The quotes list has 8 rows. Row 1 shows the quote and its film line, and tapping it
        // should copy the quote and show the "复制成功~" toast.
        assertEquals(8, list.getAdapter().getItemCount());
        String quote = "你是否曾经想要离去，却依旧恋恋不舍";
        assertNotNull(find(list, "-----《闻香识女人》"));
        assertNotNull(find(list, quote));
        tap(list, 1);
        TestHost.waitUntil(() -> "复制成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(quote, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }
}
