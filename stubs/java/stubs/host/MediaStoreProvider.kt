// Stand-in for the device's MediaStore images provider (authority "media"; a device service, not available
// here). Registered by the start and the tests, never by the app: inserted images are files under
// <external DCIM>/Camera, listed in memory.
package stubs.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import java.io.File

class MediaStoreProvider : ContentProvider() {
    private val rows = mutableListOf<Map<String, Any?>>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        val name = values?.getAsString(Media.DISPLAY_NAME) ?: "IMG_$id.jpg"
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        dir.mkdirs()
        rows.add(
            mapOf(
                Media._ID to id,
                Media.DATA to File(dir, name).path,
                Media.DISPLAY_NAME to name,
                Media.MIME_TYPE to values?.getAsString(Media.MIME_TYPE),
                Media.RELATIVE_PATH to values?.getAsString(Media.RELATIVE_PATH),
                Media.DATE_ADDED to System.currentTimeMillis() / 1000
            )
        )
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id)
    }

    /** An item uri answers its row, the collection uri every row; sortOrder may be "<column> ASC|DESC". */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val columns = projection ?: arrayOf(Media._ID, Media.DATA, Media.DISPLAY_NAME, Media.MIME_TYPE, Media.DATE_ADDED)
        var found = if (uri == Media.EXTERNAL_CONTENT_URI) rows.toList() else listOfNotNull(row(uri))
        // selection and selectionArgs are ignored and only a "<column> ASC|DESC" sortOrder is
        // understood, whereas MediaStore filters rows by the selection.
        sortOrder?.split(" ")?.let { order ->
            found = found.sortedWith(compareBy({ it[order[0]] as Comparable<*>? }, { it[Media._ID] as Long }))
            if (order.getOrNull(1).equals("DESC", true)) found = found.reversed()
        }
        return MatrixCursor(columns).apply { found.forEach { row -> addRow(columns.map { row[it] }) } }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(row(uri)!![Media.DATA] as String), ParcelFileDescriptor.parseMode(mode))

    private fun row(uri: Uri) = rows.getOrNull(ContentUris.parseId(uri).toInt() - 1)

    override fun getType(uri: Uri) = row(uri)?.get(Media.MIME_TYPE) as String?

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    /**
     * update and delete change nothing and return 0, unlike MediaStore, which edits or removes the
     * matching rows and returns their count.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
