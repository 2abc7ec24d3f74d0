/*
 * Sends a PlayerError to the given callback on the main thread. A null callback drops the error.
 */
package net.soldenia.core.services.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun notifyError(
    currentCallback: PlayerCallback?,
    errorCode: Int,
    userMsgResId: Int,
    showDiagnosticButton: Boolean
) = withContext(Dispatchers.Main) {
    // The fatal flag is the inverse of IDashPlayer.canRetry.
    currentCallback?.onError(
        PlayerError(
            IDashPlayer.TAG,
            !IDashPlayer.canRetry,
            errorCode,
            userMsgResId,
            showDiagnosticButton,
        )
    )
}
