/*
 * Saves a bitmap as a full-quality JPEG in the public DCIM/Camera folder and returns where it
 * landed. On API 28 and below it writes the file directly and broadcasts a media-scan request so
 * the gallery picks it up. On newer versions it inserts a MediaStore row, writes through the
 * resolver's output stream, then looks up the row's DATA column to turn the content URI back into
 * a file path. That path and URI are logged to Firebase Analytics. For captures, the inserted URI
 * is also stored through SettingController.
 */
package com.example.locationcamera.base

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object DataStore {

    /**
     * The absolute folder used by the direct-file branch; it matches the RELATIVE_PATH given to
     * MediaStore, so both branches write to the same folder.
     */
    private val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).toString() + "/Camera"

    /**
     * One shared Intent whose data is replaced on every legacy save before it is broadcast.
     */
    private val galleryScanRequest = Intent().apply {
        action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
    }

    fun saveToFile(context: Context, bitmap: Bitmap, name: String, isCapture: Boolean): String {
        createIfFileNotExist()
        // Build.VERSION_CODES.P is API 28, the last level on which this branch writes to the
        // public folder through java.io.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val out: OutputStream = FileOutputStream("$path/$name")
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            galleryScanRequest.data = Uri.fromFile(File("$path/$name"))
            context.sendBroadcast(galleryScanRequest)
            out.flush()
            out.close()
            return "$path/$name"
        } else {
            val resolver = context.contentResolver

            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/Camera")
            }

            val uri = resolver
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // Only captures update the last picture URI; other saves leave it unchanged. A failed
            // insert clears it and returns "" as the path.
            if (isCapture) {
                SettingController.saveLastPicUri(uri?.toString())
            }

            var imageOut: OutputStream? = null

            uri?.let {
                imageOut = resolver.openOutputStream(it)
            }

            imageOut?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }
            // apply returns its receiver, so the analytics event is a side effect and the resolved
            // path is still the return value.
            return getPathFromContentUri(uri ?: return "", resolver).apply {
                val bundle = Bundle()
                bundle.putString("uri", uri.toString())
                bundle.putString("path", this)
                FirebaseAnalytics.getInstance(context).logEvent("crashInfo", bundle)
            }
        }
    }

    fun createIfFileNotExist() {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * Asks the resolver for only the DATA column and reads it from the first row; a null cursor
     * leaves the result as "".
     */
    fun getPathFromContentUri(uri: Uri, contentResolver: ContentResolver): String {
        var path = ""
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri, proj, null, null, null)
        if (null != cursor) {
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(proj[0])
            path = cursor.getString(columnIndex)
        }
        cursor?.close()

        return path
    }
}
