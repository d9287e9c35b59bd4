/*
 * Holds the ordered list of banner networks, each network's ad key, and a cursor that
 * BannerManager walks to pick the next network. start2 fills the list and keys from string
 * resources, then a Timer fetches a remote config 300 ms later and every 30 minutes after that. A
 * response with non-empty "ad" and "keyset" rebuilds the order and merges in the keys. Each
 * rebuild restarts the cursor at the first entry.
 */
package lib.page.core.ver2.banner;

import android.content.Context;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lib.page.core.R;
import lib.page.core.event.CoreEventSender;
import lib.page.core.request.AdConfigRequest;
import lib.page.core.ver2.BaseApplication2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    private boolean debugMode = false;
    private final String adKey = "ad";
    private final String keysetKey = "keyset";
    private final String houseKey = "house";
    /**
     * Lazily created singleton; getInstance must first run after BaseApplication2.onCreate,
     * because the constructor captures the application context.
     */
    private static AdConfig instance = null;

    private static Context appContext;

    private Timer refreshTimer;

    /**
     * Maps network name to ad key; entries are only added or overwritten, so a network dropped
     * from the order keeps its last key.
     */
    private Map<String, String> networkKeys = new HashMap<>();
    private List<String> networkOrder = new ArrayList<>();
    /**
     * Index into networkOrder, kept in range by advance and reset to 0 whenever parseOrder
     * rebuilds the list.
     */
    private int orderIndex = 0;

    private AdConfig() {
        appContext = BaseApplication2.getAppContext();
        refreshTimer = new Timer();
    }

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * Order matters: the default order and keys must exist before the first fetch, so
     * currentNetwork has an answer while the request is pending.
     */
    public void start2(String endpoint) {
        loadDefaultOrder();
        scheduleFetch(endpoint);
    }

    /**
     * Returns an empty string, never null, for a network with no key or an empty key.
     */
    public String getNetworkKey(String key) {
        String keyValue = networkKeys.get(key);

        if (TextUtils.isEmpty(keyValue)) {
            return "";
        }

        return keyValue;
    }

    private void scheduleFetch(final String endpoint) {
        TimerTask fetchTask = new TimerTask() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AdConfigRequest request = new AdConfigRequest(endpoint);
                        AndroidNetworking.get(request.build(debugMode)).build().getAsJSONObject(
                                new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // A response missing either field is ignored and the
                                        // current order and keys stay; request errors are only
                                        // logged.
                                        if (isValidResponse(response)) {
                                            applyResponse(response);
                                            CoreEventSender.getInstance(appContext).send("core://application/appinfo", response);
                                        }
                                    }
                                    @Override
                                    public void onError(ANError error) {
                                        error.printStackTrace();
                                    }
                                }
                        );
                    }
                }).start();
            }
        };

        long delay = 300;
        // default refresh time is 30 minute.
        long period = 30 * 60000;
        refreshTimer.schedule(fetchTask, delay, period);
    }

    /**
     * optString yields an empty string for a missing key, so both fields must be present and
     * non-empty; an object under keyset passes because its text form is non-empty.
     */
    private boolean isValidResponse(JSONObject response) {
        boolean valid = false;
        if (response != null) {
            String order = response.optString(adKey);
            String keyset = response.optString(keysetKey);
            valid = (order != null && order.length() > 0)
                    && (keyset != null && keyset.length() > 0);
        }

        return valid;
    }

    private void loadDefaultOrder() {
        String adOrder = appContext.getString(R.string.ad_order);
        List<String> ordered = parseOrder(adOrder);
        applyKeys(ordered, null);
    }

    private void applyResponse(JSONObject response) {
        try {
            String adOrder = response.getString(adKey);
            List<String> ordered = parseOrder(adOrder);

            JSONObject keyset = response.getJSONObject(keysetKey);
            // A name absent from keyset is logged inside buildKeyMap and left out of the map, so
            // applyKeys falls back to that network's resource key.
            Map<String, String> keyMap = buildKeyMap(ordered, keyset);
            applyKeys(ordered, keyMap);

        } catch (JSONException e) {
            // Reached, for example, when keyset is a string rather than an object; by then
            // parseOrder has already rebuilt the order from "ad", but no keys are applied.
            e.printStackTrace();
        }
    }

    private Map<String, String> buildKeyMap(List<String> ordered, JSONObject keyset) {
        Map<String, String> keyMap = new HashMap<>();

        String adId;
        for (String network : ordered) {
            try {
                adId = keyset.getString(network);
                keyMap.put(network, adId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keyMap;
    }

    /**
     * For each ordered name, a key from keyMap wins; otherwise the switch picks the built-in
     * resource key. Names with no case, such as "off", get no key and are not stored.
     */
    private void applyKeys(List<String> ordered, Map<String, String> keyMap) {
        for (String network : ordered) {
            String keyValue = keyMap != null ? keyMap.get(network) : null;
            if (keyValue != null) {
                networkKeys.put(network, keyValue);
                continue;
            }

            switch (network) {
                case "admob":
                    keyValue = appContext.getResources().getString(R.string.admob_banner_key);
                    break;

                case "inmobi":
                    keyValue = appContext.getResources().getString(R.string.inmobi_banner_key);
                    break;

                case "facebook":
                    keyValue = appContext.getResources().getString(R.string.facebook_banner_key);
                    break;

                case "man":
                    keyValue = appContext.getResources().getString(R.string.man_ad_key);
                    break;

                case "tad":
                    keyValue = appContext.getResources().getString(R.string.ad_key_tad);
                    break;

                case "adpopcorn":
                    keyValue = appContext.getResources().getString(R.string.adpopcorn_banner_key);
                    break;

            }

            if (keyValue != null) {
                networkKeys.put(network, keyValue);
            }
        }
    }

    private List<String> parseOrder(String adOrder) {
        networkOrder.clear();

        // adpopcorn goes first only when a non-empty adpopcorn key is already stored, which is
        // never true on the first call from loadDefaultOrder. Example: with a stored key and the
        // order "admob,off", the result is [adpopcorn, admob, off].
        if (!TextUtils.isEmpty(networkKeys.get("adpopcorn"))) {
            networkOrder.add("adpopcorn");
        }

        // split keeps names exactly as given, spaces included, and drops trailing empty entries;
        // an empty string gives one empty name.
        for (String network : adOrder.split(",")) {
            networkOrder.add(network);
        }
        orderIndex = 0;

        return networkOrder;
    }

    public void resetIndex() {
        orderIndex = 0;
    }

    /**
     * Throws IndexOutOfBoundsException if called before start2 has filled the order.
     */
    public String currentNetwork() {
        return networkOrder.get(orderIndex);
    }

    public boolean hasNetwork(String network) {
        return networkCount() > 0 ? networkOrder.contains(network) : false;
    }

    /**
     * Wraps to the start: with three networks the index goes 0, 1, 2, 0.
     */
    public void advance() {
        if (orderIndex + 1 >= networkOrder.size()) {
            orderIndex = 0;
        } else {
            orderIndex++;
        }
    }

    public int networkCount() {
        return networkOrder.size();
    }

}
