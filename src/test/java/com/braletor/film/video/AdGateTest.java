/*
 * These Robolectric tests check how the ad layer stands between a user action and its result.
 * Tapping a film in MoreActivity should open DetailActivity, and tapping a quote on the third main
 * tab should copy it. The tests read static AdActivity state to see whether a dialog was shown or
 * a video ad was asked for. curVideoClass holds the asking page as its class name plus "@" plus
 * its identity hash. Each activity opened through open() is recorded and destroyed after the test.
 */
package com.braletor.film.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletor.film.video.activity.DetailActivity;
import com.braletor.film.video.activity.MoreActivity;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.AdConfig;
import com.braletor.film.video.entity.Tab2Model;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest extends TestHost {
    /**
     * Holds the controllers of the activities started by open(), so that close() can destroy each
     * one after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume. The controller is recorded,
        // and pending work is run through TestHost.idle() before the activity is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestHost.idle();
        return c.get();
    }

    private MoreActivity more() {
        return open(MoreActivity.class, new Intent(App.getContext(), MoreActivity.class).putExtra("title", "更多"));
    }

    private RecyclerView tab2List() {
        // Opens MainActivity, switches its pager to index 2, and returns the list1 view of the
        // page that AppStartTest.shownPage finds visible.
        MainActivity main = open(MainActivity.class, null);
        main.viewPager.setCurrentItem(2);
        TestHost.idle();
        return AppStartTest.shownPage(main).getView().findViewById(R.id.list1);
    }

    private static void tapFirst(RecyclerView list) {
        // The list gets a fixed 1080x1920 measure and layout here so that it creates view holders.
        // Without that, findViewHolderForAdapterPosition(0) would find nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when the clipboard is empty; otherwise it returns the text of the first
        // clip item.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private static void assertOpenedDetail(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue. A later call therefore
        // sees only activities started after this check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void adsOffCallsBackAtOnceWithoutAdRequest() {
        AdConfig.adDisable = true;
        MoreActivity more = more();
        assertEquals(0, AdActivity.lastShowDialog);
        tapFirst(more.findViewById(R.id.list));
        TestHost.idle();
        assertOpenedDetail(more);
        tapFirst(tab2List());
        TestHost.idle();
        assertEquals(Tab2Model.getDatas().get(0).title1, clip());
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
        assertNull(AdActivity.curVideoClass);
        assertTrue(AdActivity.onlyOneVideo);
    }

    @Test
    public void dialogAndBannersOncePerAdDelay() {
        more();
        long first = AdActivity.lastShowDialog;
        assertTrue(first > 0);
        open(MainActivity.class, null);
        assertEquals(first, AdActivity.lastShowDialog);
        AdActivity.lastShowDialog -= AdActivity.AdDelay;
        more();
        assertTrue(AdActivity.lastShowDialog >= first);
    }

    @Test
    public void videoCloseReachesOnlyTheAskingPage() {
        MoreActivity more = more();
        RecyclerView quotes = tab2List();
        tapFirst(more.findViewById(R.id.list));
        assertFalse(AdActivity.onlyOneVideo);
        assertEquals(MoreActivity.class.getName() + "@" + System.identityHashCode(more), AdActivity.curVideoClass);
        // asked again before the first ad answered: no second ad, the close goes to the newer asker only
        tapFirst(quotes);
        assertNull(AdActivity.curVideoClass);
        TestHost.idle();
        assertEquals(Tab2Model.getDatas().get(0).title1, clip());
        // The first asker was never sent the close, so no detail page started for it. Its next tap
        // then opens DetailActivity as usual.
        assertNull(shadowOf(more).getNextStartedActivity());
        tapFirst(more.findViewById(R.id.list));
        TestHost.idle();
        assertOpenedDetail(more);
        // a second open page of the same class: the close goes to the one that asked
        MoreActivity newer = more();
        tapFirst(newer.findViewById(R.id.list));
        TestHost.idle();
        assertOpenedDetail(newer);
    }
}
