/*
 * Process-wide singleton that holds the advertising id and the publisher, media and section
 * identifiers used by ad requests. The id is read from preferences under "ad_id" and refreshed
 * through AdIdTask, and a fetched id is written back on a worker thread. requestPackageList stores
 * the identifiers and calls checkConfigAndRequest, which uses stored deadlines to choose a config
 * refresh, a package-list refresh or a skip. After a skip, shouldRequestAd applies the per-slot
 * request interval, and its verdict comes back through a Handler on the calling thread. The shared
 * fields are plain fields that worker threads and callbacks write.
 */
package com.brilavik.sdk.adid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ad.sdk.adid.ConfigPreferences;
import com.ad.sdk.param.AdParamCache;
import com.mz.common.MzLog;
import com.mz.common.listener.AdvertisingIdListener;
import com.mz.common.network.request.RequestNTCommon;
import com.mz.common.utils.AdPreferences;
import com.mz.common.utils.AdvertisingIdClient;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdIdManager {
    private static AdIdManager instance;

	private final int buildVersion = Build.VERSION_CODES.KITKAT;

    public String adId = "";
    public AdPreferences prefs = null;
    public String media = "";
    public String section = "";
    public String publisher = "";

    public AdParamCache paramCache = null;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the one shared instance and creates it on the first call.
	 */
	public static AdIdManager getInstance() {
        if(instance == null) {
            instance = new AdIdManager();
        }

        return instance;
    }

    /**
     * Creates the param cache on first use, then looks the value up by name; ParamUrlBuilder
     * passes the ad flag string as that name.
     */
    public String getStoredParam(Context appContext, String paramName) {
        if(paramCache == null)
            paramCache = new AdParamCache();

        return paramCache.getParam(appContext, paramName);
    }

    /**
     * Creates new preferences on each call and returns the stored id when "ad_id" exists;
     * otherwise it returns whatever adId already holds, which starts as "".
     */
    public String loadAdId(Context appContext) {
        // Preference 초기화
        prefs = new AdPreferences(appContext);

        if(prefs != null && prefs.exist("ad_id")) {
            adId = prefs.getString("ad_id");
        }

        return adId;
    }

    /**
     * Creates the cache on first use like getStoredParam, but looks the value up by position.
     */
    public String getParamAt(int index) {
        if(paramCache == null)
            paramCache = new AdParamCache();

        return paramCache.getParam(index);
    }

    // 광고 정보 가져오기 (비동기 방식)
    public void initAdIdAsync(final Context appContext) {
        // This read runs alongside the AdIdTask below; a fetched id is saved only if prefs has
        // been set by the time the result arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Preference 초기화
                prefs = new AdPreferences(appContext);

                if(prefs != null && prefs.exist("ad_id")) {
                    adId = prefs.getString("ad_id");
                }
            }
        }).start();

        // AD ID 가져오기
        new AdIdTask(appContext, new AdvertisingIdListener() {
            @Override
            public void onReceivedAdvertisingId(final AdvertisingIdClient.AdInfo adInfo) {
                // A null result means the fetch failed, and adId is left unchanged.
                if(adInfo != null) {
                    // Preference 저장
                    adId = adInfo.getId();
                    if(prefs != null) {
                        // Writes the new id under "ad_id" off the calling thread, so a later
                        // loadAdId finds it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                prefs.setString("ad_id", adId);
                            }
                        }).start();
                    }
                }
            }
        }).execute();
    }

    /**
     * Receives the ad id on the thread of the Handler passed to requestAdIdAsync.
     */
    public interface AdIdCallback {
        void onAdId(String adId);
    }
    /**
     * Answers from preferences when "ad_id" is stored; otherwise it runs AdIdTask and answers once
     * the fetched id has been saved. Each answer is posted to the given handler, and a failed
     * fetch produces no callback.
     */
    public void requestAdIdAsync(final Handler handler, final Context appContext, final AdIdCallback callback) {
        // The task is built in advance but executed only when no stored id exists; an AsyncTask
        // instance can run only once.
        final AdIdTask task = new AdIdTask(appContext, new AdvertisingIdListener() {
            @Override
            public void onReceivedAdvertisingId(final AdvertisingIdClient.AdInfo adInfo) {
                // Preference 초기화
                prefs = new AdPreferences(appContext);

                // With a null result nothing is saved and the callback is never called.
                if(adInfo != null) {
                    // 광고 아이디 가져오기
                    adId = adInfo.getId();
                    // Preference 저장
                    if(prefs != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                prefs.setString("ad_id", adId);

                                // The callback is posted only after the write, so the caller sees
                                // the id once it is persisted.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onAdId(adId);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        });

        // Reads preferences off the calling thread, then returns to the handler's thread either to
        // answer or to start the task.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Preference 초기화
                prefs = new AdPreferences(appContext);

                if(prefs != null) {
                    // Preference 에서 광고 아이디 바로 가져오기
                    if(prefs.exist("ad_id")) {
                        adId = prefs.getString("ad_id");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAdId(adId);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.execute();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Outcome of checkConfigAndRequest: onSkip comes when no refresh was needed or a refresh
     * completed, and onConnection is forwarded from the config requests.
     */
    public interface ConfigCallback {
        void onSkip();
        void onConnection(RequestNTCommon.CONNECTION con);
    }
	/**
	 * Decides on a worker thread which refresh, if any, runs before an ad request. The three
	 * Handlers are bound to the caller's Looper, so the caller's thread must have one, and each
	 * request or callback runs on that thread when its message is dispatched.
	 */
	public void checkConfigAndRequest(final Context appContext, final int adFlag, final String image_txt, ConfigCallback callback) {
        final ConfigCallback callbackInner = callback;
        final ConfigPreferences objMZPref = new ConfigPreferences();

        // Sends the full config request and reports its completion to the caller as onSkip.
        final Handler updateConfigHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                objMZPref.requestConfig(appContext, publisher, media, section, adFlag, image_txt, new ConfigPreferences.RequestListener() {
                    @Override
                    public void onComplete() {
                        callbackInner.onSkip();
                    }

                    @Override
                    public void onConnection(RequestNTCommon.CONNECTION con) {
                        callbackInner.onConnection(con);

                    }
                });
                super.dispatchMessage(msg);
            }
        };
        // Requests the package target list and also reports its completion as onSkip.
        final Handler updatePkgListHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                objMZPref.requestPkgAgList(appContext, publisher, media, image_txt, new ConfigPreferences.RequestListener() {
                    @Override
                    public void onComplete() {
                        callbackInner.onSkip();
                    }

                    @Override
                    public void onConnection(RequestNTCommon.CONNECTION con) {
                        callbackInner.onConnection(con);
                    }
                });
                super.dispatchMessage(msg);
            }
        };
        // Used when there is nothing to refresh; it reports onSkip at once.
        final Handler passHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                callbackInner.onSkip();
                super.dispatchMessage(msg);
            }
        };

		new Thread(new Runnable() {
			@Override
			public void run() {
				long currentTime = 0;
				long currentTimeSumPeriod = 0;

				try {
					 currentTime = Calendar.getInstance().getTimeInMillis();
					 currentTimeSumPeriod = Calendar.getInstance().getTimeInMillis();
					 // "conf_period" holds an epoch-millisecond deadline; when it is missing or
					 // empty, the deadline falls back to a current clock reading.
					 if (objMZPref.getString(appContext, "conf_period") != null
								&& !"".equals(objMZPref.getString(appContext, "conf_period"))
								&& objMZPref.getString(appContext, "conf_period").length() > 0) {
							currentTimeSumPeriod = Long.parseLong(objMZPref.getString(appContext, "conf_period"));
					  }
					 
					  MzLog.i("config : currentTime : "+currentTime);
					  MzLog.i("config : currentTimeSumPeriod : "+currentTimeSumPeriod);
					  // Without a publisher or media the thread returns without sending a message,
					  // so the callback is never called.
					  if("".equals(publisher) || "".equals(media)) {
						  return;
					  }
					  // Example: conf_period 1000 and a current time of 1500 mean the deadline has
					  // passed, so the config is requested again.
					  if (currentTime >= currentTimeSumPeriod) {
							updateConfigHandler.sendEmptyMessage(0);
					  } else {
							boolean param_pkg_flag = false;
						  	MzLog.d("pkg_target_period : "+ objMZPref.getString(appContext, "pkg_target_period"));
							// pkg_flag is read only when a package-list deadline is stored;
							// otherwise package targeting counts as off.
							if (objMZPref.getString(appContext, "pkg_target_period") != null
									&& !"".equals(objMZPref.getString(appContext, "pkg_target_period"))) {
								MzLog.d("pkg_flag : "+ objMZPref.getBoolean(appContext, "pkg_flag"));
								param_pkg_flag = objMZPref.getBoolean(appContext, "pkg_flag");
							}
							if (param_pkg_flag) {
								MzLog.i("패키지 타겟 리스트사용");
								Calendar cal = Calendar.getInstance();
								if (objMZPref.getString(appContext, "pkg_target_period") != null
										&& !"".equals(objMZPref.getString(appContext, "pkg_target_period"))) {
									long currentMille = cal.getTimeInMillis();
									long saveMille = Long.valueOf(objMZPref.getString(appContext, "pkg_target_period")).longValue();
									MzLog.i("currentMille : "+currentMille);
									MzLog.i("saveMille : "+saveMille);
									// The list is requested again only when the stored deadline is
									// strictly in the past; a saved value of 2000 with a current
									// time of 2000 still leads to a skip.
									if (currentMille > saveMille) {
										MzLog.i("패키지 타겟 리스트 요청");
										updatePkgListHandler.sendEmptyMessage(0);
									} else {
										MzLog.i("패키지 타겟 리스트 요청할 시간이 아님");
										passHandler.sendEmptyMessage(0);
									}
								} else {
									MzLog.i("아무값도 없어 패키지 타겟 리스트 요청");
									updatePkgListHandler.sendEmptyMessage(0);
								}
							} else {
								MzLog.i("패키지 타겟 리스트 미사용");
		                        passHandler.sendEmptyMessage(0);
							}
					}
				} catch (Exception e) {
					// Any failure, such as a non-numeric stored period, ends in a package-list
					// request.
					e.printStackTrace();
					MzLog.i("Exception :패키지 타겟 리스트 요청");
					updatePkgListHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	public String getPrefString(Context context, String pref_name, String keyName) {
		// A missing key reads as "".
		SharedPreferences pref = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
		return pref.getString(keyName, "");
	}

	/**
	 * commit() writes synchronously, so the value is stored by the time this returns.
	 */
	public void putPrefString(Context context, String pref_name, String keyName, String value) {
		SharedPreferences pref = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(keyName, value);
		editor.commit();
	}

	/**
	 * Returns "1" only when the stored value is exactly "1"; a missing value reads as "" and gives
	 * "0".
	 */
	public String getLocationFlag(Context context) {
		String lFlag = getPrefString(context, "Loaction", "Loaction");
		if (lFlag != null && "1".equals(lFlag)) {
			return "1";
		} else {
			return "0";
		}
	}
	
	/**
	 * Removes every space from the model name, so "A B 1" becomes "AB1".
	 */
	public String getDeviceModel() {
        String deviceModel = Build.MODEL;

        deviceModel = deviceModel.replaceAll(" ", "");

        return deviceModel;
    }
    
    /**
     * Joins the space-free model, the OS release and a fixed SDK tag with single spaces.
     */
    public String getUserAgent() {
        return getDeviceModel() + " " + Build.VERSION.RELEASE + " " + "Android AcmeSDKVer=2.0";
    }

    /**
     * onResult carries the verdict of shouldRequestAd; onConnection is forwarded from the config
     * requests.
     */
    public interface RequestCallback {
        void onResult(boolean flag);
        void onConnection(RequestNTCommon.CONNECTION con);
    }
    
	/**
	 * Stores the identifiers on the singleton so that the config requests and shouldRequestAd see
	 * them, then runs checkConfigAndRequest. callbackHandler is bound to the caller's Looper, so
	 * this too must be called on a thread that has one.
	 */
	public void requestPackageList(final Context appContext, String publisher, String media, String section, final int adFlag, final String image_txt, final RequestCallback callback) {
		final RequestCallback callbackInner = callback;
        final Context applicationContext = appContext;
        this.publisher = publisher;
        this.media = media;
        this.section = section;

        final Handler callbackHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // The worker always puts a boxed boolean in obj, so this unboxing never sees null.
                boolean result = (Boolean) msg.obj;
                callbackInner.onResult(result);

				super.dispatchMessage(msg);
            }
        };
        
        checkConfigAndRequest(appContext, adFlag, image_txt, new ConfigCallback() {
            @Override
            public void onConnection(RequestNTCommon.CONNECTION con) {
                callbackInner.onConnection(con);
            }

            @Override
            public void onSkip() {
                // The interval check reads and writes preferences, so it runs on a new thread and
                // reports through callbackHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = shouldRequestAd(applicationContext, adFlag, image_txt);
                        callbackHandler.sendMessage(msg);
                    }
                }).start();
            }
        });
	}

	/**
	 * Enforces a minimum gap between ad requests for each publisher, media, section, ad flag and
	 * image text. The last request time is kept as formatted text under a key built from those
	 * values. It returns false only when a positive interval is configured and has not yet
	 * elapsed, and then leaves the stored time untouched; otherwise it stores the current time and
	 * returns true, also when any step throws.
	 */
	private boolean shouldRequestAd(Context appContext, int adFlag, String image_txt) {
		ConfigPreferences objMZPref = new ConfigPreferences();
		try {
			// Times are stored in this locale-dependent 12-hour pattern with an AM/PM marker, so
			// stored values must be read back with the same pattern.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss", Locale.getDefault());
			String str_date = format.format(new Date());
			// Example: publisher "p", media "m", section "s", flag 6 and image "x" give the key
			// "ad_timepms_6_x".
			String key="ad_time" + publisher + media + section + "_" + adFlag + "_" + image_txt;
			String adTime = objMZPref.getString(appContext, key);
			// An empty stored value only records the current time; the second read below treats
			// null the same way.
			if (!"".equals(adTime)) {
				adTime = objMZPref.getString(appContext, key);
				if (adTime == null || "".equals(adTime)) {
					objMZPref.putString(appContext, key, str_date);
				} else {
					Calendar chCal = Calendar.getInstance();
					Date chDate = null;
					chDate = chCal.getTime();
					ParsePosition pos = new ParsePosition(0);
					Date strToDate = null;
					// When parsing fails with a ParsePosition it returns null instead of throwing;
					// the getTime call that follows then throws, and the catch lets the request
					// through.
					strToDate = format.parse(adTime, pos);
					Date mesDate = chDate;
					long diff = -1;
					// Whole seconds elapsed since the last stored request.
					diff = (mesDate.getTime() - strToDate.getTime()) / 1000;
					MzLog.d("interval_sec : " + publisher + ", " + media + ", " + section + ", "+adFlag+", "+image_txt);
					int interval_sec = -1;
					String interval_time=objMZPref.getIntervalSeconds(appContext, publisher, media, section, adFlag, image_txt);
					// A non-numeric interval throws here, and the request is allowed.
					interval_sec = Integer.valueOf(interval_time).intValue();
					MzLog.d("interval_sec : " + interval_sec);
					// Example: an interval of 60 with the last request 30 s ago gives a diff of
					// 30, so false is returned; at 90 s the request passes and the stored time is
					// renewed. An interval of 0 or less turns the check off.
					if (interval_sec > 0) {
						if (diff > interval_sec) {
							MzLog.i("sectime : " + diff);
						} else {
							MzLog.i("It need interval Time ("+(interval_sec-diff)+")sec");
							return false;
						}
					} else {
						MzLog.i("interval pass");
					}
					objMZPref.putString(appContext, key, str_date);
				}
			} else {
				objMZPref.putString(appContext, key, str_date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
    /**
     * True for any non-null, non-empty string, including whitespace-only strings.
     */
    public boolean isNotEmpty(String paramString) {
        if (paramString != null && !"".equals(paramString)) {
            return true;
        }
        return false;
    }

    public void logVersion() {
        Log.d("MZ", "version : " + 105);
        Log.d("MZ", "release Date : "+20180430);
    }
}
