/*
 * These tests cover the launch flow. StartActivity shows a consent dialog. Agreeing stores
 * "agreed" in the "privacy" preferences and moves on through LauncherActivity to MainActivity.
 * Declining finishes the app without starting anything, and a later start skips the dialog. The
 * last test taps each main tab and checks which page fragment the pager shows.
 */
package com.braletor.film.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.braletor.film.video.activity.LauncherActivity;
import com.braletor.film.video.activity.StartActivity;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.AdConfig;
import com.braletor.film.video.fragment.HomeFrament;
import com.braletor.film.video.fragment.PlayerFrament;
import com.braletor.film.video.fragment.Tab2Frament;
import com.braletor.film.video.fragment.Tab3Frament;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestHost {

    private static AlertDialog consent(StartActivity start, int button) {
        // Clicks the given button on the newest dialog and waits for pending work. It then checks
        // that StartActivity finishes whichever button was used, and returns the dialog so a test
        // can compare instances.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        TestHost.idle();
        assertTrue(start.isFinishing());
        return dialog;
    }

    private static boolean agreed() {
        return App.getContext().getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    @Test
    public void startReachesMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        consent(start, AlertDialog.BUTTON_POSITIVE);
        assertTrue(agreed());
        // Follows two hops of started activities: first from StartActivity to LauncherActivity,
        // then from there to MainActivity.
        MainActivity main = TestHost.next(TestHost.next(start, LauncherActivity.class), MainActivity.class);
        QMUITabSegment tabs = main.tabSegment;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTab(i).getText().toString());
        }
        // The reached screen is printed, so the test output shows it, and then the same text is
        // compared with the expected screen and the four tab titles.
        String reached = "Screen reached: " + main.getClass().getSimpleName() + ", tabs " + String.join(" / ", titles);
        System.out.println(reached);
        assertEquals("Screen reached: MainActivity, tabs 播放器 / 影视 / 剧照台词 / 视频工具", reached);
    }

    @Test
    public void declineClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        consent(start, AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(agreed());
    }

    @Test
    public void laterRunSkipsTheDialog() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog shown = consent(first, AlertDialog.BUTTON_POSITIVE);
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The newest dialog is still the first instance, which shows that the second start opened
        // no dialog of its own.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(later.isFinishing());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    static void tap(View v) {
        // Sends a synthetic DOWN and then an UP at the view's centre, 50 ms apart and with no meta
        // state. Dispatching them to the view runs its own touch and click handling.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Fragment shownPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment that is menu-visible and has a view, or null when there
            // is none.
            if (f.isMenuVisible() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesWithAdCalls() {
        // Holiday mode is set before MainActivity starts. The test then checks that opening it
        // stamps the dialog time.
        AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle();
        assertTrue(AdActivity.lastShowDialog > 0);
        ViewGroup tabViews = (ViewGroup) main.tabSegment.getChildAt(0);
        ViewPager pager = main.viewPager;
        Class<?>[] pages = {PlayerFrament.class, HomeFrament.class, Tab2Frament.class, Tab3Frament.class};
        // The order 3, 1, 2, 0 makes every tap change the page, including jumps between pages that
        // are not neighbours. waitUntil lets the pager settle before the shown fragment is
        // checked.
        for (int i : new int[]{3, 1, 2, 0}) {
            tap(tabViews.getChildAt(i));
            int want = i;
            TestHost.waitUntil(() -> pager.getCurrentItem() == want);
            assertEquals(pages[i], shownPage(main).getClass());
        }
        assertFalse(main.isFinishing());
    }
}
