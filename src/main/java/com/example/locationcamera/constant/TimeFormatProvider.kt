/*
 * Supplies date text helpers: an English ordinal suffix for a day number, and a date pattern
 * string chosen by widget layout resource ID.
 */
package com.example.locationcamera.constant

import com.example.locationcamera.R

class TimeFormatProvider {
    companion object {
        /**
         * Returns an empty string outside 1..31; 11 to 13 take th as exceptions, otherwise the
         * last digit decides, e.g. 22 gives nd, 23 gives rd and 31 gives st.
         */
        fun getDayOfMonthSuffix(n: Int): String {
            if (n !in 1..31)
                return ""
            return if (n in 11..13) {
                "th"
            } else when (n % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }

        /**
         * Maps a layout ID to a pattern in date-format letters; any ID not listed falls back to a
         * year-first date with 12-hour time and an AM/PM marker.
         */
        fun getDateFormat(id: Int): String {
            return when (id) {
                R.layout.widget_china, R.layout.widget_italy, R.layout.widget_jakarta,
                R.layout.widget_london, R.layout.widget_waypoint, R.layout.widget_nyc,
                R.layout.widget_spain, R.layout.widget_russia,
                R.layout.widget_newdelhi, R.layout.widget_berlin, R.layout.widget_nairobi,
                R.layout.widget_mexico, R.layout.widget_usa, R.layout.widget_parkistan,
                R.layout.widget_india -> "dd/MM/yyyy"

                R.layout.widget_winter -> "EEE, dd MMM, yyyy"
                R.layout.widget_map -> "\u00B7 dd MMM, yyyy"
                R.layout.widget_summer -> "\u00B7  dd/MM/yyyy  \u00B7"
                R.layout.widget_for_reseacher -> "hh:mm:ss"
                R.layout.widget_travel -> "dd MMMM, yyyy"
                R.layout.widget_parkistan2 -> "dd MMMM yyyy"
                R.layout.widget_philippines, R.layout.widget_south_africa -> "dd MMM yyyy"
                R.layout.widget_new_place -> "EEE,dd MMM,yyyy \u02D9hh:mm"
                else -> "yyyy/MM/dd hh:mm aa"
            }
        }
    }
}
