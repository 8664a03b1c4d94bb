/*
 * Holds the last known weather and location values and writes them all into SharedPreferences. The
 * overloaded set methods and setAddress each update a separate group of fields. save then copies
 * every field under fixed keys, and the caller must still apply or commit the editor for anything
 * to persist.
 */
package com.example.locationcamera.model

import android.content.SharedPreferences

data class PreviousData(var temperature: Int = 0, var iconID: String = "01d") {

    var lastShortLocation = ""
    var lastLongLocation = ""
    var lastLatLng = ""
    var lastAltitude = ""
    var lastDescription = ""
    var lastCity = ""
    var lastCountry = ""
    var lastDistrict = ""

    /**
     * description defaults to empty, so calling set with only a temperature and an icon ID clears
     * any earlier description.
     */
    fun set(temperature: Int, iconID: String, description: String = "") {
        this.temperature = temperature
        this.iconID = iconID
        this.lastDescription = description
    }

    /**
     * Leaves lastAltitude unchanged; use the four-argument overload to replace it too.
     */
    fun set(lastShortLocation: String, lastLongLocation: String, lastLatLng: String) {
        this.lastShortLocation = lastShortLocation
        this.lastLongLocation = lastLongLocation
        this.lastLatLng = lastLatLng
    }

    fun set(
        lastShortLocation: String,
        lastLongLocation: String,
        lastLatLng: String,
        lastAltitude: String
    ) {
        this.lastShortLocation = lastShortLocation
        this.lastLongLocation = lastLongLocation
        this.lastLatLng = lastLatLng
        this.lastAltitude = lastAltitude
    }

    fun setAddress(city: String, country: String, district: String) {
        this.lastCity = city
        this.lastCountry = country
        this.lastDistrict = district
    }

    /**
     * Keys differ from field names: lastShortLocation is stored as "Address" and lastLongLocation
     * as "FullAddress", so readers must use these keys.
     */
    fun save(edit: SharedPreferences.Editor) {
        edit.putString("IconId", iconID)
        edit.putInt("Temp", temperature)
        edit.putString("Address", lastShortLocation)
        edit.putString("FullAddress", lastLongLocation)
        edit.putString("LatLng", lastLatLng)
        edit.putString("Description", lastDescription)
        edit.putString("City", lastCity)
        edit.putString("Country", lastCountry)
        edit.putString("District", lastDistrict)
        edit.putString("Altitude", lastAltitude)
    }

}
