package code.common

/**
 * Where a code screen goes when the account has no code of its kind yet.
 */
interface Navigator {
    fun showUndefinedCode()
}
