/*
 * Describes each dialog the app can show as a closed set of Parcelable subclasses, each fixing its
 * title, description, button texts and optional payload from a few constructor values. Only those
 * constructor values are written to a Parcel. When a Parcel is read back, each CREATOR calls the
 * subclass constructor again, so the inherited DialogModel properties are rebuilt rather than
 * stored. Because of this, the values a subclass writes in writeToParcel must be read in the same
 * order and with the same types in its createFromParcel. Buttons a subclass leaves unset fall back
 * to the validate and cancel strings of the base constructor.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

/**
 * A generic representation of a dialog
 *
 * @param titleContent - a [StringOrResource] to display as the title of the dialog
 * @param descriptionContent - a [StringOrResource] to display as the content of the dialog
 * @param positiveButton - a [StringOrResource] to display on the positive button of the dialog
 * @param negativeButton - a [StringOrResource] to display on the negative button of the dialog
 * @param payload - an object to carry information
 */
sealed class DialogModel(
    val titleContent: StringOrResource? = null,
    val descriptionContent: StringOrResource,
    val positiveButton: StringOrResource = StringOrResource(resId = R.string.validate),
    val negativeButton: StringOrResource = StringOrResource(resId = android.R.string.cancel),
    val payload: Any? = null
) : Parcelable {

    /**
     * Carries an id, which also becomes the payload, and format arguments for the activation
     * message; the negative button keeps the base default.
     */
    class ActivateNpvrDialog(val id: Int, val messageArgs: List<String>) : DialogModel(
        titleContent = StringOrResource(resId = R.string.enable_option_dialog_title),
        descriptionContent = StringOrResource(resId = R.string.activate_npvr_option_dialog_message, formatArgs = messageArgs),
        positiveButton = StringOrResource(resId = R.string.enable_option_dialog_button),
        payload = id
    ) {
        override fun describeContents(): Int = 0

        /**
         * Writes the id before the argument list, and createFromParcel reads them in that order.
         * With id 7 and args ["A", "B"], the Parcel holds int 7 followed by the list, and reading
         * it gives back a dialog with the same id and args. Changing one order without the other
         * mixes up the fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeStringList(messageArgs)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActivateNpvrDialog> {

                // Rebuilds the whole dialog through the constructor, so the title, buttons and
                // payload come back from resources and the restored id.
                override fun createFromParcel(parcel: Parcel) =
                    ActivateNpvrDialog(id = parcel.readInt(), messageArgs = parcel.createStringArrayList())

                override fun newArray(size: Int) = arrayOfNulls<ActivateNpvrDialog>(size)
            }
        }
    }

    /**
     * Same fields and Parcel layout as ActivateNpvrDialog; only the description resource differs.
     */
    class EnableNpvrDialog(val id: Int, val messageArgs: List<String>) : DialogModel(
        titleContent = StringOrResource(resId = R.string.enable_option_dialog_title),
        descriptionContent = StringOrResource(resId = R.string.enable_npvr_option_dialog_message, formatArgs = messageArgs),
        positiveButton = StringOrResource(resId = R.string.enable_option_dialog_button),
        payload = id
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeStringList(messageArgs)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<EnableNpvrDialog> {

                override fun createFromParcel(parcel: Parcel) =
                    EnableNpvrDialog(id = parcel.readInt(), messageArgs = parcel.createStringArrayList())

                override fun newArray(size: Int) = arrayOfNulls<EnableNpvrDialog>(size)
            }
        }
    }

    /**
     * The title is a raw string rather than a resource, and it is the only value parcelled because
     * the description and button are fixed resources.
     */
    class ErrorNprvDialog(val titleText: String) : DialogModel(
        titleContent = StringOrResource(titleText),
        descriptionContent = StringOrResource(resId = R.string.error_nprv_denied_description),
        positiveButton = StringOrResource(android.R.string.ok)
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(titleText)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ErrorNprvDialog> = object : Parcelable.Creator<ErrorNprvDialog> {

                override fun createFromParcel(parcel: Parcel) =
                    ErrorNprvDialog(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<ErrorNprvDialog>(size)
            }
        }
    }

    /**
     * Takes no constructor values, so every text comes from fixed resources.
     */
    class NpvrLimitDialog : DialogModel(
        titleContent = StringOrResource(resId = R.string.npvr_limit_reached_dialog_title),
        descriptionContent = StringOrResource(resId = R.string.npvr_limit_reached_dialog_message),
        positiveButton = StringOrResource(resId = R.string.npvr_limit_reached_dialog_button_go_to_recordings)
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a single int that createFromParcel reads and discards; the two must stay
            // paired so the read position matches what was written.
            out.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<NpvrLimitDialog> {

                // Consumes the int written by writeToParcel before building a fresh instance.
                override fun createFromParcel(parcel: Parcel): NpvrLimitDialog {
                    parcel.readInt()
                    return NpvrLimitDialog()
                }

                override fun newArray(size: Int) = arrayOfNulls<NpvrLimitDialog>(size)
            }
        }
    }

    /**
     * Wraps any Parcelable as the payload, and that payload is the only value written to the
     * Parcel.
     */
    class SubscribeDialog(val subscribeRequestPayload: Parcelable) : DialogModel(
        titleContent = StringOrResource(resId = R.string.dialog_channel_subscription_title),
        descriptionContent = StringOrResource(resId = R.string.dialog_channel_subscription_description),
        positiveButton = StringOrResource(resId = R.string.dialog_channel_subscription_offers),
        payload = subscribeRequestPayload
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Passes the incoming write flags on to the nested payload.
            out.writeParcelable(subscribeRequestPayload, flags)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubscribeDialog> {

                // Resolves the payload's concrete class through this class's loader, which must be
                // able to find that class or reading fails.
                override fun createFromParcel(parcel: Parcel) =
                    SubscribeDialog(parcel.readParcelable(SubscribeDialog::class.java.classLoader))

                override fun newArray(size: Int) = arrayOfNulls<SubscribeDialog>(size)
            }
        }
    }

    /**
     * Has no title; the argument list fills the confirmation message and is the only value
     * parcelled.
     */
    class OfferConfirmDialog(val messageArgs: List<String>) : DialogModel(
        titleContent = null,
        descriptionContent = StringOrResource(resId = R.string.dialog_offer_confirmation_description, formatArgs = messageArgs),
        positiveButton = StringOrResource(resId = R.string.confirm)
    ) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(messageArgs)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<OfferConfirmDialog> {

                override fun createFromParcel(parcel: Parcel) =
                    OfferConfirmDialog(parcel.createStringArrayList())

                override fun newArray(size: Int) = arrayOfNulls<OfferConfirmDialog>(size)
            }
        }
    }

    /**
     * Sets both buttons to delete and cancel resources; it is the only subclass here that
     * overrides the base negative button.
     */
    class DeleteConfirmDialog(
        val titleText: String,
        val descriptionText: String
    ) : DialogModel(
        titleContent = StringOrResource(titleText),
        descriptionContent = StringOrResource(descriptionText),
        positiveButton = StringOrResource(resId = R.string.delete),
        negativeButton = StringOrResource(resId = R.string.cancel)
    ) {
        override fun describeContents(): Int = 0

        /**
         * Writes the title first and then the description, the order in which createFromParcel
         * reads them back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(titleText)
            out.writeString(descriptionText)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeleteConfirmDialog> {

                override fun createFromParcel(parcel: Parcel) =
                    DeleteConfirmDialog(
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<DeleteConfirmDialog>(size)
            }
        }
    }

}
