package com.brinedor.proxads.ads.cache.data

import com.google.gson.annotations.SerializedName

/**
 * One placement, found by the space name the app passes (for example "id_native_teamplate").
 */
class Native {
    @SerializedName("space")
    var space = ""

    @SerializedName("status")
    var status = true

    @SerializedName("id")
    var id = IDAds()
}
