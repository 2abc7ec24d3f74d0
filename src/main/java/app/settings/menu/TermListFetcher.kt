/*
 * Loads the list of terms from the user repository for the settings menu.
 */
package app.settings.menu

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Term
import app.kotlin.internal.CommonUtils

/**
 * Retrieve the list of terms
 *
 * @see Term
 */
internal class TermListFetcher {
    suspend operator fun invoke(): List<Term>? {
        return try {
            UserRepository.getTermsList()
        } catch (exception: ApiException) {
            // Logs the failure under the presenter's tag, then rethrows it so the caller still
            // handles the ApiException.
            CommonUtils.logError(
                "SettingsMenuPresenter",
                "Error in buildLegalSettings",
                exception
            )
            throw exception
        }
    }
}
