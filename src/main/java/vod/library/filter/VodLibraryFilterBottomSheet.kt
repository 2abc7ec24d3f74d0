/*
 * Bottom sheet that lists filter options passed as a parcelable array under "key_filter_options"
 * and applies the chosen option to a parent VodLibraryFragment. The close button dismisses the
 * sheet. If the argument is missing or is not an array of options, the list gets no adapter. Each
 * selection from FilterOptionsAdapter makes the parent's presenter filter by the option name, or
 * by null for the "all" label. It also shows the option's picto in the parent's active-filter
 * button, and the sheet stays open.
 */
package vod.library.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.base.StyledBottomSheetFragment
import app.image.VideoHeight
import app.dorvovel.VodLibraryFragment
import com.bumptech.glide.Glide
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import app.ui.ViewHelpers.dpToPx

class VodLibraryFilterBottomSheet : StyledBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_dialog_vod_library_filter_bottom_sheet, container, false)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<Button>(R.id.buttonFilterDorvoVelCloseDialog).setOnClickListener {
            dismiss()
        }

        (arguments?.getParcelableArray("key_filter_options")
                as? Array<VodLibraryFilterOption>).let { filterOptions ->
                    filterOptions?.let {
                        requireView().findViewById<RecyclerView>(R.id.dorvoVelFilterOptions)
                            .adapter = FilterOptionsAdapter(it, ::onFilterSelected)
                    }
        }

    }

    private fun onFilterSelected(option: VodLibraryFilterOption) {
        // If there is no parent fragment, or it is some other type, a selection changes nothing.
        parentFragment.let { vodLibFrag ->
            if (vodLibFrag is VodLibraryFragment){
                // The check ignores case, so an option named "ALL" also matches an "All" string
                // resource and clears the filter.
                if (option.name.compareTo(vodLibFrag.getString(R.string.all), true) == 0){
                    vodLibFrag.presenter.filter(null)
                }else{
                    vodLibFrag.presenter.filter(option.name)
                }
                // The image is cleared first so that the previous filter's picto does not stay
                // when the new option has none.
                vodLibFrag.requireView().findViewById<ImageButton>(R.id.dorvoVelActiveFilterImage).setImageDrawable(null)
                Glide.with(vodLibFrag).run {
                    // A URL picto is loaded at 24 dp. Otherwise the pending load into the button
                    // is cancelled and the resource picto is used if one is set.
                    option.pictoUrl?.let { img ->
                        val glide = this.loadFormattedImgUrl(FormattedImgUrl(img, VideoHeight.H32)).override(
                            vodLibFrag.requireView().findViewById<ImageButton>(R.id.dorvoVelActiveFilterImage).context.dpToPx(24f).toInt()
                        ).into(vodLibFrag.requireView().findViewById<ImageButton>(R.id.dorvoVelActiveFilterImage))
                        glide
                    } ?: run {
                        clear(vodLibFrag.requireView().findViewById<ImageButton>(R.id.dorvoVelActiveFilterImage))
                        if (option.pictoResId != null){
                            vodLibFrag.requireView().findViewById<ImageButton>(R.id.dorvoVelActiveFilterImage).setImageResource(option.pictoResId)
                        }
                    }
                }
            }
        }
    }

    companion object{
        const val DEFAULT_INDEX: Int = 0
    }
}
