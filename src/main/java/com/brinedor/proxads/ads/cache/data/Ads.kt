/*
 * Gson model of the ad configuration. Each property reads the JSON key named in its
 * SerializedName, and keys missing from the JSON keep their initial values, such as the empty
 * placement arrays.
 */
package com.brinedor.proxads.ads.cache.data

import com.google.gson.annotations.SerializedName

class Ads {
    @SerializedName("status")
    var status = true

    @SerializedName("ads_type")
    var adsType = "admob" // default is "admob"

    @SerializedName("app_open")
    var appOpen = AppOpen()

    @SerializedName("splash")
    var splash = Splash()

    @SerializedName("interstitials")
    var interstitials = arrayOf<Interstitial>()

    @SerializedName("rewards")
    var rewards = arrayOf<Reward>()

    @SerializedName("banners")
    var banners = arrayOf<Banner>()

    @SerializedName("natives")
    var natives = arrayOf<Native>()
}
