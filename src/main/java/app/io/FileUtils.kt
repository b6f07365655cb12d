/*
 * Static file helpers that read and append text in CharsetConstants.charset and copy a file byte
 * for byte, closing their streams through use even when a read or write throws.
 */
package app.io

import app.charset.CharsetConstants
import app.dialog.BaseUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

abstract class FileUtils : BaseUtils() {

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun readText(file: File): String {
            val reader = InputStreamReader(FileInputStream(file), CharsetConstants.charset)
            val text = reader.use { it.readText() }
            return text
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendText(file: File, text: String) {
            val bytes = text.toByteArray(CharsetConstants.charset)
            // Opens in append mode, so existing bytes are kept; a missing file is created, but its
            // parent directory must already exist.
            val fileOutputStream = FileOutputStream(file, true)
            fileOutputStream.use { it.write(bytes) }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(source: File, target: File) {
            if (!source.exists()) {
                throw AppFlags(source, null, "The source file doesn't exist.")
            }
            // An existing target is deleted first; a non-empty directory fails to delete and
            // aborts the copy.
            if (target.exists() && !target.delete()) {
                throw AppFlags(
                    source, target, "Tried to overwrite the destination, but failed to delete it."
                )
            }
            // For a directory source only the target directory is created, and the method returns.
            if (source.isDirectory) {
                if (!target.mkdirs()) {
                    throw FileOperationException(source, target, "Failed to create target directory.")
                }
                return
            }
            target.parentFile?.mkdirs()
            FileInputStream(source).use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(8 * 1024)
                    // read returns -1 at end of input, and the return still closes both streams
                    // through use; a 20,000-byte file arrives as 8192, 8192 and 3616 bytes.
                    while (true) {
                        val read = input.read(buffer)
                        if (read >= 0) {
                            output.write(buffer, 0, read)
                        } else {
                            return
                        }
                    }
                }
            }
        }
    }
}
