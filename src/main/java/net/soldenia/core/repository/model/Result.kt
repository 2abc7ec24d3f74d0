/*
 * Sealed outcome type: Success wraps the data, and Error wraps an exception.
 */
package net.soldenia.core.repository.model

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Using Nothing with covariance lets Error stand in for any Result<T>.
     */
    data class Error(val exception: Exception) : Result<Nothing>()
}
