/*
 * Countdown callbacks: ticks with the milliseconds remaining, and the finish.
 */
package com.example.locationcamera.interfaces

interface TimerListener {
    fun onFinish()
    fun onTick(millisUntilFinished: Long)
}
