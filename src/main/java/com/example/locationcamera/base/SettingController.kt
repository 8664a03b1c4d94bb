/*
 * Process-wide settings holder that mirrors three mutable models (camera, widget view and previous
 * location data) into SharedPreferences. The preferences field must be assigned first, since every
 * load and save is skipped while it is null. loadAllSettings fills the models from stored keys
 * with defaults. saveAllSetting writes the camera fields itself, hands the same editor to the view
 * and previous-data models' own save methods, and then applies once. The last picture's path and
 * URI live under separate keys and are written immediately by their own setters.
 */
package com.example.locationcamera.base

import android.content.SharedPreferences
import android.net.Uri
import com.example.locationcamera.R
import com.example.locationcamera.model.CameraSettings
import com.example.locationcamera.model.PreviousData
import com.example.locationcamera.model.WidgetSettings
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

object SettingController {
    /**
     * While null, all loads and saves are silent no-ops and the last-picture getters return null.
     */
    var preferences: SharedPreferences? = null
    /**
     * These starting values stay in place until loadCameraSettings runs with preferences set.
     */
    val cameraSettings = CameraSettings(0, false, 0L, 0)
    val viewSettings = WidgetSettings()
    val preData = PreviousData()

    fun loadAllSettings() {
        loadCameraSettings()
        loadViewSettings()
        loadPreviousData()
    }

    private fun loadPreviousData() {
        preferences?.let { pre ->
            val temp = pre.getInt("Temp", 0)
            val icon = pre.getString("IconId", "01d")
            // The non-null assertions rely on each getString call having a non-null default;
            // altitude defaults to the literal text "null".
            val address = pre.getString("Address", "")!!
            val fullAddress = pre.getString("FullAddress", "")!!
            val latLng = pre.getString("LatLng", "")!!
            val des = pre.getString("Description", "")!!
            val altitude = pre.getString("Altitude", "null")!!
            preData.temperature = temp
            preData.iconID = icon!!
            preData.lastAltitude = altitude
            preData.lastDescription = des
            preData.set(address, fullAddress, latLng)
            val city = pre.getString("City", "")!!
            val country = pre.getString("Country", "")!!
            val district = pre.getString("District", "")!!
            preData.setAddress(city, country, district)
        }
    }


    /**
     * Read from preferences on every access, not cached.
     */
    val lastPicPath: String?
        get() = preferences?.getString("LastPic", null)

    val lastPicUri: Uri?
        get() {
            // The return inside the let exits the getter with the parsed Uri; reaching the last
            // line means preferences were null or the key was absent.
            preferences?.getString("LastUri", null).also {
                it?.let { uri ->
                    return Uri.parse(uri)
                }
            }
            return null
        }

    private fun loadCameraSettings() {
        preferences?.let {
            // Flash and Facing are stored as enum ordinals, so the defaults are the ordinals of
            // AUTO and BACK, and saveAllSetting writes the same Int form back.
            val flash = it.getInt("Flash", Flash.AUTO.ordinal)
            val hdr = it.getBoolean("HDR", false)
            val timer = it.getLong("Timer", 0L)
            val facing = it.getInt("Facing", Facing.BACK.ordinal)
            cameraSettings.set(flash, hdr, timer, facing)
        }
    }

    private fun loadViewSettings() {
        preferences?.let {
            // A missing key falls back to the default widget layout, and every visibility flag
            // defaults to true.
            val id = it.getInt("ViewId", R.layout.widget_default)
            val tempStatus = it.getBoolean("TempStt", true)
            val iconStatus = it.getBoolean("IconStt", true)
            val timeStatus = it.getBoolean("InfoStt", true)
            val mapStatus = it.getBoolean("MapStt", true)
            val addressShortStatus = it.getBoolean("ShortStt", true)
            val addressFullStatus = it.getBoolean("LongStt", true)
            val coorStatus = it.getBoolean("LatLngStt", true)
            val dtStatus = it.getBoolean("TimeStt", true)
            val localStatus = it.getBoolean("LocalStt", true)
            val utcStatus = it.getBoolean("GMTStt", true)
            val altiStatus = it.getBoolean("AltiStt", true)
            val mapType = it.getInt("MapType", 1)
            val coorType = it.getInt("CoorType", 0)
            // Arguments are positional, so this order has to follow WidgetSettings.set's parameter
            // order; note that mapStatus comes before timeStatus here.
            viewSettings.set(
                id,
                tempStatus,
                iconStatus,
                mapStatus,
                timeStatus,
                addressShortStatus,
                addressFullStatus,
                coorStatus,
                dtStatus,
                localStatus,
                utcStatus,
                altiStatus
            )
            // Map and coordinate types are not part of set, so they are assigned separately after
            // it.
            viewSettings.apply {
                this.mapType = mapType
                this.coorType = coorType
            }
        }
    }

    fun saveAllSetting() {
        preferences?.let {
            val editor = it.edit()
            // Camera
            editor.putInt("Flash", cameraSettings.flash)
            editor.putBoolean("HDR", cameraSettings.hdr)
            editor.putLong("Timer", cameraSettings.timer)
            editor.putInt("Facing", cameraSettings.facing)
            // View
            viewSettings.save(editor)
            preData.save(editor)
            // Apply
            editor.apply()
        }
    }

    fun saveLastPicPath(path: String?) {
        preferences?.let {
            val editor = it.edit()
            // Per the SharedPreferences editor contract, putting null removes the key, so a later
            // read of lastPicPath returns null.
            editor.putString("LastPic", path)
            editor.apply()
        }
    }

    fun saveLastPicUri(uri: String?) {
        preferences?.let {
            val editor = it.edit()
            editor.putString("LastUri", uri)
            editor.apply()
        }
    }
}
