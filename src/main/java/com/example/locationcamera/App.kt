/*
 * Application class that fixes the ad library's settings through overrides (test ad IDs on, debug
 * off, "admob_and_max" mediation). At process start it sets up billing, open-ad behaviour, native
 * ad styles, Firebase, the remote ad config, the photo picker and the cached properties, one after
 * another.
 */
package com.example.locationcamera

import com.example.locationcamera.constant.PropertiesCache
import com.example.locationcamera.other.GlideImageLoader
import com.example.locationcamera.ui.activity.SplashActivity
import com.google.firebase.FirebaseApp
import com.brinedor.proxads.ads.ProxAds
import com.brinedor.proxads.ads.application.AdsApplication
import com.brinedor.proxads.ads.application.AppOpenAdsManager
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.brinedor.purchase.billing.ProxPurchase
import lv.chi.photopicker.ChiliPhotoPicker

class App : AdsApplication() {
    override fun isAdsIdTestDebug(): Boolean? {
        return true
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun isMediationType(): String {
        return "admob_and_max"
    }

    override fun onCreate() {
        super.onCreate()
        ProxPurchase.getInstance().init(this)


        AppOpenAdsManager.getInstance().registerDisableOpenAdsAt(SplashActivity::class.java)
        // Native ad layouts are registered under the numeric style keys 100 and 200, one layout
        // per key.
        ProxAds.getInstance().addStyleNative(
            100,
            R.layout.custom_ads_native_medium_21
        )
        ProxAds.getInstance()
            .addStyleNative(200, R.layout.ads_native_medium_21)
        // Firebase is initialized before the remote ad config is loaded two steps later.
        FirebaseApp.initializeApp(this)

        ProxAdsCache.getInstance().setKeyRemoteConfig("config_ads")
        ProxAdsCache.getInstance().loadRemoteConfig(this)

        ChiliPhotoPicker.init(GlideImageLoader(), "lv.chi.sample.fileprovider")
        
        PropertiesCache.loadCache(this)
    }

}
