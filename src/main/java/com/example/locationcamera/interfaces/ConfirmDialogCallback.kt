/*
 * Receives the outcome of a confirmation dialog: confirm or cancel.
 */
package com.example.locationcamera.interfaces

interface ConfirmDialogCallback {
    fun confirm()
    fun cancel()
}
