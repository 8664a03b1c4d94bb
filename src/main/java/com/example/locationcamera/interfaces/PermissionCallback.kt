/*
 * Reports a permission request's outcome: all granted, failed, or GPS switched off.
 */
package com.example.locationcamera.interfaces

interface PermissionCallback {
    fun allPermissionGranted()
    fun failed()
    fun gpsOff()
}
