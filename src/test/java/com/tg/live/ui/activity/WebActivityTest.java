/*
 * Checks the URL that WebActivity loads for three values of the web_type extra. The URL is read as
 * the last one loaded by the WebView that the activity places as the first child of its
 * R.id.webView container. Each check compares only the start of the URL, so parameters appended
 * after the expected part do not fail it.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drip.live.R;
import com.tg.live.util.DomainConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void eachPageTypeOpensItsAddress() {
        // roomBaseUrl is a static field set before any activity is built, so the help and
        // contribution pages resolve against this host, while the banner page loads its own
        // web_url.
        DomainConfig.roomBaseUrl = "http://room.livesite.example";
        assertTrue(opened(page("web_pc")).startsWith("http://room.livesite.example/V7.1/help/help.html?type=android&bundle=com.drip.live"));
        // The extras map onto query parameters, as the expected URL shows: web_idx 12 becomes
        // useridx=12, web_room_id 300 becomes roomidx=300 and web_user_idx 5 becomes
        // currentUseridx=5.
        Intent friendly = page("web_friendly").putExtra("web_idx", "12").putExtra("web_room_id", "300")
                .putExtra("web_user_idx", "5");
        assertTrue(opened(friendly).startsWith("http://room.livesite.example/live/get_contribution_list.aspx"
                + "?useridx=12&roomidx=300&currentUseridx=5&from=android&bundle=com.drip.live"));
        Intent banner = page("web_banner").putExtra("web_url", "http://event.example/a?id=3");
        // The banner URL already carries a query, so bundle is expected to be joined with & rather
        // than ?.
        assertTrue(opened(banner).startsWith("http://event.example/a?id=3&bundle=com.drip.live"));
    }

    private static Intent page(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("web_type", type);
    }

    private static String opened(Intent intent) {
        // setup() drives the activity through create, start and resume, and the test relies on the
        // page having been loaded by the time it returns.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup frame = activity.findViewById(R.id.webView);
        // The cast assumes the WebView is the container's first child; any other view there makes
        // the cast throw and fails the test.
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }
}
