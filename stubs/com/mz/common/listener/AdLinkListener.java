package com.mz.common.listener;

/**
 * Stand-in for the MAN ad SDK's link listener: gets the landing url of a click in link mode.
 */
public interface AdLinkListener {

    void onClickUrl(String key, String url);
}
