// Stand-in for the Google Maps SDK's GoogleMap and its small helpers (a map renderer is not available here):
// keeps map type, markers, camera and settings, and draws a plain map (colour by type, markers as circles).
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor(private val view: View) {
    var mapType = MAP_TYPE_NORMAL
        set(value) {
            field = value
            view.invalidate()
        }
    val markers = mutableListOf<Marker>()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set
    val uiSettings = UiSettings()
    var isMyLocationEnabled = false

    fun addMarker(options: MarkerOptions): Marker =
        Marker(this, options.position, options.title).also {
            markers.add(it)
            view.invalidate()
        }

    internal fun removeMarker(marker: Marker) {
        markers.remove(marker)
        view.invalidate()
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom ?: cameraPosition.zoom)
        view.invalidate()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /** Delivers, on the main thread, a bitmap of the view's size (256x256 while unlaid) as drawn by [draw]. */
    fun snapshot(callback: SnapshotReadyCallback) {
        val bitmap = Bitmap.createBitmap(
            view.width.takeIf { it > 0 } ?: 256, view.height.takeIf { it > 0 } ?: 256, Bitmap.Config.ARGB_8888
        )
        draw(Canvas(bitmap), bitmap.width, bitmap.height)
        Handler(Looper.getMainLooper()).post { callback.onSnapshotReady(bitmap) }
    }

    /** Background by map type; each marker a filled circle placed from the camera target (256 px per 360 degrees at zoom 0). */
    internal fun draw(canvas: Canvas, width: Int, height: Int) {
        canvas.drawColor(
            when (mapType) {
                MAP_TYPE_NORMAL -> Color.rgb(232, 228, 216)
                MAP_TYPE_SATELLITE -> Color.rgb(46, 74, 46)
                MAP_TYPE_TERRAIN -> Color.rgb(214, 224, 190)
                MAP_TYPE_HYBRID -> Color.rgb(58, 80, 58)
                else -> Color.rgb(240, 240, 240)
            }
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(229, 57, 53) }
        val scale = 256.0 * Math.pow(2.0, cameraPosition.zoom.toDouble()) / 360.0
        val radius = minOf(width, height) / 12f + 1f
        for (marker in markers) {
            val x = width / 2.0 + (marker.position.longitude - cameraPosition.target.longitude) * scale
            val y = height / 2.0 - (marker.position.latitude - cameraPosition.target.latitude) * scale
            canvas.drawCircle(x.toFloat(), y.toFloat(), radius, paint)
        }
    }

    fun interface SnapshotReadyCallback {
        fun onSnapshotReady(snapshot: Bitmap?)
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class UiSettings {
    var isMyLocationButtonEnabled = false
    var isZoomControlsEnabled = false
}

/** A camera move: the target and, when given, the zoom. */
class CameraUpdate internal constructor(val target: LatLng, val zoom: Float?)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)

    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate(position.target, position.zoom)
}

class GoogleMapOptions {
    var liteMode = false
        private set
    var mapType = GoogleMap.MAP_TYPE_NORMAL
        private set

    fun liteMode(enabled: Boolean) = apply { liteMode = enabled }
    fun mapType(type: Int) = apply { mapType = type }
}
