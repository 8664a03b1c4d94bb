// Stand-in for the AdMob SDK's AdRequest (ad service, not available here): a request with no options.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
