/*
 * Wraps a compass heading in degrees, folds it into one turn and maps it onto one of eight
 * 45-degree sectors; two Azimuth values are equal when their folded degrees are equal.
 */
package com.example.locationcamera.model.compass

/**
 * Makes the in operator test a half-open interval, so a boundary such as 67.5 belongs only to the
 * sector that starts there.
 */
private operator fun SemiClosedFloatRange.contains(value: Float) =
  value >= fromInclusive && value < toExclusive

private infix fun Float.until(to: Float) = SemiClosedFloatRange(this, to)

private data class SemiClosedFloatRange(val fromInclusive: Float, val toExclusive: Float)

class Azimuth(_degrees: Float) {
  val degrees = normalizeAngle(_degrees)
  // Each sector spans 45 degrees centred on its direction; values outside every listed interval,
  // such as 10 or 340, fall to NORTH.
  val cardinalDirection = when (degrees) {
    in 22.5F until 67.5F -> CardinalDirection.NORTHEAST
    in 67.5F until 112.5F -> CardinalDirection.EAST
    in 112.5F until 157.5F -> CardinalDirection.SOUTHEAST
    in 157.5F until 202.5F -> CardinalDirection.SOUTH
    in 202.5F until 247.5F -> CardinalDirection.SOUTHWEST
    in 247.5F until 292.5F -> CardinalDirection.WEST
    in 292.5F until 337.5F -> CardinalDirection.NORTHWEST
    else -> CardinalDirection.NORTH
  }

  operator fun plus(degrees: Float) = Azimuth(this.degrees + degrees)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as Azimuth
    return degrees == other.degrees
  }

  override fun hashCode(): Int {
    return degrees.hashCode()
  }

  override fun toString(): String {
    return "Azimuth(degrees=$degrees)"
  }

  private fun normalizeAngle(angleInDegrees: Float): Float {
    // Adding 360 before the remainder folds inputs from -360 upward into 0 until 360: -90 gives
    // 270 and 370 gives 10, while inputs below -360 stay negative.
    return (angleInDegrees + 360) % 360
  }
}
