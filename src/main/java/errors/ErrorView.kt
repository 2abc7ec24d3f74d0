package errors

/**
 * The error page, as its buttons use it.
 */
interface ErrorView {
    fun showError(info: ErrorInfo)

    fun closeAffinity()

    fun openWifiSettings()

    /** Logs off, then restarts the app. */
    fun logOff()
}
