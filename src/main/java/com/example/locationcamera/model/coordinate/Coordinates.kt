/*
 * A latitude and longitude pair that pushes each change to its observers: update writes both
 * fields, then calls onLocationChanged on every registered observer in registration order, passing
 * itself.
 */
package com.example.locationcamera.model.coordinate

import com.example.locationcamera.interfaces.Observable
import com.example.locationcamera.interfaces.Observer

class Coordinates(var latitude: Double, var longitude: Double) : Observable {
    private val observers = ArrayList<Observer>()

    override fun registerObserver(observer: Observer) {
        observers.add(observer)
    }

    fun update(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
        observers.forEach { it.onLocationChanged(this) }
    }
}
