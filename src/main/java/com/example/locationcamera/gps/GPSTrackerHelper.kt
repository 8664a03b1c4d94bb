/*
 * Keeps a shared Coordinates object up to date from the fused location provider. Construction
 * builds a high-accuracy request, seeds coor from the last known location if there is one, and
 * registers the context as coor's observer, so the context must be a MainActivity. updateLocation
 * then starts periodic fixes that each overwrite coor, and stopGPS ends them through the same
 * callback object.
 */
package com.example.locationcamera.gps

import android.content.Context
import android.location.Location
import android.os.Looper
import com.example.locationcamera.model.coordinate.Coordinates
import com.example.locationcamera.ui.activity.MainActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class GPSTrackerHelper(private val context: Context) {
    private val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationRequest : LocationRequest
    /**
     * Holds 0.0, 0.0 until a fix arrives; both the seed and every update write into this one
     * object.
     */
    var coor: Coordinates = Coordinates(0.0,0.0)
    private val locationCallback : LocationCallback
    var apiEnable = true
    var enable = true
    companion object{
        private const val FASTEST_INTERVAL: Long = 10000L //10seconds

        private const val MIN_TIME_BW_UPDATES = 1000L * 30 // 30 seconds
    }

    init {
        // Fixes arrive about every 30 seconds, but never more often than every 10 seconds.
        locationRequest = LocationRequest()
                .setInterval(MIN_TIME_BW_UPDATES)
                .setFastestInterval(FASTEST_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation
                coor.update(location!!.latitude,location.longitude)
            }
        }
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
            location?.let {
                coor.update(it.latitude,it.longitude)
            }
        }
        coor.registerObserver(context as MainActivity) //only mainactivity
    }

    fun updateLocation() {
        // Does nothing when apiEnable is false; updates are delivered on the calling thread's
        // looper, so the caller's thread must have one.
        if (apiEnable) fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper()!!)
    }

    fun stopGPS() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }
}
