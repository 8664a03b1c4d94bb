// Stand-in for the ads library's ProxAdsCache (its remote-config ad service, not available here):
// offline there is no ad config and no ad unit, so every load answers onLoadFailed and every show
// onShowFailed, posted on the main thread.
package com.brinedor.proxads.ads.cache

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

import com.brinedor.proxads.ads.base.NativeAds
import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback

class ProxAdsCache private constructor() {
    var remoteConfigKey: String? = null
        private set

    fun setKeyRemoteConfig(key: String) {
        remoteConfigKey = key
    }

    /** Remote Config can't be fetched offline, so no ad config is loaded. */
    fun loadRemoteConfig(context: Context) {}

    fun showSplashAds(activity: Activity, callback: ShowAdsCallback?) {
        post { callback?.onShowFailed(noAd("splash")) }
    }

    fun loadInterstitialAds(activity: Activity, space: String, callback: LoadAdsCallback?) {
        post { callback?.onLoadFailed(noAd(space)) }
    }

    fun showInterstitialAds(activity: Activity, space: String, callback: ShowAdsCallback?) {
        post { callback?.onShowFailed(noAd(space)) }
    }

    fun loadNativeAds(
        activity: Activity, container: FrameLayout?, space: String, callback: LoadAdsCallback?
    ): NativeAds<*>? {
        post { callback?.onLoadFailed(noAd(space)) }
        return null
    }

    private fun noAd(space: String) = "No ad: no ad config for $space"

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        @JvmField
        val instance = ProxAdsCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
