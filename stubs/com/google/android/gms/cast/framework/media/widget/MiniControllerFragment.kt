// Stand-in for the Google Cast framework's mini controller (play-services-cast-framework), used in
// place of the AAR; see ../../Framework.kt. Like the real one, it shows the layout named
// cast_mini_controller, which the app gives, and only while the cast device has media loaded.
package com.google.android.gms.cast.framework.media.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

open class MiniControllerFragment : Fragment() {
    var uIMediaController: UIMediaController? = null
        private set

    @SuppressLint("DiscouragedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = resources.getIdentifier("cast_mini_controller", "layout", requireContext().packageName)
        val view = inflater.inflate(layout, container, false)
        // Shown while the session's device has media loaded, as the real one.
        view.visibility = View.GONE
        uIMediaController = UIMediaController(requireActivity()).apply {
            bindViewToUIController(view, object : UIController() {
                override fun onMediaStatusUpdated() {
                    view.visibility = if (remoteMediaClient?.hasMediaSession() == true) View.VISIBLE else View.GONE
                }

                override fun onSessionEnded() {
                    super.onSessionEnded()
                    view.visibility = View.GONE
                }
            })
        }
        return view
    }

    override fun onDestroy() {
        uIMediaController?.dispose()
        uIMediaController = null
        super.onDestroy()
    }
}
