/*
 * Loads and shows an AppLovin MAX app-open ad on top of InterstitialAds, whose `ads` field holds
 * the loaded ad. loadAds builds a new MaxAppOpenAd, attaches revenue logging and a listener, then
 * starts the load, and only a successful load is stored in `ads`. Each load failure is sent to
 * Firebase Analytics and retried after a growing delay, up to maxRetryAttempt times, before
 * onLoadFailed reports it. While the ad is on screen, AppOpenAdsManager is told that another
 * full-screen ad is showing.
 */
package com.brinedor.proxads.ads.max

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brinedor.proxads.R
import com.brinedor.proxads.ads.ProxAds
import com.brinedor.proxads.ads.application.AppOpenAdsManager
import com.brinedor.proxads.ads.base.InterstitialAds

import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxAppOpenAds(
    activity: Activity,
    adsId: String,
    private var maxRetryAttempt: Int = 1,
    private var tagAds: String = "MaxAppOpen"
) : InterstitialAds<MaxAppOpenAd>(activity, adsId) {
    /**
     * Counts the retries used in the current load cycle. It is a Double so it can go straight into
     * min and pow. It is reset to 0 on a successful load and when the retries run out.
     */
    private var retryAttempt = 0.0

    override fun loadAds() {
        super.loadAds()
        // A fresh instance is built on every call, retries included. The earlier `ads` value is
        // kept until this one reports a load.
        val maxAppOpenAd = MaxAppOpenAd(adsId, activity)
        maxAppOpenAd.setRevenueListener { ad ->
            Log.d("adsmanager", "$tagAds onPaidEvent")
            ProxAds.instance.logMaxPaidEvent(activity, ad)
        }
        maxAppOpenAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Log.d("adsmanager", "$tagAds onAdLoaded ${ad.networkName}")
                ads = maxAppOpenAd
                retryAttempt = 0.0
                onLoadSuccess()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                 val bundle = Bundle()
                 bundle.putString("error_ads", tagAds)
                 bundle.putString("error_id_ads", adsId)
                 bundle.putString("error_event", "onAdLoadFailed")
                 bundle.putString("error_message", error.message)
                 Firebase.analytics.logEvent("DEV_ads_error", bundle)

                 Log.d("adsmanager", "$tagAds onAdLoadFailed ($retryAttempt): ${error.message}")

                // With the default maxRetryAttempt of 1, the first failure raises the count to 1
                // and retries after 3^1 = 3 s. The next failure finds 1 > 1 false, so it resets
                // the count and calls onLoadFailed.
                if (maxRetryAttempt > retryAttempt) {
                    retryAttempt++
                    // exponential backoff: 3^attempt seconds, exponent capped at 6
                    val delayMillis = TimeUnit.SECONDS.toMillis(
                        3.0.pow(min(6.0, retryAttempt)).toLong()
                    )

                    // The retry re-enters loadAds on the main looper, so it builds yet another
                    // MaxAppOpenAd with its own listener.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ loadAds() }, delayMillis)
                } else {
                    retryAttempt = 0.0
                    onLoadFailed(error.message)
                }
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.d("adsmanager", "$tagAds onAdDisplayed")
                // This flag is set here and cleared in onAdHidden, so it stays true from display
                // until the ad is closed.
                AppOpenAdsManager.setAdOtherShowFullScreen(true)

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
                AppOpenAdsManager.setAdOtherShowFullScreen(false)

                onAdClosed()
            }

            override fun onAdClicked(ad: MaxAd) {
                Log.d("adsmanager", "$tagAds onAdClicked")
            }
        })

        Log.d("adsmanager", "$tagAds loadAds")

        maxAppOpenAd.loadAd()
    }

    override fun showAds(container: FrameLayout?) {
        super.showAds(container)
        // Plays the ad only if one has loaded and the SDK still reports it ready. Otherwise the
        // failure hook fires with a string-resource message, and no new load starts.
        if (ads != null && ads!!.isReady){
            ads!!.showAd()
        }
        else{
            onShowFailed(activity.getString(R.string._ads_are_not_ready))
        }
    }
}
