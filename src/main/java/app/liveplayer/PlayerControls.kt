package app.liveplayer

/**
 * What the player options sheet asks of the player screen it is shown on.
 */
interface PlayerControls {
    /** Restarts the current program from its start */
    fun restartProgram()

    /** Shows the record-from-the-player sheet */
    fun showRecordPanel()

    /** Shows the audio and subtitle tracks */
    fun showLanguages()

    /** Shows the program information */
    fun showMoreInfo()

    /** Shows the player options */
    fun showPlayerOptions()
}
