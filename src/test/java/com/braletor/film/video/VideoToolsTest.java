/*
 * Tests for the tools tab and the four tool screens: compress, extract audio, edit, and convert to
 * GIF. Each test seeds real clips and opens a tool through its static start helper from a plain
 * host activity (see open). It then waits with waitUntil while the tool runs ffmpeg work in the
 * background, and checks the written files with ffprobe through probe, or by reading their bytes.
 * setUp gives each new media player a zero-length placeholder source and grants all three storage
 * permissions. find and texts walk view trees to locate controls and collect their text.
 */
package com.braletor.film.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletor.film.video.activity.PreviewPicActivity;
import com.braletor.film.video.activity.XiangCeActivity;
import com.braletor.film.video.activity.function.CompressActivity;
import com.braletor.film.video.activity.function.EditActivity;
import com.braletor.film.video.activity.function.ExtractionAudioActivity;
import com.braletor.film.video.activity.function.ToGifActivity;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest extends TestHost {

    @Before
    public void setUp() {
        // as on a phone, a new player takes seekTo / getCurrentPosition before it has a source
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("none"), new ShadowMediaPlayer.MediaInfo(0, 0));
        // Every MediaPlayer created in a test is given the placeholder source registered just
        // above, before any real setDataSource call.
        ShadowMediaPlayer.setCreateListener((p, s) -> s.doSetDataSource(DataSource.toDataSource("none")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Test
    public void toolsTabOpensEachToolWithPickedVideo() throws Exception {
        MediaModel v = TestHost.video("tab3.mp4");
        MainActivity m = toolsTab();
        // Each row holds a view id, the activity that view should open, and, for EditActivity
        // only, the expected FLAG extra: 3 for text, 4 for sticker and 7 for crop.
        Object[][] tools = {{R.id.tv_compress, CompressActivity.class}, {R.id.tv_audio, ExtractionAudioActivity.class},
                {R.id.tv_gif, ToGifActivity.class}, {R.id.tv_text, EditActivity.class, 3},
                {R.id.tv_sticker, EditActivity.class, 4}, {R.id.tv_crop, EditActivity.class, 7}};
        for (Object[] t : tools) {
            m.findViewById((int) t[0]).performClick();
            // Each tool button first shows a dialog listing videos. The menu item whose text
            // contains the seeded clip's name is clicked.
            TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    x -> x instanceof QMUIDialogMenuItemView && texts(x).contains("tab3.mp4")).performClick();
            Intent i = shadowOf(m).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
            MediaModel picked = i.getParcelableExtra("MediaModel");
            // ToGifActivity receives the bare path as "videoPath", while every other tool receives
            // the whole MediaModel as a parcelable.
            assertEquals(v.getPath(), t[1] == ToGifActivity.class ? i.getStringExtra("videoPath") : picked.getPath());
            if (t.length > 2) assertEquals(t[2], i.getIntExtra("FLAG", 0));
        }
        // The album entry opens its screen directly, with no picker dialog.
        m.findViewById(R.id.tv_album).performClick();
        TestHost.next(m, XiangCeActivity.class);
    }

    /**
     * No clip is seeded here, so the tool button must only show a toast and start nothing.
     */
    @Test
    public void toolsTabWithoutVideosOnlyToasts() {
        MainActivity m = toolsTab();
        m.findViewById(R.id.tv_compress).performClick();
        TestHost.waitUntil(() -> "暂无视频".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void compressPreviewsSmallerVideoAndSavesItUnderTypedName() throws Exception {
        MediaModel v = TestHost.video("compress.mp4");
        CompressActivity a = open(CompressActivity.class, h -> CompressActivity.Companion.start(h, v));
        // the encoder reports from its own thread: the percentage is shown on the main thread
        Thread[] shownOn = new Thread[1];
        ((TextView) a.findViewById(R.id.empty_view_title)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().endsWith("%")) shownOn[0] = Thread.currentThread();
            }
            public void afterTextChanged(Editable s) { }
        });
        // A back press while compression is still running shows a dialog and keeps the screen
        // open.
        a.onBackPressed();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在压缩或保存中"));
        assertFalse(a.isFinishing());
        EditText name = a.findViewById(R.id.et_compress);
        // The name field appears only once compression ends, and it is filled with a default name
        // that starts with "compress_".
        TestHost.waitUntil(() -> name.getVisibility() == View.VISIBLE);
        assertTrue(name.getText().toString().startsWith("compress_"));
        assertSame(Looper.getMainLooper().getThread(), shownOn[0]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_view).getVisibility());
        name.setText("mine");
        a.findViewById(R.id.top_bar_right_text).performClick();
        TestHost.waitUntil(a::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // ffprobe prints width,height as 212,160, both below the 320x240 source. The file is saved
        // in the app's video folder under the typed name.
        assertEquals("212,160", probe(App.getContext().getVideoPath() + "/mine.mp4", "stream=width,height"));
    }

    @Test
    public void compressRejectsNotSmallerResultAndRetriesAfterFailure() throws Exception {
        MediaModel v = TestHost.video("tiny.mp4");
        // The model claims an original size of 10 bytes, so no real output can be smaller. The
        // screen reports failure, drops the save action from the hierarchy entirely, and leaves
        // the temp folder empty.
        QMUIEmptyView e = open(CompressActivity.class, h -> CompressActivity.Companion.start(h,
                new MediaModel(v.getName(), v.getPath(), 10, 3000, 320, 240))).findViewById(R.id.empty_view);
        TestHost.waitUntil(() -> !e.isLoading());
        assertTrue(texts(e).contains("非常抱歉，此视频好像压缩不成功！"));
        assertNull(e.getRootView().findViewById(R.id.top_bar_right_text));
        assertEquals(0, new File(App.getContext().getCacheTempPath()).list().length);

        // A path that does not exist makes compression fail with a retry button. Retrying shows
        // loading again and then fails the same way.
        QMUIEmptyView f = open(CompressActivity.class, h -> CompressActivity.Companion.start(h,
                new MediaModel("gone.mp4", "/nonexistent/gone.mp4", 10, 3000, 320, 240))).findViewById(R.id.empty_view);
        TestHost.waitUntil(() -> !f.isLoading());
        assertTrue(texts(f).contains("压缩失败了！"));
        find(f, x -> x instanceof Button && "重试".contentEquals(((Button) x).getText())).performClick();
        assertTrue(f.isLoading());
        TestHost.waitUntil(() -> !f.isLoading());
        assertTrue(texts(f).contains("压缩失败了！"));
    }

    @Test
    public void toolScreensWithoutVideoCloseWithMessage() {
        // Each tool started with a null video shows the same toast and finishes itself. Each
        // controller is destroyed before the next row runs.
        Object[][] starts = {{CompressActivity.class, (Consumer<Activity>) h -> CompressActivity.Companion.start(h, null)},
                {ExtractionAudioActivity.class, (Consumer<Activity>) h -> ExtractionAudioActivity.Companion.start(h, null)},
                {EditActivity.class, (Consumer<Activity>) h -> EditActivity.Companion.show(h, 3, null)}};
        for (Object[] s : starts) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ((Consumer<Activity>) s[1]).accept(host);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) s[0], shadowOf(host).getNextStartedActivity()).setup();
            assertEquals("视频有误！", ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
            c.destroy();
        }
    }

    @Test
    public void extractAudioPlaysAndSavesMp3() throws Exception {
        MediaModel v = TestHost.video("audio clip.mp4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExtractionAudioActivity.Companion.start(host, v);
        ActivityController<ExtractionAudioActivity> c = Robolectric.buildActivity(ExtractionAudioActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ExtractionAudioActivity a = c.get();
        // This loop sleeps instead of calling waitUntil because waitUntil runs the main looper,
        // which would prepare the player before the mp3's media info is registered below.
        File[] mp3;
        long end = System.currentTimeMillis() + 30000;
        // the player is prepared on the main looper once ffmpeg ends: know the file before that
        while ((mp3 = new File(App.getContext().getCacheTempPath()).listFiles((d, n) -> n.endsWith(".mp3"))).length == 0) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // Registering 3000 ms for the extracted file is what makes the seek bar's maximum 3000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3[0].getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestHost.waitUntil(() -> a.findViewById(R.id.ll_audio).getVisibility() == View.VISIBLE);
        assertEquals(mp3[0].getName(), ((TextView) a.findViewById(R.id.tv_audio_name)).getText().toString());
        assertEquals(3000, ((SeekBar) a.findViewById(R.id.seek_bar_audio)).getMax());
        ImageView play = a.findViewById(R.id.ib_audio_play);
        // Each click on the play button swaps its icon between pause and play.
        play.performClick();
        assertEquals(R.mipmap.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.mipmap.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Saving puts the file in the app's audio folder under the same name. Tearing down the
        // activity must leave its player in the END state.
        a.findViewById(R.id.top_bar_right_text).performClick();
        TestHost.waitUntil(a::isFinishing);
        assertEquals("mp3", probe(App.getContext().getAudioPath() + "/" + mp3[0].getName(), "stream=codec_name"));
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(a, "mMediaPlayer")).getState());
    }

    @Test
    public void editTrimsAddsStickerCropsAndExports() throws Exception {
        MediaModel v = TestHost.video("edit.mp4");
        // The retriever is given a rotation of 0 for the clip, and the prepared listener is then
        // called by hand with a player that reports 320x240.
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        EditActivity a = open(EditActivity.class, h -> EditActivity.Companion.show(h, 4, v));
        shadowOf((VideoView) a.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            public int getVideoWidth() { return 320; }
            public int getVideoHeight() { return 240; }
        });
        ViewGroup stickers = a.findViewById(R.id.rl_sticker);
        // Each pass selects the sticker tab and taps the sticker at child n (1, then 2), and the
        // sticker count must become n.
        for (int n = 1; n <= 2; n++) {
            ((CheckBox) a.findViewById(R.id.cb_edit_tab5)).setChecked(true);
            TestHost.idle();
            ((RecyclerView) a.findViewById(R.id.recycler_edit_sticker)).getChildAt(n).performClick();
            assertEquals(n, stickers.getChildCount());
        }
        View s = stickers.getChildAt(1);
        // Dragging the second sticker to y 9000, far down, turns the delete label red. Releasing
        // it there removes the sticker, leaving one.
        touch(s, MotionEvent.ACTION_DOWN, 50, 50);
        touch(s, MotionEvent.ACTION_MOVE, 50, 9000);
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.tv_delete)).getCurrentTextColor());
        touch(s, MotionEvent.ACTION_UP, 50, 9000);
        assertEquals(1, stickers.getChildCount());
        View bar = a.findViewById(R.id.video_crop_seek_bar);
        // Dragging the bar's right handle from its edge to the middle trims the 3-second clip.
        // That is why the export must come out shorter than 2.5 s.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 5, 10);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 10);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10);
        ((CheckBox) a.findViewById(R.id.cb_edit_tab1)).setChecked(true);
        TestHost.idle();
        a.findViewById(R.id.top_bar_right_image).performClick();
        TestHost.waitUntil(a::isFinishing);
        assertEquals("导出成功~", ShadowToast.getTextOfLatestToast());
        File[] out = new File(App.getContext().getVideoPath()).listFiles((d, n) -> n.startsWith("video_"));
        assertEquals(1, out.length);
        // Exactly one file starting with "video_" must be written, and it must be shorter than 2.5
        // s and narrower than the 320-pixel source.
        assertTrue(Double.parseDouble(probe(out[0].getPath(), "format=duration")) < 2.5);
        assertTrue(Integer.parseInt(probe(out[0].getPath(), "stream=width")) < 320);
    }

    @Test
    public void editWarnsOnLongVideoAddsTextAndBackClosesPanelFirst() throws Exception {
        MediaModel v = TestHost.video("long.mp4");
        ShadowMediaMetadataRetriever.addMetadata(v.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // A duration of 61000 ms in the model, over one minute, triggers the warning dialog. Flag
        // 3 opens the text panel.
        EditActivity a = open(EditActivity.class, h -> EditActivity.Companion.show(h, 3,
                new MediaModel(v.getName(), v.getPath(), v.getSizeV(), 61000, 320, 240)));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频时长大于一分钟"));
        View panel = a.findViewById(R.id.rl_text);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first back press only closes the panel. After text is added, which puts one view
        // into rl_sticker, the second back press finishes the screen.
        a.onBackPressed();
        TestHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertFalse(a.isFinishing());
        ((CheckBox) a.findViewById(R.id.cb_edit_tab4)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_edit_text)).setText("hi");
        TestHost.idle();
        a.findViewById(R.id.ib_text_sure).performClick();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.rl_sticker)).getChildCount());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gifIsSaved320WideAndPreviewed() throws Exception {
        MediaModel v = TestHost.video("gif clip.mp4");
        ToGifActivity a = open(ToGifActivity.class, h -> ToGifActivity.show(h, v.getPath()));
        // A real player prepared on the seeded clip reports the 3000 ms registered by
        // TestHost.video. Both time labels therefore read 3 seconds.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(v.getPath());
        mp.prepare();
        shadowOf((VideoView) a.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(mp);
        assertEquals("00:03", ((TextView) a.findViewById(R.id.tv_time2)).getText().toString());
        assertEquals("裁剪时长：00:00:03", ((TextView) a.findViewById(R.id.tv_video_cutter_time)).getText().toString());
        a.findViewById(R.id.top_bar_right_text).performClick();
        String gif = TestHost.next(a, PreviewPicActivity.class).getIntent().getStringExtra("imagePath");
        assertEquals(App.getContext().getImgPath(), new File(gif).getParent());
        // A GIF file starts with "GIF8", and the logical screen width is stored little-endian in
        // bytes 6 and 7. For example, 64 and 1 give 64 + 256 = 320.
        byte[] b = Files.readAllBytes(new File(gif).toPath());
        assertEquals("GIF8", new String(b, 0, 4));
        assertEquals(320, (b[6] & 255) | (b[7] & 255) << 8);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gifFailureToastsAndLeavesNoFile() {
        // A missing source file gives the failure toast, an empty image folder, and no preview
        // screen.
        ToGifActivity a = open(ToGifActivity.class, h -> ToGifActivity.show(h, "/nonexistent/x.mp4"));
        a.findViewById(R.id.top_bar_right_text).performClick();
        TestHost.waitUntil(() -> "处理失败，可能格式不支持或已处理过！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(App.getContext().getImgPath()).list().length);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Moves the pager to page 3 without animation and idles the looper so the page's views exist
     * before clicks.
     */
    private static MainActivity toolsTab() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) m.findViewById(R.id.pager)).setCurrentItem(3, false);
        TestHost.idle();
        return m;
    }

    /**
     * The tool's start helper is called with a plain host activity. next then waits for the intent
     * that was started and builds the tool from it.
     */
    private static <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return TestHost.next(host, type);
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, and dispatches it
     * straight to the view.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Searches depth first, starting with v itself, and returns the first view that passes the
     * test, or null.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Joins the text of every TextView under v, each followed by a newline and in depth-first
     * order, so contains checks can span a whole dialog.
     */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Reads the requested entries of stream 0 as CSV with no section name; for example,
     * "stream=width,height" gives "212,160". Output is read only after the process exits within 30
     * s, and trim drops the final newline.
     */
    private static String probe(String path, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "0", "-show_entries", entry,
                "-of", "csv=p=0", path).start();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        return new String(p.getInputStream().readAllBytes()).trim();
    }
}
