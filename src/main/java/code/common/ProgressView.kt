package code.common

/**
 * A purchase code screen: it shows the input once a purchase code exists, or has one created.
 */
interface ProgressView : Navigator {
    fun showErrorRes(stringRes: Int)
    fun focusCodeInput()
    fun launchCreateActivity()

    /** An undefined purchase code is created first. */
    override fun showUndefinedCode() = launchCreateActivity()
}
