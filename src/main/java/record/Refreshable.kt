/*
 * Declares a single refresh call, which RecordFragment makes after a successful data result.
 */
package record

interface Refreshable {
    fun refresh()
}
