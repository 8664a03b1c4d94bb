// Stand-in for AppLovin MAX's MaxAd (ad service, not available here): a loaded ad; none loads here.
package com.applovin.mediation

interface MaxAd {
    val networkName: String
}
