package com.example.locationcamera.model

/**
 * The parts of the current-weather response that are shown: weather[0].icon and .description,
 * main.temp.
 */
data class WeatherData(val weather: List<Weather>, val main: Main) {
    data class Weather(val icon: String, val description: String)
    data class Main(val temp: Double)
}
