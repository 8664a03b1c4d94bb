// Stand-in for the maker's update prompt (its update server is not reachable here): offline no newer
// version is announced, so show() never shows a prompt.
package com.brinedor.pushupdate

import android.app.Activity

class PushUpdateConfig(private val icon: Int, private val appName: String) {
    fun show(activity: Activity, versionCode: Int, force: Boolean) {}
}
