/*
 * Delivers in-process events as local broadcasts through one shared LocalBroadcastManager.
 * Receivers register for the uri as the action and read the JSON text back from EXTRA_DATA.
 */
package lib.page.core.event;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * Sends an event inside the app as a local broadcast: the action is the event's uri (e.g.
 * "core://application/appinfo") and the extra EXTRA_DATA holds its JSON as text.
 */
public class CoreEventSender {

    public static final String EXTRA_DATA = "data";

    private static CoreEventSender instance;

    private final LocalBroadcastManager broadcastManager;

    private CoreEventSender(Context context) {
        // Uses the application context, so the process-wide instance keeps no reference to the
        // activity or service that created it.
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized CoreEventSender getInstance(Context context) {
        if (instance == null) {
            instance = new CoreEventSender(context);
        }
        return instance;
    }

    public void send(String uri, JSONObject data) {
        Intent intent = new Intent(uri);
        // The JSON travels as a string, so a receiver has to parse it again with new
        // JSONObject(...).
        intent.putExtra(EXTRA_DATA, data.toString());
        broadcastManager.sendBroadcast(intent);
    }
}
