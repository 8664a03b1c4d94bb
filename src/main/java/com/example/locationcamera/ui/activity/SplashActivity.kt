/*
 * Points SettingController at the private "Settings" preferences and loads the saved settings,
 * then shows the splash ad. Whether the ad closes or fails to show, it moves on to
 * NothingActivity. The preferences are assigned first, so they are in place when loadAllSettings
 * runs.
 */
package com.example.locationcamera.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.example.locationcamera.R
import com.example.locationcamera.base.SettingController
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.brinedor.proxads.ads.callback.ShowAdsCallback

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)



        // Get setting preferences
        SettingController.preferences = getSharedPreferences("Settings", MODE_PRIVATE)

        // Load saved settings
        loadSetting()

        // Both callbacks lead to startNextActivity, so the app moves past the splash only after
        // the ad library reports one of them.
        ProxAdsCache.getInstance()
            .showSplashAds(this, object : ShowAdsCallback() {

                override fun onShowFailed(message: String?) {
                    super.onShowFailed(message)
                    Log.d("ntduc_debug", "SplashAds onShowFailed: $message")
                    nextToMain()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Log.d("ntduc_debug", "SplashAds onAdClosed: ")
                    nextToMain()
                }

                private fun nextToMain() {
                    startNextActivity()
                }

            })
    }

    private fun loadSetting() {
        // Load all saved settings through SettingController
        SettingController.loadAllSettings()
    }



    private fun startNextActivity() {
        startActivity(Intent(this, NothingActivity::class.java))
        // Finishing keeps the back press in NothingActivity from returning to the splash.
        finish()
    }
}
