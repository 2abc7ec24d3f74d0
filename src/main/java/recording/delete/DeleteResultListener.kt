/*
 * Callback contract through which a recording deletion reports its outcome.
 */
package recording.delete

interface DeleteResultListener {
    fun onDeleteResult(deleted: Boolean, count: Int)
}
