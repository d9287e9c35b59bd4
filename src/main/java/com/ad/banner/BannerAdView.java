/*
 * Shows rotating banner ads inside a FrameLayout. setAdSlot records the slot ids and builds
 * mRotateRunnable, and resumeRefresh posts that runnable on mH_refreshAd, so setAdSlot has to come
 * first for any request to run. The runnable fetches an ad id, registers the package list, then
 * requests banner data; mConnectionListener routes the response either to an SSP request or to the
 * house banner. The result is drawn as HTML in WebAdView, or as a downloaded, cached image decoded
 * off the main thread and flipped between two BannerItemView layers. After each display
 * scheduleRefresh reposts the runnable, and stopRefresh cancels it. Static sspFlag and key are
 * shared by every instance.
 */
package com.ad.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.common.Flip3dAnimation;
import com.mz.common.MZBtnUtils;
import com.mz.common.MZUtils;
import com.mz.common.MzLog;
import com.mz.common.TraceGPS;
import com.mz.common.listener.AdLinkListener;
import com.mz.common.listener.AdListener;
import com.mz.common.network.Nt;
import com.mz.common.network.data.DataBannerAD;
import com.mz.common.network.data.DataNTBanner;
import com.mz.common.network.data.DataNTSSP;
import com.mz.common.network.request.OnConnectionListener;
import com.mz.common.network.request.RequestBanner;
import com.mz.common.network.request.RequestNTCommon;
import com.mz.common.network.request.RequestSSP;
import com.mz.common.network.request.RequestSimple;
import com.mz.common.ui.UILoad;
import com.mz.common.utils.AdPreferences;
import com.mz.common.utils.DisplayUtil;
import com.brilavik.sdk.url.ParamUrlBuilder;
import com.brilavik.sdk.url.ServerConfig;
import com.brilavik.sdk.adid.AdIdManager;
import com.brilavik.sdk.adid.EmptyPlaceholder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Every Handler here is created with the no-argument constructor and so binds to the constructing
 * thread's Looper; the view must be built on the main thread so that worker threads can post view
 * updates through these handlers.
 */
public class BannerAdView extends FrameLayout {

	/**
	 * Cache directory layout used by both download and load: canonical files dir + "/adcache/" +
	 * publisher/media/section + "/image"; publisher "p", media "m", section "s" gives
	 * <files>/adcache/p/m/s/image.
	 */
	private final String mCacheFolder = "/adcache/";
	private final String mImageDir = "image";
	/**
	 * Buffer size shared by the buffered streams in downloadBannerImage and by copyStream's read
	 * buffer.
	 */
	private final int mIOBufSize = 4096;

	/* SDK Data Fields */
	private Context mContext = null;

	/**
	 * Targeting values sent unchanged to ParamUrlBuilder for both the banner and the SSP request
	 * URLs; they stay empty unless the setters are called.
	 */
	private String mAge = "";
	private String mGender = "";

	private String mAccount = "";
	private String mEmail = "";

	/**
	 * Set by startWork and reused by requestSsp; setupRequestBanner takes its tag as a parameter
	 * instead.
	 */
	private String mRequestTag;

	/**
	 * Selects the rendering path: 0 takes the HTML web view path and skips image downloads, 1 uses
	 * the SDK server URL, any other value uses the alternate server URL; it is also passed as
	 * adType, where 2 or 3 force a 640-pixel layout width.
	 */
	private int mMedia_type;

	/**
	 * Passed as the flip argument to both renderers and carried to mH_bitmapCheck in msg.arg2.
	 */
	private int mIndex = 0;

	// -------------------------------------------------------------------------
	// [1] 배너 기본정보 주요 데이터 필드
	// -------------------------------------------------------------------------
	private String mA_publisher = "";
	/**
	 * Slot ids are also path segments of the image cache directory, so each slot keeps its own
	 * cached files.
	 */
	private String mA_media = "";
	private String mA_section = "";

	// -------------------------------------------------------------------------
	// [2] 서버 URL 관련 데이터 필드
	// -------------------------------------------------------------------------
	/**
	 * 호출하고자 하는 서버 URL
	 */
	private String mURL_TAG = "";

	private EmptyPlaceholder mA_amcount_mail = null;

	// -------------------------------------------------------------------------
	// [3] 디스플레이 데이터 필드
	// -------------------------------------------------------------------------
	/**
	 * 디스플레이 폭
	 */
	private int mM_displayWith = 0;
	/**
	 * 디스플레이 높이
	 */
	private int mM_displayHeight = 0;

	/**
	 * 배너 디스플레이 좌/중/우 타입
	 *     1 : 왼쪽 , 0 : 가운데, 2 : 오른쪽
	 */
	private int mM_view_align = 0;
	
	/**
	 * When non-zero, mH_bitmapCheck fills this view's background with the top-left pixel colour of
	 * each decoded banner.
	 */
	public int mM_backStrech = 1;

	// -------------------------------------------------------------------------
	// [4] 응답결과 데이터 관련 필드
	// -------------------------------------------------------------------------
	/**  서버로 부터 받은 배너 데이터 객체 */
	private DataNTBanner mRotateAdverInfoBean;
	
	/** SSP 일경우 데이터 객체 */
	private DataNTSSP mSspData;

	/**
	 * 이미지 로딩 실패 후 재시도 간격(초)
	 */
	private long mRotateTime = 2;

	// -------------------------------------------------------------------------
	// [5] 그 외의 필드들
	// -------------------------------------------------------------------------
	private boolean mUseGPS = false;
	/**
	 * Runs mRotateRunnable; every post is preceded by removeCallbacks so at most one refresh is
	 * pending at a time.
	 */
	private Handler mH_refreshAd = new Handler();
	/**
	 * Moves rendering runnables from worker threads onto the constructing thread.
	 */
	private Handler mMainHandler = new Handler();
	private UILoad mImageLoader;
	/**
	 * Filled in by the initUI worker thread; cache paths built before that thread finishes do not
	 * include the app's files directory.
	 */
	private String mCanonicalPath = "";
	/**
	 * Gate checked by mRotateRunnable before doing any work; setupRequest sets it from its
	 * pageGenerated argument.
	 */
	private boolean mIsLoaded = true;

	/** resume 직후 첫 요청 여부 */
	private boolean mResumed = false;

	/**
	 * Holds only the most recently started task, since every request replaces it; stopRefresh can
	 * therefore cancel only the last one.
	 */
	private Nt mNetworkTask;

	// ---------------------------------------------------------------------------------
	// 배너 노출방식 변경 +++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ---------------------------------------------------------------------------------
	private RelativeLayout m_frontAdImageViewContainer = null;
	/**
	 * Front and back layers swapped by the flip animation; setupRequest replaces both with new
	 * instances on every call.
	 */
	private RelativeLayout m_backAdImageViewContainer = null;

	/**
	 * Created on the first HTML or SSP web render and reused afterwards through changeUrl.
	 */
	private WebAdView backAdImageWebView = null;
	/**
	 * Static, so shared by all instances: holds the i_request_key of the last SSP click whose
	 * report succeeded, and a click with the same key is not reported again.
	 */
	public static String key = "";
	/**
	 * Static flag shared across instances: "y" after an SSP render, "n" after a house-banner
	 * render; it chooses the click handler and hides the close button for SSP.
	 */
	private static String sspFlag = "n";

	private AdListener mAdListner = null;

	/**
	 * Both item views are created lazily by mH_bitmapCheck the first time a bitmap is displayed.
	 */
	private BannerItemView backAdBannerItemView = null;
	private BannerItemView frontAdBannerItemView = null;

	/**
	 * Result of the package-list request; setupRequestBanner refuses to proceed when it is false
	 * on the first request after resume.
	 */
	private boolean successFlag = true;

	/**
	 * true shows each new image through the two-layer 3D flip; false puts it straight into a
	 * single front layer.
	 */
	public boolean enableAni = true;
	
	Bitmap bitMap = null;

	private String mKey = "";

	/**
	 * When false, BannerItemView never attaches its close button to the layer.
	 */
	private boolean mShowCloseButton = true;

	/**
	 * Stores the layout options and starts the background setup in initUI; no ad request is made
	 * until setAdSlot and resumeRefresh are called.
	 */
	public BannerAdView(Context context,int mM_backStrech,int mM_view_align,int mMedia_type) {
		super(context);
		
		this.mMedia_type = mMedia_type;
		
		this.mM_backStrech = mM_backStrech;
		
		this.mM_view_align = mM_view_align;
		
		initUI(context);
		
	}

	/**
	 * AdListener 로 실패 코드 전달
	 */
	private void notifyFailedToReceive(int code) {
		// Used with 0 after a successful display and with 3 on a click as well, so listeners
		// receive more than failure codes through this callback.
		if (mAdListner != null) {
			mAdListner.onFailedToReceive(BannerAdView.this, code);
		} else {
			MzLog.d("mAdListner is null");
		}
	}

