/*
 * Holds the user on an empty screen until GettingPermission calls allPermissionGranted, then opens
 * MainActivity and finishes. A request starts on each onStart, and the GPS check stops on onStop.
 * The helper sends a disabled GPS to a settings dialog and ignores failure. Each permission result
 * schedules a fresh request. A denial the system will no longer ask about brings up an indefinite
 * snackbar whose action opens this app's settings page.
 */
package com.example.locationcamera.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.example.locationcamera.GettingPermission
import com.example.locationcamera.R
import com.example.locationcamera.interfaces.PermissionCallback
import com.google.android.material.snackbar.Snackbar

class NothingActivity : AppCompatActivity() {
    private lateinit var perHelper: GettingPermission
    private lateinit var snackbar: Snackbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)

        perHelper = GettingPermission(this, object : PermissionCallback {
            override fun allPermissionGranted() {
                startMain()
            }

            override fun gpsOff() {
                showSettingsAlert()
            }

            // Left empty, so a failure neither moves on nor shows anything, and the screen waits
            // for the next request.
            override fun failed() {

            }

        })

        // Make a snackbar when need permissions
        snackbar = Snackbar.make(window.decorView, "Need permissions", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("Try again") {
            // Open application settings on phone
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }

        // Shifts the snackbar 150 pixels up from its default bottom position.
        snackbar.view.translationY = -150f
    }

    override fun onStart() {
        super.onStart()
        perHelper.startRequestAllPermissions()
    }

    override fun onStop() {
        super.onStop()
        // onStart checks again, so the GPS poll does not run while the screen is away.
        perHelper.stopCheckingGps()
    }

    fun showSettingsAlert() {
        // Skipped once the activity is destroyed, because a dialog cannot be shown on a finished
        // window.
        if (!isDestroyed) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("GPS is settings")
            alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?")
            alertDialog.setPositiveButton("Settings"
            ) { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
            alertDialog.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
            val alert = alertDialog.create()
            // Touches outside do not dismiss the dialog; the user must pick a button or press
            // back.
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }

    private fun startMain() {
        // Open the main screen
        val intent = Intent(this@NothingActivity, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == GettingPermission.REQUEST_CODE_PERMISSIONS) {
            // i walks permissions in step with grantResults, because both arrays share the same
            // positions.
            var i = 0
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // After a denial, false means the system will not show the request dialog
                    // again, so only the settings page can grant that permission.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            permissions[i]!!
                        )
                    ) {
                        // Several such denials in one result still show the snackbar only once.
                        if (!snackbar.isShown) {
                            snackbar.show()
                        }
                    }
                }
                i++
            }
            // Ask for the permissions again after a short delay
            perHelper.startRequestAllPermissions(500)
        }
    }
}
