/*
 * Events RateDialog reports: star picks, rate, remind later, back, already rated.
 */
package com.example.locationcamera.interfaces

interface RateDialogListener {
    fun change(star: Float)
    fun rate(star: Float, content: String)
    fun remindLater()
    fun backPress()
    fun rated()
    fun showSuccess()
}
