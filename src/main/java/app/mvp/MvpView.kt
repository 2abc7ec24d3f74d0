package app.mvp

/**
 * Marker of the views driven by a presenter.
 */
interface MvpView
