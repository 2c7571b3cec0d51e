package com.AW.FillBlock;

import android.app.Activity;
import android.os.Bundle;

import sdk.maneger.AdsManager;

// The activity that Android launches; the Unity player and its scenes are the engine's and not built here.
public class UnityPlayerActivity extends Activity {

    public static UnityPlayerActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate replaces this with the newest instance before the ad code starts.
        activity = this;
        AdsManager.adsInit();
    }
}
