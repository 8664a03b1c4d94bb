/*
 * Robolectric tests of the camera screen's controls and of saving settings. Each test starts from
 * fresh: permissions granted, GPS on, a rotation sensor and the compass feature, a media store,
 * and settings loaded from the "Settings" preferences. The first test drives MainActivity through
 * clicks and a restart, the second drives CameraManager directly with a recording listener, and
 * the third round-trips SettingController.
 */
package com.example.locationcamera

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.interfaces.CameraListener
import com.example.locationcamera.other.CameraManager
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.ui.activity.SplashActivity
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import com.otaliastudios.cameraview.CameraListener as ViewListener

@RunWith(RobolectricTestRunner::class)
class CameraControlsTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun fresh() {
        Host.grantAll()
        Host.gps(true)
        Host.compass()
        Host.mediaStore()
        SettingController.preferences = Host.app.getSharedPreferences("Settings", 0)
        SettingController.loadAllSettings()
    }

    private fun Activity.v(id: Int): View = findViewById(id)

    /**
     * createdFromResId names the drawable resource the icon was built from, so the check needs no
     * bitmap comparison.
     */
    private fun icon(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    /**
     * Popups live in their own windows, outside the activity's views, so every window the window
     * manager holds is searched; firstNotNullOf throws when none has the id.
     */
    private fun popup(a: Activity, id: Int) = Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views
        .firstNotNullOf { Host.find(it) { v -> v.id == id } }

    /**
     * A one-element array lets the listener count pictures while the caller reads the same
     * counter.
     */
    private fun shots(cam: CameraView) = IntArray(1).also { n ->
        cam.addCameraListener(object : ViewListener() {
            override fun onPictureTaken(result: PictureResult) { n[0]++ }
        })
    }

    // Flash, HDR, timer (a capture counts down first), flip, compass; saved on pause, restored at the next start.
    @Test
    fun controlsWorkAndComeBackAtNextStart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = main.get()
        val cam = a.findViewById<CameraView>(R.id.camera)
        // Clicks cycle AUTO, ON, OFF, AUTO, so a first click giving ON shows the camera starts on
        // AUTO; four clicks end on ON.
        for ((mode, res) in listOf(Flash.ON to R.drawable.ic_flash_on, Flash.OFF to R.drawable.ic_flash_off,
                Flash.AUTO to R.drawable.ic_flash_auto, Flash.ON to R.drawable.ic_flash_on)) {
            a.v(R.id.item_flash).performClick()
            assertEquals(mode, cam.flash)
            assertEquals(res, icon(a.v(R.id.item_flash)))
        }
        a.v(R.id.item_hdr).performClick()
        assertEquals(Hdr.ON, cam.hdr)
        // Alpha 1 marks an option as on, 0.6 as off.
        assertEquals(1f, a.v(R.id.item_hdr).alpha)
        a.v(R.id.flip_camera).performClick()
        assertEquals(Facing.FRONT, cam.facing)
        a.v(R.id.item_compass).performClick()
        assertEquals(View.GONE, a.v(R.id.compass).visibility)
        assertEquals(0.6f, a.v(R.id.item_compass).alpha)

        a.v(R.id.item_timer).performClick()
        popup(a, R.id.five).performClick()
        assertEquals(R.drawable.ic_stopwatch_on, icon(a.v(R.id.item_timer)))
        val shot = shots(cam)
        // A lone ACTION_DOWN on the inner button starts the capture.
        a.v(R.id.btn_capture_inner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        looper.idle()
        val digits = a.findViewById<TextView>(R.id.tv_timer_display)
        val first = digits.text.toString().toInt()
        // Either 4 or 5, because the first second may already have ticked before the text is read.
        assertTrue(first in 4..5 && digits.visibility == View.VISIBLE)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("${first - 1}", digits.text.toString())
        // No picture is taken during the countdown.
        assertEquals(0, shot[0])
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(1, shot[0])
        assertEquals(View.GONE, digits.visibility)
        // The save runs on other threads, so the test waits in real time until the preview
        // progress bar hides.
        Host.waitFor { a.v(R.id.pgb_load_preview).visibility == View.GONE }

        main.pause().stop().destroy()
        // Clears the in-memory camera settings, so the values seen next must come from storage, as
        // after a restart.
        SettingController.cameraSettings.set(0, false, 0L, 0) // a new process
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val b = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cam2 = b.findViewById<CameraView>(R.id.camera)
        assertEquals(listOf(Flash.ON, Hdr.ON, Facing.FRONT), listOf(cam2.flash, cam2.hdr, cam2.facing))
        assertEquals(R.drawable.ic_flash_on, icon(b.v(R.id.item_flash)))
        b.v(R.id.item_timer).performClick()
        assertEquals(R.drawable.ic_stopwatch_on, icon(b.v(R.id.item_timer)))
        // Five seconds stays chosen: the popup shows that option in the option_on colour.
        assertEquals(b.getColor(R.color.option_on), (popup(b, R.id.five) as TextView).currentTextColor)
    }

    // Rules: flash OFF, AUTO, ON, OFF, other modes (TORCH) to AUTO; HDR toggles; a set timer counts down and
    // reports, timer 0 shoots at once.
    @Test
    fun cameraManagerRules() {
        val cam = CameraView(Host.app, null)
        val told = mutableListOf<Any>()
        val m = CameraManager(cam, object : CameraListener {
            override fun onFlashChanged(flash: Flash) { told += flash }
            override fun onHdrChanged(hdr: Hdr) { told += hdr }
            override fun onFaceChanged(facing: Facing) {}
            override fun onTimerChanged(on: Boolean) { told += on }
            override fun onSceneryChanged() {}
            override fun onTick(millisUntilFinished: Long) { told += millisUntilFinished }
            override fun onFinishCountDown() { told += "done" }
        })
        // TORCH is outside the cycle and goes to AUTO; the next three calls give ON, OFF, AUTO.
        cam.flash = Flash.TORCH
        repeat(4) { m.flashControl() }
        m.hdrControl()
        m.hdrControl()
        assertEquals(listOf(Flash.AUTO, Flash.ON, Flash.OFF, Flash.AUTO, Hdr.ON, Hdr.OFF), told)
        assertEquals(listOf(Flash.AUTO, Hdr.OFF), listOf(cam.flash, cam.hdr))

        val shot = shots(cam)
        told.clear()
        // Setting 2000 ms reports true; the countdown then reports 2000, 1000 and done.
        m.timerControl(2000)
        m.takePicture()
        looper.idleFor(Duration.ofSeconds(3))
        // The last element, the shot count, is 0: finishing the countdown only reports done here,
        // while timer 0 below reports false and shoots at once.
        assertEquals(listOf(true, 2000L, 1000L, "done", 0), told + shot[0])
        m.timerControl(0)
        m.takePicture()
        looper.idle()
        assertEquals(listOf(false, 1), listOf(told.last(), shot[0]))
    }

    // Rules: each camera and widget setting saved by saveAllSetting comes back through loadAllSettings.
    @Test
    fun settingsSavedAndRestored() {
        val s = SettingController
        fun fill(bit: Int) {
            // f[i] is bit number [bit] of i + 1. Example: bit 1 sets f[1], f[2], f[5], f[6], f[9]
            // and f[10]; each bit gives a different pattern, and the other fields change with it
            // too.
            val f = BooleanArray(11) { (it + 1) shr bit and 1 == 1 }
            s.cameraSettings.set(bit % 4, bit % 2 == 0, 5000L * bit, bit % 2)
            s.viewSettings.set(if (bit % 2 == 0) R.layout.widget_summer else R.layout.widget_waypoint, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10])
            s.viewSettings.mapType = bit + 2
            s.viewSettings.coorType = bit + 3
        }
        // Copies, so the snapshot stays the same when fill writes to the live objects.
        fun all() = listOf(s.cameraSettings.copy(), s.viewSettings.copy())
        for (bit in 0..3) {
            fill(bit)
            val saved = all()
            s.saveAllSetting()
            // Overwrites the live values, so loadAllSettings must bring back the saved ones for
            // the comparison to pass.
            fill(bit + 1)
            s.loadAllSettings()
            assertEquals(saved, all())
        }
    }
}
