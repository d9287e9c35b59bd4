package lib.page.core.ver2.banner;

import static lib.lannovik.setting.HomeScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import lib.lannovik.setting.HomeScreen;
import lib.lannovik.setting.SettingActivity2;
import lib.page.core.R;
import lib.page.core.event.CoreEventSender;

/**
 * The home screen's banner slot and the ad settings the app fetches from its server, here one on
 * this machine. The server answers the fetch (300 ms after the app starts) only when a test lets it,
 * so the screen opens on the order the app had before.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    private static final String APP_INFO_EVENT = "core://application/appinfo";

    private static HttpServer server;
    private static final Semaphore answers = new Semaphore(0);
    private static volatile String settings;

    @BeforeClass
    public static void serveAdSettings() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/", exchange -> {
            try {
                answers.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String answer = settings;
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("deru.ad.settings",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/wordbitderu");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("deru.ad.settings");
        server.stop(0);
    }

    @Test
    public void aFailingNetworkPassesTheSlotToTheNextInTheOrder() throws Exception {
        ActivityController<SettingActivity2> home = HomeScreen.open();
        idle();

        // An empty key makes the network's SDK refuse the request. AdPopcorn goes first whenever it
        // has a key, so the settings give it none too.
        applySettings("{\"ad\":\"facebook,admob\",\"keyset\":{\"adpopcorn\":\"\",\"facebook\":\"\","
                + "\"admob\":\"ca-app-pub-0000000000000000/2222222222\"}}");
        ShadowLog.clear();
        home.pause().resume();
        idle();

        List<String> results = bannerResults();
        assertEquals("admob banner onLoad", results.get(results.size() - 1));
        assertTrue(results.get(results.size() - 2).startsWith("facebook banner onFail"));
        assertEquals(1, results.stream().filter(r -> r.endsWith("onLoad")).count());
        assertEquals("admob", shown(home.get()));
    }

    @Test
    public void settingsServedOnThisMachineChangeTheOrder() throws Exception {
        ActivityController<SettingActivity2> home = HomeScreen.open();
        idle();
        String before = shown(home.get());
        assertNotEquals("inmobi", before);

        applySettings("{\"ad\":\"inmobi,admob\",\"keyset\":{\"adpopcorn\":\"\",\"inmobi\":\"1000000000001\","
                + "\"admob\":\"ca-app-pub-0000000000000000/2222222222\"}}");
        ShadowLog.clear();
        home.pause().resume();
        idle();

        List<String> results = bannerResults();
        assertEquals("inmobi banner onLoad", results.get(results.size() - 1));
        assertEquals(1, results.stream().filter(r -> r.endsWith("onLoad")).count());
        assertEquals("inmobi", shown(home.get()));
    }

    /**
     * Lets the server answer the app's fetch with the given settings and waits until the app has
     * taken them (it tells so with its app-info event).
     */
    private static void applySettings(String json) throws InterruptedException {
        final AtomicBoolean applied = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                applied.set(intent.hasExtra(CoreEventSender.EXTRA_DATA));
            }
        };
        LocalBroadcastManager events = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        events.registerReceiver(receiver, new IntentFilter(APP_INFO_EVENT));
        settings = json;
        answers.release();
        long until = System.currentTimeMillis() + 10000;
        while (!applied.get() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            idle();
        }
        events.unregisterReceiver(receiver);
        assertTrue("the app took the served ad settings", applied.get());
    }

    /** The manager's "<network> banner onLoad" and "<network> banner onFail, reason: ..." lines, in order. */
    private static List<String> bannerResults() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            if (item.msg.contains(" banner onLoad") || item.msg.contains(" banner onFail")) {
                results.add(item.msg);
            }
        }
        return results;
    }

    /** The network of the one view in the banner slot. */
    private static String shown(Activity activity) {
        ViewGroup slot = activity.findViewById(R.id.ad_layout);
        assertEquals(1, slot.getChildCount());
        View banner = slot.getChildAt(0);
        Object network = banner.getTag(R.id.adview_type_tag);
        return network != null ? network.toString() : banner.getClass().getSimpleName();
    }
}
