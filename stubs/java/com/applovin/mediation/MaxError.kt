// Stand-in for AppLovin MAX's MaxError (ad service, not available here): an error code and message.
package com.applovin.mediation

class MaxError(val code: Int, val message: String)
