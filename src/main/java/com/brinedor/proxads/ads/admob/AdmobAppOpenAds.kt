/*
 * Loads and shows one AdMob app-open ad on top of the shared InterstitialAds base, retrying failed
 * loads with a growing delay. loadAds asks AdMob for a portrait ad; on success it attaches this
 * class's show and paid-event callbacks, stores the ad in the inherited ads field and reports
 * onLoadSuccess, while on failure it logs a Firebase event and either schedules another loadAds on
 * the main thread or reports onLoadFailed. showAds shows whatever ad is stored, and the show
 * callbacks toggle AppOpenAdsManager's full-screen flag around the ad's display. The retry counter
 * is shared state reset after any success or final failure.
 */
package com.brinedor.proxads.ads.admob

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brinedor.proxads.ads.ProxAds
import com.brinedor.proxads.ads.application.AppOpenAdsManager
import com.brinedor.proxads.ads.base.InterstitialAds

import java.util.concurrent.TimeUnit
import kotlin.math.pow

class AdmobAppOpenAds(
    activity: Activity,
    adsId: String,
    private var maxRetryAttempt : Int = 1,
    private var tagAds : String = "AdmobAppOpen"
) : InterstitialAds<AppOpenAd>(activity, adsId) {

    // callback
    private var admobAppOpenCallback : AdmobAppOpenCallback? = null
    private var admobPaidEventCallback : AdmobPaidEventCallback? = null
    /**
     * Kept as a Double so it can feed pow and coerceAtMost directly; it counts retries already
     * scheduled for the current load cycle.
     */
    private var retryAttempt = 0.0

    override fun loadAds() {
        super.loadAds()
        val adRequest = AdRequest.Builder().build()
        Log.d("adsmanager", "$tagAds loadAds")
        AppOpenAd.load(activity, adsId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback(){
                override fun onAdLoaded(ad: AppOpenAd) {
                    Log.d("adsmanager", "$tagAds onAdLoaded ($retryAttempt): ${ad.responseInfo.mediationAdapterClassName}")
                    ad.fullScreenContentCallback = getAdmobAppOpenCallback()
                    ad.onPaidEventListener = getAdmobPaidEventCallback()
                    // Storing the ad here is what lets showAds display it later.
                    this@AdmobAppOpenAds.ads = ad
                    retryAttempt = 0.0
                    onLoadSuccess()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val bundle = Bundle().apply {
                        putString("error_ads", tagAds)
                        putString("error_id_ads", adsId)
                        putString("error_event", "onAdFailedToLoad")
                        putString("error_message", loadAdError.message)
                    }
                    Firebase.analytics.logEvent("DEV_ads_error", bundle)
                    Log.d("adsmanager", "$tagAds onAdFailedToLoad ($retryAttempt): ${loadAdError.message}")
                    // With the default maxRetryAttempt of 1, the first failure schedules one retry
                    // and the second failure gives up, reports onLoadFailed and resets the
                    // counter.
                    if (maxRetryAttempt > retryAttempt) {
                        // The delay is 3 to the power of the new count, capped at 3^6, in seconds:
                        // count 1 gives 3000 ms, count 2 gives 9000 ms and counts of 6 or more
                        // give 729000 ms.
                        retryAttempt++
                        val delayMillis = TimeUnit.SECONDS.toMillis(
                            3.0.pow(6.0.coerceAtMost(retryAttempt)).toLong()
                        )
                        // A fresh main-looper Handler reruns loadAds, including super.loadAds,
                        // after the delay.
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadAds()
                        }, delayMillis)
                    } else {
                        retryAttempt = 0.0
                        onLoadFailed(loadAdError.message)
                    }
                }
            }
        )
    }

    /**
     * The container is ignored; if no ad has loaded, ads is null and nothing is shown beyond what
     * super.showAds does.
     */
    override fun showAds(container: FrameLayout?) {
        super.showAds(container)
        ads?.show(activity)
    }

    /**
     * Created lazily once, so every loaded ad shares the same callback instance.
     */
    private fun getAdmobAppOpenCallback(): AdmobAppOpenCallback {
        if (admobAppOpenCallback == null) {
            admobAppOpenCallback = AdmobAppOpenCallback()
        }
        return admobAppOpenCallback!!
    }

    /**
     * Inner class, so it reads tagAds, adsId and the base-class hooks of the owning instance.
     */
    private inner class AdmobAppOpenCallback : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            Log.d("adsmanager", "$tagAds onAdShowedFullScreenContent")
            // Set to true while this ad covers the screen and cleared on dismissal.
            AppOpenAdsManager.setAdOtherShowFullScreen(true)
            onShowSuccess()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            val bundle = Bundle().apply {
                putString("error_ads", tagAds)
                putString("error_id_ads", adsId)
                putString("error_event", "onAdFailedToShowFullScreenContent")
                putString("error_message", adError.message)
            }
            Firebase.analytics.logEvent("DEV_ads_error", bundle)
            Log.d("adsmanager", "$tagAds onAdFailedToShowFullScreenContent: ${adError.message}")
            onShowFailed(adError.message)
        }

        override fun onAdDismissedFullScreenContent() {
            Log.d("adsmanager", "$tagAds onAdDismissedFullScreenContent")
            AppOpenAdsManager.setAdOtherShowFullScreen(false)
            onAdClosed()
        }

        override fun onAdClicked() {
            Log.d("adsmanager", "$tagAds onAdClicked")
        }

        override fun onAdImpression() {
            Log.d("adsmanager", "$tagAds onAdImpression")
        }
    }

    /**
     * Lazily created once and shared by every loaded ad, like the show callback.
     */
    private fun getAdmobPaidEventCallback(): AdmobPaidEventCallback {
        if (admobPaidEventCallback == null) {
            admobPaidEventCallback = AdmobPaidEventCallback()
        }
        return admobPaidEventCallback!!
    }

    private inner class AdmobPaidEventCallback : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            Log.d("adsmanager", "$tagAds onPaidEvent")
            // Each paid event is handed to ProxAds together with the activity.
            ProxAds.getInstance().logAdmobPaidEvent(activity, adValue)
        }
    }
}
