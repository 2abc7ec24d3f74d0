package errors

import text.StringOrResId

/**
 * What the error page shows: a title, a description when there is one, and its buttons in order.
 */
data class ErrorInfo(
    val title: StringOrResId,
    val description: StringOrResId?,
    val buttons: List<ErrorButton>,
)
