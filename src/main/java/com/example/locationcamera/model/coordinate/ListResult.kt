package com.example.locationcamera.model.coordinate

/**
 * Response body of the elevation lookup: {"results": [{"latitude", "longitude", "elevation"}]}.
 */
data class ListResult(val results: List<Result>) {
    data class Result(val latitude: Double, val longitude: Double, val elevation: Double)
}
