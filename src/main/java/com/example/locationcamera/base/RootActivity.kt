/*
 * Base activity that runs full screen and routes the back button through a rating step and then an
 * exit confirmation. Pressing back while not yet rated shows the rate dialog. Its callbacks either
 * finish the activity, opening the store page first for ratings of 4 or more, or re-arm the
 * prompt. Once rated, back shows the confirm dialog, and a further back while it is open falls
 * through to the default behaviour.
 */
package com.example.locationcamera.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.locationcamera.R
import com.example.locationcamera.interfaces.ConfirmDialogCallback
import com.example.locationcamera.interfaces.RateDialogListener
import com.example.locationcamera.widget.ConfirmDialogWithAds
import com.example.locationcamera.widget.RateDialog

open class RootActivity : AppCompatActivity() {

    /**
     * Built only on first use; confirming finishes the activity and cancelling leaves it open.
     */
    private val backDialog by lazy {
        ConfirmDialogWithAds(this, object : ConfirmDialogCallback {
            override fun confirm() {
                finish()
            }

            override fun cancel() {

            }
        })
    }

    private lateinit var rateDialog: RateDialog

    // Biến kiểm tra khi nào dialog rate hiện lên
    private var isRateShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Created in onCreate so the lateinit field is set before any onBackPressed call reads it.
        rateDialog = RateDialog(
            this, R.layout.dialog_rate,
            object : RateDialogListener {
                override fun change(star: Float) {
                    // The threshold is inclusive: 4.0 or 5.0 opens the store before finishing,
                    // while 3.5 only finishes.
                    if (star >= 4) {
                        openCH()
                    }
                    finish()
                }

                override fun rate(star: Float, content: String) {
                    if (star >= 4) {
                        openCH()
                    }
                    finish()
                }

                override fun remindLater() {
                    // Clearing the flag lets the next back press offer the rate dialog again.
                    isRateShowing = false
                }

                override fun backPress() {
                    finish()
                }

                override fun rated() {
                    backDialog.show()
                }

                override fun showSuccess() {
                    Toast.makeText(this@RootActivity, "Press again to exit app", Toast.LENGTH_SHORT)
                            .show()
                }
            }, true
        )
    }

    /**
     * Tries the store's web details URL for this package with new-task flags; if starting it
     * throws any exception, it retries with the market: scheme URI and no extra flags.
     */
    fun openCH() {
        val uri = Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        myAppLinkToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        }

    }


    override fun onBackPressed() {
        // While isRateShowing is true, the rating check is skipped and back goes straight to the
        // confirm dialog logic.
        if (!isRateShowing) {
            if (!rateDialog.isRated()) {
                isRateShowing = true
                rateDialog.showRate()
                return
            }
        }
        // The first press opens the confirm dialog; a press while it is already showing performs
        // the default back action.
        if (!backDialog.isShowing()) {
            backDialog.show()
        } else super.onBackPressed()
    }
}
