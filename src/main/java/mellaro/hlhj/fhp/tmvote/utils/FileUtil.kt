/*
 * Writes a bitmap to a new, uniquely named file in the app's external pictures directory and
 * returns that file. The name starts with a timestamp prefix. The bitmap is compressed into the
 * file's output stream, and the stream is flushed and closed before the file is returned.
 */
package mellaro.hlhj.fhp.tmvote.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {

    fun createImageFile(b: Bitmap, context: Context): File {
        // The timestamp has one-second resolution. Two calls in the same second share a prefix,
        // but createTempFile adds random digits, so the names still differ.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        ).apply {
            val  currentPhotoPath: String = absolutePath
            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(this)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            val compress = b.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            try {
                fileOutputStream!!.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                fileOutputStream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
