// Stand-in for AppLovin MAX's MaxAdViewAdListener (ad service, not available here).
package com.applovin.mediation

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}
