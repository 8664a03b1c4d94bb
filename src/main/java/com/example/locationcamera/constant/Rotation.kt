/*
 * Enumerates the three orientation values LEFT, RIGHT and PORTRAIT.
 */
package com.example.locationcamera.constant

enum class Rotation {
    LEFT, RIGHT, PORTRAIT
}
