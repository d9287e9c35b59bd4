/*
 * Native-ad counterpart of the video player wrapper: read-only getters that forward to an optional
 * GNSVastVideoPlayerView in videoView. A null videoView makes the numeric getters call logger.d
 * and return 0, and makes the boolean getters return false. It offers no auto-loop or
 * current-time-label getter, and its listener has type oo2. Nothing here assigns the public
 * fields, so callers depend on other code filling them in.
 */
package jp.co.privonia.sdk.ads.nativead;

import android.widget.FrameLayout;

import jp.co.privonia.gnadsdk.internal.videoplayer.GNSVastVideoPlayerView;

import unnamed.do2;
import unnamed.oo2;

/**
 * ネイティブ広告の動画プレイヤー
 */
public class GNSNativeVideoPlayerView extends FrameLayout {

    /**
     * Null means no player; every getter then returns 0 or false instead of throwing.
     */
    public GNSVastVideoPlayerView videoView;
    public oo2 listener;
    /**
     * Dereferenced only when videoView is null, so it must be set in that state or the numeric
     * getters throw NullPointerException.
     */
    public do2 logger;

    /**
     * 現在の再生時間を取得します。
     *
     * @return 再生時間
     */
    public float getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        // The log line separates a 0 caused by a missing player from a genuine position of 0.
        logger.d("GNSNativeVideoPlayerView", "getCurrentPosition videoView is null");
        return 0;
    }

    /**
     * ビデオの長さを取得します。
     *
     * @return ビデオの長さ
     */
    public float getDuration() {
        if (videoView != null) {
            return videoView.getDuration();
        }
        logger.d("GNSNativeVideoPlayerView", "getDuration videoView is null");
        return 0;
    }

    /**
     * 現在のリスナーを取得します。
     *
     * @return リスナー
     */
    public oo2 getListener() {
        return listener;
    }

    /**
     * メディアファイルのアスペクト比を取得します。
     *
     * getMediaFileWidth/getMediaFileHeight で計算した比率を返します。 プレイヤーが無い場合は 0 を返します。
     *
     * @return 比率
     */
    public float getMediaFileAspect() {
        if (videoView != null) {
            // Casting to float keeps the fraction: a width of 1280 and a height of 720 give about
            // 1.778. A height of 0 gives Infinity, or NaN if the width is also 0, and no exception
            // is thrown.
            return (float) videoView.getMediaFileWidth() / (float) videoView.getMediaFileHeight();
        }
        logger.d("GNSNativeVideoPlayerView", "getMediaFileAspect videoView is null");
        return 0;
    }

    /**
     * メディアファイルの縦幅を取得します。
     *
     * @return 縦幅
     */
    public int getMediaFileHeight() {
        if (videoView != null) {
            return videoView.getMediaFileHeight();
        }
        logger.d("GNSNativeVideoPlayerView", "getMediaFileHeight videoView is null");
        return 0;
    }

    /**
     * メディアファイルの横幅を取得します。
     *
     * @return 横幅
     */
    public int getMediaFileWidth() {
        if (videoView != null) {
            return videoView.getMediaFileWidth();
        }
        logger.d("GNSNativeVideoPlayerView", "getMediaFileWidth videoView is null");
        return 0;
    }

    /**
     * 現在のミュート設定を取得します。
     *
     * @return ミュートの場合 true, ミュートしてない場合 false
     */
    public boolean getMuted() {
        if (videoView != null) {
            return videoView.getMuted();
        }
        // The boolean getters skip the log, so a false result may mean either "not muted" or "no
        // player".
        return false;
    }

    /**
     * ミュートボタンの表示状態を取得します。
     *
     * @return 表示する場合 true, しない場合 false
     */
    public boolean getVisibilityMuteButton() {
        if (videoView != null) {
            return videoView.getVisibilityMuteButton();
        }
        return false;
    }

    /**
     * プログレスバーの表示状態を取得します。
     *
     * @return 表示する場合true, しない場合 false
     */
    public boolean getVisibilityProgressbar() {
        if (videoView != null) {
            return videoView.getVisibilityProgressbar();
        }
        return false;
    }

    /**
     * リプレイボタンの表示状態を取得します。
     *
     * @return 表示する場合 true, しない場合 false
     */
    public boolean getVisibilityReplayButton() {
        if (videoView != null) {
            return videoView.getVisibilityReplayButton();
        }
        return false;
    }

    /**
     * Protected, so only this package or subclasses can create instances.
     */
    protected GNSNativeVideoPlayerView() {
        super(null);
    }
}
