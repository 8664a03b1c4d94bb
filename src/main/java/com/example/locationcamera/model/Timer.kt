package com.example.locationcamera.model

import android.os.CountDownTimer

import com.example.locationcamera.interfaces.TimerListener

class Timer(private val listener: TimerListener) {

    private var timer: CountDownTimer? = null

    var countTime: Long = 0
    var step: Long = 1000

    /**
     * countTime and step are read only when start builds the CountDownTimer; with countTime 0 it
     * finishes without ticking. A countdown still running is cancelled first.
     */
    fun start(){
        timer?.cancel()
        timer = object : CountDownTimer(countTime, step){
            override fun onTick(millisUntilFinished: Long) {
               listener.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                listener.onFinish()
            }

        }
        timer!!.start()
    }
}
