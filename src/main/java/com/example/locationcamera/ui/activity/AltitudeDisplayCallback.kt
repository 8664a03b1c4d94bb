/*
 * Forwards every altitude string it receives to the activity's displayAltitude method.
 */
package com.example.locationcamera.ui.activity

internal class AltitudeDisplayCallback(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(altitude: String) {
        activity.displayAltitude(altitude)
    }
}
