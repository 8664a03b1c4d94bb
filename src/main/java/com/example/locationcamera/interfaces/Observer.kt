/*
 * Receives location updates as an untyped value, which implementations must cast themselves.
 */
package com.example.locationcamera.interfaces

interface Observer {
    fun onLocationChanged(any: Any)
}
