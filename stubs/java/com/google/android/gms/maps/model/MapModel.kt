// Stand-in for the Google Maps SDK's model classes (LatLng, CameraPosition, MarkerOptions, Marker); the SDK is not available here.
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    class Builder {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0f
        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun build() = CameraPosition(target, zoom)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class MarkerOptions {
    var position = LatLng(0.0, 0.0)
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
}

/** A marker kept in its map's list until remove(). */
class Marker internal constructor(private val map: GoogleMap, val position: LatLng, val title: String?) {
    fun remove() = map.removeMarker(this)
}
