// Stand-in for the ads library's AppOpenAdsManager (its app-open ad service, not available here):
// keeps the screens that never get an app-open ad and whether another ad is showing or was clicked;
// no app-open ad is shown offline.
package com.brinedor.proxads.ads.application

class AppOpenAdsManager private constructor() {
    val disabledActivities = mutableSetOf<Class<*>>()

    fun registerDisableOpenAdsAt(activity: Class<*>) {
        disabledActivities.add(activity)
    }

    companion object {
        private val instance = AppOpenAdsManager()

        /** True while another full-screen ad covers the app. */
        var otherAdFullScreen = false
            private set
        var otherAdClicked = false
            private set

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun setAdOtherShowFullScreen(showing: Boolean) {
            otherAdFullScreen = showing
        }

        @JvmStatic
        fun setAdOtherClicked(clicked: Boolean) {
            otherAdClicked = clicked
        }
    }
}
