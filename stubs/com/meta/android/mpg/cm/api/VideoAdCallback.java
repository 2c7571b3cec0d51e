// Stand-in for the ad SDK's video callback interface; the ad SDK is not rebuilt here.
package com.meta.android.mpg.cm.api;

public interface VideoAdCallback {
    void onVideoShow();
    void onVideoShowSkip();
    void onVideoReward();
    void onVideoClose(boolean isShowEnd);
    void onVideoClick();
    void onVideoShowFail(String errMsg);
}
