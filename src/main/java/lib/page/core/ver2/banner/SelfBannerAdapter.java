/*
 * Shows a local image banner picked at random from a fixed set of drawables, each paired with a
 * click URL string resource, and opens that URL when the image is tapped. getInstance keeps one
 * adapter per Activity. Unlike the SDK adapters, attach2 is synchronous: it inflates the layout,
 * binds an image, adds the view and calls onLoad or onFail before it returns. A bind fails only
 * when the chosen variant's URL resource is empty.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lib.page.core.R;
import lib.page.core.util.AdLogger;
import lib.page.core.ver2.BaseApplication2;
import lib.page.core.ver2.RandomUtil;
import lib.page.core.ver2.banner.BannerManager.BannerListener;

@Deprecated
public class SelfBannerAdapter extends BaseBannerAd {

	private String clickUrl;

	public static SelfBannerAdapter getInstance(Activity activity) {
		if (null == instance || instance.activity != activity)
			instance = new SelfBannerAdapter(activity);
		return instance;
	}

	private static SelfBannerAdapter instance = null;

	/**
	 * Upper bound for the random pick; the switch has cases 1 to 12 plus a default, so any other
	 * drawn value shows the default image.
	 */
	private final int variantCount;
	/**
	 * Holds the last drawn variant; only bindBannerImage writes and reads it.
	 */
	private int variantIndex = 0;

	private SelfBannerAdapter(Activity activity) {
		super(activity);
		this.variantCount = 13;
		initFlags();
	}

	/**
	 * sdkReady is set here, so attach2 has no not-ready branch.
	 */
	private void initFlags() {
		attaching = false;
		sdkReady = true;
	}

	@Override
	public View attach2(final ViewGroup group, final BannerListener listener) {
		super.attach2(group, listener);

		// This method clears attaching at its end on every path, so the loading failure below is
		// reached only when the flag was set elsewhere before this call.
		if (!attaching) {
			attaching = true;

			AdLogger.log("selfbanner try to attach()");

			LinearLayout adView = createBannerView();
			if (null != adView) {
				group.addView(adView);
				this.adView = adView;
				listener.onLoad(this);

			} else
				listener.onFail(this, "selfbanner fail no url......");

		} else
			listener.onFail(this, "selfbanner loading......");

		attaching = false;

		return adView;
	}

	private LinearLayout createBannerView() {
		// Inflated with no parent, so the root's XML layout attributes are not applied and the
		// group supplies default layout params on addView.
		LinearLayout bannerLayout = (LinearLayout) LayoutInflater.from(
				BaseApplication2.getAppContext()).inflate(
				R.layout.layout_banner, null);

		boolean success = bindBannerImage(bannerLayout);
		if (success)
			return bannerLayout;

		// A null return makes attach2 report onFail instead of adding a view.
		return null;
	}

	private boolean bindBannerImage(LinearLayout bannerLayout) {
		ImageView bannerImage = bannerLayout
				.findViewById(R.id.img_banner);

		boolean success = false;
		String url;
		// Drawn again on every bind, so each attach can show a different image.
		variantIndex = RandomUtil.randomBelow(variantCount);

		// Cases 1 to 6 and the default share one URL resource, case 7 uses a second, 8 to 10 a
		// third and 11 to 12 a fourth; each case sets the image and clickUrl only when its URL is
		// not empty.
		switch (variantIndex) {
		case 1:
			// Audible 3
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible3b);
				clickUrl = url;
				success = true;
			}
			break;
		case 2:
			// Audible 4
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible4b);
				clickUrl = url;
				success = true;
			}
			break;
		case 3:
			// Audible 5
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible5b);
				clickUrl = url;
				success = true;
			}
			break;
		case 4:
			// Audible 6
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible6b);
				clickUrl = url;
				success = true;
			}
			break;

		case 5:
			// Audible 9
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible9b);
				clickUrl = url;
				success = true;
			}
			break;

		case 6:
			// Audible 10
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible10b);
				clickUrl = url;
				success = true;
			}
			break;

		case 7:
			// Audible Latino
			url = activity.getString(R.string.amazon_banner_2);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible_latino);
				clickUrl = url;
				success = true;
			}
			break;

		case 8:
			// Audible Escape 1
			url = activity.getString(R.string.amazon_banner_3);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible_escape1);
				clickUrl = url;
				success = true;
			}
			break;
		case 9:
			// Audible Escape 2
			url = activity.getString(R.string.amazon_banner_3);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible_escape2);
				clickUrl = url;
				success = true;
			}
			break;
		case 10:
			// Audible Escape 3
			url = activity.getString(R.string.amazon_banner_3);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible_escape3);
				clickUrl = url;
				success = true;
			}
			break;
		case 11:
			// Kindle Unlimited
			url = activity.getString(R.string.amazon_banner_4);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.kindleun);
				clickUrl = url;
				success = true;
			}
			break;
		case 12:
			// Kindle Unlimited 2
			url = activity.getString(R.string.amazon_banner_4);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.kindleun2);
				clickUrl = url;
				success = true;
			}
			break;
		default:
			// Audible 1
			url = activity.getString(R.string.amazon_banner_1);
			if (!TextUtils.isEmpty(url)) {
				bannerImage.setImageResource(R.drawable.audible1b);
				clickUrl = url;
				success = true;
			}
			break;
		}

		// The listener reads the clickUrl field at click time, not the value bound here, so a
		// later bind on the same adapter changes where an earlier view's tap leads.
		if (success) {
			bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Uri webpage = Uri.parse(clickUrl);
					Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(myIntent);
				}
			});
		}

		return success;
	}

	@Override
	public String getNetworkName() {
		// Only the fixed name is returned; this adapter reads no key from config.
		return "self";
	}
}
