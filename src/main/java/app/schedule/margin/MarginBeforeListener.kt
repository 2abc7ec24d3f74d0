/*
 * Saves a picked before-margin on the fragment and shows it, formatted by the fragment, in its
 * label.
 */
package app.schedule.margin

/**
 * Listener to set [ScheduleLiveRecordingFragment.beforeMargin]
 */
class MarginBeforeListener(
    val view: ScheduleLiveRecordingFragment,
    ) : ((Int) -> Unit) {
    override fun invoke(margin: Int) {
        view.beforeMargin = margin
        view.getBinding().currentBeforeMargin.text = view.buildMarginText(margin)
    }
}
