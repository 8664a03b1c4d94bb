// Replacement for the OpenWeatherMap current-weather API (a remote service, not reachable here): a loopback HTTP
// server answering GET data/2.5/weather?lat&lon&appid&units=metric with weather computed from the place and the day.
package stubs.host

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.ZonedDateTime
import java.time.ZoneOffset
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin

object WeatherServer {
    private var server: HttpServer? = null
    private var port = 0

    /** Starts the server (on the port used before, if restarted) and returns the base URL for "weather.url". */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/data/2.5/weather") { ex ->
            val query = ex.requestURI.query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val body = Gson().toJson(weather(query.getValue("lat").toDouble(), query.getValue("lon").toDouble())).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        s.start()
        server = s
        port = s.address.port
        return "http://127.0.0.1:$port/data/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun weather(lat: Double, lon: Double): Map<String, Any> {
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val season = cos(2 * PI * (now.dayOfYear - 196) / 365)
        val temp = 30 - 0.5 * abs(lat) + 8 * sin(Math.toRadians(lat)) * season + 2 * cos(Math.toRadians(lon))
        val h = sin(lat * 12.9898 + lon * 78.233 + now.dayOfYear) * 43758.5453
        val sky = h - floor(h)
        val (code, main, description) = when {
            sky < 0.4 -> Triple("01", "Clear", "clear sky")
            sky < 0.7 -> Triple("03", "Clouds", "scattered clouds")
            temp < 0 -> Triple("13", "Snow", "light snow")
            else -> Triple("10", "Rain", "light rain")
        }
        val solarHour = ((now.hour + now.minute / 60.0 + lon / 15) % 24 + 24) % 24
        val icon = code + if (solarHour >= 6 && solarHour < 18) "d" else "n"
        return mapOf(
            "weather" to listOf(mapOf("main" to main, "description" to description, "icon" to icon)),
            "main" to mapOf("temp" to (temp * 10).roundToInt() / 10.0),
            "name" to "%.2f, %.2f".format(lat, lon)
        )
    }
}
