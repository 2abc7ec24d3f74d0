package errors

import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/**
 * A button of the error page. Without its own style the page gives it the tertiary one.
 */
data class ErrorButton(
    @StyleRes val buttonStyle: Int? = null,
    @StringRes val labelStringId: Int,
    val action: () -> Unit,
)
