// Replacement for the OpenWeatherMap current-weather API (a remote service, not reachable here): a loopback HTTP
// server answering GET data/2.5/weather?lat&lon&appid&units=metric with weather computed from the place and the day.
package stubs.host

import com.sun.net.httpserver.HttpExchange
import java.time.ZonedDateTime
import java.time.ZoneOffset
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin

object WeatherServer : JsonServer("/data/2.5/weather", "/data/") {
    override fun answer(exchange: HttpExchange): Any {
        // appid and units are never read, so any key is accepted and temp is always in Celsius,
        // whereas OpenWeatherMap rejects a bad key and returns kelvin when units is not given.
        val query = exchange.requestURI.query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        return weather(query.getValue("lat").toDouble(), query.getValue("lon").toDouble())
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
