/*
 * Covers the main screen's longer flows: taking a picture that has the widget and map drawn on it
 * and is saved through MediaStore, the settings panel opened from the btn_more menu, a custom
 * place returned from MapActivity, and stamping a widget onto a picked gallery photo in
 * EditActivity. fresh() resets the static SettingController state, grants permissions, sets up a
 * media store and turns weather requests off before each test. start() builds MainActivity and
 * lets one simulated second pass, and settle() follows each action whose effect is posted to the
 * main looper. Saved images are checked by comparing pixel colours at points worked out from view
 * positions.
 */
package com.example.locationcamera

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.model.WidgetSettings
import com.example.locationcamera.ui.activity.EditActivity
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.ui.activity.MapActivity
import com.example.locationcamera.weather.ApiHelper
import com.example.locationcamera.widget.MovingLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Capture, settings panel, custom map data, editing a photo. */
@RunWith(RobolectricTestRunner::class)
class MainFlowsTest {
    /**
     * Set by start() or by the test itself; the view helpers read it by default.
     */
    private lateinit var main: MainActivity

    @Before
    fun fresh() {
        // Preferences are detached, so the screen starts from the values set on the next line.
        SettingController.preferences = null
        SettingController.viewSettings.apply { resId = R.layout.widget_default; map = true; mapType = GoogleMap.MAP_TYPE_NORMAL; enableAll() }
        WidgetSettings.isAvailable = true
        ApiHelper.enable = false
        Host.grantAll()
        Host.mediaStore()
    }

    private fun start() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun v(id: Int, a: Activity = main) = a.findViewById<View>(id)
    private fun text(id: Int, a: Activity = main) = a.findViewById<TextView>(id).text.toString()
    private fun find(root: View, s: String) = Host.find(root) { it is TextView && it.text.toString() == s }
    /**
     * A one-slot array holds the map the callback delivers; settle() runs the callback before the
     * slot is read.
     */
    private fun gmap(view: MapView) = arrayOfNulls<GoogleMap>(1).also { m -> view.getMapAsync { m[0] = it }; settle() }[0]!!

    // Widget and map snapshot drawn on the picture, saved through MediaStore, thumbnail, last picture, rotation;
    // a store that takes no new image leaves no last picture.
    @Test
    fun captureStampsAndSaves() {
        // Obtained before start() so its events can later be sent to the screen's listeners.
        val accel = Host.sensor(Sensor.TYPE_ACCELEROMETER)
        start()
        // The preview before shooting, for comparing its pixels with the saved file.
        val frame = v(R.id.camera).drawToBitmap()
        // Capture is started by an ACTION_DOWN touch on the inner button, not by a click.
        val shoot = { v(R.id.btn_capture_inner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)) }
        shoot()
        val thumb = v(R.id.gallery_preview) as ImageView
        assertTrue(Host.waitFor { thumb.drawable is BitmapDrawable })
        val path = SettingController.lastPicPath!!
        // Saved as GPSCamera_ plus digits in DCIM/Camera; the first insert into the fresh media
        // store gets id 1.
        assertTrue(path, path.matches(Regex(".*/DCIM/Camera/GPSCamera_\\d+\\.jpg")))
        assertEquals(Uri.parse("content://media/external/images/media/1"), SettingController.lastPicUri)
        val saved = BitmapFactory.decodeFile(path)
        val info = v(R.id.location_info)
        // A point 3 px inside the widget's top-left corner; there the saved image must be less red
        // than the raw preview by more than 30, so the widget was drawn on it.
        val (wx, wy) = info.x.toInt() + 3 to info.y.toInt() + 3
        assertTrue(Color.red(saved.getPixel(wx, wy)) < Color.red(frame.getPixel(wx, wy)) - 30)
        val map = IntArray(2).also { v(R.id.map).getLocationInWindow(it) }
        val area = IntArray(2).also { v(R.id.camera_area).getLocationInWindow(it) }
        // The map's window position minus the camera area's gives its offset in the frame; 4 px
        // inside, the preview's red channel is below 150 but the saved image's is above 200, so
        // the map snapshot was drawn in.
        val (mx, my) = map[0] - area[0] + 4 to map[1] - area[1] + 4
        assertTrue(Color.red(frame.getPixel(mx, my)) < 150 && Color.red(saved.getPixel(mx, my)) > 200)
        // The thumbnail is scaled to 100 px wide.
        assertEquals(100, (thumb.drawable as BitmapDrawable).bitmap.width)

