/*
 * Sensor accuracy levels, ordered from no contact up to high.
 */
package com.example.locationcamera.model.compass

enum class SensorAccuracy {
    NO_CONTACT, UNRELIABLE, LOW, MEDIUM, HIGH
}
