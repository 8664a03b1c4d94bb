/*
 * Reverse-geocodes coordinates in the background and exposes parts of the result as text.
 * updateAddressAsync stores the first match in address, and the getters read that field later. The
 * getters return empty or null when enable is false or when no address is held.
 */
package com.example.locationcamera.gps

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationParser(context: Context, private var enable: Boolean = false) {
    private var geocoder: Geocoder
    private var address: Address? = null

    init {
        geocoder = Geocoder(context, Locale.getDefault())
    }

    val shortLocation: String get() {
        if (!enable)
            return ""
        val address = address
        if (address != null) {
            // Example: subAdminArea "A", adminArea "B" and countryName "C" give "A, B, C".
            return "" + address.subAdminArea + ", " + address.adminArea + ", " + address.countryName
        }
        return ""
    }

    val longLocation: String get() {
        if (!enable)
            return ""
        val address = address
        if (address != null) {
            // Returns only the last address line, the one at maxAddressLineIndex.
            return address.getAddressLine(address.maxAddressLineIndex)
        }
        return ""
    }

    val district: String? get() {
        if (!enable)
            return null
        val address = address
        if (address != null) {
            return address.subAdminArea
        }
        return null
    }

    val country: String? get() {
        if (!enable)
            return null
        val address = address
        if (address != null) {
            return address.countryName
        }
        return null
    }

    val city: String? get() {
        if (!enable)
            return null
        val address = address
        if (address != null) {
            return address.adminArea
        }
        return null
    }

    fun updateAddressAsync(latitude: Double, longitude: Double, callback: (Boolean) -> Unit) {
        // Runs on an IO worker thread, so callback is invoked on that thread, not on the main
        // thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                // An empty result sets address to null, while an exception leaves the previous
                // address in place.
                address = addressList.firstOrNull()
                callback(true)
            } catch (e: Exception) {
                callback(false)
            }
        }
    }
}
