// Stand-in for the AdMob SDK's AdError (ad service, not available here): an error code and message.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)
