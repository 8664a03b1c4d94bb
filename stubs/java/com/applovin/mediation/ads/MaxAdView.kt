// Stand-in for AppLovin MAX's MaxAdView (ad service, not available here): an empty banner view
// whose every load fails with MAX's "no fill" error (code 204) through the listener, posted on the
// main thread; it keeps whether auto-refresh runs and drops its listeners on destroy.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class MaxAdView(private val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: ((MaxAd) -> Unit)? = null
    var isAutoRefreshing = true
        private set

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: ((MaxAd) -> Unit)?) {
        revenueListener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, MaxError(204, "No fill")) }
    }

    fun startAutoRefresh() {
        isAutoRefreshing = true
    }

    fun stopAutoRefresh() {
        isAutoRefreshing = false
    }

    fun destroy() {
        listener = null
        revenueListener = null
    }
}
