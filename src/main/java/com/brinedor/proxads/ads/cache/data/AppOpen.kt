/*
 * Gson-mapped app-open ad settings: an on/off status and an ad id.
 */
package com.brinedor.proxads.ads.cache.data

import com.google.gson.annotations.SerializedName

class AppOpen {
    @SerializedName("status")
    var status = true

    @SerializedName("id")
    var id = IDAds()
}
