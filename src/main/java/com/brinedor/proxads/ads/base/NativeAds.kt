package com.brinedor.proxads.ads.base

import android.app.Activity
import android.widget.FrameLayout

import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback

/**
 * A native ad drawn into a container view from one of the registered native styles.
 */
abstract class NativeAds<T>(
    val activity: Activity,
    private var container: FrameLayout?,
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
        showAds(container)
        return ads != null
    }

    open fun loadAds() {}
    open fun showAds(container: FrameLayout?) {
        this.container = container
    }

    /** Subclasses that draw a loading placeholder in the container override this. */
    open fun enableShimmer() {}

    override fun onLoadSuccess() { loadCallback?.onLoadSuccess() }
    override fun onLoadFailed(message: String?) { loadCallback?.onLoadFailed(message) }
    override fun onShowSuccess() { showCallback?.onShowSuccess() }
    override fun onShowFailed(message: String?) { showCallback?.onShowFailed(message) }
    override fun onAdClosed() { showCallback?.onAdClosed() }
}
