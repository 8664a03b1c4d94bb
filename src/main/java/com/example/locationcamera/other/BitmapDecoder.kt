/*
 * Decodes an image file shrunk by a power-of-two sample size, so the bitmap uses less memory but
 * is no smaller than the requested size when the source is larger.
 */
package com.example.locationcamera.other

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

class BitmapDecoder {
    companion object {
        fun decodeBitmapFromFile(file: File, reqWidth: Int, reqHeight: Int): Bitmap? {
            return BitmapFactory.Options().run {
                // The first pass only fills outWidth and outHeight, and its return value is
                // ignored.
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, this)
                inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)
                inJustDecodeBounds = false
                BitmapFactory.decodeFile(file.absolutePath, this)
            }
        }

        private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            val (height: Int, width: Int) = options.run { outHeight to outWidth }
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {

                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2

                // Doubling stops before either half dimension would fall below the request:
                // 4000x3000 with 1000x750 requested gives 4 and decodes to 1000x750.
                while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth
                ) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }
    }
}
