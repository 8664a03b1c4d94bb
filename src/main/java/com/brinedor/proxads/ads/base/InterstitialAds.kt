package com.brinedor.proxads.ads.base

import android.app.Activity

/**
 * A full-screen ad: load runs loadAds, show runs showAds with no container; the hooks reach the
 * stored callbacks.
 */
abstract class InterstitialAds<T>(
    val activity: Activity,
    val adsId: String
) : CallbackAds<T>()
