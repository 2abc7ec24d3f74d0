package profilemenu

/**
 * Outcome of a profile deletion asked from the profile settings menu.
 */
interface UpdateProfilesSettingsView {
    fun onDeleteSucceeded()

    fun onDeleteFailed()
}
