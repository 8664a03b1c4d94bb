package com.brinedor.proxads.ads.base

import android.app.Activity
import android.widget.FrameLayout

import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback

/**
 * A full-screen ad: load runs loadAds, show runs showAds; the hooks reach the stored callbacks.
 */
abstract class InterstitialAds<T>(
    val activity: Activity,
    val adsId: String
) : Ads() {
    var ads: T? = null
    private var loadCallback: LoadAdsCallback? = null
    private var showCallback: ShowAdsCallback? = null

    override fun load(callback: LoadAdsCallback?): Boolean {
        loadCallback = callback
        loadAds()
        return true
    }

    override fun show(callback: ShowAdsCallback?): Boolean {
        showCallback = callback
        showAds(null)
        return ads != null
    }

    open fun loadAds() {}
    open fun showAds(container: FrameLayout?) {}

    override fun onLoadSuccess() { loadCallback?.onLoadSuccess() }
    override fun onLoadFailed(message: String?) { loadCallback?.onLoadFailed(message) }
    override fun onShowSuccess() { showCallback?.onShowSuccess() }
    override fun onShowFailed(message: String?) { showCallback?.onShowFailed(message) }
    override fun onAdClosed() { showCallback?.onAdClosed() }
}
