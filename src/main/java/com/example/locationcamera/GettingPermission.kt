package com.example.locationcamera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.locationcamera.interfaces.PermissionCallback

/**
 * Checks all required permissions and GPS, then reports through callback. When a permission is
 * missing, context must be an AppCompatActivity, or the cast throws.
 */
class GettingPermission(
    private val context: Context,
    private val callback: PermissionCallback
) {
    private val locationManager: LocationManager

    companion object {
        /**
         * The grant result goes to the activity's onRequestPermissionsResult with this code; this
         * class does not handle it, so the caller has to start the check again.
         */
        const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val handler: Handler = Handler(Looper.getMainLooper())

    fun startRequestAllPermissions() {
        if (allPermissionsGranted()) {
            // Drop any pending GPS poll, so only one runs and it cannot later open MainActivity a
            // second time.
            stopCheckingGps()
            if (isGPSEnabled()) {
                callback.allPermissionGranted()
            } else {
                // gpsOff fires now; allPermissionGranted fires later from the poll once GPS turns
                // on.
                handler.post(runnable)
                callback.gpsOff()
            }
        } else {
            ActivityCompat.requestPermissions(
                context as AppCompatActivity,
                REQUIRED_PERMISSIONS,
                REQUEST_CODE_PERMISSIONS
            )
        }
    }

    /**
     * Same check, run on the main thread after time milliseconds.
     */
    fun startRequestAllPermissions(time: Long) {
        handler.postDelayed({ startRequestAllPermissions() }, time)
    }

    /**
     * Drops the pending GPS poll; the next startRequestAllPermissions posts it again.
     */
    fun stopCheckingGps() {
        handler.removeCallbacks(runnable)
    }

    private fun isGPSEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun allPermissionsGranted(): Boolean =
        REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }


    // Checks every second until GPS is on, then reports success.
    private val runnable: Runnable = object : Runnable {
        // Re-checks every 1000 ms while GPS is off, then reports success.
        override fun run() {
            Log.i("vanh", "run: ")
            if (!isGPSEnabled()) {
                handler.postDelayed(this, 1000)
            } else {
                callback.allPermissionGranted()
            }
        }
    }

}
