package code.common

/**
 * Where a code screen goes when the account has no code of that kind yet.
 */
interface Navigator {
    fun showUndefinedCode()
}
