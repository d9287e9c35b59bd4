/*
 * Rotates banner networks in AdConfig's order, attaching one at a time into the activity's
 * ad_layout view. A failure advances to the next network and retries until failures in a row reach
 * three times the network count, and a successful load resets that count. start resets the
 * rotation and attaches; pause stops further attempts and releases the AdMob, InMobi and Facebook
 * views; destroy also shuts down AdPopcorn.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.view.ViewGroup;

import lib.page.core.R;
import lib.page.core.util.AdLogger;

public class BannerManager {

    /**
     * Consecutive failures across all networks; reset on any load, pause or destroy, but not on
     * start.
     */
    private int failCount = 0;
    private final int adLayoutId = R.id.ad_layout;
    private Activity activity;
    private boolean started = false;
    /**
     * Number of "off" entries passed in a row since the last real network.
     */
    private int offSkips = 0;

    private AdMobBanner adMob;
    private InMobiBannerAdapter inMobi;
    private FacebookBanner facebook;
    private ManBannerAdapter man;
    private TadBannerAdapter tad;
    private SelfBannerAdapter houseAd;
    private AdPopcornBanner adPopcorn;

    /**
     * Each banner is one shared instance, made again when another activity is passed here.
     */
    public void start(Activity activity) {
        started = true;

        this.activity = activity;
        createBanners();

        // Each start begins again at the first network of the current order.
        AdConfig.getInstance().resetIndex();
        offSkips = 0;

        attachBanner();
    }

    private void createBanners() {
        adMob = AdMobBanner.getInstance(activity);
        inMobi = InMobiBannerAdapter.getInstance(activity);
        facebook = FacebookBanner.getInstance(activity);
        man = ManBannerAdapter.getInstance(activity);
        tad = TadBannerAdapter.getInstance(activity);
        houseAd = SelfBannerAdapter.getInstance(activity);
        adPopcorn = AdPopcornBanner.getInstance(activity);
    }

    public void pause() {
        started = false;

        failCount = 0;

        stopBanners();
    }

    public void destroy() {
        started = false;
        failCount = 0;

        destroyAdPopcorn();
    }

    private void attachBanner() {
        // After pause or destroy, late callbacks still arrive here through tryNextNetwork and stop
        // at this check.
        if (!started) {
            return;
        }

        ViewGroup adLayout = activity.findViewById(adLayoutId);
        // An activity without an ad_layout view shows no banner, and the rotation stops here.
        if (adLayout == null) return;

        String network = AdConfig.getInstance().currentNetwork();
        if (!"off".equals(network)) {
            offSkips = 0;
        }
        // A name with no case, such as an empty entry, attaches nothing and does not advance, so
        // the rotation waits for the next start.
        switch (network) {
            case "admob":
                adMob.attach2(adLayout, listener);
                break;
            case "inmobi":
                inMobi.attach2(adLayout, listener);
                break;
            case "facebook":
                facebook.attach2(adLayout, listener);
                break;
            case "man":
                man.attach2(adLayout, listener);
                break;
            case "tad":
                tad.attach2(adLayout, listener);
                break;
            case "adpopcorn":
                adPopcorn.attach2(adLayout, listener);
                break;
            // "off" skips to the next network without raising failCount, until every network in
            // the order has been skipped in a row.
            case "off":
                // Example: the order [off, off] has a count of 2. Skips 1 and 2 advance; the third
                // makes 3, which is above 2, so attaching stops.
                if (++offSkips <= AdConfig.getInstance().networkCount()) {
                    tryNextNetwork();
                }
                break;
        }
    }

    private void stopBanners() {
        if (adMob != null) {
            adMob.destroy();
        }

        if (inMobi != null) {
            inMobi.destroyBanner();
        }

        if (facebook != null) {
            facebook.destroy2();
        }
        if (man != null) {
            man.reload();
        }
    }

    private void destroyAdPopcorn() {
        if (adPopcorn != null) {
            adPopcorn.destroy();
        }
    }

    private BannerListener listener = new BannerListener() {
        @Override
        public void onFail(BaseBannerAd banner, String error) {
            AdLogger.error(banner.getNetworkName() + " banner onFail, reason: " + error);
            // Clearing attaching lets this banner make a new request when the rotation comes back
            // to it.
            banner.setAttaching(false);
            failCount++;
            // A failure reported synchronously from attach2 recurses through attachBanner; the
            // failCount limit bounds the depth.
            tryNextNetwork();
        }

        @Override
        public void onLoad(BaseBannerAd banner) {
            AdLogger.info(banner.getNetworkName() + " banner onLoad");
            banner.setAttaching(false);
            failCount = 0;
        }
    };

    private void tryNextNetwork() {
        AdConfig config = AdConfig.getInstance();
        int retryCount = config.networkCount() * 3;

        // Example: with 4 networks the limit is 12, so the twelfth failure in a row ends retrying
        // until failCount is reset.
        if (failCount < retryCount) {
            config.advance();
            attachBanner();
        } else {
            // 재시도 기회가 더 이상 없습니다.
        }
    }

    interface BannerListener {
        void onLoad(BaseBannerAd banner);

        void onFail(BaseBannerAd banner, String error);
    }

}
