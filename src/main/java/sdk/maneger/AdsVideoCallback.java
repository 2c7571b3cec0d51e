/*
 * Implements the video ad callback. Every handler is empty except show-fail, which maps two exact
 * error messages to codes 3 and 4 and leaves 0 for any other message.
 */
package sdk.maneger;

import com.meta.android.mpg.cm.api.VideoAdCallback;

final class  AdsVideoCallback implements VideoAdCallback {

    @Override
    public void onVideoShow() {
    }

    @Override
    public void onVideoShowSkip() {
    }

    @Override
    public void onVideoReward() {
    }

    @Override
    public void onVideoClose(boolean isShowEnd) {
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onVideoShowFail(String errMsg) {
        int errorCode = 0;
        if ("uninitialized verification".equals(errMsg)) {
            errorCode = 3;
        } else if ("version not support".equals(errMsg)) {
            errorCode = 4;
        }
    }
}
