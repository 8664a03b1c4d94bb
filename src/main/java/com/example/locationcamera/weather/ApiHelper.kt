/*
 * Sends weather and altitude requests through RetrofitBuilder's services, allowing one request of
 * each kind in flight at a time. Each call checks and clears its own flag, then enqueues with a
 * wrapper from reopen. That wrapper sets the flag back before handing the result to the caller's
 * callback. A call made while its flag is clear is dropped, and its callback never runs.
 */
package com.example.locationcamera.weather

import com.example.locationcamera.model.WeatherData
import com.example.locationcamera.model.coordinate.Coordinates
import com.example.locationcamera.model.coordinate.ListLocation
import com.example.locationcamera.model.coordinate.ListResult
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.reflect.KMutableProperty0

object ApiHelper {
    var apiKey = ""

    // Each request is sent only while its flag is set; sending clears the flag until the answer
    // or the failure comes back.
    var enable = true
    var enableAltitude = true

    fun call(coor: Coordinates, callback: Callback<WeatherData>) {
        if (!enable) {
            return
        }
        enable = false
        // The weather request carries latitude, longitude, apiKey and metric units.
        RetrofitBuilder.weatherService.getWeather(coor.latitude, coor.longitude, apiKey, "metric").enqueue(reopen(::enable, callback))
    }

    fun callAltitude(coor: ListLocation, callback: Callback<ListResult>) {
        if (!enableAltitude) {
            return
        }
        enableAltitude = false
        val altitudeService = RetrofitBuilder.altitudeService
        // The ListLocation is serialized to JSON with Gson and sent as the request body.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), Gson().toJson(coor)
        )
        altitudeService.getAltitude(body).enqueue(reopen(::enableAltitude, callback))
    }

    /**
     * Takes the flag as a property reference so one wrapper serves both flags; the flag is reset
     * on failure as well as on any response, so an error still reopens requests.
     */
    private fun <T> reopen(flag: KMutableProperty0<Boolean>, callback: Callback<T>) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            flag.set(true)
            callback.onResponse(call, response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            flag.set(true)
            callback.onFailure(call, t)
        }
    }
}
