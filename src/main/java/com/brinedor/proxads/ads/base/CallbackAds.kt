package com.brinedor.proxads.ads.base

import android.widget.FrameLayout

import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback

/**
 * What every ad kind shares: load runs loadAds, show runs showAds with showContainer(), and the
 * hooks reach the callbacks given to the last load and show.
 */
abstract class CallbackAds<T> : Ads() {
    var ads: T? = null
    private var loadCallback: LoadAdsCallback? = null
    private var showCallback: ShowAdsCallback? = null

    /** The view show draws into; full-screen ads have none. */
    protected open fun showContainer(): FrameLayout? = null

    override fun load(callback: LoadAdsCallback?): Boolean {
        loadCallback = callback
        loadAds()
        return true
    }

    override fun show(callback: ShowAdsCallback?): Boolean {
        showCallback = callback
        showAds(showContainer())
        return ads != null
    }

    open fun loadAds() {}
    open fun showAds(container: FrameLayout?) {}

    fun clearAllAdsCallback() {
        loadCallback = null
        showCallback = null
    }

    override fun onLoadSuccess() { loadCallback?.onLoadSuccess() }
    override fun onLoadFailed(message: String?) { loadCallback?.onLoadFailed(message) }
    override fun onShowSuccess() { showCallback?.onShowSuccess() }
    override fun onShowFailed(message: String?) { showCallback?.onShowFailed(message) }
    override fun onAdClosed() { showCallback?.onAdClosed() }
}
