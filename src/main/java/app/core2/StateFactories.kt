package app.core2

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import java.io.File

/** Storage-access helpers of the media scan and the file deleter. */
object StateFactories {
    /** A document of a granted document tree: the context that reaches it and its uri. */
    class DocumentRef(val context: Context, val uri: Uri)

    /** The document for [path] under one of the trees that the user granted; null when none holds it. */
    fun findDocument(context: Context, path: String): DocumentRef? {
        val root = Environment.getExternalStorageDirectory().path
        if (!path.startsWith(root)) return null
        val relative = path.substring(root.length).trimStart('/')
        for (permission in context.contentResolver.persistedUriPermissions) {
            if (!permission.isWritePermission) continue
            val tree = permission.uri
            val treeId = try { DocumentsContract.getTreeDocumentId(tree) } catch (e: Exception) { continue }
            val treePath = treeId.substringAfter(':', "")
            if (treePath.isEmpty() || relative == treePath || relative.startsWith("$treePath/")) {
                val documentId = treeId.substringBefore(':') + ":" + relative
                return DocumentRef(context, DocumentsContract.buildDocumentUriUsingTree(tree, documentId))
            }
        }
        return null
    }

    /** The number of rows behind the content [uri]; 0 when it can't be read. */
    fun countEntries(context: Context, uri: Uri): Long =
        try {
            context.contentResolver.query(uri, arrayOf("_id"), null, null, null)?.use { it.count.toLong() } ?: 0L
        } catch (e: Exception) {
            0L
        }

    /** The file uri of [path], as a media-scan broadcast names it. */
    fun getUriForPath(context: Context, path: String): Uri = Uri.fromFile(File(path))
}
