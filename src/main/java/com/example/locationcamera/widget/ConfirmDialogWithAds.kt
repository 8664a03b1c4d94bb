/*
 * Exit-confirmation dialog set up entirely in its init block: the layout, both buttons and the
 * native ad are all in place at construction, before show.
 */
package com.example.locationcamera.widget

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.FrameLayout

import com.example.locationcamera.R
import com.example.locationcamera.interfaces.ConfirmDialogCallback
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.brinedor.proxads.ads.callback.LoadAdsCallback

/**
 * Exit confirmation with a native ad place; each button closes the dialog and reports.
 */
class ConfirmDialogWithAds(activity: Activity, private val callback: ConfirmDialogCallback) :
    Dialog(activity) {

    init {
        setContentView(R.layout.dialog_confirm_exit)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // The dialog closes first and then reports; cancel does the same.
            dismiss()
            callback.confirm()
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            callback.cancel()
        }
        // Uses a no-op load callback; if loadNativeAds returns null, the safe call skips showing,
        // otherwise the ad draws into fr_ads.
        ProxAdsCache.getInstance().loadNativeAds(activity, null, "id_native_exit",
            object : LoadAdsCallback() {})?.showAds(findViewById<FrameLayout>(R.id.fr_ads))
    }
}
