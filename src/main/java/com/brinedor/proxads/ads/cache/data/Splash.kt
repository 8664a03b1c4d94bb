/*
 * Gson-mapped splash ad settings: an on/off status and an ad id.
 */
package com.brinedor.proxads.ads.cache.data

import com.google.gson.annotations.SerializedName

class Splash {
    @SerializedName("status")
    var status = true

    @SerializedName("id")
    var id = IDAds()
}