        // Gravity of 9.8 along x means the device is held on its side; the next picture must have
        // width and height swapped against the frame.
        shadowOf(Host.sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, floatArrayOf(9.8f, 0f, 0f)).build())
        settle()
        shoot()
        // Waits for a new path, since each shot gets its own file name.
        assertTrue(Host.waitFor { SettingController.lastPicPath != path })
        val turned = BitmapFactory.decodeFile(SettingController.lastPicPath)
        assertEquals(frame.height to frame.width, turned.width to turned.height)

        // FullStorage takes over the 'media' authority for the third shot.
        Robolectric.setupContentProvider(FullStorage::class.java, "media")
        shoot()
        // When the store takes nothing, the last picture is cleared: the path becomes empty and
        // the URI null.
        assertTrue(Host.waitFor { SettingController.lastPicPath == "" })
        assertNull(SettingController.lastPicUri)
    }

    /** A media store with no room: insert answers null. */
    class FullStorage : ContentProvider() {
        override fun onCreate() = true
        /**
         * A null insert is how a provider reports that it stored nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Picks [item] of the btn_more menu; returns the pager page it opened. */
    private fun open(item: Int, page: Int): View {
        v(R.id.btn_more).performClick()
        // btn_more opens a popup, so the item is clicked in Robolectric's latest popup window.
        shadowOf(Host.app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        settle()
        assertEquals(View.VISIBLE, v(R.id.layout_setting).visibility)
        assertEquals(page, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
        Host.layout(main.window.decorView)
        // Pager fragments are found by the tag FragmentPagerAdapter gives them:
        // android:switcher:<pager id>:<position>.
        return main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:$page")!!.requireView()
    }

    /**
     * Each option's label is a TextView inside its row, so the click goes to the label's parent.
     */
    private fun pick(page: View, s: String) = (find(page, s)!!.parent as View).performClick()

    // Each tab of the panel changes the widget or the map, also after the screen is recreated; Back goes through
    // the interstitial and hides it.
    @Test
    fun settingsPanelTabs() {
        // The controller is kept so the same screen can be recreated as on a configuration change.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        open(R.id.btn_menu_position, 3)
        // Later steps run on the recreated instance, so the panel must still work after
        // recreation.
        main = screen.recreate().get()
        settle()
        // The map of the recreated screen, whose type is checked after the Map Type page is used.
        val map = gmap(main.findViewById(R.id.map))
        val props = open(R.id.btn_menu_main, 1)
        pick(props, "Map")
        pick(props, "Coordinate")
        // Map off removes the wrapper from layout (GONE), while Coordinate off keeps its space
        // (INVISIBLE).
        assertEquals(View.GONE, v(R.id.map_wrapper).visibility)
        assertEquals(View.INVISIBLE, v(R.id.coordinate).visibility)

        open(R.id.btn_menu_template, 0).findViewById<RecyclerView>(R.id.recycler)
            .findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals(R.layout.widget_for_reseacher, SettingController.viewSettings.resId)
        assertEquals(View.VISIBLE, v(R.id.altitude).visibility)
        // Switching template shows the coordinate again although it was turned off before.
        assertEquals(View.VISIBLE, v(R.id.coordinate).visibility)
        Host.layout(main.window.decorView)
        // The properties page follows the new template: it lists Local Time and no Temperature.
        assertTrue(find(props, "Local Time") != null && find(props, "Temperature") == null)

        pick(open(R.id.btn_menu_map_type, 2), "Satellite")
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)

        // Edit puts the widget into moving mode and hides the pager until Done.
        open(R.id.btn_menu_position, 3).findViewById<View>(R.id.btn_edit).performClick()
        val info = v(R.id.location_info) as MovingLayout
        assertTrue(info.moving && v(R.id.viewpager).visibility == View.GONE)
        v(R.id.btn_done).performClick()
        assertFalse(info.moving || v(R.id.viewpager).visibility == View.GONE)

        v(R.id.btn_back).performClick()
        // settle() runs the posted steps that close the panel.
        settle()
        assertEquals(View.GONE, v(R.id.layout_setting).visibility)
    }

    // MapActivity takes the main screen's fix, refuses bad coordinates, returns the typed place, closes after
    // the ad; the main screen shows it with one map marker and ignores later fixes.
    @Test
    fun customMapData() {
        Host.gps(true)
        Host.place(10.0, 20.0, "D", "C", "X")
        start()
        Host.fix(10.0, 20.0)
        // Waits for both the fix's coordinates and the place text.
        assertTrue(Host.waitFor { text(R.id.coordinate).contains("10.0") && text(R.id.location) != "" })
        v(R.id.map_data).performClick()
        // map_data starts MapActivity; this same intent is given to the built MapActivity and
        // later to receiveResult.
        val ask = Host.next(main)!!
        val ma = Robolectric.buildActivity(MapActivity::class.java, ask).setup().get()
        assertEquals("10.0 20.0", text(R.id.et_latitude, ma) + " " + text(R.id.et_longitude, ma))
        assertEquals(SettingController.preData.lastCity, text(R.id.city, ma))

        val type = { id: Int, s: String -> ma.findViewById<EditText>(id).setText(s) }
        // 90.5 is outside the −90..90 latitude range, so Done toasts and leaves the result
        // cancelled.
        type(R.id.et_latitude, "90.5")
        v(R.id.btn_done, ma).performClick()
        assertEquals("Invalid coordinates", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ma).resultCode)
        type(R.id.et_latitude, "-33.8688")
        type(R.id.et_longitude, "151.2093")
        type(R.id.district, "Centre")
        type(R.id.city, "Sydney")
        type(R.id.country, "Australia")
        v(R.id.btn_done, ma).performClick()
        settle()
        // The result code is 10, not RESULT_OK, and the main screen is fed the same code below.
        assertEquals(10, shadowOf(ma).resultCode)
        val back = shadowOf(ma).resultIntent
        assertEquals(-33.8688 to 151.2093, back.getDoubleExtra("Latitude", 0.0) to back.getDoubleExtra("Longitude", 0.0))
        ma.onBackPressed()
        settle()
        assertTrue(ma.isFinishing)

        // Robolectric does not pass results between activities, so the result is handed to the
        // main screen here.
        shadowOf(main).receiveResult(ask, 10, back)
        settle()
        // -33.8688 shows as -33.8, the same five-character form as for a fix.
        assertEquals("Lat: -33.8 Long: 151.2", text(R.id.coordinate))
        assertEquals("Centre, Sydney, Australia", text(R.id.location))
        assertEquals(listOf(LatLng(-33.8688, 151.2093)), gmap(main.findViewById(R.id.map)).markers.map { it.position })
        // After the 11-second gap a new fix still leaves the typed coordinates, so the custom
        // place holds against fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Host.fix(40.0, 50.0)
        Host.waitFor(1000) { false }
        assertEquals("Lat: -33.8 Long: 151.2", text(R.id.coordinate))
    }

    /**
     * Adds a 640 × 640 solid-colour JPEG to the media store; insert order gives the ids, 1 for red
     * and 2 for blue.
     */
    private fun insert(color: Int): Uri = Host.app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues())!!.also {
        val bmp = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        Host.app.contentResolver.openOutputStream(it)!!.use { o -> bmp.compress(Bitmap.CompressFormat.JPEG, 95, o) }
    }

    private fun item(rv: RecyclerView, pos: Int): View {
        // A RecyclerView has holders only for laid-out items, so the window is laid out before the
        // lookup.
        Host.layout(rv.rootView)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    // Picker lists the gallery, the pick opens EditActivity after the ad, Back asks to discard; the chosen
    // widget with edited texts and icon is stamped onto the photo and saved as a new gallery image. Below API 25 the
    // system picker is asked, and cancelling it opens nothing.
    @Test
    fun editStampsPickedPhoto() {
        val red = insert(Color.RED)
        insert(Color.BLUE)
        start()
        v(R.id.edit_photo).performClick()
        settle()
        val picker = (main.supportFragmentManager.findFragmentByTag("picker") as DialogFragment).requireView()
        val grid = picker.findViewById<RecyclerView>(R.id.picker_grid)
        assertEquals(2, grid.adapter!!.itemCount)
        // Position 1 is expected to be the red image, the one inserted first.
        item(grid, 1).performClick()
        picker.findViewById<View>(R.id.picker_confirm).performClick()
        settle()
        val open = Host.next(main)!!
        assertEquals(red, open.data)
        val edit = Robolectric.buildActivity(EditActivity::class.java, open).setup().get()
        // The photo loads asynchronously, so the test waits for its drawable.
        assertTrue(Host.waitFor { edit.binding.mainPhoto.drawable != null })
        edit.onBackPressed()
        settle()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(find(ask.window!!.decorView, edit.getString(R.string.discard_title)) != null)
        // The negative button keeps editing instead of leaving.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        edit.binding.btnEdit.performClick()
        settle()
        // Picks the first widget in the popup list.
        item(shadowOf(Host.app).latestPopupWindow.contentView.findViewById(R.id.pop_rv), 0)
            .findViewById<View>(R.id.im_main).performClick()
        edit.binding.btnEditText.performClick()
        settle()
        val form = shadowOf(Host.app).latestPopupWindow.contentView
        form.findViewById<EditText>(R.id.tv_city).setText("Hanoi")
        form.findViewById<EditText>(R.id.tv_country).setText("Vietnam")
        form.findViewById<EditText>(R.id.tv_temp).setText("31")
        Host.layout(form)
        // The icon checked below is the one expected after btn_go_right is pressed once.
        form.findViewById<View>(R.id.btn_go_right).performClick()
        settle()
        form.findViewById<View>(R.id.btn_save).performClick()
        settle()
        val w = edit.binding.widgetWrapper
        assertEquals("Hanoi, Vietnam", w.findViewById<TextView>(R.id.location).text.toString())
        assertTrue(w.findViewById<TextView>(R.id.temperature).text.startsWith("31"))
        assertEquals(ContextCompat.getDrawable(edit, R.drawable.ic_few_clouds_day)!!.constantState,
            w.findViewById<ImageView>(R.id.weather_icon).drawable.constantState)

        edit.binding.btnDone.performClick()
        assertTrue(Host.waitFor { edit.isFinishing })
        // Id 3 follows the two images inserted at the start.
        assertEquals(Uri.parse("content://media/external/images/media/3"), SettingController.lastPicUri)
        val saved = BitmapFactory.decodeFile(SettingController.lastPicPath)
        val area = edit.binding.editArea
        // The 640 px photo fits the edit area's width, so ratio turns view pixels into image
        // pixels.
        val ratio = 640f / area.width
        val info = w.findViewById<View>(R.id.location_info)
        // The photo is centred vertically: for an area 320 wide and 480 tall, ratio is 2, the
        // photo is 320 tall on screen, the top margin is (480 − 320) / 2 = 80, so a view y of 83
        // maps to image row (83 − 80) × 2 = 6.
        val y = (info.y + 3 - (area.height - 640 / ratio) / 2) * ratio
        // Inside the widget the pixel is less red than the red photo; the corner at (630, 10)
        // stays the photo's red.
        assertTrue(Color.red(saved.getPixel(((info.x + 3) * ratio).toInt(), y.toInt())) < 180)
        assertTrue(Color.red(saved.getPixel(630, 10)) > 230)

        // SDK 24 is below 25, so the system picker is asked; SDK_INT is set back to 35 in finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 24)
        try {
            v(R.id.edit_photo).performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        val system = Host.next(main)!!
        assertEquals(Intent.ACTION_GET_CONTENT, system.action)
        shadowOf(main).receiveResult(system, Activity.RESULT_CANCELED, null)
        // A cancelled pick starts nothing; an OK result with the red URI opens the editor for it.
        assertNull(Host.next(main))
        shadowOf(main).receiveResult(system, Activity.RESULT_OK, Intent().setData(red))
        assertEquals(red, Host.next(main)!!.data)
    }
}
