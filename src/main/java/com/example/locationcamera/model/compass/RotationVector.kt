/*
 * Three-axis rotation reading; toArray returns it as a float array [x, y, z].
 */
package com.example.locationcamera.model.compass

data class RotationVector(val x: Float, val y: Float, val z: Float) {
    fun toArray() = floatArrayOf(x, y, z)
}
