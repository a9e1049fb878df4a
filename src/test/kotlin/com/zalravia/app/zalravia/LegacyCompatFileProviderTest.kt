package com.zalravia.app.zalravia

import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's file provider, as the image upload hands the camera its picture file. */
@RunWith(RobolectricTestRunner::class)
class LegacyCompatFileProviderTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPictureFileGetsAContentUriWhoseQueryAlsoAnswersTheLegacyDataColumn() {
        val context = RuntimeEnvironment.getApplication()
        val picture = File.createTempFile("PROFILE_IMAGE", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        picture.writeBytes(ByteArray(42))

        val uri = FileProvider.getUriForFile(context, "com.zalravia.app.zalravia.fileprovider", picture)

        context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals(picture.name, cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(42L, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)))
            val data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            assertTrue(cursor.isNull(data))
            assertEquals(3, cursor.columnNames.size)
        }
    }
}
