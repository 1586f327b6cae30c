package com.braletor.film.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.AdConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests need of the host, set up the way a phone supplies it, and the app's process-wide state reset
 * before each test.
 */
public abstract class TestHost {
    static {
        // the app data folder a phone gives every app (SQLdm copies data.db into its databases/)
        new File("/data/data/aimei.drama.network").mkdirs();
    }

    @Before
    public void resetHost() {
        AdConfig.adDisable = false;
        AdConfig.isShowAd = true;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        AdActivity.onlyOneVideo = true;
        AdActivity.lastShowDialog = 0;
        AdActivity.AdDelay = 3600000;
        AdActivity.curVideoClass = null;
        // pages of earlier tests would otherwise stay on the static bus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife's click debounce is static: a test that ended right after a click leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        idle();
    }

    /** Points the app's HTTP requests at a local server standing for its servers, through the JVM proxy setting. */
    static void serve(MockWebServer server) throws Exception {
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    static void stopServing(MockWebServer server) throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** Runs the main looper and waits for background work until the condition holds (30 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity that {@code from} starts, checks its class and creates it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * A real short video (320x240, 3 s, sound) made with ffmpeg, saved into Movies/ through MediaStore as a camera or
     * download would, and known to the media player.
     */
    public static MediaModel video(String name) throws Exception {
        File made = new File(System.getProperty("java.io.tmpdir"), "testhost-" + name);
        if (!made.exists()) {
            Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "3",
                    "-c:v", "libx264", "-qp", "0", "-pix_fmt", "yuv420p", "-c:a", "aac", made.getPath())
                    .inheritIO().start();
            assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
        values.put(MediaStore.Video.Media.SIZE, made.length());
        values.put(MediaStore.Video.Media.DURATION, 3000);
        values.put(MediaStore.Video.Media.WIDTH, 320);
        values.put(MediaStore.Video.Media.HEIGHT, 240);
        ContentResolver resolver = App.getContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        assertNotNull(uri);
        File file;
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            file = new File(c.getString(0));
        }
        file.getParentFile().mkdirs();
        Files.copy(made.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return new MediaModel(name, file.getPath(), file.length(), 3000, 320, 240);
    }

    /** Files this process holds open on the app's data.db (SQLdm's queries). */
    static long openDataDb() {
        return Arrays.stream(new File("/proc/self/fd").listFiles()).filter(f -> {
            try {
                return Files.readSymbolicLink(f.toPath()).toString().endsWith("/data.db");
            } catch (Exception e) {
                return false;
            }
        }).count();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Fragment> T tab(int index, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabSegment.selectTab(index);
        Object[] found = new Object[1];
        TestHost.waitUntil(() -> (found[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The shown TextView whose text is {@code s}, or null. */
    static TextView find(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(Activity a, int topBarId) {
        return ((QMUITopBarLayout) a.findViewById(topBarId)).getTitleView().getText().toString();
    }
}
