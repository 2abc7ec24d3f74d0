/*
 * A program-action click handler that ignores every action.
 */
package playercontrols

import app.search.model.ProgramItem

class IgnoreClickAction : ((ProgramItem.ProgramAction) -> Unit) {
    override fun invoke(action: ProgramItem.ProgramAction) {}
}
