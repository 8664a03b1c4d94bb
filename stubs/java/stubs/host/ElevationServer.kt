// Replacement for the Open-Elevation lookup API (a remote service, not reachable here): a loopback HTTP server
// answering POST api/v1/lookup {"locations":[{latitude, longitude}]} with an elevation computed from each place.
package stubs.host

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

object ElevationServer {
    private var server: HttpServer? = null
    private var port = 0

    /** Starts the server (on the port used before, if restarted) and returns the base URL for "elevation.url". */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/api/v1/lookup") { ex ->
            val request = Gson().fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)
            val results = request.getAsJsonArray("locations").map {
                val lat = it.asJsonObject["latitude"].asDouble
                val lon = it.asJsonObject["longitude"].asDouble
                mapOf("latitude" to lat, "longitude" to lon, "elevation" to elevation(lat, lon))
            }
            val body = Gson().toJson(mapOf("results" to results)).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        s.start()
        server = s
        port = s.address.port
        return "http://127.0.0.1:$port/api/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // Smooth rolling terrain in metres, sea level where the waves dip below zero.
    private fun elevation(lat: Double, lon: Double): Int {
        val a = Math.toRadians(lat)
        val b = Math.toRadians(lon)
        return max(0.0, 300 + 600 * sin(3 * a) * cos(2 * b) + 250 * sin(7 * (a + b))).roundToInt()
    }
}
