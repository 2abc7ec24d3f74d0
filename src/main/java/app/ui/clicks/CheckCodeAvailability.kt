/*
 * Suspends until the presenter's codeChecker returns from its check call.
 */
package app.ui.clicks

suspend fun OfferDetailsPresenter.checkCodeAvailability() {
    codeChecker.check()
}
