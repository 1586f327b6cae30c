/*
 * These tests check ThisUtils time formatting and sticker count, SQLdm queries against the bundled
 * data database, and the app's public media folders. The expected titles and counts come from that
 * database.
 */
package com.braletor.film.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.braletor.film.video.entity.DataModel;
import com.braletor.film.video.util.SQLdm;
import com.braletor.film.video.util.ThisUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends TestHost {

    @Test
    public void timeFormats() {
        assertEquals("A01:02:05", ThisUtils.formatTimeUnit1("A", 3730, 5));
        // 125000 ms is 2 min 5 s, which gives "02:05". 3600000 ms gives "60:00", because minutes
        // are not carried into hours. updateTime3 does add hours: 3725000 ms is 1 h 2 min 5 s.
        assertEquals("02:05", ThisUtils.updateTime2(125000));
        assertEquals("60:00", ThisUtils.updateTime2(3600000));
        assertEquals("01:02:05", ThisUtils.updateTime3(3725000));
        // 04:40:11 minus 04:33:59 is 6 min 12 s. A start time that is malformed, has only two
        // fields or is null gives "00:00:10" instead.
        assertEquals("00:06:12", ThisUtils.calcTime("04:33:59", "04:40:11"));
        assertEquals("00:00:10", ThisUtils.calcTime("04:33", "04:40:11"));
        assertEquals("00:00:10", ThisUtils.calcTime("a:b:c", "04:40:11"));
        assertEquals("00:00:10", ThisUtils.calcTime(null, "04:40:11"));
        // Counting through a HashSet checks that the 40 stickers are distinct.
        assertEquals(40, new HashSet<>(ThisUtils.getStickers()).size());
    }

    @Test
    public void dataDbQueries() {
        // Pending work runs first, so the data database is ready before SQLdm is queried.
        TestHost.idle();
        List<DataModel> articles = SQLdm.queryHanju();
        assertEquals(110, articles.size());
        assertEquals("影评 | 《流光列车》：演员们的准备功课", articles.get(0).title);
        List<DataModel> page = SQLdm.queryTab2List(5, 3);
        assertEquals(3, page.size());
        assertEquals("归途往事", page.get(0).title);
        assertEquals("孤岛约定", page.get(2).title);
        List<DataModel> action = SQLdm.querytype("动作", 50);
        assertEquals(32, action.size());
        assertEquals("黎明少年", action.get(0).title);
        assertEquals("8.5", action.get(0).rating);
        assertEquals("英国", action.get(0).locationName);
        assertEquals("长夜列车", action.get(1).title);
        // The second argument caps the row count: asking for 10 returns 10 of the 32. A genre with
        // no films returns an empty list.
        assertEquals(10, SQLdm.querytype("动作", 10).size());
        assertEquals(0, SQLdm.querytype("武侠", 50).size());
    }

    @Test
    public void publicFoldersUnderAppName() {
        App app = App.getContext();
        // Each of the image, video and audio paths is expected to be the matching public directory
        // plus "/影视播放器", and to exist as a directory. The temp path sits under the external cache
        // directory.
        String[][] folders = {{app.getImgPath(), Environment.DIRECTORY_PICTURES},
                {app.getVideoPath(), Environment.DIRECTORY_MOVIES}, {app.getAudioPath(), Environment.DIRECTORY_MUSIC}};
        for (String[] f : folders) {
            assertEquals(Environment.getExternalStoragePublicDirectory(f[1]) + "/影视播放器", f[0]);
            assertTrue(new File(f[0]).isDirectory());
        }
        assertEquals(app.getExternalCacheDir() + "/temp", app.getCacheTempPath());
        assertTrue(new File(app.getCacheTempPath()).isDirectory());
    }
}
