package com.example.locationcamera

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.example.locationcamera.ui.activity.SplashActivity

/**
 * The start (`mvn test -Dtest=StartApp`), not a test: does the host's part, launches the app as a phone would,
 * follows each activity it starts and saves a PNG of each screen under target/screens/. Asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Host.grantAll()
        Host.gps(true)
        Host.place(48.8584, 2.2945, "Paris 7e", "Paris", "France")
        Host.compass()
        Host.sensor(Sensor.TYPE_ACCELEROMETER)
        Host.mediaStore()
        Host.servers()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        while (true) {
            Host.waitFor(1000) { false }
            Host.screenshot(activity, activity.javaClass.simpleName)
            next = Host.next(activity) ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            if (activity.javaClass.simpleName == "MainActivity") {
                Host.fix(48.8584, 2.2945)
                Host.waitFor(3000) { false }
            }
        }
        Host.stopServers()
    }
}
