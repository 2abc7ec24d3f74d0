/*
 * Saves a picked after-margin on the fragment and shows it, formatted by the fragment, in its
 * label.
 */
package app.schedule.margin

/**
 * Listener to set [ScheduleLiveRecordingFragment.afterMargin]
 */
class MarginAfterListener(
    val view: ScheduleLiveRecordingFragment,
    ) : ((Int) -> Unit) {
    override fun invoke(margin: Int) {
        view.afterMargin = margin
        view.getBinding().currentAfterMargin.text = view.buildMarginText(margin)
    }
}
