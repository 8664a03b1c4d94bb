/*
 * Retrofit endpoint that POSTs a prepared request body to v1/lookup and parses the elevation
 * results into ListResult.
 */
package com.example.locationcamera.weather

import com.example.locationcamera.model.coordinate.ListResult
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AltitudeService {
    @POST("v1/lookup")
    fun getAltitude(@Body body: RequestBody): Call<ListResult>
}
