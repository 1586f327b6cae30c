/*
 * These tests cover the picture screens. PreviewPicActivity shows the file named by the imagePath
 * extra and closes when that extra is missing. XiangCeActivity lists MediaStore images in a
 * 3-column grid and opens the image preview on a tap. MyWorkAdapter selects items only while it is
 * in delete mode.
 */
package com.braletor.film.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.braletor.film.video.activity.PreviewPicActivity;
import com.braletor.film.video.activity.XiangCeActivity;
import com.braletor.film.video.adapter.MainAdapter3;
import com.braletor.film.video.adapter.MyWorkAdapter;
import com.quexin.pickmedialib.MediaModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends TestHost {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String png(File file) throws Exception {
        // Creates the parent folders and writes a 40x10 PNG with desktop ImageIO, so the app has a
        // real file to decode. It returns the file's path.
        file.getParentFile().mkdirs();
        assertTrue(ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", file));
        return file.getPath();
    }

    @Test
    public void previewShowsTheImageOrClosesWithoutOne() throws Exception {
        Intent intent = new Intent(app, PreviewPicActivity.class).putExtra("imagePath", png(new File(app.getCacheDir(), "a.png")));
        PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class, intent).setup().get();
        ImageView view = preview.findViewById(R.id.pv_preview);
        TestHost.waitUntil(() -> view.getDrawable() != null);
        // The drawable's intrinsic width should be 4 times its height, matching the 40x10 source.
        // This shows the real file was loaded.
        assertEquals(view.getDrawable().getIntrinsicWidth(), 4 * view.getDrawable().getIntrinsicHeight());
        assertFalse(preview.isFinishing());
        // Without the imagePath extra, the activity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(PreviewPicActivity.class).setup().get().isFinishing());
    }

    @Test
    public void albumGridPreviewsTheTappedPicture() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"p1.png", "p2.png"}) {
            ContentValues values = new ContentValues();
            // Each image is first inserted into the Robolectric MediaStore. Its DATA column gives
            // the file path, and a real PNG is written there so the album can load it.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                assertTrue(c.moveToFirst());
                paths.add(png(new File(c.getString(0))));
            }
        }
        XiangCeActivity album = Robolectric.buildActivity(XiangCeActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.list);
        TestHost.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tap(grid, 1);
        ImagePreviewActivity preview = TestHost.next(album, ImagePreviewActivity.class);
        List<String> shown = preview.getIntent().getStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST);
        // The paths are compared as sets because the album may list them in another order. The
        // tapped position must still match entry 1 of the preview list.
        assertEquals(new HashSet<>(paths), new HashSet<>(shown));
        assertEquals(((MainAdapter3) grid.getAdapter()).getItem(1).getPath(), shown.get(1));
        assertNotNull(find(preview.getWindow().getDecorView(), "2/2"));
    }

    @Test
    public void worksListSelectsOnlyInDeleteMode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The models' 2048 and 65000 are expected to show as "2.0KB" and "01:05" in a row.
        MediaModel a = new MediaModel("a.mp4", "/none/a.mp4", 2048, 65000, 320, 240);
        MediaModel b = new MediaModel("b.mp4", "/none/b.mp4", 4096, 5000, 320, 240);
        MyWorkAdapter adapter = new MyWorkAdapter(new ArrayList<>(Arrays.asList(a, b)), true);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        TestHost.idle();
        assertNotNull(find(list, "a.mp4"));
        assertNotNull(find(list, "01:05   2.0KB"));
        tap(list, 0);
        // Outside delete mode a tap selects nothing.
        assertTrue(adapter.getCheckModel().isEmpty());

        adapter.setDelete(true);
        tap(list, 0);
        tap(list, 1);
        assertEquals(Arrays.asList(a, b), adapter.getCheckModel());
        // Selection keeps tap order. Tapping a selected item again removes it, leaving only b.
        tap(list, 0);
        assertEquals(Collections.singletonList(b), adapter.getCheckModel());
        TestHost.idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_item2).getVisibility());
        // Leaving delete mode clears the selection and hides the check icon on the rows shown.
        adapter.setDelete(false);
        TestHost.idle();
        assertTrue(adapter.getCheckModel().isEmpty());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_item2).getVisibility());
    }
}
