/*
 * Logs whether the interstitial under the "id_inter_back_setting" key loaded or failed, after the
 * base callback has handled each event. MapActivity uses it to preload the ad that its back path
 * shows.
 */
package com.example.locationcamera.ui.activity

import android.util.Log

import com.brinedor.proxads.ads.callback.LoadAdsCallback

class InterBackSettingLoadCallback : LoadAdsCallback() {
    override fun onLoadSuccess() {
        super.onLoadSuccess()
        Log.d("ntduc_debug", "id_inter_back_setting onLoadSuccess: ")
    }

    override fun onLoadFailed(message: String?) {
        super.onLoadFailed(message)
        Log.d("ntduc_debug", "id_inter_back_setting onLoadFailed: $message")
    }
}
