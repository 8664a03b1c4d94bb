package com.brinedor.proxads.ads.base

import android.app.Activity
import android.widget.FrameLayout

import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback

/**
 * An ad shown inside a container view; it follows the host's lifecycle through resume, pause and
 * destroy.
 */
abstract class BannerAds<T>(
    val activity: Activity,
    private var container: FrameLayout?,
    val adsId: String
) : Ads() {
    var ads: T? = null
    private var loadCallback: LoadAdsCallback? = null
    private var showCallback: ShowAdsCallback? = null

    fun getContainer(): FrameLayout? = container

    fun setContainer(container: FrameLayout?) {
        this.container = container
    }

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
    open fun showAds(container: FrameLayout?) {}
    open fun resumeAds() {}
    open fun pauseAds() {}
    open fun destroyAds() {}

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
