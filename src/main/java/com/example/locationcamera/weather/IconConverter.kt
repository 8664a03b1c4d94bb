/*
 * Maps weather icon codes, which end in d for day or n for night, to drawable ids and back. Where
 * no separate night drawable exists, both codes share one drawable. For example, "10n" maps to
 * ic_rain_day, which maps back to "10d". Only the clear and few-clouds night drawables return an n
 * code.
 */
package com.example.locationcamera.weather

import com.example.locationcamera.R

class IconConverter {
    companion object {
        fun getIconResIdFrom(id: String): Int {
            when (id) {
                "01d" -> return R.drawable.ic_clear_day
                "01n" -> return R.drawable.ic_clear_night
                "02d" -> return R.drawable.ic_few_clouds_day
                "02n" -> return R.drawable.ic_few_clouds_night
                "03d" -> return R.drawable.ic_scattered_clouds
                "03n" -> return R.drawable.ic_scattered_clouds
                "04d" -> return R.drawable.ic_broken_clouds
                "04n" -> return R.drawable.ic_broken_clouds
                "09d" -> return R.drawable.ic_shower_rain
                "09n" -> return R.drawable.ic_shower_rain
                "10d" -> return R.drawable.ic_rain_day
                "10n" -> return R.drawable.ic_rain_day
                "11d" -> return R.drawable.ic_thunderstorm
                "11n" -> return R.drawable.ic_thunderstorm
                "13d" -> return R.drawable.ic_snow
                "13n" -> return R.drawable.ic_snow
                "50d" -> return R.drawable.ic_mist
                "50n" -> return R.drawable.ic_mist
            }
            // Any code not listed gives 0, so callers must check before using it as a drawable id.
            return 0
        }

        fun getIdFrom(id: Int): String {
            when (id) {
                // Each drawable gives one code, so a drawable shared by day and night comes back
                // as the day code; for example, ic_scattered_clouds returns "03d" even when it
                // came from "03n".
                R.drawable.ic_broken_clouds -> return "04d"
                R.drawable.ic_clear_day -> return "01d"
                R.drawable.ic_clear_night -> return "01n"
                R.drawable.ic_few_clouds_day -> return "02d"
                R.drawable.ic_few_clouds_night -> return "02n"
                R.drawable.ic_mist -> return "50d"
                R.drawable.ic_rain_day -> return "10d"
                R.drawable.ic_scattered_clouds -> return "03d"
                R.drawable.ic_shower_rain -> return "09d"
                R.drawable.ic_snow -> return "13d"
                R.drawable.ic_thunderstorm -> return "11d"
            }
            // An unknown id gives the text "null", not a Kotlin null.
            return "null"
        }
    }
}
