// Replacement for the Open-Elevation lookup API (a remote service, not reachable here): a loopback HTTP server
// answering POST api/v1/lookup {"locations":[{latitude, longitude}]} with an elevation computed from each place.
package stubs.host

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

object ElevationServer : JsonServer("/api/v1/lookup", "/api/") {
    override fun answer(exchange: HttpExchange): Any {
        val request = Gson().fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        return mapOf("results" to request.getAsJsonArray("locations").map {
            val lat = it.asJsonObject["latitude"].asDouble
            val lon = it.asJsonObject["longitude"].asDouble
            mapOf("latitude" to lat, "longitude" to lon, "elevation" to elevation(lat, lon))
        })
    }

    // Smooth rolling terrain in metres, sea level where the waves dip below zero.
    private fun elevation(lat: Double, lon: Double): Int {
        val a = Math.toRadians(lat)
        val b = Math.toRadians(lon)
        return max(0.0, 300 + 600 * sin(3 * a) * cos(2 * b) + 250 * sin(7 * (a + b))).roundToInt()
    }
}
