/*
 * Robolectric tests of the text the photo stamp shows, chosen by the widget layout id that is
 * passed in or set in SettingController. Coordinates go straight to WidgetFactory. The address
 * lines are formatted only after a LocationParser has been filled through its async geocoder
 * lookup.
 */
package com.example.locationcamera

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.gps.LocationParser
import com.example.locationcamera.model.coordinate.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StampRulesTest {
    private fun latLng(id: Int, lat: Double, lng: Double) = WidgetFactory.returnContentLatLongWith(id, Coordinates(lat, lng)).toString()

    // Coordinates: decimals cut to five characters; the researcher template in degrees, minutes, seconds with the
    // hemisphere from the sign (also near the equator) and seconds rounding up into minutes and degrees.
    @Test
    fun coordinateFormats() {
        val plain = R.layout.widget_nairobi
        // Decimals are cut, not rounded, to five characters counting sign and point: 48.8584
        // becomes 48.85 and -33.8688 becomes -33.8.
        assertEquals("Lat: 48.85 Long: 2.294", latLng(plain, 48.8584, 2.2945))
        assertEquals("Lat: -33.8 Long: 151.2", latLng(plain, -33.8688, 151.2093))
        assertEquals("Lat: 0.0 Long: 0.0", latLng(R.layout.widget_default, 0.0, 0.0))
        val r = R.layout.widget_for_reseacher
        // For 48.8584, 0.8584 x 60 = 51.504 gives 51', then 0.504 x 60 = 30.24 gives 30".
        assertEquals("Lat: 48°51'30\"N\nLong: 2°17'40\"E", latLng(r, 48.8584, 2.2945))
        assertEquals("Lat: 33°52'8\"S\nLong: 151°12'33\"E", latLng(r, -33.8688, 151.2093))
        // The degree part of -0.5 is 0, which has no sign, so S has to come from the value's sign.
        assertEquals("Lat: 0°30'0\"S\nLong: 0°15'0\"W", latLng(r, -0.5, -0.25))
        // For 10.99999 the seconds come to 59.964 and round to 60, carrying into 60 minutes and
        // then into 11 degrees. For 73.99972 the seconds come to 58.992 and round only to 59.
        assertEquals("Lat: 11°0'0\"N\nLong: 73°59'59\"W", latLng(r, 10.99999, -73.99972))
    }

    // Address line per template, from the geocoder's answer; temperature unit per template.
    @Test
    fun addressAndTemperatureFormats() {
        HostGeocoder.places.clear()
        Host.place(48.8584, 2.2945, "Paris 7e", "Paris", "France")
        val parser = LocationParser(Host.app, true)
        var status: Boolean? = null
        parser.updateAddressAsync(48.86, 2.29) { status = it }
        // The status check only holds once the callback has set status, after the wait.
        assertTrue(Host.waitFor { status != null } && status == true)
        fun line(id: Int) = WidgetFactory.returnContentLocationWith(parser, id)
        assertEquals("Paris 7e, Paris, France", line(R.layout.widget_default).toString())
        assertEquals("Paris, France", line(R.layout.widget_nairobi).toString())
        assertEquals("Paris 7e, Paris", line(R.layout.widget_new_place).toString())
        assertEquals("France", line(R.layout.widget_travel).toString())
        assertEquals("Paris", line(R.layout.widget_berlin).toString())
        val sa: Spanned = line(R.layout.widget_south_africa)
        assertEquals("Paris\nFrance", sa.toString())
        // In the South Africa template only the last part, France, is bold.
        val bold = sa.getSpans(0, sa.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("France", sa.subSequence(sa.getSpanStart(bold), sa.getSpanEnd(bold)).toString())
        assertEquals("1 Main Street, Paris 7e, Paris, France", parser.longLocation)

        val temps = listOf(R.layout.widget_default, R.layout.widget_italy, R.layout.widget_waypoint).map {
            SettingController.viewSettings.set(it)
            WidgetFactory.getTemperatureFormat(Host.app, 21)
        }
        // Restores the default template, since later tests read this shared static state.
        SettingController.viewSettings.set(R.layout.widget_default)
        assertEquals(listOf("21°C", "21°", "21"), temps)
    }
}
