/*
 * Refreshes the view's profiles; ProfileChanger runs it on the main dispatcher.
 */
package app.settings.menu

internal class ProfileChangedReload(private val presenter: SettingsMenuPresenter) {
    suspend operator fun invoke() {
        presenter.view.refreshProfiles()
    }
}
