package com.example.locationcamera.model.coordinate

/**
 * Request body of the elevation lookup: {"locations": [{"latitude": .., "longitude": ..}]}.
 */
data class ListLocation(val locations: List<Point>) {
    data class Point(val latitude: Double, val longitude: Double)
}
