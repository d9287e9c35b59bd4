/*
 * Shared state and attach behaviour for each network banner. attach2 clears the container unless a
 * request is pending, then schedules the attaching flag to drop after one second, so a request
 * that never answers cannot block the banner.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import lib.page.core.R;

/**
 * Shared state for one network's banner; each subclass keeps one shared instance per activity.
 */
public abstract class BaseBannerAd {

	protected AdConfig config;
	protected final int adLayoutId = R.id.ad_layout;
	protected final int adIdKey = R.id.ad_id;

	protected View adView;
	protected boolean sdkReady = false;

	/**
	 * True while a request is pending; subclasses start no new request while it is set.
	 */
	protected boolean attaching = false;

	protected Activity activity;
	protected ViewGroup adContainer;

	protected BaseBannerAd(Activity activity) {
		this.activity = activity;
		adContainer = this.activity.findViewById(adLayoutId);
		config = AdConfig.getInstance();
	}

	public abstract String getNetworkName();

	public View attach2(ViewGroup adContainer, final BannerManager.BannerListener listener) {

		if (!attaching) {
			adContainer.removeAllViews();
		}

		scheduleReset(listener);
		return adView;
	}

	/**
	 * 1초 후 attaching false 처리합니다.
	 *
	 * @param listener
	 */
	protected void scheduleReset(final BannerManager.BannerListener listener) {
		// Handler() binds to the calling thread's Looper, so attach2 must run on a thread that has
		// one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				attaching = false;
			}
		}, 1000);
	}

	public void setAttaching(boolean attaching) {
		this.attaching = attaching;
	}
}
