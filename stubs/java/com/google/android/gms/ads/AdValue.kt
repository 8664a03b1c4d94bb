// Stand-in for the AdMob SDK's AdValue (ad service, not available here): the value of a paid event.
package com.google.android.gms.ads

class AdValue(val valueMicros: Long, val currencyCode: String)
