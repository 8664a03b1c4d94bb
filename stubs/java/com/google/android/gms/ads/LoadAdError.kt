// Stand-in for the AdMob SDK's LoadAdError (ad service, not available here): the error a failed load reports.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message)
