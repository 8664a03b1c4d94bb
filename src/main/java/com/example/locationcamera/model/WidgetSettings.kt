/*
 * Holds a home-screen widget's display choices: the layout resource to inflate, a flag for each
 * piece of information it may show, and two integer type codes. Callers fill an instance through
 * the set overloads or enableAll, then persist it with save into a SharedPreferences editor that
 * they must commit or apply themselves. A nested class of the same name keeps a smaller flag set
 * with no layout, map or location fields and no save method.
 */
package com.example.locationcamera.model

import android.content.SharedPreferences

import com.example.locationcamera.R

data class WidgetSettings(
    var resId: Int = R.layout.widget_default,
    var temperature: Boolean = true,
    var weatherIcon: Boolean = true,
    var map: Boolean = true,
    var location: Boolean = true,
    var shortLocation: Boolean = true,
    var longLocation: Boolean = true,
    var latlng: Boolean = true,
    var time: Boolean = true,
    var localTime: Boolean = true,
    var gmtTime: Boolean = true,
    var altitude: Boolean = true,
    var coorType: Int = 1,
    var mapType: Int = 0
) {
    /**
     * isAvailable lives on the companion, so one value is shared by every instance in the process,
     * and save never writes it.
     */
    companion object {
        var isAvailable: Boolean = true
    }

    fun set(resId: Int) {
        this.resId = resId
    }

    /**
     * Updates the layout and all twelve display flags but leaves coorType and mapType untouched.
     */
    fun set(
        resId: Int,
        tempOn: Boolean,
        iconOn: Boolean,
        map: Boolean,
        location: Boolean,
        shortLocation: Boolean,
        longLocation: Boolean,
        latlng: Boolean,
        time: Boolean,
        localTime: Boolean,
        gmtTime: Boolean,
        altitude: Boolean
    ) {
        this.resId = resId
        this.temperature = tempOn
        this.weatherIcon = iconOn
        this.map = map
        this.location = location
        this.shortLocation = shortLocation
        this.longLocation = longLocation
        this.latlng = latlng
        this.time = time
        this.localTime = localTime
        this.gmtTime = gmtTime
        this.altitude = altitude
    }

    /**
     * The shorter overload stops at time, so localTime, gmtTime and altitude keep their previous
     * values.
     */
    fun set(
        resId: Int,
        tempOn: Boolean,
        iconOn: Boolean,
        map: Boolean,
        location: Boolean,
        shortLocation: Boolean,
        longLocation: Boolean,
        latlng: Boolean,
        time: Boolean
    ) {
        this.resId = resId
        this.temperature = tempOn
        this.weatherIcon = iconOn
        this.map = map
        this.location = location
        this.shortLocation = shortLocation
        this.longLocation = longLocation
        this.latlng = latlng
        this.time = time
    }

    /**
     * Turns on every flag except map; resId, coorType and mapType are also left unchanged.
     */
    fun enableAll() {
        this.temperature = true
        this.weatherIcon = true
        this.location = true
        this.shortLocation = true
        this.longLocation = true
        this.latlng = true
        this.time = true
        this.localTime = true
        this.gmtTime = true
        this.altitude = true
    }

    /**
     * Only queues values in the editor. The location flag is stored under "InfoStt", so any reader
     * must use these exact keys to restore the same fields.
     */
    fun save(edit: SharedPreferences.Editor) {
        edit.putInt("ViewId", resId)
        edit.putBoolean("TempStt", this.temperature)
        edit.putBoolean("IconStt", weatherIcon)
        edit.putBoolean("InfoStt", this.location)
        edit.putBoolean("MapStt", this.map)
        edit.putBoolean("ShortStt", this.shortLocation)
        edit.putBoolean("LongStt", this.longLocation)
        edit.putBoolean("LatLngStt", this.latlng)
        edit.putBoolean("TimeStt", this.time)
        edit.putBoolean("LocalStt", this.localTime)
        edit.putBoolean("GMTStt", this.gmtTime)
        edit.putBoolean("AltiStt", this.altitude)
        edit.putInt("MapType", this.mapType)
        edit.putInt("CoorType", coorType)
    }

    /**
     * Lists just six flags, space-separated in this fixed order. For example, defaults give "true
     * true true true true true".
     */
    override fun toString(): String =
        "$map $location $shortLocation $longLocation $temperature $weatherIcon"

    /**
     * Reached from outside as WidgetSettings.WidgetSettings. Unlike the outer class, temperature
     * and weatherIcon default to false here.
     */
    data class WidgetSettings(
        var temperature: Boolean = false,
        var weatherIcon: Boolean = false,
        var shortLocation: Boolean = true,
        var longLocation: Boolean = true,
        var latlng: Boolean = true,
        var time: Boolean = true,
        var localTime: Boolean = true,
        var gmtTime: Boolean = true,
        var altitude: Boolean = true
    ) {
        /**
         * Leaves localTime, gmtTime and altitude as they were. The nine-argument overload below
         * sets them as well.
         */
        fun set(
            tempOn: Boolean,
            iconOn: Boolean,
            shortLocation: Boolean,
            longLocation: Boolean,
            latlng: Boolean,
            time: Boolean
        ) {
            this.temperature = tempOn
            this.weatherIcon = iconOn
            this.shortLocation = shortLocation
            this.longLocation = longLocation
            this.latlng = latlng
            this.time = time
        }

        fun set(
            tempOn: Boolean,
            iconOn: Boolean,
            shortLocation: Boolean,
            longLocation: Boolean,
            latlng: Boolean,
            time: Boolean,
            localTime: Boolean,
            gmtTime: Boolean,
            altitude: Boolean
        ) {
            this.temperature = tempOn
            this.weatherIcon = iconOn
            this.shortLocation = shortLocation
            this.longLocation = longLocation
            this.latlng = latlng
            this.time = time
            this.localTime = localTime
            this.gmtTime = gmtTime
            this.altitude = altitude
        }
    }
}
