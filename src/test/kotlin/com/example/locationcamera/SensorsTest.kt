/*
 * Robolectric tests of how sensor readings reach the main screen, plus the compass maths on its
 * own. fresh() first grants permissions, turns GPS on and reloads settings. send() pushes each
 * reading through the shadow SensorManager. Results are read back from views, from a private
 * activity field and from the shadow's listener registry.
 */
package com.example.locationcamera

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.model.compass.Azimuth
import com.example.locationcamera.model.compass.CardinalDirection.*
import com.example.locationcamera.model.compass.MathUtils
import com.example.locationcamera.model.compass.RotationVector
import com.example.locationcamera.model.compass.SensorAccuracy
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.widget.CompassView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.util.ReflectionHelpers
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class SensorsTest {
    @Before
    fun fresh() {
        Host.grantAll()
        Host.gps(true)
        // SettingController is shared static state, so the preferences must be set before
        // loadAllSettings() reads them. Reloading them here keeps one test's settings out of the
        // next.
        SettingController.preferences = Host.app.getSharedPreferences("Settings", 0)
        SettingController.loadAllSettings()
    }

    /**
     * Builds one SensorEvent and hands it to every listener the shadow SensorManager holds.
     */
    private fun send(sensor: Sensor, vararg values: Float) = shadowOf(Host.sensors)
        .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build())

    // A rotation-vector reading turns the compass and writes degrees and direction; accuracy is tracked;
    // a compass turned off is no longer listened to from the next resume.
    @Test
    fun rotationVectorMovesCompass() {
        Host.compass()
        SettingController.viewSettings.resId = R.layout.widget_waypoint
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = main.get()
        val rv = Host.sensor(Sensor.TYPE_ROTATION_VECTOR)
        // Only the z part is set. -sin(pi/4) is the half-angle form of a quarter turn about the
        // vertical axis and gives azimuth 90, while +sin(pi/4) in azimuthSectors gives 270.
        send(rv, 0f, 0f, -sin(PI / 4).toFloat())
        assertEquals(90f, a.findViewById<CompassView>(R.id.compass).azimuth.degrees, 0.01f)
        assertEquals("90° E", a.findViewById<TextView>(R.id.tv_compass_direction).text.toString())
        a.onAccuracyChanged(rv, SensorManager.SENSOR_STATUS_ACCURACY_LOW)
        // sensorAccuracy is private, so it is read by reflection, and renaming it breaks this line
        // without a compile error.
        assertEquals(SensorAccuracy.LOW, ReflectionHelpers.getField(a, "sensorAccuracy"))
        assertTrue(shadowOf(Host.sensors).hasListener(a, rv))
        a.findViewById<View>(R.id.item_compass).performClick()
        // Switching the compass off takes effect only after this pause and resume.
        main.pause().resume()
        assertFalse(shadowOf(Host.sensors).hasListener(a, rv))
    }

    // The device turned left, right and upright again turns the widget container and the toolbar icons.
    @Test
    fun deviceTurnTurnsWidgetAndIcons() {
        val acc = Host.sensor(Sensor.TYPE_ACCELEROMETER)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.layout(a.window.decorView)
        val box = a.findViewById<View>(R.id.widget_container)
        val (w, h) = box.width to box.height
        for ((x, angle) in listOf(9.8f to 90f, -9.8f to 270f, 0f to 0f)) {
            // y is 9.8 - |x|, so gravity lies wholly on x or wholly on y: x 9.8 gives 90, x -9.8
            // gives 270 and x 0 gives 0.
            send(acc, x, 9.8f - abs(x), 0f)
            assertEquals(angle, box.rotation)
            for (id in intArrayOf(R.id.item_flash, R.id.item_hdr, R.id.item_timer, R.id.flip_camera,
                    R.id.gallery_preview, R.id.map_data, R.id.edit_photo))
                assertEquals(angle, a.findViewById<View>(id).rotation)
            // At 90 or 270 the container's layout width is set to its upright height, and at 0 it
            // goes back to the upright width.
            assertEquals(if (angle == 0f) w else h, box.layoutParams.width)
        }
    }

    // Rules: degrees to direction, each 45° sector with its lower bound, wrap-around, sums; azimuth from a vector.
    @Test
    fun azimuthSectors() {
        // Each sector starts at its lower bound, so 22.49 is NORTH and 22.5 is NORTHEAST. -90
        // counts as 270 and 370 as 10.
        val cases = listOf(0f to NORTH, 22.49f to NORTH, 22.5f to NORTHEAST, 67.5f to EAST, 112.5f to SOUTHEAST,
            157.5f to SOUTH, 202.5f to SOUTHWEST, 247.5f to WEST, 292.5f to NORTHWEST, 337.49f to NORTHWEST,
            337.5f to NORTH, 360f to NORTH, -90f to WEST, 370f to NORTH)
        for ((deg, dir) in cases) assertEquals("$deg", dir, Azimuth(deg).cardinalDirection)
        assertEquals(10f, (Azimuth(350f) + 20f).degrees)
        assertEquals(270f, MathUtils.calculateAzimuth(RotationVector(0f, 0f, sin(PI / 4).toFloat())).degrees, 0.01f)
    }
}
