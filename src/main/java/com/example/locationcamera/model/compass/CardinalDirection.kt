/*
 * Eight compass points, each tied to a string resource for its label. Declaration order matters:
 * index i sits at i times 45 degrees, so SOUTHWEST, index 5, is at 225.
 */
package com.example.locationcamera.model.compass

import androidx.annotation.StringRes

import com.example.locationcamera.R

/**
 * Clockwise from north, 45 degrees apart.
 */
enum class CardinalDirection(@StringRes val labelResourceId: Int) {
    NORTH(R.string.direction_north),
    NORTHEAST(R.string.direction_north_east),
    EAST(R.string.direction_east),
    SOUTHEAST(R.string.direction_south_east),
    SOUTH(R.string.direction_south),
    SOUTHWEST(R.string.direction_south_west),
    WEST(R.string.direction_west),
    NORTHWEST(R.string.direction_north_west)
}
