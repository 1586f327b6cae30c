/*
 * Checks which page the privacy screen loads. A reply with code 200 and a pageUrl gives a web
 * address that ends with that pageUrl. Any other code, or an HTTP error, gives one of the two
 * bundled asset pages. A MockWebServer stands behind the app's HTTP calls through the JVM proxy
 * properties that TestHost.serve sets; it is started before each test, and the proxy settings are
 * cleared and the server shut down after it.
 */
package com.braletor.film.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.braletor.film.video.activity.PrivacyActivity;
import com.braletor.film.video.activity.SettingActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPageTest extends TestHost {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and its own
     * queue of replies.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        serve(server);
    }

    @After
    public void tearDown() throws Exception {
        stopServing(server);
    }

    /** Opens the rule page from the settings row and returns the URL its web view loads. */
    private String open(int row, MockResponse reply) {
        // The reply is queued before the screen is built because the screen sends its request as
        // it opens. MockWebServer hands out queued replies in order, one per request.
        server.enqueue(reply);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingsTest.click(settings.findViewById(row));
        WebView web = TestHost.next(settings, PrivacyActivity.class).findViewById(R.id.webView);
        // The web view loads its URL only after the request finishes on another thread, so this
        // polls until a URL has been recorded.
        TestHost.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void serverPageWhenCode200() throws Exception {
        assertEquals("http://policy.example/m/rules/p13.html", open(R.id.layoutPrivacy,
                new MockResponse().setBody("{\"code\":200,\"obj\":{\"pageUrl\":\"rules/p13.html\"}}")));
        // The request body is form-encoded, and both fields must match exactly, including their
        // order.
        assertEquals("umengid=aimei.drama.network&channelId=13", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void bundledPageOtherwise() throws Exception {
        assertEquals("file:///android_asset/privacy_policy.html",
                open(R.id.layoutPrivacy, new MockResponse().setBody("{\"code\":0}")));
        assertEquals("file:///android_asset/user_agreement.html",
                open(R.id.policy, new MockResponse().setResponseCode(500)));
        // Both bundled pages must be present and must define both named script functions.
        for (String page : new String[]{"privacy_policy.html", "user_agreement.html"}) {
            try (InputStream in = App.getContext().getAssets().open(page)) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page, html.contains("function setCompany") && html.contains("function textModify"));
            }
        }
    }
}
