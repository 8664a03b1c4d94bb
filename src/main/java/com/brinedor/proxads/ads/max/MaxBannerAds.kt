/*
 * Manages an AppLovin MAX banner view on top of BannerAds, whose `ads` field holds the view.
 * loadAds creates and sizes the view, wires revenue logging and a listener that forwards results
 * to the base hooks, then loads it with auto-refresh stopped. showAds moves the view into a given
 * container, resumeAds and pauseAds switch auto-refresh on and off, and destroyAds drops callbacks
 * and destroys the view. A banner click is reported to AppOpenAdsManager.
 */
package com.brinedor.proxads.ads.max

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brinedor.proxads.ads.ProxAds
import com.brinedor.proxads.ads.application.AppOpenAdsManager
import com.brinedor.proxads.ads.base.BannerAds

class MaxBannerAds(
    activity: Activity,
    container: FrameLayout?,
    adsId: String,
    private var tagAds: String = "MaxBanner"
) : BannerAds<MaxAdView>(activity, container, adsId) {

    override fun loadAds() {
        super.loadAds()
        // Each call assigns a new view to `ads`, so the sizing and listeners below apply only to
        // this instance.
        ads = MaxAdView(adsId, activity)
        ads?.run {
            // The view is sized before it is attached anywhere, so showAds can add it to a
            // container as it is.
            layoutParams = getAdSizeDefault()
            setRevenueListener { ad ->
                Log.d("adsmanager", "$tagAds onPaidEvent")
                ProxAds.instance.logMaxPaidEvent(activity, ad)
            }
            setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd) {
                    Log.d("adsmanager", "$tagAds onAdExpanded")
                }
                override fun onAdCollapsed(ad: MaxAd) {
                    Log.d("adsmanager", "$tagAds onAdCollapsed")
                }
                override fun onAdLoaded(ad: MaxAd) {
                    Log.d("adsmanager", "$tagAds onAdLoaded")
                    onLoadSuccess()
                }
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                     val bundle = Bundle()
                     bundle.putString("error_ads", tagAds)
                     bundle.putString("error_id_ads", adsId)
                     bundle.putString("error_event", "onAdLoadFailed")
                     bundle.putString("error_message", error.message)
                     Firebase.analytics.logEvent("DEV_ads_error", bundle)
                     Log.d("adsmanager", "$tagAds onAdLoadFailed: ${error.message}")
                    onLoadFailed(error.message)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    Log.d("adsmanager", "$tagAds onAdDisplayed")
                    onShowSuccess()
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                     val bundle = Bundle()
                     bundle.putString("error_ads", tagAds)
                     bundle.putString("error_id_ads", adsId)
                     bundle.putString("error_event", "onAdDisplayFailed")
                     bundle.putString("error_message", error.message)
                     Firebase.analytics.logEvent("DEV_ads_error", bundle)
                     Log.d("adsmanager", "$tagAds onAdDisplayFailed: ${error.message}")
                    onShowFailed(error.message)
                }

                override fun onAdHidden(ad: MaxAd) {
                    Log.d("adsmanager", "$tagAds onAdHidden")
                }

                override fun onAdClicked(ad: MaxAd) {
                    Log.d("adsmanager", "$tagAds onAdClicked")
                    // Unlike the app-open ad, the banner sets only the clicked flag, not the
                    // full-screen flag.
                    AppOpenAdsManager.setAdOtherClicked(true)
                }
            })

            Log.d("adsmanager", "$tagAds loadAds")
            // Auto-refresh is stopped right after the load call, so the banner refreshes only once
            // resumeAds starts it again.
            loadAd()
            stopAutoRefresh()
        }
    }

    override fun showAds(container: FrameLayout?) {
        super.showAds(container)
        ads?.run {
            // A null container leaves the view where it is. Otherwise the new container is stored
            // and emptied before the banner is added, so it holds only this view.
            container?.let {
                // A view can have only one parent, so the banner is first detached from its
                // current one; the cast requires that parent to be a FrameLayout.
                if (parent != null) {
                    (parent as FrameLayout).removeView(this)
                }
                setContainer(container)
                getContainer()?.run {
                    removeAllViews()
                    addView(ads)
                }
            }
        }
    }

    /**
     * Paired with pauseAds, so after loading, auto-refresh runs only between resumeAds and
     * pauseAds.
     */
    override fun resumeAds() {
        super.resumeAds()
        Log.d("adsmanager", "$tagAds resumeAds: ")
        ads?.run {
            startAutoRefresh()
        }
    }

    override fun pauseAds() {
        super.pauseAds()
        Log.d("adsmanager", "$tagAds pauseAds: ")
        ads?.run {
            stopAutoRefresh()
        }
    }

    override fun destroyAds() {
        super.destroyAds()
        Log.d("adsmanager", "$tagAds destroyAds: ")
        // Callbacks are cleared first, then the view is destroyed and `ads` is nulled. After that,
        // showAds, resumeAds and pauseAds skip their banner work.
        clearAllAdsCallback()
        ads?.run {
            destroy()
        }
        ads = null
    }

    /**
     * Returns full-width params whose height is 90 dp on tablets and 50 dp otherwise, converted to
     * pixels; for example, 50 dp at density 2.0 gives 100 px.
     */
    private fun getAdSizeDefault(): ViewGroup.LayoutParams {
        val isTablet = AppLovinSdkUtils.isTablet(activity)
        val heightPx = AppLovinSdkUtils.dpToPx(activity, if (isTablet) 90 else 50)
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightPx
        )
    }
}
