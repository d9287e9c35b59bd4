/*
 * Shows a banner from an SDK whose BannerAdView is configured with a three-part slot key, and
 * reports results to a BannerListener. getInstance keeps one adapter per Activity, and sdkReady is
 * set at construction with no SDK init step. attach2 adds the view to the group at once and starts
 * its refresh. Results arrive later through AdListener, where a chargeable banner counts as a load
 * and a substitute banner or a nonzero error code counts as a failure. reload and the delayed
 * scheduleDestroy stop refreshing on the held view.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ad.banner.BannerAdView;
import com.mz.common.listener.AdListener;

import lib.page.core.R;
import lib.page.core.util.AdLogger;
import lib.page.core.ver2.banner.BannerManager.BannerListener;

public class ManBannerAdapter extends BaseBannerAd {

	public static ManBannerAdapter getInstance(Activity activity) {
		if (null == instance || instance.activity != activity)
			instance = new ManBannerAdapter(activity);
		return instance;
	}

	private static ManBannerAdapter instance = null;
	private Handler handler;

	private ManBannerAdapter(Activity activity) {
		super(activity);
		sdkReady = true;
	}

	@Override
	public View attach2(final ViewGroup group, final BannerListener listener) {
		super.attach2(group, listener);

		if (!sdkReady) {
			listener.onFail(this, "NOT init SDK");
			return null;
		}

		if (!attaching) {
			attaching = true;

			try {
				BannerAdView adView = createAdView();
				adView.setAdListener(new AdListener() {
					// Kept per listener, so within one attach onFail fires at most once across
					// both failure callbacks, while onLoad can fire again on each chargeable
					// banner.
					boolean failReported = false;

					@Override
					public void onAdClick(View view) {
					}

					@Override
					public void onChargeableBannerType(View view, boolean chargeable) {
						if (attaching) {
							AdLogger.log("BannerMan105 onChargeableBannerType() b: "
									+ chargeable);

							if (true == chargeable) {
								// 정상광고 수신
								listener.onLoad(ManBannerAdapter.this);
							} else {
								// 대체배너 수신(보일 광고가 없다)
								if (false == failReported) {
									listener.onFail(ManBannerAdapter.this,
											"condition isNextBannerCalled false");
									failReported = true;
								}
							}
						}

					}

					@Override
					public void onFailedToReceive(View view, int errorCode) {
						if (attaching) {
							AdLogger.log("BannerMan105 onFailedToReceive() errorCode: "
									+ errorCode);
							// An error code of 0 is not treated as a failure and produces no
							// callback.
							if (0 != errorCode) {
								if (failReported == false) {
									listener.onFail(ManBannerAdapter.this,
											String.valueOf(errorCode));
									failReported = true;
								}
							}
						}
					}

					@Override
					public void onInterClose(View view) {
					}

				});

				// 갱신 시작
				adView.resumeRefresh();
				group.addView(adView);
				this.adView = adView;

			} catch (ManBannerException ex) {
				listener.onFail(this, "BannerMan105 ValueFailException");
			} catch (Throwable th) {
			}
		}

		return adView;
	}

	@Override
	protected void scheduleReset(final BannerListener listener) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (attaching) {
					listener.onFail(ManBannerAdapter.this, "Wating time out.");
				}
			}
		}, 1000);
	}

	/**
	 * This calls stopRefresh() on the current view now and again 3 seconds later through
	 * scheduleDestroy. The adView field itself is kept.
	 */
	public void reload() {
		if (adView instanceof BannerAdView) {
			((BannerAdView) adView).stopRefresh();
		}
		destroyAdView();
		if (adView instanceof BannerAdView) {
			scheduleDestroy((BannerAdView) adView, 3);
		}
	}

	private BannerAdView createAdView() throws ManBannerException {
		AdLogger.log("BannerMan105 createMeba()");

		String adId = config.getNetworkKey(getNetworkName());
		String valueError = "Man => " + adId;
		if (TextUtils.isEmpty(adId)) {
			throw new ManBannerException(valueError);
		}

		// The key must split on '/' into exactly three parts, zone, tag and key: a/b/c gives zone
		// a, while a/b or a/b/c/d throws ManBannerException, which attach2 turns into onFail.
		String[] array = adId.split("/");

		if (TextUtils.isEmpty(adId) || array.length != 3) {
			throw new ManBannerException(valueError);
		}

		String zoneId = array[0];
		String tag = array[1];
		String key = array[2];

		BannerAdView adView = new BannerAdView(activity, 0, 0, 1);
		adView.setAdSlot(zoneId, tag, key);
		adView.setLoaction(false);
		adView.setTag(R.id.adview_type_tag, getNetworkName());

		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

		return adView;
	}

	class ManBannerException extends Exception {
		public ManBannerException(String msg) {
			super(msg);
		}
	}

	/**
	 * Keeps the cast and the stopRefresh call inside a try, so a failure is logged instead of
	 * being thrown back to reload.
	 */
	private void destroyAdView() {
		try {
			if (null != adView) {
				((BannerAdView) adView).stopRefresh();
			}
		} catch (Exception e) {
			AdLogger.log(e.getMessage());
		}
	}

	/**
	 * delay is in seconds, so 3 becomes 3000 ms; the view is captured as an argument, so the
	 * runnable stops that view even if adView is replaced meanwhile.
	 */
	private void scheduleDestroy(final BannerAdView adView, int delay) {
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (null != adView) {
						adView.stopRefresh();
					}
				} catch (Exception e) {
					AdLogger.log(e.getMessage());
				}
			}
		}, delay * 1000);
	}

	/**
	 * Created lazily and then reused, so all scheduleDestroy runnables go to one Handler on the
	 * thread that first needed it.
	 */
	private Handler getHandler() {
		if (null == handler)
			handler = new Handler();
		return handler;
	}

	@Override
	public String getNetworkName() {
		return "man";
	}
}
