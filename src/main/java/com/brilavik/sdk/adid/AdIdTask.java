/*
 * Fetches the advertising info on a background thread and hands it to the listener on the UI
 * thread. Any exception is logged and becomes a null result, so listeners must accept null. As
 * with any AsyncTask, each instance can be executed only once.
 */
package com.brilavik.sdk.adid;

import android.content.Context;
import android.os.AsyncTask;

import com.mz.common.MzLog;
import com.mz.common.listener.AdvertisingIdListener;
import com.mz.common.utils.AdvertisingIdClient;

/**
 * 광고 아이디(AdId) 값을 비동기로 가져온다
 *
 */
public class AdIdTask extends AsyncTask<Void, Void, AdvertisingIdClient.AdInfo> {
    private Context context;
    private AdvertisingIdListener listener;

    public AdIdTask(Context context, AdvertisingIdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected AdvertisingIdClient.AdInfo doInBackground(Void... params) {
        AdvertisingIdClient.AdInfo adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            MzLog.i(e.getMessage());
        }

        return adInfo;
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.AdInfo adInfo) {
        super.onPostExecute(adInfo);

        listener.onReceivedAdvertisingId(adInfo);
    }
}
