package com.example.locationcamera.gps

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.util.Log
import android.widget.Toast

/**
 * Registers itself for updates as soon as it is built and calls locationChange on each update;
 * latitude and longitude stay 0.0 until getLocation finds a last known fix.
 */
open class GPSTracker(private val context: Context, private val locationChange : () -> Unit) : LocationListener {

    // flag for GPS status
    private var isGPSEnabled = false

    // flag for network status
    private var isNetworkEnabled = false

    // flag for whether a location can be obtained
    private var canGetLocation = false

    // location
    private var location: Location? = null

    // latitude
    var latitude = 0.0
        private set

    // longitude
    var longitude = 0.0
        private set

    // Declaring a Location Manager
    private var locationManager: LocationManager? = null

    fun getLocation(): Location? {
        try {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // getting GPS status
            isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // getting network status
            isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                // Set whenever a provider is enabled, even if no last known fix exists yet.
                canGetLocation = true
                // First get location from GPS Provider
                if (isGPSEnabled) {
                    locationManager?.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this
                    )
                    location =
                        locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if (location != null) {
                        latitude = location!!.latitude
                        longitude = location!!.longitude
                        Log.d("vanh", "getLocation: $latitude ${longitude}")
                    }
                } else if (isNetworkEnabled) {
                    locationManager?.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this
                    )
                    location =
                        locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if (location != null) {
                        latitude = location!!.latitude
                        longitude = location!!.longitude
                    }
                }
                Log.d("vanh", "getLocation: $latitude ${longitude}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Null when no provider is enabled, no last fix exists, or the lookup threw.
        return location
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    fun stopUsingGPS() {
        if (locationManager != null) {
            locationManager?.removeUpdates(this@GPSTracker)
        }
    }

    fun canGetLocation(): Boolean {
        return canGetLocation
    }

    companion object {
        // The minimum distance to change Updates in meters
        private const val MIN_DISTANCE_CHANGE_FOR_UPDATES: Float = 10F // 10 meters

        // The minimum time between updates in milliseconds
        private const val MIN_TIME_BW_UPDATES = 1000L * 60 // 1 minute
    }

    /**
     * The new location is not stored here, so latitude and longitude keep their values until
     * getLocation runs again.
     */
    override fun onLocationChanged(location: Location) {
        Toast.makeText(context, "Changed", Toast.LENGTH_SHORT).show()
        locationChange() //invoke
    }


    /**
     * This block is last in the class, so every property above is already initialised when
     * getLocation runs.
     */
    init {
        getLocation()
    }
}
