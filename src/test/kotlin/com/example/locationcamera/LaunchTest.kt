/*
 * Drives the launch path under Robolectric: app-wide setup, the splash handing off to
 * NothingActivity, and NothingActivity's permission and GPS gate leading to MainActivity, to
 * location settings or to app settings. Each test builds a real activity with
 * buildActivity().setup() and checks the intent it started through Host.next, using the main
 * looper shadow to run posted work and advance simulated time. Host.grantAll and Host.gps set the
 * permission and GPS state, so they are called before the activity is built. GettingPermission is
 * also driven on its own to show that repeated checks keep a single GPS poll.
 */
package com.example.locationcamera

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brinedor.proxads.ads.application.AppOpenAdsManager
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.interfaces.PermissionCallback
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.ui.activity.NothingActivity
import com.example.locationcamera.ui.activity.SplashActivity
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * A getter, so each use fetches the main looper's shadow when it is read rather than holding
     * one from construction.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    // App set up, splash loads settings, its ad answers "no ad" and the permission screen opens.
    @Test
    fun launchGoesFromSplashToPermissionScreen() {
        // Launch depends on setup that is already done before any activity exists: Firebase is
        // initialised, the splash is excluded from app-open ads, and the ad cache reads its config
        // under 'config_ads'.
        assertNotNull(FirebaseApp.getInstance())
        assertTrue(SplashActivity::class.java in AppOpenAdsManager.getInstance().disabledActivities)
        assertEquals("config_ads", ProxAdsCache.getInstance().remoteConfigKey)
        // Stores a layout id under 'ViewId' in the 'Settings' preferences before the splash runs,
        // so the next check can show that the splash loaded its widget settings from that file.
        Host.app.getSharedPreferences("Settings", 0).edit().putInt("ViewId", R.layout.widget_summer).commit()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(R.layout.widget_summer, SettingController.viewSettings.resId)
        // The splash must start NothingActivity and finish itself, so Back cannot return to it.
        assertEquals(NothingActivity::class.java.name, Host.next(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    // All granted with GPS on opens the main screen.
    @Test
    fun grantedWithGpsOpensMain() {
        Host.grantAll()
        Host.gps(true)
        // setup() takes the gate through create, start and resume; by the end it must already have
        // started MainActivity and be finishing.
        val gate = Robolectric.buildActivity(NothingActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, Host.next(gate)!!.component!!.className)
        assertTrue(gate.isFinishing)
    }

    // GPS off shows the settings alert and polls each second until GPS is on.
    @Test
    fun gpsOffAlertsThenPolls() {
        Host.grantAll()
        Host.gps(false)
        val gate = Robolectric.buildActivity(NothingActivity::class.java).setup().get()
        // getLatestDialog returns the last dialog Robolectric recorded, here the GPS settings
        // alert.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the click posted, so the settings intent is recorded before it is read.
        looper.idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Host.next(gate)!!.action)
        // Three simulated seconds with GPS still off: the poll keeps running but must start
        // nothing.
        looper.idleFor(Duration.ofSeconds(3))
        assertNull(Host.next(gate))
        Host.gps(true)
        // One more second is enough for the next poll to see GPS on and open MainActivity.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, Host.next(gate)!!.component!!.className)
        // Nothing else is started afterwards, so the poll stops once it has succeeded.
        assertNull(Host.next(gate))
    }

    // Checking again while GPS is off keeps one poll, so GPS on reports success once.
    @Test
    fun repeatedCheckPollsOnce() {
        Host.grantAll()
        Host.gps(false)
        val told = mutableListOf<String>()
        // GettingPermission is used directly, with the application as context, and its callbacks
        // are recorded in call order.
        val check = GettingPermission(Host.app, object : PermissionCallback {
            override fun allPermissionGranted() { told += "granted" }
            override fun gpsOff() { told += "off" }
            override fun failed() {}
        })
        // Each call while GPS is off reports gpsOff, which gives the two 'off' entries.
        check.startRequestAllPermissions()
        check.startRequestAllPermissions()
        // Two seconds off, then two seconds on; a second poll left running would add a second
        // 'granted'.
        looper.idleFor(Duration.ofSeconds(2))
        Host.gps(true)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("off", "off", "granted"), told)
    }

    // A permanent denial shows the "Need permissions" snackbar whose action opens app settings.
    @Test
    fun permanentDenialOffersAppSettings() {
        // No grantAll here, so the gate is expected to request permissions when it starts.
        val gate = Robolectric.buildActivity(NothingActivity::class.java).setup().get()
        // The shadow keeps the last permission request, whose code and permissions are replayed as
        // the result.
        val asked = shadowOf(gate).lastRequestedPermission
        assertEquals(GettingPermission.REQUEST_CODE_PERMISSIONS, asked.requestCode)
        // -1 is PackageManager.PERMISSION_DENIED, given for every requested permission.
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions.map { it }.toTypedArray(),
            IntArray(asked.requestedPermissions.size) { -1 })
        looper.idle()
        val root = gate.window.decorView
        // The snackbar has no id to look up, so its views are found by their text in the window's
        // decor view.
        val text = Host.find(root) { it is TextView && it.text.toString() == "Need permissions" }
        assertNotNull(text)
        // The action label is matched ignoring case.
        Host.find(root) { it is TextView && it.text.toString().equals("Try again", true) }!!.performClick()
        val intent: Intent = Host.next(gate)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data uses the package: scheme followed by this app's package, which the
        // application-details settings screen takes.
        assertEquals("package:" + gate.packageName, intent.dataString)
    }
}
