/*
 * Retrofit endpoint for current weather: GET 2.5/weather with latitude, longitude, app id and
 * units as query parameters, parsed into WeatherData.
 */
package com.example.locationcamera.weather

import com.example.locationcamera.model.WeatherData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherService {
    @GET("2.5/weather")
    fun getWeather(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("appid") appId: String,
        @Query("units") units: String
    ): Call<WeatherData>
}
