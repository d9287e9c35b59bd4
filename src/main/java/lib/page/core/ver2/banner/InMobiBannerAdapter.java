/*
 * Shows an InMobi banner inside a caller's ViewGroup and reports the outcome through a
 * BannerListener. getInstance keeps one adapter per Activity, and its constructor starts the SDK
 * only when the shared config lists this network, which is what sdkReady records. attach2 builds a
 * 320x50 dp banner, registers an event listener and starts an asynchronous load. The view is added
 * to the group, and onLoad or onFail fired, later from the SDK callbacks. The attaching flag
 * blocks a second attach and also filters late callbacks.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

import lib.page.core.R;
import lib.page.core.util.AdLogger;
import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.banner.BannerManager.BannerListener;

public class InMobiBannerAdapter extends BaseBannerAd {

	private String placementId;

	/**
	 * The static instance is created again when a call passes a different Activity.
	 */
	public static InMobiBannerAdapter getInstance(Activity activity) {
		// A new adapter, and with it a new SDK init, is made on first use and whenever the given
		// Activity differs by reference from the one held.
		if (null == instance || instance.activity != activity)
			instance = new InMobiBannerAdapter(activity);
		return instance;
	}

	private static InMobiBannerAdapter instance = null;

	private InMobiBannerAdapter(Activity activity) {
		super(activity);
		initSdk();
	}

	private void initSdk() {
		// Without an entry for this network in config the SDK is not started and sdkReady is left
		// untouched, so attach2 can answer with NOT init SDK.
		if (config.hasNetwork(getNetworkName())) {
			// InMobi init
			InMobiSdk.init(activity, BaseApplication2.getAppContext()
					.getResources().getString(R.string.inmobi_app_id));
			InMobiSdk.setLogLevel(InMobiSdk.LogLevel.ERROR);
			sdkReady = true;
		}
	}

	@Override
	public View attach2(final ViewGroup group, final BannerListener listener) {
		super.attach2(group, listener);

		if (!sdkReady) {
			listener.onFail(this, "NOT init SDK");
			return null;
		}

		// While an attach is in progress a second call starts nothing and just returns the current
		// adView.
		if (!attaching) {
			attaching = true;
			AdLogger.log("BannerInMobi try to attach()");

			final InMobiBanner banner = createBanner();

			// attach listener
			banner.setListener(new BannerAdEventListener() {
				@Override
				public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
					super.onAdLoadSucceeded(inMobiBanner);
					// Callbacks arriving after attaching was cleared are dropped, so a late
					// success adds no view to the group.
					if (attaching) {
						group.addView(inMobiBanner);
						// adView is assigned only here, on success, while attach2 returns right
						// after calling load(), so its return value is the banner held from
						// before, or null.
						adView = inMobiBanner;
						listener.onLoad(InMobiBannerAdapter.this);
					}
				}

				@Override
				public void onAdLoadFailed(InMobiBanner inMobiBanner,
						InMobiAdRequestStatus inMobiAdRequestStatus) {
					super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
					if (attaching) {
						listener.onFail(InMobiBannerAdapter.this,
								inMobiAdRequestStatus.getMessage());
						// destroyBanner acts on adView, which holds the banner that last loaded
						// successfully.
						destroyBanner();
					}
				}

				@Override
				public void onAdDisplayed(InMobiBanner inMobiBanner) {
					super.onAdDisplayed(inMobiBanner);
					AdLogger.logInfo("inmobi onAdDisplayed()");
				}

				@Override
				public void onAdDismissed(InMobiBanner inMobiBanner) {
					super.onAdDismissed(inMobiBanner);
					AdLogger.logInfo("inmobi onAdDismissed()");
				}

				@Override
				public void onUserLeftApplication(InMobiBanner inMobiBanner) {
					super.onUserLeftApplication(inMobiBanner);
					AdLogger.logInfo("inmobi onUserLeftApplication()");
				}

				@Override
				public void onAdClicked(InMobiBanner inMobiBanner,
						Map<Object, Object> map) {
					super.onAdClicked(inMobiBanner, map);
					AdLogger.logInfo("inmobi onAdClicked()");
				}

				@Override
				public void onRewardsUnlocked(InMobiBanner inMobiBanner,
						Map<Object, Object> map) {
					super.onRewardsUnlocked(inMobiBanner, map);
					AdLogger.logInfo("inmobi onRewardsUnlocked()");
				}

				@Override
				public void onRequestPayloadCreated(byte[] bytes) {
					super.onRequestPayloadCreated(bytes);
					AdLogger.logInfo("inmobi onRequestPayloadCreated()");
				}

				@Override
				public void onRequestPayloadCreationFailed(
						InMobiAdRequestStatus inMobiAdRequestStatus) {
					super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
					AdLogger.logInfo("inmobi onRequestPayloadCreationFailed()");
				}
			});

			// Sizes scale by screen density and are rounded: at density 2.0 this gives 640x100 px,
			// at 1.5 it gives 480x75 px.
			int width = dpToPx(320);
			int height = dpToPx(50);

			banner.setLayoutParams(new RelativeLayout.LayoutParams(width,
					height));
			banner.load();
		}

		return adView;
	}

	private InMobiBanner createBanner() {
		// The configured key must parse as a decimal long, since Long.valueOf throws
		// NumberFormatException otherwise, for example on an empty key.
		placementId = config.getNetworkKey(getNetworkName());

		InMobiBanner banner = new InMobiBanner(activity,
				Long.valueOf(placementId));

		banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
		banner.setTag(R.id.adview_type_tag, getNetworkName());
		banner.setRefreshInterval(30);

		return banner;
	}

	@Override
	protected void scheduleReset(final BannerListener listener) {
		// The Handler binds to the calling thread's Looper; after 1000 ms a timeout failure is
		// reported only if attaching is still set.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (attaching) {
					listener.onFail(InMobiBannerAdapter.this,
							"Wating time out.");
				}
			}
		}, 1000);
	}

	public void destroyBanner() {
		if (adView instanceof InMobiBanner) {
			((InMobiBanner) adView).destroy();
		}
	}

	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = activity.getResources()
				.getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.density));
		return px;
	}

	@Override
	public String getNetworkName() {
		// This name picks this network's entry in config and is stored as the view's type tag.
		return "inmobi";
	}
}
