/*
 * Holds display labels for photo properties as mutable strings, which start as built-in English
 * defaults until loadCache replaces each one with resource text. Callers must run loadCache with a
 * Context before reading the labels or getList, or they get the defaults.
 */
package com.example.locationcamera.constant

import android.content.Context
import com.example.locationcamera.R

object PropertiesCache {
    var map = "Map"
    var address = "Address"
    var detailsAddress = "Details Address"
    var coordinate = "Coordinate"
    var temperature = "Temperature"
    var weather = "Weather"
    var time = "Time"
    var localTime = "Local Time"
    var gmtTime = "GMT Time"
    var altitude = "Altitude"

    /**
     * Each call rereads all ten labels from the given Context's resources, so the values follow
     * that context's current locale.
     */
    fun loadCache(context: Context) {
        map = context.getString(R.string.label_map)
        address = context.getString(R.string.label_address)
        detailsAddress = context.getString(R.string.label_detail_address)
        coordinate = context.getString(R.string.label_coordinate)
        temperature = context.getString(R.string.label_temp)
        weather = context.getString(R.string.label_weather)
        time = context.getString(R.string.label_time)
        localTime = context.getString(R.string.label_local_time)
        gmtTime = context.getString(R.string.label_gmt_time)
        altitude = context.getString(R.string.label_altitude)
    }

    /**
     * Builds a new list on each call, in a fixed order, from whatever the labels hold at that
     * moment.
     */
    fun getList(): List<String> {
        return listOf(
            map,
            address,
            detailsAddress,
            coordinate,
            temperature,
            weather,
            time,
            localTime,
            gmtTime,
            altitude
        )
    }
}
