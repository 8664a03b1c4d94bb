/*
 * Turns a chosen widget template into what the widget needs: its layout, its list of enabled
 * feature names, and the formatted place, coordinate and temperature text it shows. A template is
 * picked by drawable id from the Type.TEMPLATE list, and getLayoutIdViaDrawable turns that into a
 * layout id. The layout id then selects the feature list, the location wording and the coordinate
 * style. Feature names come from PropertiesCache, and isViewVisibleViaName checks those same names
 * against SettingController.viewSettings. Coordinates are shown either as truncated decimals or as
 * degrees, minutes and whole seconds with a hemisphere letter.
 */
package com.example.locationcamera.constant

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.Log

import com.example.locationcamera.R
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.gps.LocationParser
import com.example.locationcamera.model.Template
import com.example.locationcamera.model.coordinate.Coordinates
import com.google.android.gms.maps.GoogleMap
import kotlin.math.abs

object WidgetFactory {
    /**
     * Feature names in PropertiesCache order. convertTemplateToList keeps this order, so it fixes
     * the order of every Type.PROPERTIES result.
     */
    private val list = PropertiesCache.getList()
    /**
     * Map type names offered for Type.TYPE. A chosen name goes back through getMapTypeViaName.
     */
    private val listType = listOf(
        "Normal", "Hybrid", "Satellite", "Terrain"
    )

    /**
     * Returns feature names for PROPERTIES, drawable ids for TEMPLATE and map type names for TYPE.
     * The id is read only for PROPERTIES, and there it must be a layout id, not a drawable id. Any
     * other Type throws.
     */
    fun getList(type: Type, id: Int = 0): List<Any> = when (type) {
        Type.PROPERTIES -> getAvailableListFeatureOfWidget(id)
        Type.TEMPLATE -> listIm
        // The Type.TYPE strings must stay in step with the keys of getMapTypeViaName.
        Type.TYPE -> listType
        else -> throw Exception("Cannot find this type")
    }

    /**
     * Matching is exact and case-sensitive, so "normal" or any unlisted string gives
     * MAP_TYPE_NONE.
     */
    fun getMapTypeViaName(type: String): Int = when (type) {
        "Normal" -> GoogleMap.MAP_TYPE_NORMAL
        "Satellite" -> GoogleMap.MAP_TYPE_SATELLITE
        "Hybrid" -> GoogleMap.MAP_TYPE_HYBRID
        "Terrain" -> GoogleMap.MAP_TYPE_TERRAIN
        else -> GoogleMap.MAP_TYPE_NONE
    }

    /**
     * Compares name with each PropertiesCache feature name in turn and returns the matching flag
     * from the current view settings. A name that matches none of them is treated as visible.
     */
    fun isViewVisibleViaName(name: String): Boolean {
        val settings = SettingController.viewSettings
        return when {
            name == PropertiesCache.map -> settings.map
            name == PropertiesCache.address -> settings.shortLocation
            name == PropertiesCache.detailsAddress -> settings.longLocation
            name == PropertiesCache.coordinate -> settings.latlng
            name == PropertiesCache.temperature -> settings.temperature
            name == PropertiesCache.weather -> settings.weatherIcon
            name == PropertiesCache.time -> settings.time
            name == PropertiesCache.localTime -> settings.localTime
            name == PropertiesCache.gmtTime -> settings.gmtTime
            name == PropertiesCache.altitude -> settings.altitude
            else -> true
        }
    }

    /**
     * Takes a drawable id from the Type.TEMPLATE list and returns the layout that renders it. The
     * researcher drawable maps to R.layout.widget_for_reseacher, the id that the feature-list and
     * coordinate methods here test for.
     */
    fun getLayoutIdViaDrawable(id: Int) = when (id) {
        R.drawable.widget_default -> R.layout.widget_default
        R.drawable.widget_for_researcher -> R.layout.widget_for_reseacher
        R.drawable.widget_newdelhi -> R.layout.widget_newdelhi
        R.drawable.widget_jakarta -> R.layout.widget_jakarta
        R.drawable.widget_parkistan -> R.layout.widget_parkistan
        R.drawable.widget_parkistan2 -> R.layout.widget_parkistan2
        R.drawable.widget_philippines -> R.layout.widget_philippines
        R.drawable.widget_india -> R.layout.widget_india
        R.drawable.widget_nairobi -> R.layout.widget_nairobi
        R.drawable.widget_south_africa -> R.layout.widget_south_africa
        R.drawable.widget_russia -> R.layout.widget_russia
        R.drawable.widget_usa -> R.layout.widget_usa
        R.drawable.widget_london -> R.layout.widget_london
        R.drawable.widget_italy -> R.layout.widget_italy
        R.drawable.widget_mexico -> R.layout.widget_mexico
        R.drawable.widget_berlin -> R.layout.widget_berlin
        R.drawable.widget_china -> R.layout.widget_china
        R.drawable.widget_spain -> R.layout.widget_spain
        R.drawable.widget_thailand -> R.layout.widget_thailand
        R.drawable.widget_nyc -> R.layout.widget_nyc
        R.drawable.widget_new_place -> R.layout.widget_new_place
        R.drawable.widget_summer -> R.layout.widget_summer
        R.drawable.widget_map -> R.layout.widget_map
        R.drawable.widget_travel -> R.layout.widget_travel
        R.drawable.widget_winter -> R.layout.widget_winter
        R.drawable.widget_waypoint -> R.layout.widget_waypoint
        else -> throw Exception("Cannot find layout in getLayoutIdViaDrawable")
    }

