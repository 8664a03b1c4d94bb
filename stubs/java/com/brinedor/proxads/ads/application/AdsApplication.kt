// Stand-in for the ads library's AdsApplication (its ad-SDK set-up, not available here): the
// Application base with the settings the app supplies; no ad SDK is started offline.
package com.brinedor.proxads.ads.application

import android.app.Application

abstract class AdsApplication : Application() {
    abstract fun isAdsIdTestDebug(): Boolean?
    abstract fun isDebug(): Boolean
    abstract fun isMediationType(): String
}
