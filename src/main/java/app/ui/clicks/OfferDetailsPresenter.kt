package app.ui.clicks

import presenter.BasePresenter
import checker.CodeChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Presenter of the offer details screen
 *
 * @constructor
 * @param view Internal view
 */
class OfferDetailsPresenter(
  internal val view: OfferDetailsView,
  val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
  val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
  val codeChecker: CodeChecker = CodeChecker(view)
): BasePresenter()
