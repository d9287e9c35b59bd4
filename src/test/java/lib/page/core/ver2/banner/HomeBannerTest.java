/*
 * Runs the settings home screen against a local HttpServer that serves the ad settings endpoint
 * and one ad network's host, and checks which network ends up in the banner slot. The /ad/ handler
 * blocks on the answers semaphore, so the app's settings fetch stays pending until applySettings()
 * stores the JSON and releases one permit. The app reports that it took the settings through a
 * local broadcast. Each test then pauses and resumes the screen and reads the banner that follows.
 * Results come from the AdLogger log lines and from the network tag on the single view in the
 * slot.
 */
package lib.page.core.ver2.banner;

import static lib.lannovik.setting.HomeScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mz.common.utils.AdPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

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

    /**
     * The local broadcast action that applySettings() waits on to learn the app has taken new
     * settings.
     */
    private static final String APP_INFO_EVENT = "core://application/appinfo";

    private static HttpServer server;
    /** The hosts as the run sets them (pom.xml: this machine). */
    private static final String SSP_HOST = System.getProperty("deru.ad.ssp.host");
    private static final String TAG_HOST = System.getProperty("deru.ad.tag.host");
    /**
     * Starts with no permits: each settings request waits for one release, for at most ten
     * seconds, and then answers with whatever settings holds.
     */
    private static final Semaphore answers = new Semaphore(0);
    /**
     * volatile because the test thread writes it and the server's handler thread reads it; null
     * means the handler answers 404.
     */
    private static volatile String settings;
    /**
     * Counts requests to the banner endpoint, so the third test can tell when the view has asked.
     */
    private static final AtomicInteger manRequests = new AtomicInteger();

    @BeforeClass
    public static void serveAdSettings() throws IOException {
        // Port 0 lets the system pick a free port, read back on the next line to build the host
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ad/", exchange -> {
            try {
                // The tryAcquire result is ignored, so after a timeout the handler still answers.
                answers.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            respond(exchange, settings);
        });
        // The MAN ad host: its settings, a banner with an image, the image and the ad mark.
        server.createContext("/init_info.acme", exchange -> respond(exchange, "{}"));
        server.createContext("/sdk.acme", exchange -> {
            manRequests.incrementAndGet();
            // A successful reply listing one banner, whose image and landing URLs point back to
            // this server.
            respond(exchange, "{\"error_code\":\"0\",\"ad_type\":\"1\",\"use_ssp\":\"0\",\"rotatetime\":\"30\","
                    + "\"listBannerAD\":[{\"img_path\":\"" + host + "/img/man1.png\",\"img_name\":\"man1.png\","
                    + "\"landing_url\":\"" + host + "/landing\",\"bg_color\":\"FFFFFF\"}]}");
        });
        // A blank 320x50 PNG, encoded once and served for every /img/ request.
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.createContext("/img/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // Points the settings URL and both ad hosts at this server; the earlier host values were
        // captured in the static fields and go back in stopServer().
        System.setProperty("deru.ad.settings", host + "/ad/wordbitderu");
        System.setProperty("deru.ad.ssp.host", host);
        System.setProperty("deru.ad.tag.host", host);
    }

    private static void respond(HttpExchange exchange, String json) throws IOException {
        // A null body becomes a 404 with no body (length -1); otherwise the UTF-8 bytes are sent
        // with their exact length.
        if (json == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    @AfterClass
    public static void stopServer() {
        // The settings URL is cleared, and the two hosts get back the values saved when the class
        // loaded.
        System.clearProperty("deru.ad.settings");
        System.setProperty("deru.ad.ssp.host", SSP_HOST);
        System.setProperty("deru.ad.tag.host", TAG_HOST);
        server.stop(0);
    }

    @Test
    public void aFailingNetworkPassesTheSlotToTheNextInTheOrder() throws Exception {
        ActivityController<SettingActivity2> home = HomeScreen.open();
        // Idling lets the screen settle on the order it had before any settings are served.
        idle();

        // An empty key makes the network's SDK refuse the request. AdPopcorn goes first whenever it
        // has a key, so the settings give it none too.
        applySettings("{\"ad\":\"facebook,admob\",\"keyset\":{\"adpopcorn\":\"\",\"facebook\":\"\","
                + "\"admob\":\"ca-app-pub-0000000000000000/2222222222\"}}");
        // Clearing the log just before the reload leaves only this round's banner results.
        ShadowLog.clear();
        home.pause().resume();
        idle();

        // The last line must be the second network loading and the one before it the first network
        // failing; a single onLoad shows the slot was filled only once.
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
        // The network shown before any settings arrive must differ from the one the served order
        // puts first, or the test would pass without the settings having any effect.
        assertNotEquals("inmobi", before);

        applySettings("{\"ad\":\"inmobi,admob\",\"keyset\":{\"adpopcorn\":\"\",\"inmobi\":\"1000000000001\","
                + "\"admob\":\"ca-app-pub-0000000000000000/2222222222\"}}");
        ShadowLog.clear();
        home.pause().resume();
        idle();

        List<String> results = bannerResults();
        // With a key present, the first network in the order loads and is the only load logged.
        assertEquals("inmobi banner onLoad", results.get(results.size() - 1));
        assertEquals(1, results.stream().filter(r -> r.endsWith("onLoad")).count());
        assertEquals("inmobi", shown(home.get()));
    }

    @Test
    public void theManBannerComesFromItsAdHostOnThisMachine() throws Exception {
        ActivityController<SettingActivity2> home = HomeScreen.open();
        idle();
        // The advertising id is kept from an earlier run: the host has no Google Play services. The
        // banner reads its stores through the home screen's activity.
        new AdPreferences(ManBannerAdapter.getInstance(home.get()).activity)
                .setString("ad_id", "00000000-1111-2222-3333-444444444444");

        applySettings("{\"ad\":\"man,admob\",\"keyset\":{\"adpopcorn\":\"\",\"man\":\"100/200/300\"}}");
        ShadowLog.clear();
        // The count taken before resume marks the point after which a new banner request counts.
        int before = manRequests.get();
        home.pause().resume();
        // The view asks its host 100 ms after it starts; the adapter gives up after a second.
        for (int i = 0; i < 150 && manRequests.get() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        // After the request, the test allows up to ten seconds more for the adapter to log its
        // result.
        long until = System.currentTimeMillis() + 10000;
        while (bannerResults().stream().noneMatch(r -> r.startsWith("man ")) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            idle();
        }

        List<String> results = bannerResults();
        assertEquals("man banner onLoad", results.get(results.size() - 1));
        assertEquals("man", shown(home.get()));
    }

    /**
     * Lets the server answer the app's fetch with the given settings and waits until the app has
     * taken them (it tells so with its app-info event).
     */
    private static void applySettings(String json) throws InterruptedException {
        // A holder the anonymous receiver can set; it turns true only when the event carries the
        // data extra.
        final AtomicBoolean applied = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                applied.set(intent.hasExtra(CoreEventSender.EXTRA_DATA));
            }
        };
        LocalBroadcastManager events = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The receiver is registered before the permit is released, so the event cannot arrive
        // before anyone listens.
        events.registerReceiver(receiver, new IntentFilter(APP_INFO_EVENT));
        // settings is written before release(), so the handler that wakes up reads the new JSON.
        settings = json;
        answers.release();
        long until = System.currentTimeMillis() + 10000;
        // Idling the main looper while polling delivers the local broadcast, which
        // LocalBroadcastManager posts to the main thread.
        while (!applied.get() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            idle();
        }
        // Unregistered before the assertion, so a failing run leaves no receiver behind for the
        // next test.
        events.unregisterReceiver(receiver);
        assertTrue("the app took the served ad settings", applied.get());
    }

    /** The manager's "<network> banner onLoad" and "<network> banner onFail, reason: ..." lines, in order. */
    private static List<String> bannerResults() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdLogger")) {
            // Only onLoad and onFail lines are kept; other AdLogger lines are skipped.
            if (item.msg.contains(" banner onLoad") || item.msg.contains(" banner onFail")) {
                results.add(item.msg);
            }
        }
        return results;
    }

    /** The network of the one view in the banner slot. */
    private static String shown(Activity activity) {
        ViewGroup slot = activity.findViewById(R.id.ad_layout);
        // Exactly one child is required, so a second banner left in the slot fails here.
        assertEquals(1, slot.getChildCount());
        View banner = slot.getChildAt(0);
        Object network = banner.getTag(R.id.adview_type_tag);
        // A view without the network tag is named by its class instead, so a failure message still
        // shows what is in the slot.
        return network != null ? network.toString() : banner.getClass().getSimpleName();
    }
}
