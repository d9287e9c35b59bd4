/*
 * Tests the app-info row of the home screen. Its title carries the app name and version, a tap
 * opens the store listing, and when a store page reports a different version the summary shows the
 * update text. The second test serves a fixed store page from a local HttpServer and points the
 * app at it through the deru.store.url system property. It restores the property and stops the
 * server in a finally block.
 */
package lib.lannovik.setting.appinfo;

import static lib.lannovik.setting.HomeScreen.idle;
import static lib.lannovik.setting.HomeScreen.nextStarted;
import static lib.lannovik.setting.HomeScreen.summary;
import static lib.lannovik.setting.HomeScreen.tap;
import static lib.lannovik.setting.HomeScreen.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.lannovik.R;
import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;

@RunWith(RobolectricTestRunner.class)
public class AppInfoSettingsTest {

    @Test
    public void showsNameAndVersionAndOpensTheStorePage() {
        SettingActivity2 home = HomeScreen.open().get();
        assertEquals("Немецкий язык v5.2", title(home, R.id.item_app_info));
        tap(home, R.id.item_app_info);
        Intent intent = nextStarted();
        // A tap sends a VIEW intent whose data is the store listing for this package.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=net.lannovik.deru", intent.getDataString());
    }

    @Test
    public void showsTheUpdateTextWhenTheStorePageHasAnotherVersion() throws Exception {
        // The page holds eight divs of class htlgb: seven filler ones and a last one holding the
        // version 5.3.0.1.
        StringBuilder page = new StringBuilder("<html><body>");
        for (int i = 0; i < 7; i++) {
            page.append("<div class=\"htlgb\">-</div>");
        }
        byte[] body = page.append("<div class=\"htlgb\">5.3.0.1</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; the port actually used is read back through
        // getAddress when the URL is built.
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to this path gets the same 200 response. The body length is sent in the
        // headers before the body is written.
        store.createContext("/store/apps/details", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        store.start();
        // setProperty returns the earlier value, which is kept so the finally block can put it
        // back.
        String before = System.setProperty("deru.store.url",
                "http://127.0.0.1:" + store.getAddress().getPort() + "/store/apps/details?id=");
        try {
            SettingActivity2 home = HomeScreen.open().get();
            long until = System.currentTimeMillis() + 5000;
            // The version check finishes after the screen opens, so the summary is polled every 20
            // ms with looper idles, for up to five seconds.
            while (summary(home, R.id.item_app_info).isEmpty() && System.currentTimeMillis() < until) {
                Thread.sleep(20);
                idle();
            }
            // startsWith and endsWith leave the middle of the summary free. Only the update text
            // at the front and the version from the page at the end are fixed.
            assertTrue(summary(home, R.id.item_app_info).startsWith(home.getString(R.string.update_string)));
            assertTrue(summary(home, R.id.item_app_info).endsWith(" : 5.3.0.1)"));
        } finally {
            System.setProperty("deru.store.url", before);
            store.stop(0);
        }
    }
}
