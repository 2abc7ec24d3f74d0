// Stand-in for the Google Cast framework's mini controller (play-services-cast-framework), used in
// place of the AAR; see ../../Framework.kt. Like the real one, it shows the layout named
// cast_mini_controller, which the app gives, and only while a cast session is on.
package com.google.android.gms.cast.framework.media.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

open class MiniControllerFragment : Fragment() {
    var uIMediaController: UIMediaController? = null
        private set

    @SuppressLint("DiscouragedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        uIMediaController = UIMediaController(requireActivity())
        val layout = resources.getIdentifier("cast_mini_controller", "layout", requireContext().packageName)
        return inflater.inflate(layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        val casting = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession?.isConnected == true
        view?.visibility = if (casting) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        uIMediaController?.dispose()
        uIMediaController = null
        super.onDestroy()
    }
}
