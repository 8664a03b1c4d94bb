package com.brinedor.proxads.ads.cache.data

import com.google.gson.annotations.SerializedName

/**
 * One placement, found by the space name the app passes. Interstitials, rewards, banners and
 * natives all take this form.
 */
class Placement {
    @SerializedName("space")
    var space = ""

    @SerializedName("status")
    var status = true

    @SerializedName("id")
    var id = IDAds()
}

typealias Interstitial = Placement
typealias Reward = Placement
typealias Banner = Placement
typealias Native = Placement
