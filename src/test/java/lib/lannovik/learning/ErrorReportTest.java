/*
 * Sends a word card's error report to a local HTTP server and checks the form fields that arrive
 * there. The server starts once for the class on a free port. The report address is passed through
 * the "deru.report.url" system property, which is pointed at this server and set back afterwards.
 * The server's handler decodes the form body into a map and answers with a JSON result. It stores
 * the map in received, which the test thread polls. received is cleared before each test, so a
 * report left over from an earlier test cannot satisfy the next one.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearningScreen.await;
import static lib.lannovik.learning.LearningScreen.awaitFrames;
import static lib.lannovik.learning.LearningScreen.click;
import static lib.lannovik.learning.LearningScreen.idle;
import static lib.lannovik.learning.LearningScreen.openAt;
import static lib.lannovik.learning.LearningScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.lannovik.MainActivity2;
import lib.lannovik.R;
import lib.lannovik.report.ReportDialog;

/**
 * The report button of a word card: the report goes to the report endpoint, here a server on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    private static HttpServer server;
    /**
     * The property's value before this class changes it, read at class load and restored in
     * stopServer.
     */
    private static final String URL = System.getProperty("deru.report.url");
    /**
     * The handler runs on a server thread. volatile makes the map it stores visible to the polling
     * test thread.
     */
    private static volatile Map<String, String> received;

    @BeforeClass
    public static void serveReports() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/insert_anwer_wrong.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            try (InputStream in = exchange.getRequestBody()) {
                for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    // The limit of 2 splits each pair only at its first '=', so a value that
                    // contains '=' stays whole.
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            byte[] body = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The map is stored only after the response is sent, so the test waits for both the
            // map and the success toast.
            received = form;
        });
        server.start();
        System.setProperty("deru.report.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app/insert_anwer_wrong.php");
    }

    @AfterClass
    public static void stopServer() {
        System.setProperty("deru.report.url", URL);
        server.stop(0);
    }

    @Before
    public void noReportYet() {
        received = null;
    }

    @Test
    public void aReportFromAWordCardReachesTheEndpointWithTheItemAndTheNote() throws Exception {
        MainActivity2 activity = openAt(6, 100);
        assertEquals("das Buch", text(activity, R.id.text_main_word));

        ReportDialog dialog = openReport(activity);
        RecyclerView reasons = dialog.findViewById(R.id.list_content);
        // The reason rows appear only after layout frames, so the test waits for them before
        // reading a child.
        assertTrue(awaitFrames(() -> reasons.getChildCount() > 0));
        CheckedTextView second = reasons.getChildAt(1).findViewById(android.R.id.checkbox);
        assertEquals(activity.getString(R.string.error_report2), second.getText().toString());
        reasons.getChildAt(1).performClick();
        assertTrue(awaitFrames(() -> ((CheckedTextView) reasons.getChildAt(1).findViewById(android.R.id.checkbox)).isChecked()));
        // This option enables the free-text note that is typed in the next step.
        dialog.findViewById(R.id.checktextUserInputReport).performClick();
        ((EditText) dialog.findViewById(R.id.inputtext_user_text)).setText("Перевод неполный, а, б");
        dialog.findViewById(R.id.button_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());

        assertTrue(await(() -> received != null
                && activity.getString(R.string.send_report_ok).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("6", received.get("item_id"));
        // After the server's single decode, the note and its 99{-{ }-} wrapper are still
        // URL-encoded. They follow the chosen reason's 2 after a comma.
        assertEquals("2," + URLEncoder.encode("99{-{Перевод неполный, а, б}-}", "UTF-8"),
                received.get("answer_type"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), received.get("package_name"));
    }

    @Test
    public void anEmptyNoteIsRefused() throws Exception {
        MainActivity2 activity = openAt(6, 100);
        ReportDialog dialog = openReport(activity);
        dialog.findViewById(R.id.checktextUserInputReport).performClick();

        // The note option is chosen but nothing is typed. OK must keep the dialog open and show
        // the length toast.
        dialog.findViewById(R.id.button_ok).performClick();
        idle();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_report_write_length_limit), ShadowToast.getTextOfLatestToast());
        // Waiting and idling gives any request time to arrive, so the null check below shows that
        // none was sent.
        Thread.sleep(300);
        idle();
        assertNull(received);
    }

    private static ReportDialog openReport(MainActivity2 activity) {
        click(activity, R.id.button_report_error_word);
        // The cast fails if the button opened any other kind of dialog.
        ReportDialog dialog = (ReportDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
