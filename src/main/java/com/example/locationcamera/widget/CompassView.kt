package com.example.locationcamera.widget

private const val CARDINAL_DIRECTION_TEXT_RATIO = 0.23f
private const val CARDINAL_DIRECTION_TEXT_SIZE_FACTOR = 0.08f
private const val DEGREE_TEXT_RATIO = 0.08f
private const val DEGREE_TEXT_SIZE_FACTOR = 0.03f
private const val STATUS_TEXT_SIZE_FACTOR = 0.08f
