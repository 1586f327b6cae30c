/*
 * Tests for the settings screen reached from the tab at page index 2, the settings fragment's
 * notice toggle, and the feedback form. The click helper clicks a view and then idles the main
 * looper, so posted work such as toasts and started activities is finished before the next
 * assertion.
 */
package com.braletor.film.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.braletor.film.video.activity.FeedbackActivity;
import com.braletor.film.video.activity.PrivacyActivity;
import com.braletor.film.video.activity.SettingActivity;
import com.braletor.film.video.ad.TTAdManagerHolder;
import com.braletor.film.video.fragment.SettingFragment;
import com.braletor.film.video.fragment.Tab2Frament;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestHost {

    /**
     * Shared with PrivacyPageTest, which opens the privacy screen through these settings rows.
     */
    static void click(View v) {
        v.performClick();
        TestHost.idle();
    }

    @Test
    public void mineIconOpensSettingsRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page index 2 of the pager holds Tab2Frament, and its top-right image opens
        // SettingActivity. The notice toggle row is hidden on that screen.
        main.viewPager.setCurrentItem(2);
        TestHost.idle();
        Tab2Frament tab2 = (Tab2Frament) AppStartTest.shownPage(main);
        tab2.getView().findViewById(R.id.top_bar_right_image).performClick();
        SettingActivity settings = TestHost.next(main, SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.qib_user_notice).getVisibility());
        click(settings.findViewById(R.id.feedback));
        TestHost.next(settings, FeedbackActivity.class);
        // The position in rows is the expected "type" extra of PrivacyActivity: layoutPrivacy
        // gives 0 and policy gives 1.
        int[] rows = {R.id.layoutPrivacy, R.id.policy};
        for (int type = 0; type < 2; type++) {
            click(settings.findViewById(rows[type]));
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(type, opened.getIntExtra("type", -1));
        }
    }

    @Test
    public void settingFragmentTogglesNotice() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added over a built MainActivity with commitNow, so its view exists as
        // soon as the transaction returns.
        SettingFragment page = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ImageView notice = page.getView().findViewById(R.id.qib_user_notice);
        // The toggle starts in the on state. The first click turns it off (first toast, state
        // false, close icon) and the second click turns it back on.
        String[] toasts = {"个性化推荐已关闭", "个性化推荐已开启"};
        int[] icons = {R.mipmap.icon_set_notice_close, R.mipmap.icon_set_notice_open};
        for (int i = 0; i < 2; i++) {
            click(notice);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(i == 1, TTAdManagerHolder.getNoticeState());
            assertEquals(icons[i], shadowOf(notice.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void feedbackNeedsOneField() {
        // A field holding only spaces counts as empty, so the form shows a toast and stays open.
        // Filling only the second field is enough to submit and finish.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etContent1)).setText("  ");
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.etContent2)).setText("很好用");
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