    /**
     * The id is a layout id. The chosen string is parsed as HTML, so the <br> and <b> in the South
     * Africa case become a line break and a bold country, and any markup characters in place names
     * are parsed too. Layouts not listed, such as widget_default, widget_nyc, widget_summer and
     * widget_for_reseacher, fall back to parser.shortLocation.
     */
    fun returnContentLocationWith(parser: LocationParser, id: Int): Spanned {
        val content = when (id) {
            R.layout.widget_nairobi -> parser.city + ", " + parser.country
            R.layout.widget_south_africa -> parser.city + "<br>" + "<b>" + parser.country + "</b>"
            R.layout.widget_new_place -> parser.district + ", " + parser.city
            R.layout.widget_map -> parser.city + ", " + parser.country
            // Travel shows only the country, while Berlin, China and Italy below show only the
            // city.
            R.layout.widget_travel -> parser.country.toString()
            R.layout.widget_jakarta -> parser.city + ", " + parser.country
            R.layout.widget_parkistan -> parser.city + ", " + parser.country
            R.layout.widget_parkistan2 -> parser.city + ", " + parser.country
            R.layout.widget_philippines -> parser.city + ", " + parser.country
            R.layout.widget_usa -> parser.city + ", " + parser.country
            R.layout.widget_london -> parser.city + ", " + parser.country
            R.layout.widget_berlin -> parser.city.toString()
            R.layout.widget_china -> parser.city.toString()
            R.layout.widget_newdelhi -> parser.city + ", " + parser.country
            R.layout.widget_winter -> parser.city + ", " + parser.country
            R.layout.widget_waypoint -> parser.city + ", " + parser.country
            R.layout.widget_italy -> parser.city.toString()
            R.layout.widget_mexico -> parser.city + ", " + parser.country
            R.layout.widget_russia -> parser.city + ", " + parser.country
            R.layout.widget_india -> parser.city + ", " + parser.country
            R.layout.widget_spain -> parser.city + ", " + parser.country
            R.layout.widget_thailand -> parser.city + ", " + parser.country
            else -> parser.shortLocation
        }
        return Html.fromHtml(content)
    }

    /**
     * Only the researcher layout gets its own feature set: altitude, local and GMT time are on,
     * and weather, temperature and address are off. Its other fields keep the Template defaults,
     * and every other layout uses a default Template.
     */
    private fun getAvailableListFeatureOfWidget(layoutId: Int): List<String> {
        return if (layoutId == R.layout.widget_for_reseacher) {
            convertTemplateToList(Template().apply {
                weather = false
                altitude = true
                temperature = false
                address = false
                localTime = true
                gmtTime = true
            })
        } else {
            convertTemplateToList(Template())
        }
    }

