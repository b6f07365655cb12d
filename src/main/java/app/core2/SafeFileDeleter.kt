/*
 * Deletes a file, first with File.delete and, if that fails, through the document found by
 * StateFactories.findDocument. Missing files return at once. Document deletion errors are ignored,
 * so the caller never learns whether the file went away.
 */
package app.core2

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import app.application.AppHolder
import java.io.File

object SafeFileDeleter {
    const val NONE = 0

    fun deleteFile(application: Application, file: File) {
        if (!file.exists()) {
            return
        }

        if (file.delete()) {
            return
        }
        var doc = StateFactories.findDocument(
            AppHolder.getApplication().applicationContext, file.absolutePath
        )
        if (doc != null) {
            try {
                DocumentsContract.deleteDocument(
                    (doc.context as Context).getContentResolver(), doc.uri as Uri
                )
            } catch (ignored: Exception) {
            }
        }
    }


}
