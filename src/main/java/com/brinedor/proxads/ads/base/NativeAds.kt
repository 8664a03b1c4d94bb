package com.brinedor.proxads.ads.base

import android.app.Activity
import android.widget.FrameLayout

/**
 * A native ad drawn into a container view from one of the registered native styles.
 */
abstract class NativeAds<T>(
    val activity: Activity,
    private var container: FrameLayout?,
    val adsId: String
) : CallbackAds<T>() {

    override fun showContainer(): FrameLayout? = container

    override fun showAds(container: FrameLayout?) {
        this.container = container
    }

    /** Subclasses that draw a loading placeholder in the container override this. */
    open fun enableShimmer() {}
}
