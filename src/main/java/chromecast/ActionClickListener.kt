/*
 * Sends view clicks to one of fifteen actions, chosen by an integer code fixed at construction.
 * The untyped target is cast to the class that code expects, so a mismatched pair fails with
 * ClassCastException only when the view is clicked. Most codes close or step back from the current
 * screen. Others open a browser intent, run a button's callback, start another activity, push a
 * fragment or report a program click.
 */
package chromecast

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.suggested.records.EpgItemViewHolder
import net.soldenia.android.chromecast.CastPlayerActivity
import net.soldenia.android.ui.channel.subscription.code.EnterPurchaseCodeActivity
import net.soldenia.android.ui.main.home.record.HomeRecordFragment
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity
import net.soldenia.android.ui.record.suggested.SuggestedRecordsActivity
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick
import net.soldenia.android.ui.settings.profile.ProfilesActivity
import net.soldenia.android.ui.settings.subscriptions.details.unsubscribe.UnsubscribeActivity
import errors.ErrorButton as ActionButton
import app.purchasecode.PurchaseCodeBaseActivity
import vod.library.filter.VodLibraryFilterBottomSheet
import app.player.listeners.RecordingProgramFragment
import recording.delete.RecordingDeleteConfirmationFragment
import recording.delete.RecordingDeleteWatchedSuggestionFragment
import recording.delete2.RecordDeleteSuggestionDialog
import profilebackground.ProfileBackgroundFragment
import profile.name.ProfileNameFragment

/** Click listener whose [type] selects the action performed on [target]. */
internal class `ActionClickListener`(
    private val `target`: Any,
    private val type: Int,
) : View.OnClickListener {
    /**
     * Codes 0 to 13 each have their own branch; any other value, such as -1 or 14, falls to the
     * last branch and is treated as an unsubscribe screen.
     */
    public override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val target = target as CastPlayerActivity
                target.finish()
            }
            1 -> {
                val target = target as EnterPurchaseCodeActivity
                target.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://tv-provider.example/code")))
            }
            2 -> {
                val target = target as ActionButton
                target.action.invoke()
            }
            3 -> {
                val target = target as HomeRecordFragment
                // A detached fragment has no context, so the click then does nothing.
                target.context?.let {
                    target.startActivity(Intent(it, SuggestedRecordsActivity::class.java))
                }
            }
            4 -> {
                val target = target as RecordingDeleteListActivity
                target.onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                val target = target as RecordDeleteSuggestionDialog
                target.dismiss()
            }
            6 -> {
                val target = target as VodLibraryFilterBottomSheet
                // Only the sheet's dialog is dismissed; if there is no dialog yet, nothing
                // happens.
                target.dialog?.dismiss()
            }
            7 -> {
                val target = target as RecordingProgramFragment
                // The activity is null once the fragment is detached, which makes the click a
                // no-op.
                target.activity?.onBackPressed()
            }
            8 -> {
                val target = target as RecordingDeleteWatchedSuggestionFragment
                // Opens the confirmation screen on top of this fragment. It is added into the same
                // container that holds this fragment's view and receives this fragment's own
                // arguments. The transaction goes on the back stack so Back returns here.
                val fm = target.parentFragmentManager
                val transaction = fm.beginTransaction()
                (target.requireView().parent as ViewGroup)?.let {
                    transaction.add(it.id, RecordingDeleteConfirmationFragment::class.java,
                        target.arguments)
                }
                transaction.addToBackStack(null)
                transaction.commit()
            }
            9 -> {
                val target = target as EpgItemViewHolder
                // Reports a click on the second of the holder's programs.
                target.notifyProgramClick(FirstOrSecondProgramClick.SECOND_PROGRAM_CLICK)
            }
            10 -> {
                val target = target as ProfilesActivity
                target.onBackPressed()
            }
            11 -> {
                val target = target as ProfileBackgroundFragment
                target.activity?.onBackPressed()
            }
            12 -> {
                val target = target as ProfileNameFragment
                target.activity?.onBackPressed()
            }
            13 -> {
                val target = target as PurchaseCodeBaseActivity
                target.onBackPressed()
            }
            else -> {
                // Same browser intent as code 1, but started from the unsubscribe screen.
                val target = target as UnsubscribeActivity
                target.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://tv-provider.example/code")))
            }
        }
    }
}
