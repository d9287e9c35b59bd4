/*
 * Shows a banner from the com.skplanet.tad SDK in a caller's ViewGroup and reports the result to a
 * BannerListener. getInstance keeps one adapter per Activity. attach2 first removes any earlier
 * view carrying the id adIdKey and arms a one-second timeout through scheduleReset. It then
 * builds, loads and adds a new AdView, whose callbacks report a load or a failure while attaching
 * is set.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.tad.AdListener;
import com.skplanet.tad.AdRequest;
import com.skplanet.tad.AdView;

import lib.page.core.R;
import lib.page.core.util.AdLogger;
import lib.page.core.ver2.banner.BannerManager.BannerListener;

@Deprecated
public class TadBannerAdapter extends BaseBannerAd {

	public static TadBannerAdapter getInstance(Activity activity) {
		if (null == instance || instance.activity != activity)
			instance = new TadBannerAdapter(activity);
		return instance;
	}

	private static TadBannerAdapter instance;

	private TadBannerAdapter(Activity activity) {
		super(activity);
		sdkReady = true;
	}

	@Override
	public View attach2(final ViewGroup group, final BannerListener listener) {

		// This attach2 does not call super.attach2; instead it looks up the previous banner by
		// adIdKey, which createAdView gives every view, and removes it from the group.
		View findView = group.findViewById(adIdKey);
		if (findView != null)
			group.removeView(findView);

		if (!sdkReady) {
			listener.onFail(this, "NOT init SDK");
			return null;
		}

		// The timeout is armed before the attaching check, so it is posted even when a load is
		// already in progress.
		scheduleReset(listener);

		if (!attaching) {
			attaching = true;
			AdLogger.log("BannerTad try to attach()");

			AdView adView = createAdView();
			adView.setListener(new AdListenerAdapter() {
				@Override
				public void onAdFailed(AdRequest.ErrorCode error) {
					if (attaching)
						listener.onFail(TadBannerAdapter.this,
								String.valueOf(error));
				}

				@Override
				public void onAdLoaded() {
					if (attaching)
						listener.onLoad(TadBannerAdapter.this);
				}

			});

			// A load exception is only printed; the view is still added and kept in adView, and no
			// onFail is sent for it.
			try {
				adView.loadAd();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			group.addView(adView);
			this.adView = adView;
		}

		return adView;
	}

	@Override
	protected void scheduleReset(final BannerListener listener) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (attaching) {
					listener.onFail(TadBannerAdapter.this, "Wating time out.");
				}
			}
		}, 1000);
	}

	private AdView createAdView() {
		String clientId = config.getNetworkKey(getNetworkName());
		AdView adView = new AdView(activity);
		adView.setClientId(clientId);
		adView.setId(adIdKey);
		adView.setTag(R.id.adview_type_tag, getNetworkName());
		adView.setSlotNo(2);
		adView.setRefreshInterval(15);
		adView.setTestMode(false);

		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

		return adView;
	}

	@Override
	public String getNetworkName() {
		return "tad";
	}

	/**
	 * Gives empty bodies for every AdListener callback, so the listener in attach2 overrides only
	 * onAdFailed and onAdLoaded.
	 */
	abstract class AdListenerAdapter implements AdListener {

		@Override
		public void onAdClicked() {

		}

		@Override
		public void onAdDismissScreen() {

		}

		@Override
		public void onAdExpandClosed() {

		}

		@Override
		public void onAdExpanded() {

		}

		@Override
		public void onAdFailed(AdRequest.ErrorCode errorCode) {

		}

		@Override
		public void onAdLeaveApplication() {

		}

		@Override
		public void onAdLoaded() {

		}

		@Override
		public void onAdPresentScreen() {

		}

		@Override
		public void onAdResizeClosed() {

		}

		@Override
		public void onAdResized() {

		}

		@Override
		public void onAdWillLoad() {

		}

	}
}
