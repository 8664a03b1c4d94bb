package com.brinedor.proxads.ads.callback;

// Java on purpose: the unannotated String reaches Kotlin as String!, so overrides may take String or String?.
public class LoadAdsCallback {
    public void onLoadSuccess() {}

    public void onLoadFailed(String message) {}
}
