package xe

import android.content.DialogInterface

/**
 * Cancel of the unsubscribe alert: only closes it.
 */
object UnsubscribeCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
