// Stand-in for the AdMob SDK's ResponseInfo (ad service, not available here): which adapter served an ad.
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?)