    /**
     * Keeps each name from list for which template.get(name) is true, in list order, and logs
     * every name with its flag. An empty list gives an empty result.
     */
    private fun convertTemplateToList(template: Template): List<String> {
        val result = ArrayList<String>()
        list.forEach {
            Log.d("devlog", "convertTemplateToList: $it ${template.get(it)}")
            if (template.get(it)) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * The researcher layout gets two lines in degrees, minutes and seconds from
     * returnDegreesLatLong. Every other layout gets both values on one line as decimals.
     */
    fun returnContentLatLongWith(id: Int, coor: Coordinates): Spanned {
        when (id) {
            R.layout.widget_for_reseacher -> {
                val latlongDegree = returnDegreesLatLong(coor)
                return Html.fromHtml(
                    ("Lat: " + latlongDegree[0]
                            + "<br>Long: "
                            + latlongDegree[1])
                )
            }
            else -> {
                // Each decimal is cut, not rounded, to its first five characters. For example,
                // 21.028511 gives 21.02, 105.804817 gives 105.8, and -6.2088 gives -6.20 because
                // the sign uses one character. coerceAtMost keeps shorter strings such as 0.0
                // whole.
                val lat = coor.latitude.toString()
                val lng = coor.longitude.toString()
                return Html.fromHtml(
                    "<b>Lat: </b>" + lat.substring(0, 5.coerceAtMost(lat.length))
                            + "  <b>Long: </b>" + lng.substring(0, 5.coerceAtMost(lng.length))
                )
            }
        }
    }

    /**
     * Returns latitude and longitude as degrees°minutes'seconds" plus a hemisphere letter.
     * Example: 21.028511 * 3600 = 75702.64, which rounds to 75703 seconds. Then 75703 / 3600 gives
     * 21 degrees, and the remainder of 103 gives 1 minute 43 seconds, so the result is 21°1'43"N.
     */
    fun returnDegreesLatLong(coor: Coordinates): Array<String> {
        val latlng = arrayOf("null", "null")
        val latitude = coor.latitude
        val longitude = coor.longitude

        try {
            // Convert lat and lng to whole seconds
            val latVal = Math.round(latitude * 3600).toInt()
            val longVal = Math.round(longitude * 3600).toInt()

            // Calculate Components
            var latDeg: Int = latVal / 3600
            // Int division and % truncate toward zero. For -6.2088 (-22352 seconds), latDeg is -6
            // and latVal % 3600 is -752, so abs gives 12 minutes and 32 seconds.
            var latMin: Int = abs(latVal % 3600 / 60)
            var latSec: Int = abs(latVal % 3600) % 60

            var longDeg: Int = longVal / 3600
            var longMin: Int = abs(longVal % 3600 / 60)
            var longSec: Int = abs(longVal % 3600) % 60


            // Hemisphere follows the sign of the full value, since whole degrees are 0 near the equator
            val latAtt: String = if (latVal >= 0) "N" else "S"
            val longAtt: String = if (longVal >= 0) "E" else "W"

            // Degrees are made positive only after the hemisphere letters have been taken from the
            // signed totals, so -6.2088 ends as 6°12'32"S.
            latDeg = abs(latDeg)
            longDeg = abs(longDeg)

            latlng[0] = latDeg.toString() + "°" + latMin + "'" + latSec + "\"" + latAtt
            latlng[1] = longDeg.toString() + "°" + longMin + "'" + longSec + "\"" + longAtt
        } catch (e: Exception) {
            // If any step throws, both entries fall back to five-decimal numbers padded to width
            // eight, using the default locale. For example, 21.028511 becomes " 21.02851".
            latlng[0] = String.format("%8.5f", latitude)
            latlng[1] = String.format("%8.5f", longitude)
        }
        return latlng
    }

    /**
     * The suffix depends on the layout currently selected in view settings, not on anything the
     * caller passes. South Africa and Italy append R.string.degree, Waypoint shows the bare
     * number, and every other layout appends R.string.temp.
     */
    fun getTemperatureFormat(context: Context, temperatureValue: Int) =
        SettingController.viewSettings.resId.run {
            when (this) {
                R.layout.widget_south_africa, R.layout.widget_italy -> temperatureValue.toString() + context.getString(
                    R.string.degree
                )

                R.layout.widget_waypoint -> "$temperatureValue"
                else -> temperatureValue.toString() + context.getString(
                    R.string.temp
                )
            }
        }

    /**
     * Uses the same degree conversion as returnDegreesLatLong, but joins latitude and longitude
     * into one string with a single space. The decimal fallback separates them with two spaces.
     */
    private fun getFormattedLocationInDegree(latitude: Double, longitude: Double): String {
        return try {
            // Convert lat and lng to whole seconds
            val latVal = Math.round(latitude * 3600).toInt()
            val longVal = Math.round(longitude * 3600).toInt()

            // Calculate Components
            var latDeg: Int = latVal / 3600
            val latMin: Int = abs(latVal % 3600 / 60)
            val latSec: Int = abs(latVal % 3600) % 60

            var longDeg: Int = longVal / 3600
            val longMin: Int = abs(longVal % 3600 / 60)
            val longSec: Int = abs(longVal % 3600) % 60


            // Hemisphere follows the sign of the full value, since whole degrees are 0 near the equator
            val latAtt: String = if (latVal >= 0) "N" else "S"
            val longAtt: String = if (longVal >= 0) "E" else "W"

            latDeg = abs(latDeg)
            longDeg = abs(longDeg)
            latDeg.toString() + "°" + latMin + "'" + latSec + "\"" + latAtt + " " +
                    longDeg.toString() + "°" + longMin + "'" + longSec + "\"" + longAtt
        } catch (e: Exception) {
            val lat = String.format("%8.5f", latitude)
            val lng = String.format("%8.5f", longitude)
            "$lat  $lng"
        }
    }

    /**
     * Ids are drawables for Type.TEMPLATE, kept in this order. getLayoutIdViaDrawable maps each
     * listed drawable to its layout and throws for any other id, including 0.
     */
    private val listIm = listOf(
        R.drawable.widget_default,
        0,
        R.drawable.widget_for_researcher,
        R.drawable.widget_newdelhi,
        R.drawable.widget_jakarta,
        R.drawable.widget_parkistan,
        R.drawable.widget_parkistan2,
        R.drawable.widget_philippines,
        R.drawable.widget_india,
        R.drawable.widget_nairobi,
        R.drawable.widget_south_africa,
        R.drawable.widget_russia,
        R.drawable.widget_usa,
        R.drawable.widget_london,
        R.drawable.widget_italy,
        R.drawable.widget_mexico,
        R.drawable.widget_berlin,
        R.drawable.widget_china,
        R.drawable.widget_spain,
        R.drawable.widget_thailand,
        R.drawable.widget_nyc,
        R.drawable.widget_new_place,
        R.drawable.widget_summer,
        R.drawable.widget_map,
        R.drawable.widget_travel,
        R.drawable.widget_winter,
        R.drawable.widget_waypoint
    )
}
