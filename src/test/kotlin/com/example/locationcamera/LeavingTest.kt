/*
 * Checks what Back does on MainActivity. The first activity's Back shows a RateDialog, and a
 * four-star rating opens the store page and finishes that screen. A new MainActivity then shows a
 * ConfirmDialogWithAds on Back, where cancel keeps the screen and confirm finishes it. The second
 * half relies on the rating given in the first, so both halves stay in one test and in this order.
 */
package com.example.locationcamera

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.widget.ConfirmDialogWithAds
import com.example.locationcamera.widget.RateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeavingTest {
    // Back first asks for a rating (4 stars opens the store page and leaves); once rated, Back asks to
    // confirm the exit.
    @Test
    fun backRatesOnceThenConfirmsExit() {
        Host.grantAll()
        Host.gps(true)
        // Points SettingController at the 'Settings' preferences and loads them before
        // MainActivity is built, so the screen starts from stored settings.
        SettingController.preferences = Host.app.getSharedPreferences("Settings", 0)
        SettingController.loadAllSettings()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.onBackPressed()
        val rate = ShadowDialog.getLatestDialog() as RateDialog
        assertTrue(rate.isShowing)
        // The rating is set on the bar itself; four stars is the value this test expects to lead
        // to the store.
        rate.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        rate.findViewById<View>(R.id.btn_rate).performClick()
        val store = Host.next(a)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("http://play.google.com/store/apps/details?id=${a.packageName}", store.dataString)
        // Rating also closes the screen.
        assertTrue(a.isFinishing)

        // A fresh activity, not the finishing one, so its Back runs after the rating has been
        // given.
        val b = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        b.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit is ConfirmDialogWithAds && exit.isShowing)
        // Cancel only dismisses the dialog; the activity keeps running.
        exit.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(exit.isShowing || b.isFinishing)
        b.onBackPressed()
        // The same dialog object shows again, so it is kept and reused rather than built anew on
        // each Back.
        assertTrue(exit.isShowing)
        exit.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(b.isFinishing)
    }
}
