// Stand-in for the maker's billing library (a billing service is not available here): nothing is ever bought.
package com.brinedor.purchase.billing

import android.app.Application

class ProxPurchase private constructor() {
    fun init(application: Application) {}

    companion object {
        private val instance = ProxPurchase()

        @JvmStatic
        fun getInstance() = instance
    }
}
