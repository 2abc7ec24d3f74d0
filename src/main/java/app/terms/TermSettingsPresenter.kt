package app.terms

import presenter.BasePresenter
import kotlinx.coroutines.launch
import net.soldenia.core.repository.model.Term

/**
 * Presenter responsible of the user term.
 */
class TermSettingsPresenter(val view: TermSettingsView) : BasePresenter() {
    /**
     * Validate a term and notify the view.
     */
    fun updateTerm(term: Term) {
        // Returns at once; the view learns the outcome through setLoading, then onValidated or
        // onError.
        launch { UpdateTermCoroutine(this@TermSettingsPresenter, term)() }
    }

    companion object {
        val TAG: String = TermSettingsPresenter::class.java.simpleName
    }
}
