/*
 * Serves a local report endpoint with the JDK's HttpServer and points the system property
 * deru.envinfo.url at it. It resets the reporter's static sending flag and stored sent time, so
 * the first launch acts as a fresh install. The first launch must then deliver exactly one body
 * naming action=environinfo, and the second launch none.
 */
package net.lannovik.deru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.wordbit.report.EnvironmentInfoReporter;
import lib.wordbit.report.ReportPrefs;

/** The environment report the app sends as it starts, here to its endpoint on this machine. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentReportTest {

    @Test
    public void aLaunchSendsTheReportOnceAndASecondLaunchTheSameDaySendsNothing() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread while the test thread reads the list, hence the
        // CopyOnWriteArrayList.
        server.createContext("/aget/info.php", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                reports.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The earlier value is kept so the finally block can set it back.
        String url = System.getProperty("deru.envinfo.url");
        System.setProperty("deru.envinfo.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/aget/info.php");
        // A fresh install in a new process: the reporter's flag and stored time outlive the earlier
        // tests' launches in this JVM (an answer still on its way when a test ends is dropped).
        Field sending = EnvironmentInfoReporter.class.getDeclaredField("sending");
        sending.setAccessible(true);
        // The field is static, so it is set with a null target.
        sending.set(null, false);
        ReportPrefs.setEnvironmentInfoSentTime(0);
        try {
            launch();
            // Polls every 20 ms for up to 10 s, since the body arrives on the server's thread at
            // its own time.
            long until = System.currentTimeMillis() + 10000;
            while (reports.isEmpty() && System.currentTimeMillis() < until) {
                Thread.sleep(20);
            }
            assertEquals(1, reports.size());
            assertTrue(reports.get(0).contains("action=environinfo"));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle(); // the answer is taken

            launch();
            // A second report sent within this second would make the size 2.
            Thread.sleep(1000);
            assertEquals(1, reports.size());
        } finally {
            System.setProperty("deru.envinfo.url", url);
            server.stop(0);
        }
    }

    /** The app's process starts and the launcher opens the splash. */
    private static void launch() {
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }
}
