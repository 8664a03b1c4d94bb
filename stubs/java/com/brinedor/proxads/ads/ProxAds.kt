// Stand-in for the ads library's ProxAds (its ad service entry point, not available here): keeps
// the registered native styles and logs paid events, which never come since no ad loads offline.
package com.brinedor.proxads.ads

import android.content.Context
import android.util.Log

import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue

class ProxAds private constructor() {
    /** Native layout ids by style key. */
    val nativeStyles = mutableMapOf<Int, Int>()

    fun addStyleNative(key: Int, layoutId: Int) {
        nativeStyles[key] = layoutId
    }

    fun logAdmobPaidEvent(context: Context, adValue: AdValue) {
        Log.d("adsmanager", "admob paid ${adValue.valueMicros} ${adValue.currencyCode}")
    }

    fun logMaxPaidEvent(context: Context, ad: MaxAd) {
        Log.d("adsmanager", "max paid ${ad.networkName}")
    }

    companion object {
        @JvmField
        val instance = ProxAds()

        @JvmStatic
        fun getInstance() = instance
    }
}
