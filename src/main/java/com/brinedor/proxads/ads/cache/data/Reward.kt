package com.brinedor.proxads.ads.cache.data

import com.google.gson.annotations.SerializedName

/**
 * One placement, found by the space name the app passes.
 */
class Reward {
    @SerializedName("space")
    var space = ""

    @SerializedName("status")
    var status = true

    @SerializedName("id")
    var id = IDAds()
}
