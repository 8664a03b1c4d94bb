/*
 * Builds the two Retrofit services that ApiHelper uses. Each service has its own OkHttp client
 * with the same timeouts and Gson conversion. Base URLs are read from the system properties
 * weather.url and elevation.url, falling back to fixed public endpoints.
 */
package com.example.locationcamera.weather

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    private val BASE_URL = System.getProperty("weather.url", "https://api.openweathermap.org/data/")
    val ALTITUDE_URL = System.getProperty("elevation.url", "https://api.open-elevation.com/api/")
    /**
     * 10000 ms is 10 seconds, applied separately to connect, read and write.
     */
    private const val API_REQUEST_TIMEOUT: Long = 10000

    /**
     * Built once, when the object is first used. The URL vals are declared above these services so
     * they are already set when the builders read them; moving the services above the URLs would
     * leave the URLs unset at that point.
     */
    val altitudeService: AltitudeService = getAltitudeRetrofit().create(AltitudeService::class.java)

    val weatherService: WeatherService = getRetrofit().create(WeatherService::class.java)

    private fun getRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    private fun getAltitudeRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(API_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(ALTITUDE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }
}
