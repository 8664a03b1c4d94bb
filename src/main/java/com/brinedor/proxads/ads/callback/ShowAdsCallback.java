package com.brinedor.proxads.ads.callback;

// Java on purpose: the unannotated String reaches Kotlin as String!, so overrides may take String or String?.
public class ShowAdsCallback {
    public void onShowSuccess() {}

    public void onShowFailed(String message) {}

    public void onAdClosed() {}
}
