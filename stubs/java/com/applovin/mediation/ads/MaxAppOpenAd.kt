// Stand-in for AppLovin MAX's MaxAppOpenAd (ad service, not available here): every load fails with
// MAX's "no fill" error (code 204) through the listener, posted on the main thread, so it is never
// ready and there is nothing to show.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class MaxAppOpenAd(private val adUnitId: String, context: Context) {
    private var listener: MaxAdListener? = null
    private var revenueListener: ((MaxAd) -> Unit)? = null
    val isReady = false

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: (MaxAd) -> Unit) {
        revenueListener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError(204, "No fill")) }
    }

    fun showAd() {}
}
