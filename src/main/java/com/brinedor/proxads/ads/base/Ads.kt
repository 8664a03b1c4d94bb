/*
 * Abstract contract for one ad. Subclasses implement load and show, which each take an optional
 * callback and return a Boolean, and they may override the empty lifecycle hooks.
 */
package com.brinedor.proxads.ads.base

import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback

abstract class Ads {
    abstract fun load(callback: LoadAdsCallback? = null): Boolean
    abstract fun show(callback: ShowAdsCallback? = null): Boolean

    open fun onLoadSuccess() {}
    open fun onLoadFailed(message: String?) {}
    open fun onShowSuccess() {}
    open fun onShowFailed(message: String?) {}
    open fun onAdClosed() {}
    open fun onGetReward(amount: Int, type: String) {}

}
