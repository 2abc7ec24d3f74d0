/*
 * Presenter of the error page that keeps its view and adds nothing to BasePresenter.
 */
package errors

import presenter.BasePresenter

class ErrorPresenter(val view: ErrorView) : BasePresenter()
