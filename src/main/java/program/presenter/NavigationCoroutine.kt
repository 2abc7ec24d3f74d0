/*
 * Holds one item and its chosen action, and run hands both, with the presenter's navigator, to
 * processNavigationRequest.
 */
package program.presenter

import app.search.model.ProgramItem

class NavigationCoroutine(
    private val presenter: ProgramPresenter,
    private val item: ProgramItem,
    private val action: ProgramItem.ProgramAction
) {
    suspend fun run() {
        garveza.processNavigationRequest(item, action, presenter.navigator)
    }
}
