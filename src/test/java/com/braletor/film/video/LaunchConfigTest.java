/*
 * These tests run LauncherActivity against a MockWebServer. They check the form it posts, how the
 * reply changes AdConfig and AdActivity, and that MainActivity starts whatever the reply was. The
 * ad ids are static, so setUp and tearDown both reset them to the placeholder values. setUp also
 * clears the splash flag before serving begins.
 */
package com.braletor.film.video;

import static org.junit.Assert.*;

import com.braletor.film.video.activity.LauncherActivity;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.AdConfig;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchConfigTest extends TestHost {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        resetIds();
        // The flag starts false so that replyIsAppliedThenMainScreen can see the reply turn it on.
        AdConfig.isShowSplashAd = false;
        serve(server);
    }

    @After
    public void tearDown() throws Exception {
        stopServing(server);
        resetIds();
    }

    private static void resetIds() {
        AdConfig.setAdAppId("YOUR_AD_APP_ID");
        AdConfig.setSplashCodeId("YOUR_SPLASH_CODE_ID");
        AdConfig.setVideoCodeId("YOUR_VIDEO_CODE_ID");
        AdConfig.setDialogCodeId("YOUR_DIALOG_CODE_ID");
        AdConfig.setBannerCodeId("YOUR_BANNER_CODE_ID");
        AdConfig.setFeedCodeId("YOUR_FEED_CODE_ID");
    }

    /** Launches with these replies queued and waits for MainActivity. */
    private void launch(MockResponse... replies) {
        // Replies must be queued before the launcher is built, because it sends its request while
        // starting.
        for (MockResponse r : replies) {
            server.enqueue(r);
        }
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestHost.next(launcher, MainActivity.class);
        assertTrue(launcher.isFinishing());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    private String sentForm() throws Exception {
        RecordedRequest r = server.takeRequest();
        assertEquals("POST http://advert.example/m/api/queryConfigByKey HTTP/1.1", r.getRequestLine());
        // Returns the form body of the next recorded request after checking that it was a POST to
        // the fixed config address.
        return r.getBody().readUtf8();
    }

    @Test
    public void replyIsAppliedThenMainScreen() throws Exception {
        // adDelay "3" becomes AdDelay 180000, which is 3 × 60000 ms. closeAd 1 turns ads off and
        // vacation 1 selects holiday mode, and after this reply the splash flag is on.
        launch(json("{\"code\":200,\"closeAd\":1,\"vacation\":1,"
                + "\"obj\":{\"adMode\":\"2\",\"adDelay\":\"3\",\"zol\":\"on\"}}"));
        assertEquals("key=YOUR_AD_APP_ID", sentForm());
        assertEquals(AdConfig.VACATION_HOLIDAY, AdConfig.vacation);
        assertEquals(180000, AdActivity.AdDelay);
        assertTrue(AdConfig.adDisable);
        assertTrue(AdConfig.isShowSplashAd);
    }

    @Test
    public void threeFailuresThenMainScreenAnyway() {
        // Three 500 replies are followed by a good one, but only 3 requests are made. The launcher
        // gives up after the third failure and still reaches MainActivity.
        launch(new MockResponse().setResponseCode(500), new MockResponse().setResponseCode(500),
                new MockResponse().setResponseCode(500), json("{\"code\":200}"));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void repliesWithoutObjOrNot200SetAdsOnOff() {
        // A 200 reply with closeAd 0 and no obj turns ads on. A 500 reply with closeAd 1 turns
        // them off. A 200 reply whose obj has status "0" also turns them off.
        AdConfig.adDisable = true;
        launch(json("{\"code\":200,\"closeAd\":0}"));
        assertFalse(AdConfig.adDisable);
        launch(json("{\"code\":500,\"closeAd\":1,\"obj\":{}}"));
        assertTrue(AdConfig.adDisable);
        AdConfig.adDisable = false;
        launch(json("{\"code\":200,\"obj\":{\"status\":\"0\",\"tecent\":\"1.5\"}}"));
        assertTrue(AdConfig.adDisable);
    }

    @Test
    public void appIdOneQueriesByPackageAndWritesIds() throws Exception {
        // App id "1" changes the posted key to the package-like value. The reply's appName,
        // huawei, vivo, xiaomi, oppo and three fields then become the app id and the splash,
        // video, dialog, banner and feed ids, in that order.
        AdConfig.setAdAppId("1");
        launch(json("{\"code\":200,\"obj\":{\"appName\":\"5001\",\"huawei\":\"s1\",\"vivo\":\"v1\","
                + "\"xiaomi\":\"d1\",\"oppo\":\"b1\",\"three\":\"f1\",\"adMode\":\"x\"}}"));
        assertEquals("key=aimei.drama.network", sentForm());
        assertEquals("5001 s1 v1 d1 b1 f1", String.join(" ", AdConfig.getAdAppId(), AdConfig.getSplashCodeId(),
                AdConfig.getVideoCodeId(), AdConfig.getDialogCodeId(), AdConfig.getBannerCodeId(), AdConfig.getFeedCodeId()));
        assertEquals(0, AdConfig.vacation);
        assertFalse(AdConfig.adDisable);
    }
}
