/*
 * Test-side replacements for the device: grants permissions, switches GPS, and feeds location
 * fixes, geocoder addresses and sensors through Robolectric shadows; it also starts local weather
 * and elevation servers whose URLs go into system properties. The rest are helpers for pumping the
 * main looper until a condition holds, finding views, and laying out and saving screenshots.
 */
package com.example.locationcamera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSensor
import stubs.host.ElevationServer
import stubs.host.MediaStoreProvider
import stubs.host.WeatherServer
import java.io.File
import java.util.Locale
import kotlin.math.hypot

/** The phone's part in the start and the tests: permissions, GPS, geocoder, sensors, media store, servers. */
object Host {
    /**
     * Getters, so each read follows the application Robolectric sets up for the current test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    val lm: LocationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val sensors: SensorManager get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun gps(on: Boolean) = shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    /**
     * Stamped with the current wall and elapsed clocks, so the fix reads as fresh.
     */
    fun fix(lat: Double, lng: Double) = shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    fun place(lat: Double, lng: Double, district: String, city: String, country: String) {
        // HostGeocoder reads these; the companion list keeps them across tests until it is
        // cleared.
        HostGeocoder.places += Address(Locale.US).apply {
            latitude = lat; longitude = lng; subAdminArea = district; adminArea = city; countryName = country
            setAddressLine(0, "1 Main Street, $district, $city, $country")
        }
    }

    /**
     * Reuses the default sensor of that type, or creates and registers one, so repeated calls add
     * no more.
     */
    fun sensor(type: Int): Sensor = sensors.getDefaultSensor(type)
        ?: ShadowSensor.newInstance(type).also { shadowOf(sensors).addSensor(it) }

    fun compass() {
        sensor(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true)
    }

    /**
     * Registers MediaStoreProvider under the "media" authority.
     */
    fun mediaStore(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")

    /** Starts the weather and elevation replacements and points the app's URL settings at them. */
    fun servers() {
        System.setProperty("weather.url", WeatherServer.start())
        System.setProperty("elevation.url", ElevationServer.start())
    }

    fun stopServers() {
        WeatherServer.stop()
        ElevationServer.stop()
    }

    /** Runs the main looper until [done] holds, letting background threads (IO, HTTP) finish. */
    fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        // The timeout is real wall-clock time; the 20 ms sleeps let other threads progress between
        // idles, so 10000 ms allows roughly 500 rounds. Returns the last check, false on timeout.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    fun find(v: View, match: (View) -> Boolean): View? {
        if (match(v)) return v
        // Depth-first, parent before children; returns the first match in that order.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Exactly 1080 by 2160 by default, so views get a size without a real window.
     */
    fun layout(root: View, w: Int = 1080, h: Int = 2160) {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
    }

    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        layout(root)
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // Written under target/screens as lossless PNG, creating the folder if needed.
        return File("target/screens/$name.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/** The host's geocoder: answers the nearest address the host was given. */
@Implements(Geocoder::class)
class HostGeocoder {
    companion object {
        val places = mutableListOf<Address>()
    }

    /**
     * Ranks by straight distance in degrees, not distance over the earth, and keeps up to max.
     * Example: with addresses at (0, 0) and (1, 1), a query at (0.9, 0.9) with max 1 returns (1,
     * 1).
     */
    @Implementation
    protected fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
        places.sortedBy { hypot(it.latitude - lat, it.longitude - lng) }.take(max)
}
