/*
 * Tests the live stamp on MainActivity: a location fix fills address, coordinates, weather, clock
 * and map marker, with local servers answering the weather and elevation requests. Host.servers
 * starts those servers before each test and stop() ends them; the weather server's address is read
 * from the system property 'weather.url', so served() gets the same answer the app gets.
 * Host.place registers the place text for given coordinates, Host.fix delivers a fix, and
 * Host.waitFor waits on a condition, since the results do not arrive at once. fresh() resets the
 * static SettingController state so each test starts from the default template with every field
 * and the map turned on.
 */
package com.example.locationcamera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.gps.AltitudeGetter
import com.example.locationcamera.model.WeatherData
import com.example.locationcamera.model.WidgetSettings
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.weather.ApiHelper
import com.example.locationcamera.weather.IconConverter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LiveStampTest {
    /**
     * Read when the test object is made and put back in stop(), since one test switches the
     * JVM-wide default zone to Tokyo.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun fresh() {
        Host.grantAll()
        Host.gps(true)
        Host.servers()
        HostGeocoder.places.clear()
        SettingController.preferences = Host.app.getSharedPreferences("Settings", 0)
        // SettingController's state is static and outlives a test, so the template, field switches
        // and map are set again here.
        SettingController.viewSettings.apply { set(R.layout.widget_default); enableAll(); map = true }
        // Resets preData's stored weather, position and address fields so nothing from an earlier
        // test is shown before a fix.
        SettingController.preData.apply { set(0, "01d", ""); set("", "", "", ""); setAddress("", "", "") }
        // MainFlowsTest turns weather requests off, so they are switched back on here.
        ApiHelper.enable = true
        AltitudeGetter.isSync = false
        WidgetSettings.isAvailable = true
    }

    @After
    fun stop() {
        Host.stopServers()
        TimeZone.setDefault(zone)
    }

    private fun start(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Fetches the answer for a point straight from the test weather server with the same query
     * form and metric units, so expected values come from the server rather than being written
     * into the test.
     */
    private fun served(lat: Double, lng: Double): WeatherData = Gson().fromJson(URL(System.getProperty("weather.url") +
        "2.5/weather?lat=$lat&lon=$lng&appid=k&units=metric").readText(), WeatherData::class.java)

    /**
     * Moves the main looper 11 simulated seconds on before delivering the next fix; every later
     * fix in these tests is given after this gap.
     */
    private fun fixLater(lat: Double, lng: Double) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Host.fix(lat, lng)
    }

    private fun markers(a: Activity): List<LatLng> {
        var map: GoogleMap? = null
        // getMapAsync hands over the map in a callback that runs only when the looper is idled, so
        // map is read after idle().
        a.findViewById<MapView>(R.id.map).getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return map!!.markers.map { it.position }
    }

    /**
     * Compares the screen with a served answer: temperature cut to whole degrees with °C (18.7
     * shows as 18°C), the description, the icon resource via IconConverter, and the same three
     * values kept in preData.
     */
    private fun assertWeather(a: Activity, w: WeatherData) {
        val temp = w.main.temp.toInt()
        assertEquals("$temp°C", text(a, R.id.temperature))
        assertEquals(w.weather[0].description, text(a, R.id.weather))
        assertEquals(IconConverter.getIconResIdFrom(w.weather[0].icon),
            shadowOf(a.findViewById<ImageView>(R.id.weather_icon).drawable).createdFromResId)
        with(SettingController.preData) {
            assertEquals(listOf(temp, w.weather[0].icon, w.weather[0].description), listOf(temperature, iconID, lastDescription))
        }
    }

    // A fix fills address, coordinates, weather, clock and marker; a later fix far away asks again;
    // with the servers stopped the stamp follows the fix but keeps its last weather.
    @Test
    fun fixStampsPlaceWeatherAndMapThenKeepsLastWeatherOffline() {
        Host.place(48.8584, 2.2945, "Paris 7e", "Paris", "France")
        Host.place(1.2903, 103.8519, "Central", "Singapore", "Singapore")
        Host.place(69.6492, 18.9553, "Tromso", "Troms", "Norway")
        val main = start()
        // Read before the fix, so the expected weather is the server's answer for that point.
        val paris = served(48.8584, 2.2945)
        Host.fix(48.8584, 2.2945)
        assertTrue(Host.waitFor { text(main, R.id.location) == "Paris 7e, Paris, France" && text(main, R.id.weather) != "" })
        // Expected coordinate texts keep the first five characters of each number: 48.8584 reads
        // 48.85, 2.2945 reads 2.294, 103.8519 reads 103.8.
        assertEquals("Lat: 48.85 Long: 2.294", text(main, R.id.coordinate))
        assertEquals("1 Main Street, Paris 7e, Paris, France", text(main, R.id.detail_location))
        assertWeather(main, paris)
        // Four-digit year, month and day with slashes, then a 12-hour time with AM or PM.
        assertTrue(text(main, R.id.time).matches(Regex("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d [AP]M")))
        assertEquals(listOf(LatLng(48.8584, 2.2945)), markers(main))
        assertEquals("Lat: 48.85 Long: 2.294", SettingController.preData.lastLatLng)

        val singapore = served(1.2903, 103.8519)
        // If both places had the same whole-degree temperature, the switch to Singapore's weather
        // could not be seen.
        assertNotEquals(paris.main.temp.toInt(), singapore.main.temp.toInt())
        fixLater(1.2903, 103.8519)
        assertTrue(Host.waitFor { text(main, R.id.location) == "Central, Singapore, Singapore" &&
            text(main, R.id.temperature) == "${singapore.main.temp.toInt()}°C" })
        assertWeather(main, singapore)
        assertEquals(listOf(LatLng(1.2903, 103.8519)), markers(main))
        assertEquals("Lat: 1.290 Long: 103.8", SettingController.preData.lastLatLng)

        // From here requests to the servers fail.
        Host.stopServers()
        fixLater(69.6492, 18.9553)
        // The place still follows the fix without the servers.
        assertTrue(Host.waitFor { text(main, R.id.location) == "Tromso, Troms, Norway" })
        // A condition that never holds just waits 500 ms, giving a late weather answer time to
        // arrive before the checks.
        Host.waitFor(500) { false }
        // A failed request must not leave weather requests switched off.
        assertTrue(ApiHelper.enable)
        assertEquals("Lat: 69.64 Long: 18.95", text(main, R.id.coordinate))
        // The stamp keeps Singapore's weather because no new answer came.
        assertWeather(main, singapore)
    }

    // The researcher template shows the altitude from the elevation server, degrees, and GMT/local clocks ticking;
    // a later fix asks again, and with the server gone the altitude reads "null".
    @Test
    fun researcherTemplateShowsAltitudeDegreesAndTickingClocks() {
        // Tokyo is UTC+9 with no daylight time, so the GMT and Local clocks differ in their hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // The template is chosen before the screen starts, so the screen inflates it with altitude
        // and clock fields.
        SettingController.viewSettings.set(R.layout.widget_for_reseacher)
        Host.place(48.8584, 2.2945, "Paris 7e", "Paris", "France")
        val main = start()
        Host.fix(48.8584, 2.2945)
        assertTrue(Host.waitFor { text(main, R.id.altitude).matches(Regex("\\d+\\.\\d+")) })
        // The shown altitude is also kept in preData.
        assertEquals(text(main, R.id.altitude), SettingController.preData.lastAltitude)
        // Degrees, minutes and seconds with a hemisphere letter on two lines: 48.8584° is 48° and
        // 0.8584 × 60 = 51.50', and 0.504 × 60 = 30.2", giving 48°51'30"N; 2.2945° gives
        // 2°17'40"E.
        assertEquals("Lat: 48°51'30\"N\nLong: 2°17'40\"E", text(main, R.id.coordinate))
        // This template's date leads with a three-letter weekday.
        assertTrue(text(main, R.id.time).matches(Regex("[A-Z][a-z]{2}, \\d{4}/\\d\\d/\\d\\d")))
        val gmt = text(main, R.id.gmt_time)
        val local = text(main, R.id.local_time)
        assertTrue(gmt.matches(Regex("GMT \\d\\d:\\d\\d:\\d\\d")) && local.matches(Regex("Local \\d\\d:\\d\\d:\\d\\d")))
        // Characters 4 to 6 of 'GMT hh:mm:ss' and 6 to 8 of 'Local hh:mm:ss' are the hours, which
        // differ by the zone offset.
        assertNotEquals(gmt.substring(4, 6), local.substring(6, 8))
        Thread.sleep(1100) // the clocks read the wall clock, which the looper's idle does not move
        // Idling lets the clocks' posted update run after a real second has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(gmt, text(main, R.id.gmt_time))

        val paris = text(main, R.id.altitude)
        fixLater(1.2903, 103.8519)
        // The later fix must bring a new decimal altitude.
        assertTrue(Host.waitFor { text(main, R.id.altitude).let { it != paris && it.matches(Regex("\\d+\\.\\d+")) } })
        Host.stopServers()
        fixLater(69.6492, 18.9553)
        assertTrue(Host.waitFor { text(main, R.id.altitude) == "null" })
    }

    // The thumbnail toasts "Empty" without a last picture, else views it; up to API 28 the file goes through
    // the FileProvider.
    @Test
    fun galleryThumbnailViewsLastPicture() {
        val main = start()
        main.findViewById<ImageView>(R.id.gallery_preview).performClick()
        assertEquals("Empty", ShadowToast.getTextOfLatestToast())
        // Without a saved last picture the click only toasts and starts nothing.
        assertNull(Host.next(main))
        SettingController.saveLastPicUri("content://media/external/images/media/7")
        main.findViewById<ImageView>(R.id.gallery_preview).performClick()
        val view: Intent = Host.next(main)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("content://media/external/images/media/7"), view.data)
        assertEquals("image/*", view.type)

        // An eight-byte file under DCIM/Camera serves as the last picture saved as a path.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/old.jpg")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(8))
        SettingController.saveLastPicPath(file.path)
        // As on a phone, DCIM lies in external storage (Robolectric keeps them apart); FileProvider's cached roots go.
        ShadowEnvironment.setExternalStorageDirectory(file.parentFile!!.parentFile!!.parentFile!!.toPath())
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // SDK_INT is forced to 28 only for the click and set back to 35 in finally, so later code
        // sees 35 even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            main.findViewById<ImageView>(R.id.gallery_preview).performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        val old: Intent = Host.next(main)!!
        // The view intent carries a content URI under the app's FileProvider authority.
        assertEquals("content://lv.chi.sample.fileprovider", "${old.data!!.scheme}://${old.data!!.authority}")
        // Read permission is granted so the viewer can open that URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, old.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Reading through the resolver yields the eight bytes written, so the URI maps to that
        // very file.
        assertEquals(8, Host.app.contentResolver.openInputStream(old.data!!)!!.use { it.readBytes().size })
    }

    // The main screen warns only when offline.
    @Test
    fun offlineMainScreenWarns() {
        // Read from resources so the check matches the text the screen uses.
        val warning = Host.app.getString(R.string.no_internet_connection_warning)
        start()
        // With Robolectric's default network the first start shows no warning.
        assertFalse(ShadowToast.showedToast(warning))
        val cm = Host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network becomes a disconnected Wi-Fi entry; the next start reads it and
        // warns.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        start()
        assertTrue(ShadowToast.showedToast(warning))
    }
}
