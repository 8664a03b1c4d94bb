/*
 * The rated state has two homes: the "Rated" flag in the "Rate" preferences, which outlives the
 * dialog, and backOnce, which showRate resets each time it shows the dialog. Open the dialog
 * through showRate, which reports rated instead of showing once the flag is set.
 */
package com.example.locationcamera.widget

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar

import com.example.locationcamera.R
import com.example.locationcamera.interfaces.RateDialogListener

/**
 * Rating prompt shown from layout [layoutId]. Rating (through Rate, or a pick of 4 stars or more
 * when [instantRate] is set) is remembered in preferences. Back inside the dialog first calls
 * showSuccess, a second Back calls backPress.
 */
class RateDialog(
    context: Context,
    layoutId: Int,
    private val listener: RateDialogListener,
    private val instantRate: Boolean
) : Dialog(context) {
    private val preferences = context.getSharedPreferences("Rate", Context.MODE_PRIVATE)
    private var backOnce = false

    init {
        setContentView(layoutId)
        val ratingBar = findViewById<RatingBar>(R.id.rating_bar)
        val comment = findViewById<EditText>(R.id.edt_comment)
        // Example: with instantRate on, a tap that picks 4.5 stars saves the flag, dismisses and
        // reports change(4.5); 3 stars, or a rating set from code, does nothing.
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (instantRate && fromUser && rating >= 4) {
                setRated()
                listener.change(rating)
            }
        }
        findViewById<Button>(R.id.btn_rate).setOnClickListener {
            setRated()
            // Reports whatever the bar shows, zero stars included, together with the comment text.
            listener.rate(ratingBar.rating, comment.text.toString())
        }
        findViewById<Button>(R.id.btn_later).setOnClickListener {
            dismiss()
            listener.remindLater()
        }
    }

    fun isRated() = preferences.getBoolean("Rated", false)

    fun showRate() {
        if (isRated()) listener.rated()
        else {
            backOnce = false
            show()
        }
    }

    private fun setRated() {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // isRated sees true right away.
        preferences.edit().putBoolean("Rated", true).apply()
        dismiss()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!backOnce) {
            backOnce = true
            listener.showSuccess()
        } else {
            dismiss()
            listener.backPress()
        }
    }
}
