/*
 * Robolectric tests for the first main tab, the local-videos screen and the simple player. Each
 * test first puts a real 3-second clip into the emulated MediaStore with TestHost.video. It then
 * builds screens, clicks rows and buttons, and checks each started screen with TestHost.next,
 * which waits for the next started intent, checks its class and creates that activity. Storage
 * access is either granted through grantStorage or refused through the all-files app op, and that
 * choice decides whether the lists fill or show the permission prompt.
 */
package com.braletor.film.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletor.film.video.activity.LocalVideoActivity;
import com.braletor.film.video.activity.MoreActivity;
import com.braletor.film.video.activity.SettingActivity;
import com.braletor.film.video.activity.function.SimplePlayer;
import com.braletor.film.video.fragment.PlayerFrament;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quexin.pickmedialib.MediaModel;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTabTest extends TestHost {

    @Test
    public void playerTabListsVideosAndOpensEachPlace() throws Exception {
        grantStorage();
        MediaModel video = TestHost.video("tab.mp4");
        PlayerFrament tab = tab(0, PlayerFrament.class);
        View v = tab.requireView();
        Activity main = tab.requireActivity();
        RecyclerView top = v.findViewById(R.id.list1);
        // The list fills from a background query, so waitUntil runs the main looper until the
        // adapter holds exactly the one seeded clip.
        TestHost.waitUntil(() -> top.getAdapter().getItemCount() == 1);
        tap(top, 0);
        // The player receives the clip's display name as its top-bar title and the copied file's
        // path as the "path" extra.
        SimplePlayer player = TestHost.next(main, SimplePlayer.class);
        assertEquals("tab.mp4", title(player, R.id.topbar));
        assertEquals(video.getPath(), player.getIntent().getStringExtra("path"));

        RecyclerView genres = v.findViewById(R.id.list2);
        // The genre list has six rows, and index 5 is the last one. Its screen shows that genre's
        // title and 28 entries, while the ivt button below opens the same activity with a
        // different title and 100 entries.
        assertEquals(6, genres.getAdapter().getItemCount());
        tap(genres, 5);
        MoreActivity more = TestHost.next(main, MoreActivity.class);
        assertEquals("科幻", title(more, R.id.topBar));
        assertEquals(28, ((RecyclerView) more.findViewById(R.id.list)).getAdapter().getItemCount());
        // Each TestHost.next call takes the next intent started from main, so these clicks must
        // stay in the same order as their checks.
        v.findViewById(R.id.ivt).performClick();
        more = TestHost.next(main, MoreActivity.class);
        assertEquals("更多", title(more, R.id.topBar));
        assertEquals(100, ((RecyclerView) more.findViewById(R.id.list)).getAdapter().getItemCount());
        v.findViewById(R.id.qibvedio).performClick();
        TestHost.next(main, LocalVideoActivity.class);
        v.findViewById(R.id.top_bar_right_image).performClick();
        TestHost.next(main, SettingActivity.class);
    }

    @Test
    public void withoutStorageBothListsAskAndGoThroughTheAllFilesSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // Setting the all-files app op to MODE_ERRORED, without calling grantStorage, leaves the
        // app without storage access. The clip is still seeded, so the empty lists come from the
        // permission and not from an empty store.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        TestHost.video("hidden.mp4");
        PlayerFrament tab = tab(0, PlayerFrament.class);
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        // The tab and a standalone LocalVideoActivity are both checked, and each must show the
        // same empty-view prompt with the same message.
        for (View v : new View[]{tab.requireView(), local.getWindow().getDecorView()}) {
            QMUIEmptyView prompt = v.findViewById(R.id.empty_picker_media);
            assertTrue(prompt.isShowing());
            assertNotNull(find(prompt, "未授予访问存储权限，无法访问本地视频！"));
        }

        // First round, on the local screen: a RESULT_CANCELED reply from settings makes the app
        // show a dialog. Confirming that dialog starts the same settings action again.
        Intent settings = askThroughPrompt(local, local.getWindow().getDecorView());
        shadowOf(local).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TestHost.idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        assertEquals(settings.getAction(), shadowOf(local).getNextStartedActivity().getAction());

        // Second round, on the tab: the op is switched to allowed before the OK result arrives.
        // The tab then reloads, lists the seeded clip and hides the prompt.
        settings = askThroughPrompt(tab.requireActivity(), tab.requireView());
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(tab.requireActivity()).receiveResult(settings, Activity.RESULT_OK, null);
        RecyclerView top = tab.requireView().findViewById(R.id.list1);
        TestHost.waitUntil(() -> top.getAdapter().getItemCount() == 1);
        assertFalse(((QMUIEmptyView) tab.requireView().findViewById(R.id.empty_picker_media)).isShowing());
    }

    /**
     * Clicks the prompt's button, then the confirm button in the dialog it opens. It idles the
     * main looper and returns the intent the activity started for a result, after checking that it
     * is the all-files access settings action. Both rounds of the permission test use it.
     */
    private static Intent askThroughPrompt(Activity activity, View root) {
        find(root, "去授权").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权").performClick();
        TestHost.idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        return settings;
    }

    @Test
    public void localVideosListsDeviceVideosAndPlaysTheTappedOne() throws Exception {
        grantStorage();
        TestHost.video("local.mp4");
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        RecyclerView list = local.findViewById(R.id.list);
        TestHost.waitUntil(() -> find(list, "local.mp4") != null);
        // TestHost.video stores a DURATION of 3000 ms, so the row shows it as minutes and seconds.
        assertNotNull(find(list, "00:03"));
        tap(list, 0);
        assertEquals("local.mp4", title(TestHost.next(local, SimplePlayer.class), R.id.topbar));
    }

    @Test
    public void playerShowsTitlePlaysAndBackLeavesFullScreenFirst() throws Exception {
        MediaModel video = TestHost.video("play.mp4");
        // The player is started directly with both extras. The path was registered with
        // ShadowMediaPlayer by TestHost.video, so it can prepare and reach the playing state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "My clip").putExtra("path", video.getPath());
        ActivityController<SimplePlayer> screen = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = screen.get();
        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        assertEquals("My clip", title(player, R.id.topbar));
        assertNotNull(find(view, "My clip"));
        TestHost.waitUntil(view::isPlaying);

        // Back is handled in two steps: the first press only leaves full screen and keeps the
        // activity, and the second press finishes it. Destroying the activity must also stop
        // playback.
        find(view, "全屏").performClick();
        assertTrue(view.isFullScreen());
        player.onBackPressed();
        assertFalse(view.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        screen.destroy();
        assertFalse(view.isPlaying());
    }
}