	/**
	 * @param context
	 */
	private void initUI(Context context) {
		// A worker thread reads the location flag and the files directory, then messages h; h's
		// dispatchMessage runs on the constructing thread and starts GPS tracing only if the flag
		// was "1".
		mContext = context;

		mImageLoader = new UILoad();

		@SuppressLint("HandlerLeak")
		Handler h = new Handler() {
			public void dispatchMessage(Message msg) {
				if (mUseGPS) {
					TraceGPS.GetDeviceLocation(mContext);
				}

				super.dispatchMessage(msg);
			}
		};

		new Thread(new Runnable() {
			public void run() {
				// Read off the main thread; mUseGPS is assigned before the message is sent, so the
				// handler sees the final value.
				String useLoc = AdIdManager.getInstance().getLocationFlag(context);
				if (useLoc != null && "1".equals(useLoc)) {
					mUseGPS = true;
				}

				try {

					// A failure here leaves mCanonicalPath at its initial value; the exception is
					// only printed.
					mCanonicalPath = mContext.getFilesDir().getCanonicalPath();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sent last so the handler runs after both values are set.
				h.sendEmptyMessage(0);

			}
		}).start();
	}

	/**
	 * @param tag
	 */
	private void startWork(String tag) {

		// Records the tag, samples the display size and builds the refresh runnable; nothing is
		// requested until resumeRefresh posts it.
		mRequestTag = tag;
		
		updateDisplaySize();

		setupRequest(true, tag);
		
	}

	/**
	 * Raw display size in pixels; mH_bitmapCheck later uses the smaller of the two as the banner's
	 * layout width.
	 */
	public void updateDisplaySize() {

		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mM_displayWith = display.getWidth();
		mM_displayHeight = display.getHeight();

	}

	/**
	 * @param pageGenerated
	 * @param tag
	 */
	public void setupRequest(final boolean pageGenerated, final String tag) {
		// Rebuilds the containers and the runnable. When the runnable runs it checks connectivity,
		// picks the server URL by media type, then chains the ad-id callback, the package-list
		// callback and setupRequestBanner.
		mIsLoaded = pageGenerated;

		m_frontAdImageViewContainer = new RelativeLayout(mContext);
		m_backAdImageViewContainer = new RelativeLayout(mContext);

		mRotateRunnable = new Runnable() {
			public void run() {
				// With mIsLoaded false the runnable does nothing and schedules nothing, so
				// rotation ends there.
				if (mIsLoaded) {
					// 네트워크 체크
					if (MZUtils.isOnline(mContext)) {

						if (mMedia_type == 1) {
							mURL_TAG = ServerConfig.getInstance().getSdkUrl(mContext);
						} else {
							mURL_TAG = ServerConfig.getInstance().getMansdkUrl(mContext);
						}

						// The banner request waits for both asynchronous steps; a connection
						// failure in the package-list step reports -2000 for TIMEOUT and -200
						// otherwise, and no banner request is made.
						AdIdManager.getInstance().requestAdIdAsync(new Handler(), getContext(), new AdIdManager.AdIdCallback() {
							
							@Override
							public void onAdId(String adid) {
								AdIdManager.getInstance().requestPackageList(mContext, mA_publisher, mA_media, mA_section, mMedia_type, tag, new AdIdManager.RequestCallback() {
									
									@Override
									public void onResult(boolean success) {
										// Stored before setupRequestBanner runs because that
										// method reads it on the first request after resume.
										successFlag = success;
										setupRequestBanner(mURL_TAG, tag);
									}
									
									@Override
									public void onConnection(RequestNTCommon.CONNECTION cnt) {
										if (cnt == RequestNTCommon.CONNECTION.TIMEOUT) {
											notifyFailedToReceive(-2000);
										} else {
											notifyFailedToReceive(-200);
										}
									}
								});
							}
						});

					} else {
						// Offline: reports -100 and drops any pending refresh, so rotation stays
						// stopped until resumeRefresh posts the runnable again.
						notifyFailedToReceive(-100);
						if (mH_refreshAd != null) {
							mH_refreshAd.removeCallbacks(mRotateRunnable);
						}
					}
				}
			}
		};
	}
	

	/**
	 * @param bandata
	 */
	private void prepareBannerImage(final DataBannerAD bandata) {
		// Runs only when both the image path and the image name are non-empty; download and result
		// handling run in order on one worker thread, so display starts only after the file is
		// cached.
		if (bandata != null) {
			if (AdIdManager.getInstance().isNotEmpty(bandata.getImg_path()) && AdIdManager.getInstance().isNotEmpty(bandata.getImg_name())) {
				new Thread(new Runnable() {
					public void run() {
						downloadBannerImage(bandata.getImg_path(), bandata.getImg_name().toString(), false);
						handleBannerResult();
					}
				}).start();
			}
		}
	}

	/**
	 * @param data
	 */
	private void prepareSspImage(final DataNTSSP data) {

		// Takes the file name from the last path segment, e.g. "a/b/banner.png" gives
		// "banner.png", downloads it as an SSP image, then posts the SSP render to the main
		// thread.
		if (data != null) {

			if (AdIdManager.getInstance().isNotEmpty(data.getImg_path())) {
				new Thread(new Runnable() {
					public void run() {
						String imageArr[] = data.getImg_path().split("/");
						String imageName = imageArr[imageArr.length - 1];
						downloadBannerImage(data.getImg_path(), imageName, true);
						postSsp(data, imageName);
					}
				}).start();
			}

		}

	}

	/**
	 * Result handling goes through a worker thread so that its callbacks are raised off the
	 * caller's thread, as on the download path.
	 */
	private void processResultAsync() {
		new Thread(new Runnable() {
			public void run() {
				handleBannerResult();
			}
		}).start();
	}

	/**
	 * Falls back to the house banner. Media type 0 goes straight to result handling because the
	 * HTML path needs no image; other types download the first banner's image first, and an empty
	 * banner list reports -700.
	 */
	private void sspRenderer() {

		if (getMedia_type() == 0) {
			processResultAsync();
		} else {
			if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
				DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);

				if (bandata.getImg_path().toString() != null && bandata.getImg_path().length() > 0) {
					prepareBannerImage(bandata);
				}
			} else {
				// 배너 데이터가 없을때 에러발생 에러 call
				notifyFailedToReceive(-700);
			}
		}
		// Reset on every house-banner render so click handling and the close button treat the ad
		// as non-SSP.
		sspFlag = "n";
	}

	/**
	 * @param data
	 */
	private boolean sspRenderer(DataNTSSP data) {
		// A non-numeric code_type throws NumberFormatException out of this method.
		int code_type = Integer.valueOf(data.getCode_type()).intValue();

		if (mRotateAdverInfoBean != null) {
			// Rotation time "0" makes scheduleRefresh cancel the pending refresh, so an SSP ad
			// stays until something else restarts rotation.
			mRotateAdverInfoBean.setRotatetime("0");
		}

		// 1 : 이미지 배너
		if (1 == code_type) {
			// Code type 1 is an image SSP ad; with an empty image path nothing is drawn, but the
			// data and flag below are still recorded.
			if (data.getImg_path() != null && !"".equals(data.getImg_path())) {
				prepareSspImage(data);
			}
		} else {
			postSsp(data, "");
		}

		// Kept for onDspClick, which reads the landing and tracking URLs when the image layer is
		// tapped.
		mSspData = data;

		sspFlag = "y";

		return true;
	}

	/**
	 * Builds the SSP request URL on a worker thread using the view's current width and height,
	 * then starts the request from h_1 on the constructing thread.
	 */
	private void requestSsp() {

		@SuppressLint("HandlerLeak")
		final Handler h_1 = new Handler() {
			public void dispatchMessage(android.os.Message msg) {

				mNetworkTask = new Nt(getContext(), new Handler(), true, false);

				mNetworkTask.setProgressbarListener(mProgressBar);

				RequestSSP rb = new RequestSSP(getContext(), String.valueOf(msg.obj), null);
				rb.setConnectionListener(new OnConnectionListener() {

					public void onInternetNotSupport(Context context, RequestNTCommon requestBase, Message msg) {
					}

					public void onConnection(Context context, RequestNTCommon.CONNECTION connectionMSgType, RequestNTCommon requestBase, Message msg) {
						if (connectionMSgType == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
							DataNTSSP bean = (DataNTSSP) requestBase.getResult();
							// SSP error code "0" renders the SSP ad. Otherwise, and on any
							// connection failure, the banner response decides: banner error "5"
							// reports -700, anything else falls back to the house banner.
							if (bean.getError_code().equalsIgnoreCase("0")) {
								sspRenderer(bean);
							} else {
								if (mRotateAdverInfoBean.getError_code().equalsIgnoreCase("5")) {
									notifyFailedToReceive(-700);
								} else {
									sspRenderer();
								}
							}
						} else {
							if (mRotateAdverInfoBean.getError_code().equalsIgnoreCase("5")) {
								notifyFailedToReceive(-700);
							} else {
								sspRenderer();
							}
						}
					}
				});
				mNetworkTask.execute(rb);

				super.dispatchMessage(msg);
			}

		};

		@SuppressLint("HandlerLeak")
		final Handler error = new Handler() {
			public void dispatchMessage(android.os.Message msg) {

				// URL building failed, so the house banner is shown instead.
				sspRenderer();

				super.dispatchMessage(msg);
			}
		};

		/*
		 * 네트워크 접속은 쓰레드 처리필요, 메인에서 접속할 경우 ANR(App not Response Error) 발생가능
		 */
		new Thread(new Runnable() {
			public void run() {
				try {

					MzLog.d("★★★★★★★SSP");

					String request_url = ServerConfig.getInstance().getSspUrl(getContext());
					ParamUrlBuilder param = new ParamUrlBuilder(getContext());

					// The SSP request uses buildBannerUrl, while setupRequestBanner uses
					// buildInterstitialUrl with the same arguments.
					request_url += param.buildBannerUrl(mAge, mEmail, mAccount, mGender, mA_publisher, mA_media, mA_section, String.valueOf(mMedia_type), mRequestTag,
						String.valueOf(getWidth()), String.valueOf(getHeight()));

					Message msg = new Message();

					msg.obj = request_url;

					h_1.sendMessage(msg);

				} catch (Exception e) {
					error.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Entry point called by the refresh runnable. The first request after resume aborts with -1000
	 * if the package step failed; mResumed is not cleared on that path. After stopRefresh, mLoadAd
	 * is false and the pending refresh is dropped.
	 */
	public void setupRequestBanner(final String url, final String tag) {

		if (mResumed && !successFlag) {
			notifyFailedToReceive(-1000);
			return;
		}

		// Cleared so the successFlag check applies only to the first request after a resume.
		mResumed = false;

		if (!mLoadAd) {
			mH_refreshAd.removeCallbacks(mRotateRunnable);
			return;
		}

		@SuppressLint("HandlerLeak")
		final Handler h_2 = new Handler() {
			public void dispatchMessage(android.os.Message msg) {

				mNetworkTask = new Nt(getContext(), new Handler(), false, false);

				mNetworkTask.setProgressbarListener(mProgressBar);

				// The response goes to mConnectionListener, which decides between SSP, house
				// banner and failure codes.
				RequestBanner rb = new RequestBanner(getContext(), String.valueOf(msg.obj), null);
				rb.setConnectionListener(mConnectionListener);
				mNetworkTask.execute(rb);

				super.dispatchMessage(msg);
			}

		};

		@SuppressLint("HandlerLeak")
		final Handler error = new Handler() {
			public void dispatchMessage(android.os.Message msg) {

				// URL building threw on the worker thread; -200 is reported from the constructing
				// thread.
				notifyFailedToReceive(-200);

				super.dispatchMessage(msg);
			}
		};

		/*
		 * 네트워크 접속은 쓰레드 처리필요, 메인에서 접속할 경우 ANR(App not Response Error) 발생가능
		 */
		new Thread(new Runnable() {
			public void run() {
				try {

					MzLog.d("★★★★★★★Banner");

					ParamUrlBuilder param = new ParamUrlBuilder(mContext);
					String request_url = url;
					request_url += param.buildInterstitialUrl(mAge, mEmail, mAccount, mGender, mA_publisher, mA_media, mA_section, String.valueOf(mMedia_type), tag,
						String.valueOf(getWidth()), String.valueOf(getHeight()));

					Message msg = new Message();

					msg.obj = request_url;

					h_2.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					error.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public int getnBackStrech() {
		return mM_backStrech;
	}

	/**
	 * @param mnBackStrech
	 */
	public void setnBackStrech(int mnBackStrech) {
		this.mM_backStrech = mnBackStrech;
	}

	/**
	 * 광고의 퍼블리셔, 매체, 섹션 정보를 설정하고 광고 요청을 준비함.
	 * 
	 * @param amc
	 *            퍼 블 리 셔
	 * @param mda
	 *            매 체
	 * @param sect
	 *            색 션
	 */
	public void setAdSlot(String amc, String mda, String sect) {
		// Only configures the slot and builds the runnable under the tag "java"; resumeRefresh
		// must be called to start fetching.
		this.mA_publisher = amc;
		this.mA_media = mda;
		this.mA_section = sect;

		startWork("java");
	}

	/**
	 * 나이 설정
	 * 
	 * @param value
	 */
	public void setUserAge(String value) {
		mAge = value;
	}

	/**
	 * 성별 설정
	 * 
	 * @param value
	 */
	public void setUserGender(String value) {
		mGender = value;
	}

	public String getUserAge() {
		return mAge;
	}

	public String getUserGender() {
		return mGender;
	}

	/**
	 * AdListener set (ignored when null)
	 * 
	 * @param listener
	 *            ad failure , chargeable type , click event callback
	 */
	public void setAdListener(AdListener listener) {
		// A null listener is ignored, so an installed listener cannot be cleared through this
		// setter.
		if (listener != null) {
			this.mAdListner = listener;
		}
	}

	/**
	 * uuid_key
	 */
	public String getUUIDKey() {
		// Returns a new random value on every call; nothing is stored.
		return UUID.randomUUID().toString();
	}

	/**
	 * publisher getter
	 * 
	 * @return <br>
	 *         publisher
	 */
	public String getA_publisher() {
		return mA_publisher;
	}

	/**
	 * media getter
	 * 
	 * @return <br>
	 *         mA_media
	 */
	public String getA_media() {
		return mA_media;
	}

	/**
	 * section getter
	 * 
	 * @return <br>
	 *         mA_section
	 */
	public String getA_section() {
		return mA_section;
	}

	/**
	 * getMedia_type
	 * 
	 * @return <br>
	 *         mMedia_type
	 */
	public int getMedia_type() {
		return mMedia_type;
	}

	/**
	 * device width pixcel
	 * 
	 * @return <br>
	 *         width
	 */
	public int getM_displayWith() {
		return mM_displayWith;
	}

	/**
	 * device height pixcel
	 * 
	 * @return <br>
	 *         height
	 */
	public int getM_displayHeight() {
		return mM_displayHeight;
	}

	/**
	 * url getter
	 * 
	 * @return <br>
	 *         url
	 */
	public String getURL_TAG() {
		return mURL_TAG;
	}

	public String getCANONICAL_PATH() {
		return mCanonicalPath;
	}
	

	private Runnable mRotateRunnable = null;

	public Runnable getmRunnable() {
		return mRotateRunnable;
	}

	public RelativeLayout getImage1() {
		return m_frontAdImageViewContainer;
	}

	public RelativeLayout getImage2() {
		return m_backAdImageViewContainer;
	}

	public AdListener getmAdListener() {
		return mAdListner;
	}

	public void setLoaction(boolean flag) {
		final boolean tempflag = flag;
		// The preference is written on a worker thread; initUI reads the location flag only once,
		// at construction.
		new Thread(new Runnable() {

			public void run() {

				String flagValue = "1";

				if (!tempflag) {
					flagValue = "0";
				}

				AdIdManager.getInstance().putPrefString(mContext, "Loaction", "Loaction", flagValue);
			}
		}).start();
	}

	/**
	 * 패키지 정보 사용 여부 저장
	 * 
	 * @param flag
	 *            true : "1", false : "0"
	 */
	public void setPakageInfo(boolean flag) {

		// Written on a worker thread, like the location flag.
		final boolean tempflag = flag;

		new Thread(new Runnable() {

			public void run() {

				String flagValue = "1";

				if (!tempflag) {
					flagValue = "0";
				}

				AdIdManager.getInstance().putPrefString(mContext, "Pakage", "Pakage", flagValue);

			}
		}).start();

	}

	public void setAccount(String value) {
		mAccount = value;
	}

	public void setEmail(String value) {
		mEmail = value;
	}

	public String getAccount() {
		return mAccount;
	}

	public String getMail() {
		return mEmail;
	}
	
	
	
	/**
	 * WebAdView raises VIEW whenever it starts loading content and CLICK on handled navigation;
	 * the SSP listeners turn these into impression and click reports.
	 */
	public static enum AdEvent{
		VIEW, CLICK
	}
	
	
	// Callback listener interface for ssp view , click event
	public interface SspEventListener{
		/**
		 * Implemented inline by sspRendererUI for each SSP content kind.
		 */
		public void onAdEvent(AdEvent e);
	}

	/**
	 * stop ad refresh
	 */
	public void stopRefresh() {

		// While a click is being handled (isDsp), the last network task is left running so click
		// reporting is not cut off.
		if (!isDsp) {
			if (mNetworkTask != null) {
				mNetworkTask.cancel(true);
			}
		}

		if (mH_refreshAd != null) {
			// Removing the runnable stops rotation; mLoadAd false below also stops a request chain
			// that is already under way at its setupRequestBanner check.
			mH_refreshAd.removeCallbacks(getmRunnable());

			if (mUseGPS) {
				TraceGPS.GpsTraceStop();
			}
		}

		isDsp = false;
		mLoadAd = false;
	}

	/**
	 * resume ad refresh
	 */
	public void resumeRefresh() {

		// A worker checks whether an "ad_id" preference exists; the handler then reposts the
		// runnable after 100 ms either way, also starting ad-id initialisation when it is missing.
		AdIdManager.getInstance().logVersion();

		@SuppressLint("HandlerLeak")
		final Handler h = new Handler() {
			public void dispatchMessage(android.os.Message msg) {

				// The flags below are set in the same dispatch that posts the runnable, and the
				// runnable runs later on the same looper, so it always sees mLoadAd and mResumed
				// as true.
				boolean prepared = (Boolean) msg.obj;

				if (prepared) {
					if (mH_refreshAd != null) {
						mH_refreshAd.removeCallbacks(mRotateRunnable);
						mH_refreshAd.postDelayed(mRotateRunnable, 100);
					}
				} else {
					AdIdManager.getInstance().initAdIdAsync(mContext);
					if (mH_refreshAd != null) {
						mH_refreshAd.removeCallbacks(mRotateRunnable);
						mH_refreshAd.postDelayed(mRotateRunnable, 100);
					}
				}
				isDsp = false;
				mLoadAd = true;
				mResumed = true;
				super.dispatchMessage(msg);
			}
		};

		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.obj = new AdPreferences(mContext).exist("ad_id");
				h.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * finalize
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Event : onDetachedFromWindow
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Ad Bannerimage download
	 * 
	 * @param T_Url
	 * @param T_fileName
	 * @param isSsp
	 */
	public void downloadBannerImage(String T_Url, String T_fileName, boolean isSsp) {

		// Non-SSP downloads are skipped for media type 0 once banner data exists, because that
		// type renders HTML rather than an image.
		if (!isSsp) {
			if (mRotateAdverInfoBean != null && getMedia_type() == 0) {
				return;
			}
		}

		if (T_Url != null && T_Url.length() > 0) {
			String fileName = T_fileName.trim();

			// Same directory layout that loadBannerBitmap and loadSspBitmap read from.
			String imagedir = mCanonicalPath + mCacheFolder + mA_publisher + "/" + mA_media + "/" + mA_section + "/" + mImageDir;

			File adverfolder = new File(imagedir);
			File adverimages[] = adverfolder.listFiles();
			boolean isImagefile = false;

			if (adverimages != null) {
				for (int index = 0; index < adverimages.length; index++) {

					// Expiry is checked before the name match, so an expired file with the
					// requested name is deleted and then downloaded again.
					if (isExpired(adverimages[index].getName())) {

						File bandel = new File(imagedir, adverimages[index].getName());
						bandel.delete();
						continue;

					}

					if (adverimages[index] != null) {
						// Names are compared case-insensitively; a match means the cached copy is
						// reused and no request is made.
						if (adverimages[index].getName().equalsIgnoreCase(fileName)) {
							isImagefile = true;
							break;
						}
					}
				}
			}

			if (!isImagefile) {
				try {
					URLConnection conn = new URL(T_Url).openConnection();
					conn.setRequestProperty("User-Agent", AdIdManager.getInstance().getUserAgent());
					// Connect timeout of 4 s and read timeout of 3 s; a timeout lands in the catch
					// below and nothing is written.
					conn.setConnectTimeout(4000);
					conn.setReadTimeout(3000);
					InputStream is = conn.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is, mIOBufSize);
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					BufferedOutputStream bos = new BufferedOutputStream(bao, mIOBufSize);
					copyStream(bis, bos);
					bos.flush();
					// The whole image is held in memory before anything is written to disk.
					byte[] data = bao.toByteArray();

					File file = new File(imagedir);
					file.mkdirs();
					File fileInspect = new File(file, fileName);

					// The write happens only if the target resolves inside the image directory and
					// no file of that name exists yet; a name such as "../x" resolves outside and
					// is rejected.
					if (isWithinFolder(file, fileInspect) && !fileInspect.isFile()) {

						fileInspect.createNewFile();
						FileOutputStream out = new FileOutputStream(fileInspect.getAbsolutePath());
						out.write(data);
						out.close();

						// The expiry always comes from the first banner entry, including for SSP
						// images.
						if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
							DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);
							if (bandata.getEnd_datetime() != null && !"".equals(bandata.getEnd_datetime())) {
								saveEndTime(fileName, bandata.getEnd_datetime());
							} else {
								// No end time given: expiry is now plus 7 days in seconds, e.g.
								// 1,700,000,000 becomes 1,700,604,800.
								Calendar calendar = Calendar.getInstance();
								calendar.add(Calendar.DATE, 7);
								// 만료 시간은 초 단위로 저장
								saveEndTime(fileName, String.valueOf(calendar.getTimeInMillis() / 1000));
							}
						}
					}
					bis.close();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	private void copyStream(InputStream input, OutputStream output) throws IOException {
		// Copies until end of stream; neither stream is closed here, the caller closes them.
		byte[] buffer = new byte[mIOBufSize];
		int len;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
	}

	/**
	 * @param folder
	 * @param target
	 * @return target 이 folder 하위에 있으면 true
	 */
	private boolean isWithinFolder(File folder, File target) {
		try {
			String base = folder.getCanonicalPath();
			String path = target.getCanonicalPath();
			// The separator is appended so that a sibling such as ".../image2/x" does not match
			// base ".../image"; the folder itself also returns false.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * handleBannerResult
	 */
	public void handleBannerResult() {
		// Error code "0" posts the display to the main thread; "1" to "5" map to -300 through
		// -700. Any non-zero code cancels the pending refresh, even one not in that list; a null
		// or empty code does nothing.
		if (mRotateAdverInfoBean != null) {
			String msgErrCode = mRotateAdverInfoBean.getError_code();
			if (msgErrCode != null && msgErrCode.length() > 0) {
				if (mRotateAdverInfoBean.getError_code().equalsIgnoreCase("0")) {
					mMainHandler.post(showAdRunnable);
				} else {

					if (msgErrCode.equalsIgnoreCase("1")) {
						notifyFailedToReceive(-300);
					} else if (msgErrCode.equalsIgnoreCase("2")) {
						notifyFailedToReceive(-400);
					} else if (msgErrCode.equalsIgnoreCase("3")) {
						notifyFailedToReceive(-500);
					} else if (msgErrCode.equalsIgnoreCase("4")) {
						notifyFailedToReceive(-600);
					} else if (msgErrCode.equalsIgnoreCase("5")) {
						notifyFailedToReceive(-700);
					}

					if (mH_refreshAd != null) {
						mH_refreshAd.removeCallbacks(getmRunnable());
					}
				}
			}
		} else {
			notifyFailedToReceive(-700);
		}
	}

	/**
	 * @param bean
	 * @param imageName
	 */
	public void postSsp(final DataNTSSP bean, final String imageName) {
		// Hops to the main thread because sspRendererUI touches views.
		mMainHandler.post(new Runnable() {
			public void run() {
				sspRendererUI(mIndex, bean, imageName);
			}
		});
	}

	private Runnable showAdRunnable = new Runnable() {
		@Override
		public void run() {
			// Posted from handleBannerResult once the banner response reports success.
			bannerRendererUI(mIndex);
		}
	};

	/**
	 * Reports chargeability, then sends the impression for image media types; the HTML path calls
	 * dispatchMessage directly, so this can run synchronously too.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mH_impression = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			reportAdType(mRotateAdverInfoBean);

			if (getMedia_type() != 0) {
				sendImpression();
			}
		}
	};

	/**
	 * Always reports a chargeable ad. For image SSP ads (code type 1) it also fires the SSP and
	 * DSP impression URLs; the labels in msg.obj are only used in logs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler sspH = new Handler() {

		public void dispatchMessage(android.os.Message msg) {

			DataNTSSP sspData = (DataNTSSP) msg.obj;

			notifyChargeable(true);

			if (1 == Integer.valueOf(sspData.getCode_type()).intValue()) {
				if (sspData.getSsp_imp() != null && !"".equals(sspData.getSsp_imp())) {

					Message error = new Message();
					error.obj = "5Ssp_imp";
					sendApi(sspData.getSsp_imp(), error);
				}
				if (sspData.getDsp_imp() != null && !"".equals(sspData.getDsp_imp())) {

					Message error = new Message();
					error.obj = "Dsp_imp";
					sendApi(sspData.getDsp_imp(), error);
				}
			}

		}
	};

	/**
	 * @param Bean
	 */
	private void reportAdType(DataNTBanner Bean) {

		// Ad type "4" is reported as non-chargeable and every other non-empty type as chargeable;
		// a null bean or empty type reports nothing.
		if (Bean != null) {
			String adType = Bean.getAd_type();
			if (adType != null && adType.length() > 0) {
				if (adType.equalsIgnoreCase("4")) {
					notifyChargeable(false);
				} else {
					notifyChargeable(true);
				}
			}
		}
	}

	/**
	 * @param isChargeable
	 */
	private void notifyChargeable(boolean isChargeable) {
		if (mAdListner != null) {
			mAdListner.onChargeableBannerType(this, isChargeable);
		}
	}

	/**
	 * @param url
	 *            : url, msg : message
	 */
	public void sendApi(String url, Message msg) {
		// msg.obj must be a String because it is cast for the log label; the result of the request
		// is only logged.
		final String type = (String) msg.obj;

		MzLog.i("sendapi -> api type : " + type);

		mNetworkTask = new Nt(getContext(), new Handler(), false, false);

		mNetworkTask.setProgressbarListener(mProgressBar);

		RequestSimple sb = new RequestSimple(getContext(), url, msg);

		sb.setConnectionListener(new OnConnectionListener() {

			public void onInternetNotSupport(Context context, RequestNTCommon requestBase, Message msg) {

				MzLog.d(type + " : onInternetNotSupport");

			}

			public void onConnection(Context context, RequestNTCommon.CONNECTION connectionMSgType, RequestNTCommon requestBase, Message msg) {

				if (connectionMSgType == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
					MzLog.d("sendapi " + type + " : " + "success");
				} else {
					MzLog.d("sendapi " + type + " : " + "fail");
				}

			}
		});
		mNetworkTask.execute(sb);
	}

	/**
	 * @param imageFile
	 * @param adType
	 * @param flip
	 * 
	 */
	private void loadBannerBitmap(final String imageFile, final int adType, final int flip) {

		// Existence and containment are checked on the caller's thread; decoding happens on a
		// worker. On success mH_bitmapCheck and then mH_impression run; the background colour is
		// always refreshed, and failures go to mH_error.
		final String strTempFile = (mCanonicalPath + mCacheFolder + mA_publisher + "/" + mA_media + "/" + mA_section + "/" + mImageDir + "/" + imageFile);

		File f = new File(strTempFile);
		File imageFolder = new File(mCanonicalPath + mCacheFolder + mA_publisher + "/" + mA_media + "/" + mA_section + "/" + mImageDir);
		if (f.exists() && isWithinFolder(imageFolder, f)) {
			try {
				if (!strTempFile.equals("")) {

					new Thread(new Runnable() {

						@Override
						public void run() {

							boolean isError = true;

							try {
								FileInputStream mFis = new FileInputStream(strTempFile);
								// The bitmap is shared through a field, and the message is sent
								// only after the assignment, so mH_bitmapCheck reads the new
								// bitmap.
								pendingBitmapDisplay = BitmapFactory.decodeStream(mFis);

								if (pendingBitmapDisplay != null) {
									Message msg = new Message();
									msg.arg1 = adType;
									msg.arg2 = flip;

									mH_bitmapCheck.sendMessage(msg);
									isError = false;
								} else {
									// A file that cannot be decoded is deleted, so the next cycle
									// downloads it again.
									new File(strTempFile).delete();
								}

								mFis.close();

							} catch (Exception e) {
								notifyFailedToReceive(-900);
								e.printStackTrace();
							}

							// Sent even on failure, so the background colour still follows the
							// current banner.
							mH_bgcolor.sendMessage(new Message());

							if (isError) {
								mH_error.sendMessage(new Message());
							} else {
								mH_impression.sendMessage(new Message());
							}

						}
					}).start();

				} else {
					notifyFailedToReceive(-900);
				}
			} catch (Exception e) {
				mH_error.sendMessage(new Message());
			}
		} else {
			notifyFailedToReceive(-900);
		}

	}

	/**
	 * @param imageFile
	 * @param adType
	 * @param flip
	 * @param bean
	 * 
	 */
	private void loadSspBitmap(final String imageFile, final int adType, final int flip, final DataNTSSP bean) {

		// Same flow as loadBannerBitmap but without the existence check; a missing file fails at
		// FileInputStream and goes to mH_error, and success goes to sspH instead of the impression
		// handler.
		final String strTempFile = (mCanonicalPath + mCacheFolder + mA_publisher + "/" + mA_media + "/" + mA_section + "/" + mImageDir + "/" + imageFile);

		try {
			if (!strTempFile.equals("")) {

				new Thread(new Runnable() {

					@Override
					public void run() {

						boolean isError = true;

						try {
							FileInputStream mFis = new FileInputStream(strTempFile);
							pendingBitmapDisplay = BitmapFactory.decodeStream(mFis);

							if (pendingBitmapDisplay != null) {
								Message msg = new Message();
								msg.arg1 = adType;
								msg.arg2 = flip;

								mH_bitmapCheck.sendMessage(msg);
								isError = false;
							} else {
								new File(strTempFile).delete();
							}

							mFis.close();

						} catch (Exception e) {
							e.printStackTrace();
						}

						mH_bgcolor.sendMessage(new Message());

						if (isError) {
							mH_error.sendMessage(new Message());
						} else {
							Message error = new Message();
							error.obj = bean;
							sspH.sendMessage(error);
						}

					}
				}).start();
			}
		} catch (Exception e) {
			mH_error.sendMessage(new Message());
		}

	}

	/**
	 * @param flip
	 * @param bean
	 * @param imageName
	 */
	private void sspRendererUI(int flip, final DataNTSSP bean, String imageName) {

		// Cleared so a new ad is clickable again after an earlier image failure locked clicks.
		mClickLocked = false;

		if (bean.getCode_type() != null && bean.getCode_type().length() > 0) {

			// Code type 1 shows the image layers; other types use the web view, with code type 2
			// loading adm and others loading html, or img_path as a URL when html is empty.
			int code_type = Integer.valueOf(bean.getCode_type()).intValue();

			// 1 : 이미지 배너, 그 외 : 웹뷰
			if (1 == code_type) {

				if (backAdImageWebView != null) {
					backAdImageWebView.setVisibility(View.GONE);
				}
				if (frontAdBannerItemView != null) {
					frontAdBannerItemView.setVisibility(View.VISIBLE);
				}
				if (backAdBannerItemView != null) {
					backAdBannerItemView.setVisibility(View.VISIBLE);
				}
				loadSspBitmap(imageName, getMedia_type(), flip, bean);
			} else {

				if (backAdImageWebView != null) {
					backAdImageWebView.setVisibility(View.VISIBLE);
				}
				if (frontAdBannerItemView != null) {
					frontAdBannerItemView.setVisibility(View.GONE);
				}
				if (backAdBannerItemView != null) {
					backAdBannerItemView.setVisibility(View.GONE);
				}

				if (backAdImageWebView == null) {

					if (2 == code_type) {
						// WebAdView raises VIEW from its constructor, so the impression is sent as
						// soon as the view is created.
						backAdImageWebView = new WebAdView(mContext, bean.getAdm(), false, bean.getBg_color(), new SspEventListener() {
							@Override
							public void onAdEvent(AdEvent e) {
								if(e == AdEvent.VIEW){
									Message error = new Message();
									error.obj = "1Ssp_imp";
									sendApi(bean.getSsp_imp(), error);
								}else if(e == AdEvent.CLICK){
									handleSspClick(bean);
								}
							}
						});
					} else {

						if (bean.getHtml() != null && bean.getHtml().length() > 0) {
							backAdImageWebView = new WebAdView(mContext, bean.getHtml(), false, bean.getBg_color(), new SspEventListener() {
								@Override
								public void onAdEvent(AdEvent e) {
									if(e == AdEvent.VIEW){
										Message error = new Message();
										error.obj = "Ssp_imp";
										sendApi(bean.getSsp_imp(), error);
									}else if(e == AdEvent.CLICK){
										handleSspClick(bean);
									}
								}
							});
						} else {
							backAdImageWebView = new WebAdView(mContext, bean.getImg_path(), true, bean.getBg_color(), null);
						}
					}
					backAdImageWebView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					// Added on top of this FrameLayout and kept for reuse on later SSP or HTML
					// renders.
					addView(backAdImageWebView);

				} else {
					// ++++++++++++++++++++++++++++++++
					if (2 == code_type) {
						// The listener is replaced on every reuse so that VIEW and CLICK report
						// against the current bean.
						backAdImageWebView.setListener(new SspEventListener() {
							@Override
							public void onAdEvent(AdEvent e) {
								if(e == AdEvent.VIEW){
									Message error = new Message();
									error.obj = "3Ssp_imp";
									sendApi(bean.getSsp_imp(), error);
								}else if(e == AdEvent.CLICK){
									handleSspClick(bean);
								}
							}
						});
						backAdImageWebView.changeBackgroundColor(bean.getBg_color());
						backAdImageWebView.changeUrl(bean.getAdm(), false);
					} else {
						if (bean.getHtml() != null && bean.getHtml().length() > 0) {
							backAdImageWebView.setListener(new SspEventListener() {
								@Override
								public void onAdEvent(AdEvent e) {
									if(e == AdEvent.VIEW){
										Message error = new Message();
										error.obj = "4Ssp_imp";
										sendApi(bean.getSsp_imp(), error);
									}else if(e == AdEvent.CLICK){
										handleSspClick(bean);
									}
								}
							});
							backAdImageWebView.changeBackgroundColor(bean.getBg_color());
							backAdImageWebView.changeUrl(bean.getHtml(), false);
						} else {
							// Plain URL content has no listener, so no impression or click is
							// reported for it.
							backAdImageWebView.setListener(null);
							backAdImageWebView.changeBackgroundColor(bean.getBg_color());
							backAdImageWebView.changeUrl(bean.getImg_path(), true);
						}
					}
				}
				
				if (frontAdBannerItemView != null) {
					frontAdBannerItemView.setVisibility(View.GONE);
				}
				if (backAdBannerItemView != null) {
					backAdBannerItemView.setVisibility(View.GONE);
				}

				// The same code-0 notification the image path sends after display.
				notifyFailedToReceive(0);

				Message error = new Message();
				error.obj = bean;
				// Reports chargeability; for non-image code types no impression URL is fired here
				// because the web view listener sends it.
				sspH.sendMessage(error);
			}
		}
	}

	/**
	 * @param sspData
	 */
	private void handleSspClick(final DataNTSSP sspData) {
		if (sspData != null) {
			if (sspData.getSsp_click() != null && !"".equals(sspData.getSsp_click())) {

				// The click report is skipped when this bean is already marked as sent, or when
				// its i_request_key matches the static key from the last successful report.
				if (!DataNTSSP.SSPCLICK.YES.equals(sspData.getChk_ssp_click())) {

					final Uri mUri = Uri.parse(sspData.getSsp_click());
					final String param = "i_request_key";
					// A missing parameter yields null, which never equals key, so such clicks are
					// reported.
					final String request_key = mUri.getQueryParameter(param);

					MzLog.d("SAVEREQUESTKEY -->" + key + " : request");
					MzLog.d("request_key -->" + request_key + " : request");

					if (!key.equals(request_key)) {

						MzLog.d("sendapi -->" + sspData.getSsp_click() + " : request");

						mNetworkTask = new Nt(getContext(), new Handler(), false, false);
						mNetworkTask.setProgressbarListener(mProgressBar);
						RequestSimple sb = new RequestSimple(getContext(), sspData.getSsp_click(), null);
						sb.setConnectionListener(new OnConnectionListener() {

							public void onInternetNotSupport(Context context, RequestNTCommon requestBase, Message msg) {

								MzLog.d("sendapi -->" + sspData.getSsp_click() + " : onInternetNotSupport");

							}

							public void onConnection(Context context, RequestNTCommon.CONNECTION connectionMSgType, RequestNTCommon requestBase, Message msg) {

								if (connectionMSgType == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
									MzLog.d("sendapi -->" + sspData.getSsp_click() + " : success");
									// Marked only after a successful response, so a failed report
									// can be retried on the next click.
									sspData.setChk_ssp_click(DataNTSSP.SSPCLICK.YES);
									key = request_key;
									MzLog.d("sendapi -->" + "request_key : " + request_key + sspData.getSsp_click() + " : success");
								} else {
									MzLog.d("sendapi -->" + sspData.getSsp_click() + " : fail");
								}

							}
						});
						mNetworkTask.execute(sb);
					}
				}
			} else {
				MzLog.d("sendapi -->" + sspData.getSsp_click() + " : 이미 보냈음 안보냄");
			}
		}

	}

	/**
	 * @param flip
	 */
	private void bannerRendererUI(int flip) {
		// Media type 0 renders the first banner's HTML in the web view and returns; other types
		// show the image layers and load the cached bitmap. If ad_type is empty, the visibility
		// toggling is skipped and the bitmap is still loaded.
		mClickLocked = false;
		if (mRotateAdverInfoBean != null) {
			if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {

				DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);

				if (mRotateAdverInfoBean.getAd_type() != null && mRotateAdverInfoBean.getAd_type().length() > 0) {

					if (getMedia_type() == 0) {

						if (backAdImageWebView != null) {
							backAdImageWebView.setVisibility(View.VISIBLE);
						}
						if (frontAdBannerItemView != null) {
							frontAdBannerItemView.setVisibility(View.GONE);
						}
						if (backAdBannerItemView != null) {
							backAdBannerItemView.setVisibility(View.GONE);
						}

						if (backAdImageWebView == null) {
							if (bandata.getHtml() != null && bandata.getHtml().length() > 0) {
								// The constructor loads this HTML itself; when the view already
								// exists, updateAdContent loads the new content instead.
								backAdImageWebView = new WebAdView(mContext, bandata.getHtml(), false, bandata.getBg_color(), null);
								backAdImageWebView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
								addView(backAdImageWebView);
							} else {
								// HTML 데이터가 없을때 에러 call
								notifyFailedToReceive(-3000);
								return;
							}
						}

						if (frontAdBannerItemView != null) {
							frontAdBannerItemView.setVisibility(View.GONE);
						}
						if (backAdBannerItemView != null) {
							backAdBannerItemView.setVisibility(View.GONE);
						}

						// --------------------------------------------------------
						updateAdContent();
						// --------------------------------------------------------

						notifyFailedToReceive(0);

						// Called directly rather than sent, so the impression is handled before
						// this method returns.
						mH_impression.dispatchMessage(new Message());
						return;
					} else {
						if (backAdImageWebView != null) {
							backAdImageWebView.setVisibility(View.GONE);
						}
						if (frontAdBannerItemView != null) {
							frontAdBannerItemView.setVisibility(View.VISIBLE);
						}
						if (backAdBannerItemView != null) {
							backAdBannerItemView.setVisibility(View.VISIBLE);
						}
					}
				}
				loadBannerBitmap(bandata.getImg_name(), getMedia_type(), flip);

			} else {
				notifyFailedToReceive(-700);
			}
		}
	}

	/**
	 * @param color
	 */
	private void setBgColor(int color) {
		try {

			// The colour is applied only to visible layers, and the back layer only when the front
			// one exists.
			if (frontAdBannerItemView != null) {

				if (frontAdBannerItemView.getVisibility() == View.VISIBLE) {
					frontAdBannerItemView.setBackgroundColor(color);
				}

				if (backAdBannerItemView != null && backAdBannerItemView.getVisibility() == View.VISIBLE) {
					backAdBannerItemView.setBackgroundColor(color);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return click url
	 */
	private String getClickUrl(int adcounttype) {
		String landingURL = "";
		if (mRotateAdverInfoBean != null) {
			if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
				DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);

				// A non-empty click API is used as the landing URL as it is; otherwise the
				// tracking URL is pinged and the plain landing URL is returned.
				if (bandata.getClick_api() != null && bandata.getClick_api().length() > 0) {
					landingURL = bandata.getClick_api();
				} else {
					String doTracking = bandata.getClick_tracking_api();
					pingUrl(doTracking);
					landingURL = bandata.getLanding_url();
				}
			}
		}
		return landingURL;
	}

	/**
	 * PING Url
	 * 
	 * @param url
	 *            : 호출하고자 하는 URL
	 */
	private void pingUrl(final String url) {

		MzLog.i(url);
		// Sent only when online; the request is fired on a worker thread and the body is never
		// read.
		if (MZUtils.isOnline(mContext)) {

			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						URLConnection conn = new URL(url).openConnection();
						conn.setRequestProperty("User-Agent", AdIdManager.getInstance().getUserAgent());
						conn.setConnectTimeout(4000);
						conn.setReadTimeout(3000);
						InputStream is = conn.getInputStream();
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	/**
	 * send impression
	 */
	private void sendImpression() {
		// Sends the first banner's impression URL; the outcome is only logged.
		if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
			final DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);

			MzLog.i("sendapi -->************************************ ");

			RequestSimple sb = new RequestSimple(getContext(), bandata.getImpression_api(), null);

			sb.setConnectionListener(new OnConnectionListener() {

				public void onInternetNotSupport(Context context, RequestNTCommon requestBase, android.os.Message msg) {
				}

				public void onConnection(Context context, RequestNTCommon.CONNECTION connectionMSgType, RequestNTCommon requestBase, android.os.Message msg) {
					if (connectionMSgType == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
						MzLog.d("sendapi --> " + bandata.getImpression_api() + " 뷰 리포트 전송 성공");
					} else {
						MzLog.d("sendapi --> " + bandata.getImpression_api() + " 뷰 리포트 전송 실패");
					}
				}
			});

			mNetworkTask = new Nt(getContext(), new Handler(), false, false);
			mNetworkTask.setProgressbarListener(mProgressBar);
			mNetworkTask.execute(sb);
		}
	}

	/**
	 * @param filename
	 * @param endtime
	 */
	private void saveEndTime(String filename, String endtime) {

		final String keyName = "Search_of_endtime";
		// Dots become underscores to form the key, e.g. "ad.png" gives "ad_png"; a non-numeric end
		// time throws NumberFormatException from parseLong.
		String filePror = filename.replaceAll("[.]", "_");

		Long millisec = Long.parseLong(endtime);
		SharedPreferences prefs = mContext.getSharedPreferences(keyName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong(filePror, millisec);
		editor.commit();

	}

	/**
	 * @param filename
	 * @return 저장된 만료 시간(초)이 지났으면 true
	 */
	private boolean isExpired(String filename) {

		final String keyName = "Search_of_endtime";
		String filePror = filename.replaceAll("[.]", "_");

		boolean isExpired = false;

		SharedPreferences prefs = mContext.getSharedPreferences(keyName, Context.MODE_PRIVATE);

		// 0 means no expiry recorded, and such files never expire; stored seconds are multiplied
		// by 1000, e.g. 1,700,000,000 becomes 1,700,000,000,000 ms, and compared with the current
		// time in milliseconds.
		Long mendTime = prefs.getLong(filePror, 0);

		if (mendTime != 0) {
			Long nowTime = System.currentTimeMillis();

			if (mendTime * 1000 < nowTime) {
				isExpired = true;
			}
		}

		return isExpired;
	}

	/**
	 * notify click
	 */
	protected void notifyAdClick() {
		// Sends code 3 through the failure callback before the click callback.
		notifyFailedToReceive(3);
		if (this.getmAdListener() != null) {
			this.getmAdListener().onAdClick(this);
		}
	}

	/**
	 * true after the outgoing half of a flip and false after the incoming half, so flipOutListener
	 * can tell which half ended.
	 */
	private boolean doFlip = true;

	/**
	 * true while the front layer is the one showing; it is toggled after each completed flip.
	 */
	private boolean firstShow = true;
	/**
	 * The first display uses a 1 ms outgoing rotation and skips the incoming one, so the first ad
	 * appears without a visible flip.
	 */
	private boolean firstFlip = true;

	/**
	 * The first HTML display is loaded by the WebAdView constructor, so updateAdContent only
	 * schedules the refresh that time.
	 */
	private boolean firstWebShow = true;

	private Animation.AnimationListener flipOutListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation a) {
		}

		// End of the outgoing half: post the swap. End of the incoming half: toggle the visible
		// layer and schedule the next refresh.
		public void onAnimationEnd(Animation a) {
			if (doFlip) {
				m_frontAdImageViewContainer.post(rotate);
			} else {
				if (firstShow) {
					firstShow = false;
				} else {
					firstShow = true;
				}
				scheduleRefresh();
			}
		}

		public void onAnimationRepeat(Animation a) {
		}
	};

	/**
	 * 
	 * @param fromDegrees
	 * @param toDegrees
	 */
	private void flip(float fromDegrees, float toDegrees) {
		// Rotates whichever layer is showing around its centre; the second half runs in rotate.
		final float centerX = m_frontAdImageViewContainer.getWidth() / 2.0f;
		final float centerY = m_frontAdImageViewContainer.getHeight() / 2.0f;

		Flip3dAnimation rotateOut = new Flip3dAnimation(fromDegrees, toDegrees, centerX, centerY);

		if (!firstFlip) {
			rotateOut.setDuration(500);
		} else {
			rotateOut.setDuration(1);
		}

		rotateOut.setFillAfter(true);
		rotateOut.setInterpolator(new AccelerateInterpolator());
		rotateOut.setAnimationListener(flipOutListener);
		if (firstShow) {
			m_frontAdImageViewContainer.startAnimation(rotateOut);
		} else {
			m_backAdImageViewContainer.startAnimation(rotateOut);
		}
		doFlip = true;
	}

	/**
	 * From the second HTML display on, makes the WebView visible and loads html, or img_path as a
	 * URL when html is empty; the refresh is scheduled only when the web view exists.
	 */
	private void updateAdContent() {
		if (!firstWebShow) {
			if (backAdImageWebView != null) {
				if(backAdImageWebView.webView != null){
					backAdImageWebView.webView.setVisibility(View.VISIBLE);
				}
				if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
					DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);

					if (bandata.getHtml() != null && bandata.getHtml().length() > 0) {
						backAdImageWebView.changeUrl(bandata.getHtml(), false); // 페이지 로딩
					} else {
						backAdImageWebView.changeUrl(bandata.getImg_path(), true); // 이미지 로딩
					}
				}
				scheduleRefresh();
			}
		} else {
			firstWebShow = false;
			scheduleRefresh();
		}

	}

	/**
	 * Written by the loader threads and read by mH_bitmapCheck.
	 */
	private Bitmap pendingBitmapDisplay = null;

	/**
	 * Built by mH_bitmapCheck and handed to the hidden layer by rotate.
	 */
	private Drawable pendingDrawableDisplay = null;

	/**
	 * Set true by resumeRefresh and false by stopRefresh; setupRequestBanner cancels the pending
	 * refresh while it is false.
	 */
	private boolean mLoadAd = false;

	public void setBackGround(Bitmap bmp){
		 if (bmp != null) {
			 // Only the top-left 1x1 pixel is used, so the stretched background is a solid fill of
			 // the image's corner colour.
			 Bitmap pixel = Bitmap.createBitmap(bmp, 0, 0, 1, 1);
			 Drawable drawable = null;
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
				 drawable = new BitmapDrawable(getContext().getResources(), pixel);
			 } else {
				 drawable = new BitmapDrawable(pixel);
			 }
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				 setBackground(drawable);
			 } else {
				 setBackgroundDrawable(drawable);
			 }
		 
		 }
	}
	
	public Drawable scaleBitmapDrawable(Bitmap bmp,int w,int h){
		
		if (bmp != null) {
			// The drawable is the corner pixel scaled to w by h, so the result is a solid colour
			// block of that size, not a scaled copy of the whole image.
			Bitmap pixel = Bitmap.createBitmap(bmp, 0, 0, 1, 1);
			pixel = Bitmap.createScaledBitmap(pixel, w, h, true);
			Drawable drawable = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
				drawable = new BitmapDrawable(getContext().getResources(), pixel);
			} else {
				drawable = new BitmapDrawable(pixel);
			}
			return  drawable;
		}

		return null;
	}
	
	/**
	 * Second half of the flip: gives the pending drawable to the hidden layer, shows it on top and
	 * rotates it from -90 to 0 degrees.
	 */
	private Runnable rotate = new Runnable() {
		public void run() {

			final float centerX = m_frontAdImageViewContainer.getWidth() / 2.0f;
			final float centerY = m_frontAdImageViewContainer.getHeight() / 2.0f;

			Flip3dAnimation rotation;

			if (firstShow) {
				if (backAdBannerItemView != null) {
					backAdBannerItemView.setImage(pendingDrawableDisplay);
					backAdBannerItemView.bringToFront();
				}

				m_frontAdImageViewContainer.setVisibility(View.GONE);
				m_backAdImageViewContainer.setVisibility(View.VISIBLE);
				m_backAdImageViewContainer.bringToFront();

				rotation = new Flip3dAnimation(-90, 0, centerX, centerY);

			} else {

				if (frontAdBannerItemView != null) {
					frontAdBannerItemView.setImage(pendingDrawableDisplay);
					frontAdBannerItemView.bringToFront();
				}

				m_backAdImageViewContainer.setVisibility(View.GONE);
				m_frontAdImageViewContainer.setVisibility(View.VISIBLE);
				m_frontAdImageViewContainer.bringToFront();

				rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
			}
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(flipOutListener);
			doFlip = false;

			// On the very first flip no incoming animation runs; the layer toggle and refresh
			// scheduling that flipOutListener would do are done here directly.
			if (firstShow) {

				if (!firstFlip) {
					m_backAdImageViewContainer.startAnimation(rotation);
				} else {
					firstFlip = false;
					// This sits inside the firstShow branch, so it always sets firstShow to false.
					if (firstShow) {
						firstShow = false;
					} else {
						firstShow = true;
					}
					scheduleRefresh();
				}
			} else {
				m_frontAdImageViewContainer.startAnimation(rotation);
			}
		}
	};

	Handler mH_bgcolor = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// bg_color is normalised by checkColorFormat before parsing; an empty value or a parse
			// failure falls back to 0, which is transparent.
			if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
				try {
					DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);

					if (bandata.getBg_color() != null && !"".equals(bandata.getBg_color()) && bandata.getBg_color().trim().length() > 0) {

						String pl = MZUtils.checkColorFormat(bandata.getBg_color());

						setBgColor(Color.parseColor(pl.trim()));
					} else {
						setBgColor(0);
					}

				} catch (Exception e) {

					setBgColor(0);
				}
			}
		}

	};
	Handler mH_error = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Clicks stay locked until the next successful render. The first failure retries after
			// mRotateTime (2 s) by overriding the rotation time; the second consecutive failure
			// reports -900 and stops refreshing.
			mClickLocked = true;
			retryStatus = retryStatus + 1;
			if (retryStatus == 1) {
				mRotateAdverInfoBean.setRotatetime(Long.toString(mRotateTime));
				scheduleRefresh();
			} else {
				notifyFailedToReceive(-900);
				stopRefresh();
			}

		}

	};

	Handler mH_bitmapCheck = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int T_adverType = msg.arg1;
			int T_index = msg.arg2;
			// A successful decode resets the counter, so only consecutive failures stop
			// refreshing.
			retryStatus = 0;

			if (mM_backStrech != 0) {
				setBackGround(pendingBitmapDisplay);
			}
			
			int bitmap_width = pendingBitmapDisplay.getWidth();
			int bitmap_height = pendingBitmapDisplay.getHeight();

			if (T_adverType == 2 || T_adverType == 3) {
				bitmap_width = 640;
				bitmap_height = bannerHeight;
			}

			int new_height;
			int standard_ratio;

			// Example on a 1080x1920 display: standard_ratio 1080; a 640x100 image gives tate
			// 1.6875 and new_height 168, and a 1280x200 image gives yuol about 1.185 and again
			// 168.
			int displayWidth = mM_displayWith;
			int displayHeight = mM_displayHeight;

			if (displayHeight < displayWidth) {
				standard_ratio = displayHeight;
			} else {
				standard_ratio = displayWidth;
			}

			if (bitmap_width < standard_ratio) {
				float tate = standard_ratio / (float) bitmap_width;
				// The >100 test uses the real bitmap width even when media types 2 and 3 have
				// forced bitmap_width to 640.
				if (pendingBitmapDisplay.getWidth() > 100) {
					new_height = (int) (bitmap_height * tate);
				} else {
					new_height = bitmap_height;
				}

			} else if (bitmap_width == standard_ratio) {
				new_height = bitmap_height;
			} else {
				float yuol = bitmap_width / (float) standard_ratio;
				new_height = (int) (bitmap_height / yuol);
			}

			if (T_adverType == 2 || T_adverType == 3) {
				pendingDrawableDisplay = scaleBitmapDrawable(pendingBitmapDisplay,mM_displayWith,bannerHeight);
			} else {
				pendingDrawableDisplay = new BitmapDrawable(pendingBitmapDisplay);
			}

			// The layer views are created once and then only resized; code 0 is reported before
			// the flip starts.
			if (enableAni) {
				if (frontAdBannerItemView == null) {
					if (m_frontAdImageViewContainer == null) {
						m_frontAdImageViewContainer = getImage1();
					}
					frontAdBannerItemView = new BannerItemView(mContext, null, m_frontAdImageViewContainer, null, "", "", standard_ratio, new_height, null);
					frontAdBannerItemView.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					addView(frontAdBannerItemView);
				}

				if (backAdBannerItemView == null) {
					if (m_backAdImageViewContainer == null) {
						m_backAdImageViewContainer = getImage2();
					}
					backAdBannerItemView = new BannerItemView(mContext, null, m_backAdImageViewContainer, null, "", "", standard_ratio, new_height, null);
					backAdBannerItemView.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					addView(backAdBannerItemView);
				}

				frontAdBannerItemView.setSize(standard_ratio, new_height);
				backAdBannerItemView.setSize(standard_ratio, new_height);

				if (placeHolader != null) {
					if (placeHolader.getVisibility() == View.VISIBLE) {
						placeHolader.setVisibility(View.GONE);
					}
				}
				
				notifyFailedToReceive(0);

				flip(0, 90);

			} else {
				if (frontAdBannerItemView == null) {

					frontAdBannerItemView = new BannerItemView(mContext, pendingDrawableDisplay, m_frontAdImageViewContainer, null, "", "", standard_ratio, new_height, null);
					frontAdBannerItemView.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					addView(frontAdBannerItemView);
				}
				frontAdBannerItemView.setSize(standard_ratio, new_height);
				if (placeHolader != null) {
					if (placeHolader.getVisibility() == View.VISIBLE) {
						placeHolader.setVisibility(View.GONE);
					}
				}
				
				notifyFailedToReceive(0);
				// Without animation the refresh is scheduled first and the image set right after,
				// on the same main-thread pass.
				scheduleRefresh();
				frontAdBannerItemView.setImage(pendingDrawableDisplay);
			}

		}
	};

	private int retryStatus = 0;

	private ImageView placeHolader = null;

	/**
	 * Baseline density for getSDKHeight; Android's default density is 160 dpi.
	 */
	private int mBackDefaultDpi = DisplayMetrics.DENSITY_DEFAULT;

	/**
	 * Web view height at baseline density; at 480 dpi the ratio is 3.0, giving 150 px.
	 */
	private int mSizeBaseDpi = 50;

	/**
	 * Holds a WebView inside a fixed-height container; loads HTML through base64 or a URL, raises
	 * VIEW and CLICK events, and turns every navigation into an external click.
	 */
	private class WebAdView extends RelativeLayout {

		private WebView webView = null;
		private Context context = null;
		private SspEventListener listener;
		public boolean clickable = true;

		public WebAdView(Context context, final String content, final boolean isUrl, String bgColor, SspEventListener listener) {
			super(context);
			this.context = context;
			setListener(listener);
			// Built with the application context.
			webView = new WebView(context.getApplicationContext());
			this.webContainer = new RelativeLayout(context);
			// Both the container and the WebView use the density-scaled height from getSDKHeight.
			final int calHeight = getSDKHeight();
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, calHeight);
			webContainer.setLayoutParams(param);

			if (webView != null) {
				try {
					if (bgColor != null && bgColor.length() > 0 && bgColor.trim().length() > 0) {
						webView.setBackgroundColor(Color.parseColor(MZUtils.checkColorFormat(bgColor.trim())));
						webContainer.setBackgroundColor(Color.parseColor(MZUtils.checkColorFormat(bgColor.trim())));
					} else {
						webView.setBackgroundColor(0);
						webContainer.setBackgroundColor(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				webView.clearCache(true);
				webView.setLayoutParams(param);

				webView.getSettings().setJavaScriptEnabled(true);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setVerticalScrollBarEnabled(false);

				webView.getSettings().setLoadsImagesAutomatically(true);
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

				String model = AdIdManager.getInstance().getDeviceModel();
				// One device model is excluded from the single-column layout algorithm.
				if (!model.contains("SHW-M250")) {
					webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				}

				setFocusable(false);
				webView.requestFocus(View.FOCUS_DOWN);
				// Returns false so the WebView still handles every touch; on ACTION_DOWN it
				// records canClick(), which shouldOverrideUrlLoading reads.
				webView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent e) {

						switch (e.getAction()) {
							case MotionEvent.ACTION_DOWN:
								clickable = canClick();
								break;
							case MotionEvent.ACTION_UP:
								break;
							default:
								return false;
						}

						if (!v.hasFocus()) {
							v.requestFocus();
						}
						return false;
					}
				});

				// Raised before any content is loaded.
				if(getListener() != null){
					getListener().onAdEvent(AdEvent.VIEW);
				}
				
				// Content loads after 100 ms; HTML is base64-encoded so that characters such as
				// '#' or '%' in the markup are not read as URL syntax by loadData.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isUrl) {
							webView.loadUrl(content);
						} else {
							try {
								byte[] data = content.getBytes("UTF-8");
								String base64 = Base64.encodeToString(data, Base64.DEFAULT);
								webView.loadData(base64, html_mime_type, base64_encoding);
							} catch (Exception e) {
								stopRefresh();
								notifyFailedToReceive(-900);
							}
						}
					}
				}, 100);

				webView.setWebChromeClient(new WebChromeClient() {
					public void onProgressChanged(WebView view, int progress) {
						super.onProgressChanged(view, progress);
					}

				});

				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					// Always returns true, so the WebView never navigates itself. A navigation is
					// acted on only when canClick() was false at the last touch down; "opt_bridge"
					// URLs skip click reporting but are still opened.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, final String url) {

						MZBtnUtils.setDelayClick(new Callable() {
							public Boolean call() {
								if (!clickable) {
									if (url.contains("opt_bridge")) {
									} else {
										isDsp = true;
										// CLICK goes to the SSP listener only when the last render
										// was an SSP ad.
										if(sspFlag == "y" && getListener() != null){
											getListener().onAdEvent(AdEvent.CLICK);
										}
										notifyAdClick();
									}

									if (isLinkMode()) {
										if (url != null && !"".equals(url)) {
											if (getAdLinkListener() != null) {
												getAdLinkListener().onClickUrl(mKey, url);
											}
										}
									} else {
										new Thread(new Runnable() {
											public void run() {
												try {
													MzLog.d("shouldOverrideUrlLoadingurl  :   " + url);

													// These schemes are launched through the WebAdView's
													// stored context and other URLs through
													// getContext(); both use FLAG_ACTIVITY_NEW_TASK and
													// run on a worker thread.
													if (url.startsWith("intent:") || url.startsWith("kakaolink:") || url.startsWith("market:")) {
														Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
														i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														context.startActivity(i);

													} else {
														getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
													}
												} catch (Exception e) {
													e.printStackTrace();
													stopRefresh();
													notifyFailedToReceive(-900);
												}
											}
										}).start();
									}
								}
								return true;
							}
						});
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
					}

					@Override
					public void onLoadResource(WebView view, String url) {
						super.onLoadResource(view, url);
					}

					// Any page load error stops rotation and reports -900.
					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);
						MzLog.i("Error loading in webview -- " + errorCode + " -- " + description);
						stopRefresh();
						notifyFailedToReceive(-900);
					}
				});

				webContainer.addView(webView);
				addView(webContainer);
			}
		}

		/**
		 * Sets the same colour on the WebView and its container; null, empty or unparsable input
		 * gives transparent.
		 */
		public void changeBackgroundColor(String bg) {
			try {
				if (bg != null && bg.length() > 0 && bg.trim().length() > 0) {
					webView.setBackgroundColor(Color.parseColor(MZUtils.checkColorFormat(bg.trim())));
					webContainer.setBackgroundColor(Color.parseColor(MZUtils.checkColorFormat(bg.trim())));
				} else {
					webView.setBackgroundColor(0);
					webContainer.setBackgroundColor(0);
				}
			} catch (Exception e) {
				MzLog.e("changBackgroundColor : backgroundcolor Exception");
			}
		}

		public void changeUrl(String url, boolean isUrl) {

			// Whenever the banner list is non-empty, the first entry's bg_color is applied here,
			// replacing a colour set just before by changeBackgroundColor.
			if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
				DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);
				String bgcolor = bandata.getBg_color();

				try {
					if (bgcolor != null && bgcolor.length() > 0 && bgcolor.trim().length() > 0) {
						webView.setBackgroundColor(Color.parseColor(MZUtils.checkColorFormat(bgcolor.trim())));
						webContainer.setBackgroundColor(Color.parseColor(MZUtils.checkColorFormat(bgcolor.trim())));
					} else {
						webView.setBackgroundColor(0);
						webContainer.setBackgroundColor(0);
					}
				} catch (Exception e) {
					MzLog.e("changeURL : backgroundcolor Exception");
				}
			}

			// Clears history and cache, raises VIEW, then loads as a URL or as base64 HTML; null
			// or empty content loads nothing and raises no VIEW.
			if (url != null && url.length() > 0 && webView != null) {
				clearWebCache();

				if(getListener() != null){
					getListener().onAdEvent(AdEvent.VIEW);
				}
				
				MzLog.e("changeURL: SSPAdmState.VIEW");
				if (isUrl) {
					try {
						webView.loadUrl(url);
					} catch (Exception e) {
						stopRefresh();
						notifyFailedToReceive(-900);
					}
				} else {
					try {
						byte[] data = url.getBytes("UTF-8");
						String base64 = Base64.encodeToString(data, Base64.DEFAULT);
						webView.loadData(base64, html_mime_type, base64_encoding);
					} catch (Exception e) {
						stopRefresh();
						notifyFailedToReceive(-900);
					}
				}
			}
		}

		public boolean canClick() {
			// true in point-locker mode or while clicks are locked after a failure; a true value
			// blocks navigation handling.
			return mIsPointLockerMode || mClickLocked;
		}

		public void clearWebCache() {

			try {

				// Best effort; any exception is only printed.
				webView.clearHistory();
				webView.clearCache(true);
				webView.freeMemory();
				System.gc();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		RelativeLayout webContainer;

		public SspEventListener getListener() {
			return listener;
		}

		public void setListener(SspEventListener listener) {
			this.listener = listener;
		}
	}

	/**
	 * Puts the image, a text area and a close button into the layer passed in, then makes that
	 * layer its own child; setSize and setImage update it on later displays.
	 */
	private class BannerItemView extends RelativeLayout {
		private ImageView imageView = null;
		private ImageView m_closeButton;
		private android.widget.TextView titleView = null, descView = null;
		private ImageView iconImage = null;

		private LinearLayout adTextLayout = null;
		private RelativeLayout basModeLayer = null;

		private LinearLayout m_adIconLayout = null;

		public BannerItemView(Context context, final Drawable image, final RelativeLayout layer, final Drawable icon, final String title, final String desc, int setWidth,
				int setHeight, String setColor) {
			super(context);

			// A colour without "#" gets one, e.g. "FF0000" becomes "#FF0000"; null, empty or
			// unparsable values become white.
			if (setColor != null && setColor.length() > 0) {
				if (setColor.indexOf("#") == -1) {
					setColor = "#" + setColor;
				}
			} else {
				setColor = "#FFFFFF";
			}

			try {
				Color.parseColor(setColor);
			} catch (Exception e) {
				setColor = "#FFFFFF";
			}

			basModeLayer = layer;

			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			imageView.setImageDrawable(image);

			final LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			adTextLayout = new LinearLayout(mContext);
			adTextLayout.setLayoutParams(textLayout);

			m_adIconLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams slideiconImagelp = null;

			if (icon != null) {
				BitmapDrawable d = (BitmapDrawable) icon;
				Bitmap bitmap = d.getBitmap();
				if (bitmap != null) {
					int iconOriginalWidth = bitmap.getWidth();
					int iconOriginalHeight = bitmap.getHeight();
					int iconWidth = DisplayUtil.DPFromPixel(mContext, 60);
					int iconHeight = DisplayUtil.DPFromPixel(mContext, 60);

					slideiconImagelp = new LinearLayout.LayoutParams(iconWidth, iconHeight);
					slideiconImagelp.setMargins(5, 3, 3, 3);
					m_adIconLayout.setLayoutParams(slideiconImagelp);
					iconImage.setMinimumHeight(iconHeight);
					iconImage.setMinimumWidth(iconWidth);
				}
			} else {
				// With no icon the icon layout uses wrap-content and is hidden at the end of the
				// constructor.
				slideiconImagelp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				slideiconImagelp.setMargins(5, 3, 3, 3);
			}

			m_adIconLayout.setLayoutParams(slideiconImagelp);
			iconImage = new ImageView(mContext);
			iconImage.setBackgroundDrawable(icon);
			m_adIconLayout.setGravity(Gravity.CENTER_VERTICAL);
			m_adIconLayout.addView(iconImage);

			final LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			textLp.setMargins(10, 0, 0, 0);
			final LinearLayout textContainer = new LinearLayout(mContext);
			textContainer.setLayoutParams(textLp);
			textContainer.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			descParam.weight = 1;

			titleView = new android.widget.TextView(mContext);
			titleView.setText(title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleView.setLayoutParams(descParam);
			titleView.setGravity(Gravity.BOTTOM);
			titleView.setTextColor(Color.parseColor(setColor));
			titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			descView = new android.widget.TextView(mContext);
			descView.setText(desc);
			descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			descView.setLayoutParams(descParam);
			descView.setGravity(Gravity.TOP);
			descView.setTextColor(Color.parseColor(setColor));
			// add to container
			textContainer.addView(titleView);
			textContainer.addView(descView);

			adTextLayout.addView(m_adIconLayout);
			adTextLayout.addView(textContainer);
			adTextLayout.setGravity(Gravity.CENTER_VERTICAL);

			layer.addView(imageView);
			layer.addView(adTextLayout);

			int _width = DisplayUtil.DPFromPixel(mContext, 20);
			int _height = DisplayUtil.DPFromPixel(mContext, 20);
			RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(_width, _height);

			relLp.setMargins(0, 0, _width / 4, _height / 4);
			relLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relLp.addRule((RelativeLayout.ALIGN_PARENT_BOTTOM));
			m_closeButton = new ImageView(mContext);
			m_closeButton.setLayoutParams(relLp);
			// Fixed id 6666 identifies the close button within the layer.
			m_closeButton.setId(6666);
			m_closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MZBtnUtils.setDelayClick(new Callable() {

						public Boolean call() {
							// The close button opens the opt bridge URL, either through the link
							// listener or through a VIEW intent started on a worker thread.
							if (isLinkMode()) {
								if (getAdLinkListener() != null) {
									getAdLinkListener().onClickUrl(mKey, ServerConfig.getOptBridgeUrl(mContext));
								}
							} else {
								new Thread(new Runnable() {
									public void run() {
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfig.getOptBridgeUrl(mContext)));
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										mContext.startActivity(i);
									}
								}).start();
							}
							return true;

						}
					});

				}
			});
			if (mShowCloseButton) {
				basModeLayer.addView(m_closeButton);
			}

			addView(basModeLayer);
			// Stays invisible until adjustCloseButton runs after the first layout.
			m_closeButton.setVisibility(View.INVISIBLE);

			// The button image arrives asynchronously and is set on whatever thread the loader's
			// handler uses.
			mImageLoader.requestLogoImageLoader(UILoad.ImageBaseUrl.BANNER, getContext(), new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					Bitmap bitmap = ((Bitmap) msg.obj);
					m_closeButton.setImageBitmap(bitmap);
					super.dispatchMessage(msg);
				}
			});

			if (icon == null) {
				m_adIconLayout.setVisibility(View.GONE);
			}

		}

		public void setImage(final Drawable drawable) {
			if (imageView != null) {

				imageView.setImageDrawable(drawable);
				// The listener removes itself on its first call, so the button is repositioned
				// once per image change, after layout has sized the view.
				imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}

						adjustCloseButton();
					}
				});
			}
		}

		private void adjustCloseButton() {

			if (imageView != null && m_closeButton != null) {
				// Finds the drawn image width when scaled to the view height; a 640x100 measure in
				// a 168-pixel-high, 1080-wide view gives widthImage 1075, offset 2, and with a
				// 60-pixel button m_move = 2 + 1075 - 60 - 5 = 1012.
				imageView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				double height = imageView.getHeight();
				double orginHeight = imageView.getMeasuredHeight();
				double width = imageView.getMeasuredWidth();
				int widthImage = (int) (width * (height / orginHeight));
				int moveDistance = (imageView.getWidth() - widthImage) / 2;

				int buttonWidth = m_closeButton.getWidth();

				int m_move = moveDistance + widthImage - buttonWidth - 5;

				// Out-of-range positions fall back to the right edge of the image view.
				if (m_move <= 0 || m_move >= imageView.getWidth()) {
					m_move = imageView.getWidth() - buttonWidth;
				}

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					m_closeButton.setX(m_move);
				}

				// SSP ads never show the close button.
				if (sspFlag.endsWith("y")) {
					m_closeButton.setVisibility(View.GONE);
				} else {
					m_closeButton.setVisibility(View.VISIBLE);
				}

			}

		}

		public void setSize(int width, int height) {

			// The image gets the computed size; the layer is aligned by mM_view_align: 1 left, 2
			// right, anything else centred.
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(width, height);

			if (mM_view_align == 0) {
				relLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if (mM_view_align == 1) { // left
				relLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if (mM_view_align == 2) { // right
				relLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				relLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}

			basModeLayer.setLayoutParams(relLp);
		}

		@Override
		public boolean performClick() {
			return super.performClick();
		}

		/**
		 * In point-locker mode touches are not consumed. Otherwise every event is consumed so that
		 * ACTION_UP arrives; on release a locked view ignores the click, and an online device runs
		 * the SSP or house-banner click after MZBtnUtils' delay.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			if (mIsPointLockerMode) {
				return false;
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Called before the lock check so accessibility click handling still happens.
					performClick();

					if (mClickLocked) {
						return true;
					}

					if (MZUtils.isOnline(mContext)) {
						MZBtnUtils.setDelayClick(new Callable() {
							public Boolean call() {
								playSoundEffect(SoundEffectConstants.CLICK);
								if (sspFlag.endsWith("y")) {
									onDspClick();
								} else {
									onAdClick2();
								}
								return true;
							}
						});
					}
					break;

			}

			return true;
		}

		/**
		 * process ad click event
		 */
		private void onAdClick2() {

			// isDsp stops stopRefresh from cancelling the network task while the click is handled;
			// it is reset if the landing activity cannot start.
			isDsp = true;

			notifyAdClick();
			if (isLinkMode()) {
				if (getAdLinkListener() != null) {
					// getClickUrl may also ping the tracking URL, so each call can send one
					// tracking request.
					getAdLinkListener().onClickUrl(mKey, getClickUrl(1));
				}
			} else {

				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickUrl(1)));
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(i);
						} catch (Exception e) {
							isDsp = false;
							e.printStackTrace();
						}
					}
				}, "TouchThread");
				t.start();
			}

		}

		/**
		 * process ssp ad click event
		 */
		private void onDspClick() {

			// Runs only with a landing URL: sends the once-only SSP click report and the DSP click
			// tracking, notifies the listener, then opens the landing URL or hands it to the link
			// listener.
			if (mSspData != null && mSspData.getLanding_url() != null && !"".equals(mSspData.getLanding_url())) {

				isDsp = true;
				handleSspClick(mSspData);
				if (mSspData.getDsp_click() != null && !"".equals(mSspData.getDsp_click())) {
					Message errorMsg = new Message();
					errorMsg.obj = "Dsp_click";
					sendApi(mSspData.getDsp_click(), errorMsg);
				}

				notifyAdClick();

				if (isLinkMode()) {
					if (getAdLinkListener() != null) {
						if (mSspData != null) {
							getAdLinkListener().onClickUrl(mKey, mSspData.getLanding_url());
						}
					}
				} else {

					Thread t = new Thread(new Runnable() {
						public void run() {
							try {
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mSspData.getLanding_url()));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(i);
							} catch (Exception e) {
								isDsp = false;
								e.printStackTrace();
							}
						}
					}, "TouchThread");
					t.start();
				}
			}

		}

	}

	/**
	 * Refresh delay in milliseconds, recomputed on each scheduleRefresh; 10 s when no rotation
	 * time is given.
	 */
	private int delayMillis = 10000;

	public void scheduleRefresh() {
		if (mRotateAdverInfoBean != null) {
			// Rotation time is in seconds: "15" gives 15000 ms, "0" cancels the pending refresh,
			// empty gives 10 s, and a non-numeric value throws NumberFormatException. Nothing
			// happens without banner data.
			String intervalStr = mRotateAdverInfoBean.getRotatetime();

			if (intervalStr != null && intervalStr.length() > 0) {

				if (intervalStr.equalsIgnoreCase("0")) {
					mH_refreshAd.removeCallbacks(getmRunnable());
					return;
				} else {
					delayMillis = Integer.parseInt(intervalStr) * 1000;
				}
			} else {
				delayMillis = 10000;
			}

			mH_refreshAd.removeCallbacks(getmRunnable());
			mH_refreshAd.postDelayed(getmRunnable(), delayMillis);
		}
	}

	/**
	 * Height used for media types 2 and 3, whose width is fixed at 640.
	 */
	private int bannerHeight = 100;

	private int getSDKHeight() {
		// Scales mSizeBaseDpi by the device density relative to the baseline: at 320 dpi, 50 x 2.0
		// = 100 px.
		int baselineDpi = mBackDefaultDpi;
		int deviceDpi = getResources().getDisplayMetrics().densityDpi;
		float ratioPercent = (float) deviceDpi / baselineDpi;
		int setHeightPixel = (int) (mSizeBaseDpi * ratioPercent);
		return setHeightPixel;
	}

	private boolean mIsPointLockerMode = false;

	/**
	 * @param isPointLockerMode
	 */
	public void setPointLockerMode(boolean isPointLockerMode) {
		// When true, BannerItemView ignores touches and WebAdView's canClick() returns true, which
		// blocks navigation handling.
		mIsPointLockerMode = isPointLockerMode;
	}

	/**
	 * Get the RANDING URL
	 * 
	 * @return Landing URL
	 */
	public String getRandingURL() {

		String result = "";
		// A missing or empty landing URL is returned as "".
		if (mRotateAdverInfoBean.getListBannerAD().size() > 0) {
			DataBannerAD bandata = mRotateAdverInfoBean.getListBannerAD().get(0);
			result = bandata.getLanding_url();
		}
		if (result != null && result.length() > 0) {
		} else {
			result = "";
		}

		return result;
	}

	public DataNTBanner getAdverInfoBean() {
		return mRotateAdverInfoBean;
	}

	public void setAdverInfoBean(DataNTBanner adverInfoBean) {
		// Replaced on every banner response; handlers and renderers always read the current value.
		this.mRotateAdverInfoBean = adverInfoBean;
	}

	/** 이미지 로딩 실패 후 클릭 잠금 */
	private boolean mClickLocked = false;

	/**
	 * @return the link mode
	 */
	public boolean isLinkMode() {
		// When true, clicks go to AdLinkListener.onClickUrl instead of starting an activity.
		return mLinkMode;
	}

	private boolean mLinkMode = false;
	private AdLinkListener mAdLinkListener;

	/**
	 * @return the mAdLinkListener
	 */
	public AdLinkListener getAdLinkListener() {
		return mAdLinkListener;
	}

	/**
	 * @param mAdLinkListener
	 *            the mAdLinkListener to set
	 */
	public void setAdLinkListener(AdLinkListener mAdLinkListener) {
		this.mAdLinkListener = mAdLinkListener;
	}

	/**
	 * Used with loadData so the content is decoded from base64 as UTF-8 HTML.
	 */
	private static final String base64_encoding = "base64";
	private static final String html_mime_type = "text/html; charset=utf-8";

	/**
	 * No-op progress callbacks passed to every Nt task.
	 */
	private Nt.OnProgressbarListener mProgressBar = new Nt.OnProgressbarListener() {

        public void hide() {
        }

        public void show() {
        }
    };

    /** 광고 클릭 처리 중 여부 (true 이면 stopRefresh 에서 요청을 취소하지 않음) */
    private boolean isDsp = false;

	/**
	 * Stores the banner response before branching, because the SSP path and its fallbacks read it.
	 * Code "0" requests SSP only when use_ssp is "1" and ad_type is "4", otherwise it shows the
	 * house banner; code "5" requests SSP when use_ssp is "1", otherwise reports -700.
	 */
	private OnConnectionListener mConnectionListener = new OnConnectionListener() {
		public void onInternetNotSupport(Context context, RequestNTCommon requestBase, Message msg) {
			notifyFailedToReceive(-100);
		}

		public void onConnection(Context context, RequestNTCommon.CONNECTION connectionMSgType, RequestNTCommon requestBase, Message msg) {
			if (connectionMSgType == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
				DataNTBanner bean = (DataNTBanner) requestBase.getResult();

				setAdverInfoBean(bean);

				if (null != bean.getError_code() && bean.getError_code().length() > 0) {

					String msgErrCode = bean.getError_code();

					if ("0".equals(msgErrCode)) {

						String useSspCode = bean.getUse_ssp();
						String adType = bean.getAd_type();

						// SSP
						if ("1".equals(useSspCode) && "4".equals(adType)) {

							requestSsp();

						} else {
							sspRenderer();
						}
					} else if ("1".equals(msgErrCode)) {
						notifyFailedToReceive(-300);
					} else if ("2".equals(msgErrCode)) {
						notifyFailedToReceive(-400);
					} else if ("3".equals(msgErrCode)) {
						notifyFailedToReceive(-500);
					} else if ("4".equals(msgErrCode)) {
						notifyFailedToReceive(-600);
					} else if ("5".equals(msgErrCode)) {

						if ("1".equals(bean.getUse_ssp())) {
							requestSsp();
						} else {
							notifyFailedToReceive(-700);
						}
					}

				} else {
					// A response with no error code reports -200, the same as a generic connection
					// failure.
					notifyFailedToReceive(-200);
				}
			} else if (connectionMSgType == RequestNTCommon.CONNECTION.TIMEOUT) {
				notifyFailedToReceive(-2000);
			} else {
				notifyFailedToReceive(-200);
			}

		}
	};

}
