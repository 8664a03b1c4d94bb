// Stand-in for the Google Maps SDK's MapView and SupportMapFragment (a map renderer is not available here):
// one GoogleMap per view, answered on the main thread, drawn as a plain map.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val map = GoogleMap(this)

    init {
        setWillNotDraw(false)
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    override fun onDraw(canvas: Canvas) = map.draw(canvas, width, height)

    /**
     * These lifecycle calls do nothing in this stub, which draws at once. The real MapView needs
     * them forwarded before it loads and renders a map.
     */
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}
}

class SupportMapFragment : Fragment() {
    private val pending = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pending.forEach { (view as MapView).getMapAsync(it) }
        pending.clear()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        (view as MapView?)?.getMapAsync(callback) ?: pending.add(callback)
    }
}
