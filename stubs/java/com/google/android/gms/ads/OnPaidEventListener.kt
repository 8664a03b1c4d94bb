// Stand-in for the AdMob SDK's OnPaidEventListener (ad service, not available here).
package com.google.android.gms.ads

interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
