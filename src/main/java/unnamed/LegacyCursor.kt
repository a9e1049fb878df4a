package unnamed

import android.database.Cursor
import android.database.CursorWrapper
import android.provider.MediaStore

/**
 * The cursor LegacyCompatFileProvider answers a query with: FileProvider's own (display name, size), plus the `_data`
 * column (MediaStore's file path) that older apps read from every content uri, empty, where the query lacks it.
 * FileProvider shares no paths, so the column holds null.
 */
class LegacyCursor(cursor: Cursor) : CursorWrapper(cursor) {
    private val addsData = cursor.getColumnIndex(MediaStore.MediaColumns.DATA) < 0
    private val dataIndex = cursor.columnCount

    private fun isData(columnIndex: Int) = addsData && columnIndex == dataIndex

    override fun getColumnCount(): Int = super.getColumnCount() + if (addsData) 1 else 0

    override fun getColumnNames(): Array<String> =
        if (addsData) super.getColumnNames() + MediaStore.MediaColumns.DATA else super.getColumnNames()

    override fun getColumnIndex(columnName: String?): Int =
        if (addsData && columnName == MediaStore.MediaColumns.DATA) dataIndex else super.getColumnIndex(columnName)

    override fun getColumnIndexOrThrow(columnName: String?): Int =
        if (addsData && columnName == MediaStore.MediaColumns.DATA) dataIndex else super.getColumnIndexOrThrow(columnName)

    override fun getColumnName(columnIndex: Int): String =
        if (isData(columnIndex)) MediaStore.MediaColumns.DATA else super.getColumnName(columnIndex)

    override fun getType(columnIndex: Int): Int =
        if (isData(columnIndex)) Cursor.FIELD_TYPE_NULL else super.getType(columnIndex)

    override fun isNull(columnIndex: Int): Boolean = isData(columnIndex) || super.isNull(columnIndex)

    override fun getString(columnIndex: Int): String? = if (isData(columnIndex)) null else super.getString(columnIndex)
}
