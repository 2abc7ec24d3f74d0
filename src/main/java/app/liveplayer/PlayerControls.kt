package app.liveplayer

/**
 * What the player options sheet asks of the player screen it is shown on.
 */
interface PlayerControls {
    /** Restarts the current program from its start */
    fun stopPlayback()

    /** Shows the record-from-the-player sheet */
    fun releasePlayer()

    /** Shows the audio and subtitle tracks */
    fun showOptions()

    /** Shows the program information */
    fun showPlayerMenu()

    /** Shows the player options */
    fun onPlayerExit()
}
