/*
 * Cast device chooser shown as a bottom sheet with its own layout and device list.
 * CastChooserPresenter is built in onCreate from the inherited route selector and the MediaRouter
 * singleton. It pushes filtered routes into CastDevicesAdapter through updateRoutes. Tapping an
 * enabled route selects it and closes the dialog. After each update the list height switches, and
 * the sheet is sized from the list when shown.
 */
package app.garrarel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.media.MediaRouter
import by.kirich1409.viewbindingdelegate.viewBinding
import cast.devices.CastDevicesAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.soldenia.android.databinding.CustomCastChooserDialogBinding
import net.soldenia.androidmobilf.R

class CastChooserDialog : MediaRouteChooserDialogFragment(), CastChooserView {
    private val binding: CustomCastChooserDialogBinding by viewBinding()

    private val routeAdapter = CastDevicesAdapter(::onDeviceClicked)

    lateinit var presenter: CastChooserPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter registers its router callback as soon as it is constructed, so the
        // matching presenter.onDestroy call in onDestroyView is needed to unregister it.
        presenter = CastChooserPresenter(this, routeSelector, MediaRouter.getInstance(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.custom_cast_chooser_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.devicesList.apply {
            setHasFixedSize(true)
            adapter = routeAdapter
        }
        // Routes the router already knows are listed at once; the callback only reports changes.
        presenter.refreshRoutes()
    }

    override fun cancel() {
        dialog?.cancel()
    }

    override fun updateRoutes(devices: List<MediaRouter.RouteInfo>) {
        routeAdapter.submitList(devices, ::onRouteUpdated)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialogFragmentStyle)

        // Sizing runs in the show listener. With a 300 px list and 16 px spacing, both the sheet
        // height and the peek height become 300 + 16 * 2 = 332 px, and the collapsed state opens
        // the sheet at that height.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val bottomSheetBehaviour = BottomSheetBehavior.from(it)

                val margins =
                    resources.getDimensionPixelOffset(
                        R.dimen.spacing_default
                    )
                val dialogHeight = binding.devicesList.height + margins * 2
                bottomSheetBehaviour.apply {
                    peekHeight = dialogHeight
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
                it.layoutParams.height = dialogHeight
                it.requestLayout()
            }
        }

        return bottomSheetDialog
    }

    private fun onDeviceClicked(device: MediaRouter.RouteInfo) {
        // Taps on disabled routes do nothing. Selecting a route also closes the sheet here, and
        // the presenter cancels again when the router reports the selection.
        if (device.isEnabled) {
            device.select()
            dialog?.cancel()
        }
    }

    /**
     * Runs after each diff commit: a non-empty list wraps its rows, while an empty one fills the
     * parent.
     */
    private fun onRouteUpdated() {
        binding.devicesList.layoutParams.height =
            if (!routeAdapter.currentList.isNullOrEmpty()) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        binding.devicesList.requestLayout()
    }
}
