/*
 * Lifecycle callbacks a view forwards, from creation through stop.
 */
package ui.events

interface ViewEvents {
    fun onViewCreated()

    fun onViewStarted()

    fun onViewResumed()

    fun onViewPaused()

    fun onViewStopped()
}
