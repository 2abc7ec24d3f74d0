/*
 * Screen contract, extending ProgramNavigator, through which the presenter shows a program, a
 * recording deletion, or failures.
 */
package program.presenter

import app.search.model.ProgramItem
import garveza.ProgramNavigator

interface ProgramView : ProgramNavigator {
    /**
     * Called when program is retrieved.
     */
    fun showProgram(program: ProgramItem)

    fun showRecordingDeleted()

    fun showError()

    fun showDeleteFailed()
}
