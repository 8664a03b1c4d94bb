/*
 * Enumerates nine tracking categories, from RATING through EDIT_POSITION.
 */
package com.example.locationcamera.constant

enum class TrackingType {
    RATING, SETTING, CAMERA, VIEW_PICTURE, TAB_MAIN, TAB_TEMPLATE, TAB_WIDGET_POSITION, WIDGET_ITEM, EDIT_POSITION
}
