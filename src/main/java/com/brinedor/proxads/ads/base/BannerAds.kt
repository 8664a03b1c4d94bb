package com.brinedor.proxads.ads.base

import android.app.Activity
import android.widget.FrameLayout

/**
 * An ad shown inside a container view; it follows the host's lifecycle through resume, pause and
 * destroy.
 */
abstract class BannerAds<T>(
    val activity: Activity,
    private var container: FrameLayout?,
    val adsId: String
) : CallbackAds<T>() {

    fun getContainer(): FrameLayout? = container

    fun setContainer(container: FrameLayout?) {
        this.container = container
    }

    override fun showContainer(): FrameLayout? = container

    open fun resumeAds() {}
    open fun pauseAds() {}
    open fun destroyAds() {}
}
