package files

import java.io.File

/** Resolves a file name under the store's root, or under a folder of it. */
class FileStore(private val root: File) {
    fun resolve(name: String, folder: String?): Any? = File(if (folder == null) root else File(root, folder), name).path
}
