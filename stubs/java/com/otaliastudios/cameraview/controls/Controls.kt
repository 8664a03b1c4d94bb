// Stand-in for CameraView's control enums (the library needs a camera device); constant orders match the library's, as the app stores ordinals.
package com.otaliastudios.cameraview.controls

enum class Flash { OFF, ON, AUTO, TORCH }

enum class Facing { BACK, FRONT }

enum class Hdr { OFF, ON }
