package storage.file

import okio.Source
import okio.Sink
import java.io.File
import java.io.FileNotFoundException

/**
 * A minimal interface to the hierarchical file system.
 *
 * This class offers a few features beyond `java.io.File`:
 *
 *  * Read from a file as a stream of bytes using [openSource].
 *  * Write to a file as a stream of bytes using [openSink] or [openAppendingSink].
 *  * Rename and delete files.
 *  * Read the size of a file.
 *
 * Most callers should use the [DEFAULT] implementation.
 */
interface FileSystem {

    /**
     * One shared instance, created when the companion is first used and reused by every caller of
     * DEFAULT.
     */
    companion object {
        /**
         * Lets Java callers read FileSystem.DEFAULT as a plain static field instead of going
         * through the Companion.
         */
        @JvmField
        val DEFAULT: FileSystem = DefaultFileSystem()
    }

    /**
     * Reads from `file`.
     * @throws FileNotFoundException if there is no such file.
     */
    @Throws(java.io.FileNotFoundException::class)
    fun openSource(file: File): Source

    /** Deletes `file`.  */
    fun delete(file: File)

    /** Writes to `file`.  */
    fun openSink(file: File): Sink

    /** Appends to `file`.  */
    fun openAppendingSink(file: File): Sink

    /** Returns true if `file` exists on the file system.  */
    fun exists(file: File): Boolean

    /** Returns the number of bytes stored in `file`.  */
    fun length(file: File): Long

    /** Renames `from` to `to`.  */
    fun rename(from: File, to: File)

    /** Creates the directory `file`.  */
    fun ensureDirectory(file: File)

}
