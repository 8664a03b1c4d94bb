/*
 * Fills a location-and-weather widget view from saved PreviousData. One overload reads the shared
 * SettingController.preData and the current layout id; the other takes both as arguments. Both
 * pick the location line through returnPreviousLocationWith. cloneData copies the shared data into
 * another PreviousData.
 */
package com.example.locationcamera.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.locationcamera.R
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.model.PreviousData
import com.example.locationcamera.weather.IconConverter

object LoadingDataAdapter {

    /**
     * Reads the shared SettingController state, so the view shows whatever preData and
     * viewSettings.resId hold at call time.
     */
    fun loadPreviousData(view: View) {
        val data = SettingController.preData
        val location = view.findViewById<TextView>(R.id.location)
        val detailLocation = view.findViewById<TextView>(R.id.detail_location)
        val coordinate = view.findViewById<TextView>(R.id.coordinate)
        val weatherIMG = view.findViewById<ImageView>(R.id.weather_icon)
        val temperature = view.findViewById<TextView>(R.id.temperature)
        val weather = view.findViewById<TextView>(R.id.weather)
        val altitude = view.findViewById<TextView>(R.id.altitude)
        weatherIMG.setImageResource(IconConverter.getIconResIdFrom(data.iconID))
        temperature.text = WidgetFactory.getTemperatureFormat(
            view.context,
            data.temperature
        )
        location.text = returnPreviousLocationWith(
            SettingController.viewSettings.resId,
            data
        )
        detailLocation.text = data.lastLongLocation
        coordinate.text = data.lastLatLng
        weather.text = data.lastDescription
        // Altitude is the one view that may be absent from the layout; the safe call skips it when
        // findViewById finds nothing, while the other ids must exist.
        altitude?.text = data.lastAltitude
        // The city and country views are looked up only for widget_summer, so other layouts need
        // not contain them.
        if (SettingController.viewSettings.resId == R.layout.widget_summer) {
            view.findViewById<TextView>(R.id.city).text = data.lastCity
            view.findViewById<TextView>(R.id.country).text = data.lastCountry
        }
    }

    /**
     * Same filling as the overload above, but with caller-supplied data and layout id, so
     * SettingController is not read.
     */
    fun loadPreviousData(view: View, data: PreviousData, widgetID: Int) {
        val location = view.findViewById<TextView>(R.id.location)
        val detailLocation = view.findViewById<TextView>(R.id.detail_location)
        val coordinate = view.findViewById<TextView>(R.id.coordinate)
        val weatherIMG = view.findViewById<ImageView>(R.id.weather_icon)
        val temperature = view.findViewById<TextView>(R.id.temperature)
        val weather = view.findViewById<TextView>(R.id.weather)
        val altitude = view.findViewById<TextView>(R.id.altitude)
        weatherIMG.setImageResource(IconConverter.getIconResIdFrom(data.iconID))
        temperature.text = WidgetFactory.getTemperatureFormat(
            view.context,
            data.temperature
        )
        location.text = returnPreviousLocationWith(
            widgetID,
            data
        )
        detailLocation.text = data.lastLongLocation
        coordinate.text = data.lastLatLng
        weather.text = data.lastDescription
        altitude?.text = data.lastAltitude
        if (widgetID == R.layout.widget_summer) {
            view.findViewById<TextView>(R.id.city).text = data.lastCity
            view.findViewById<TextView>(R.id.country).text = data.lastCountry
        }
    }

    fun cloneData(data: PreviousData) {
        val sourceData = SettingController.preData
        data.iconID = sourceData.iconID
        data.temperature = sourceData.temperature
        // Stores the text returnPreviousLocationWith picks for the current layout, not the raw
        // short location; with widget_travel it becomes just the country, and a later display
        // through the else branch shows that text.
        data.lastShortLocation = returnPreviousLocationWith(
            SettingController.viewSettings.resId,
            sourceData
        )
        data.lastLongLocation = sourceData.lastLongLocation
        data.lastLatLng = sourceData.lastLatLng
        data.lastDescription = sourceData.lastDescription
        data.lastCity = sourceData.lastCity
        data.lastCountry = sourceData.lastCountry
    }

    /**
     * Chooses the location line by layout id: widget_new_place gives district and city,
     * widget_winter and widget_map give city and country, widget_travel the country alone, any
     * other id the short location. E.g. widget_map with city "Lyon" and country "France" gives
     * "Lyon, France".
     */
    private fun returnPreviousLocationWith(id: Int, preData: PreviousData) = when (id) {
        R.layout.widget_new_place -> {
            preData.lastDistrict + ", " + preData.lastCity
        }

        R.layout.widget_winter -> {
            preData.lastCity + ", " + preData.lastCountry
        }

        R.layout.widget_travel -> {
            preData.lastCountry
        }

        R.layout.widget_map -> {
            preData.lastCity + ", " + preData.lastCountry
        }

        else -> preData.lastShortLocation
    }
}
