/*
 * Holds one on/off flag per overlay item, with every item up to time on by default and localTime,
 * gmtTime and altitude off; get reads a flag by its PropertiesCache key.
 */
package com.example.locationcamera.model

import com.example.locationcamera.constant.PropertiesCache

data class Template(
    var map: Boolean = true,
    var address: Boolean = true,
    var detailsAddress: Boolean = true,
    var coordinate: Boolean = true,
    var temperature: Boolean = true,
    var weather: Boolean = true,
    var time: Boolean = true,
    var localTime: Boolean = false,
    var gmtTime: Boolean = false,
    var altitude: Boolean = false
){
    /**
     * Any type matching no PropertiesCache key returns false; if two keys share a value, the first
     * matching branch wins.
     */
    fun get(type: String): Boolean{
        return when(type){
            PropertiesCache.map -> map
            PropertiesCache.address -> address
            PropertiesCache.detailsAddress -> detailsAddress
            PropertiesCache.coordinate -> coordinate
            PropertiesCache.temperature -> temperature
            PropertiesCache.weather -> weather
            PropertiesCache.time -> time
            PropertiesCache.localTime -> localTime
            PropertiesCache.gmtTime -> gmtTime
            PropertiesCache.altitude -> altitude
            else -> false
        }
    }
}
