/*
 * Accepts Observer registrations so a source can notify them later.
 */
package com.example.locationcamera.interfaces

interface Observable {
    fun registerObserver(observer: Observer)
}
