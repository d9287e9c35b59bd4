/*
 * Wraps an optional GNSVastVideoPlayerView, held in the public videoView field, and exposes its
 * playback and media state through read-only getters. Each getter forwards to videoView when it is
 * set. When videoView is null, the numeric getters call logger.d with a tag and message and return
 * 0, while the boolean getters return false without touching logger. No method here assigns a
 * field, so videoView, listener and logger must be set by other code before the getters give real
 * values.
 */
package jp.co.privonia.gnadsdk.videoplayer;

import android.widget.FrameLayout;

import jp.co.privonia.gnadsdk.internal.videoplayer.GNSVastVideoPlayerView;

import unnamed.do2;
import unnamed.no2;

/**
 * 動画プレイヤークラス
 */
public class GNSVideoPlayerView extends FrameLayout {
    /**
     * Read only on the null-videoView path of the numeric getters, so it must be non-null whenever
     * videoView is null or those getters throw NullPointerException.
     */
    public do2 logger;
    /**
     * Source of every value returned here; null is treated as "no player", giving 0 or false.
     */
    public GNSVastVideoPlayerView videoView;
    /**
     * Returned unchanged by getListener; no code in this class reads or invokes it.
     */
    public no2 listener;

    /**
     * 現在の再生時間を取得します。
     * 
     * @return 再生時間
     */
    public float getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        // This log call is the only sign that the 0 comes from a missing player rather than a real
        // position of 0.
        logger.d("GNSVideoPlayerView", "getCurrentPosition videoView is null");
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
        logger.d("GNSVideoPlayerView", "getDuration videoView is null");
        return 0;
    }

    /**
     * 現在のリスナーを取得します。
     *
     * @return リスナー
     */
    public no2 getListener() {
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
            // Both int sizes are cast to float before dividing so the fraction survives: 1920 and
            // 1080 give about 1.778, not the integer result 1. Float division by a height of 0
            // yields Infinity, or NaN when the width is also 0, rather than throwing.
            return (float) videoView.getMediaFileWidth() / (float) videoView.getMediaFileHeight();
        }
        logger.d("GNSVideoPlayerView", "getMediaFileAspect videoView is null");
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
        logger.d("GNSVideoPlayerView", "getMediaFileHeight videoView is null");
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
        logger.d("GNSVideoPlayerView", "getMediaFileWidth videoView is null");
        return 0;
    }

    /**
     * ビデオが自動ループするかを取得します。(リピート再生するか)
     * 
     * @return 自動ループする場合true, しない場合 false
     */
    public boolean getAutoLoop() {
        if (videoView != null) {
            return videoView.getAutoLoop();
        }
        // The boolean getters fall back to false silently, so false alone cannot tell "off" apart
        // from "no player".
        return false;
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
        return false;
    }

    /**
     * 経過時間ラベルの表示状態を取得します。
     * 
     * @return 表示する場合 true, しない場合 false
     */
    public boolean getVisibilityCurrentTimeLabel() {
        if (videoView != null) {
            return videoView.getVisibilityCurrentTimeLabel();
        }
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
     * The only constructor is protected, so instances can only come from this package or from
     * subclasses.
     */
    protected GNSVideoPlayerView() {
        super(null);
    }
}
