/*
 * Turns a rotation-vector sensor reading into an Azimuth through the platform's rotation matrix
 * and orientation angles.
 */
package com.example.locationcamera.model.compass

import android.hardware.SensorManager

import kotlin.jvm.JvmStatic

private const val AZIMUTH = 0
private const val AXIS_SIZE = 3
private const val ROTATION_MATRIX_SIZE = 9

object MathUtils {

  /** Gets the azimuth of the device from the [rotationVector]. */
  @JvmStatic fun calculateAzimuth(rotationVector: RotationVector): Azimuth {
    val rotationMatrix = FloatArray(ROTATION_MATRIX_SIZE)
    SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector.toArray())
    val orientation = FloatArray(AXIS_SIZE)
    SensorManager.getOrientation(rotationMatrix, orientation)
    // Orientation index 0 holds the azimuth in radians from -π to π; -π/2 becomes -90 degrees and
    // then Azimuth 270.
    val azimuthInDegrees = Math.toDegrees(orientation[AZIMUTH].toDouble()).toFloat()
    return Azimuth(azimuthInDegrees)
  }
}
