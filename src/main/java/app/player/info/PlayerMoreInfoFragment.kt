/*
 * Shows the details of a playing program: title, description, timing, genre, year, producer, cast,
 * content flags and parental rating icon. Data reaches the screen two ways. In onResume it comes
 * from the fragment arguments. Later it comes through the presenter's onInfoLoaded callback. Both
 * paths run bindDetails and then bindFlags against the inflated view. onViewCreated must install
 * the FlagAdapter before either bind runs, because bindFlags casts the RecyclerView's adapter to
 * FlagAdapter. Each view creation also logs one screen_view event to Firebase Analytics.
 */
package app.player.info

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.base.PresenterFragment
import analytics.DetailsScreen
import analytics.Screen
import app.ui.ViewHelpers
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import net.soldenia.androidmobilf.R

class PlayerMoreInfoFragment() : PresenterFragment<PlayerInfoPresenter>(), PlayerInfoCallback {
    /**
     * Puts the inputs into arguments so they survive when the framework recreates the fragment
     * through the no-argument constructor. onResume reads playerInfoData back with
     * getSerializable.
     */
    constructor(channelId: String? = null, diffusionId: String? = null, playerInfoData: PlayerInfoData? = null) : this() {
        arguments = bundleOf(
            "CHANNEL_ID_ARG" to channelId,
            "DIFFUSION_ID_ARG" to diffusionId,
            "PLAYER_INFO_DATA_ARG" to playerInfoData,
        )
    }

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created along with the fragment and handed to the base class through createPresenter, so
     * both refer to the same instance.
     */
    private val presenter = PlayerInfoPresenter(this)

    override fun createPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_player_more_info, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Any data already in the arguments is shown at once, and then a
        // fresh request is made. diffusionId takes precedence over channelId. If both are null,
        // nothing is requested.
        val playerInfoData = arguments?.getSerializable("PLAYER_INFO_DATA_ARG") as? PlayerInfoData
        val diffusionId = arguments?.getString("DIFFUSION_ID_ARG")
        val channelId = arguments?.getString("CHANNEL_ID_ARG")

        if (playerInfoData != null) {
            bindDetails(playerInfoData)
            bindFlags(playerInfoData)
        }
        if (diffusionId != null) {
            presenter.requestDataWithProgramId(diffusionId)
        } else if (channelId != null) {
            presenter.requestChannelProgram(channelId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Closing goes through the activity's back handling rather than removing the fragment
        // directly.
        requireView().findViewById<ImageButton>(R.id.playerMoreInfoClose).setOnClickListener {
            activity?.onBackPressed()
        }

        logScreenView(Screen.PLAYER_CONTENT_SUMMARY)

        val flagsRV = requireView().findViewById<RecyclerView>(R.id.playerMoreInfoFlags)
        flagsRV.adapter = FlagAdapter()
        flagsRV.addItemDecoration(FlagSpacingDecoration())
    }

    /**
     * Presenter callback. It rebinds over whatever onResume showed from the arguments.
     */
    override fun onInfoLoaded(info: PlayerInfoData) {
        bindDetails(info)
        bindFlags(info)
    }

    private fun bindFlags(info: PlayerInfoData) {

        // A null flags list leaves the adapter's current list as it is. The parental rating icon
        // is set in every case.
        info.flags?.let {
            val flagAdapter = requireView().findViewById<RecyclerView>(R.id.playerMoreInfoFlags).adapter as FlagAdapter

            flagAdapter.submitList(it)
        }
        ViewHelpers.setParentalRatingIcon(requireView().findViewById<ImageView>(R.id.playerMoreInfoYouthThumbnail),
            info.parentalRating,
        )
    }

    private fun bindDetails(info: PlayerInfoData) {
        requireView().findViewById<TextView>(R.id.playerMoreInfoAbstract).text = info.description

        requireView().findViewById<TextView>(R.id.playerMoreInfoProgramTitle).text = info.title

        // A null timing only clears the type text. Separator and timing views are made visible
        // only when a timing exists.
        run {
            val timing = info.timingInfo
            if (timing == null) {
                requireView().findViewById<TextView>(R.id.playerMoreInfoType).text = ""
            } else {
                // Each optional field only switches its views to VISIBLE and nothing here hides
                // them, so the layout's initial visibility decides what shows when a value is
                // null.
                requireView().findViewById<TextView>(R.id.playerMoreInfoSeparator).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.playerMoreInfoTiming).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.playerMoreInfoTiming).text = getString(R.string.label_to, timing)
            }
        }

        info.genre?.let {
            requireView().findViewById<TextView>(R.id.playerMoreInfoGenre).apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        info.year?.let {
            requireView().findViewById<TextView>(R.id.playerMoreInfoYear).apply {
                // The year is formatted with label_to only when a genre is also shown, so it reads
                // as following the genre. A null genre shows the bare year, for example 1999.
                text = if (info.genre != null) getString(R.string.label_to, it.toString()) else it.toString()
                visibility = View.VISIBLE
            }
        }

        info.producer?.let {
            requireView().findViewById<TextView>(R.id.playerMoreInfoProducerLabel).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.playerMoreInfoProducer).apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        info.casting?.let { casting ->
            requireView().findViewById<TextView>(R.id.playerMoreInfoCasting).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.playerMoreInfoCasting).apply {
                // SpannedString makes an immutable copy of the built text for the TextView.
                text = SpannedString(
                    SpannableStringBuilder().apply {
                        // from is 0 because the builder is new, so the bold span covers exactly
                        // the label. For a 7-character label, the span is 0..7 and the cast text
                        // starts at 8 after the space. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text
                        // appended afterwards from turning bold.
                        val from = length
                        append(getString(R.string.player_more_info_casting_label))
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            from,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        append(" ")
                        append(casting)
                    },
                )
            }
        }
    }

    /**
     * Sends the analytics screen_view event. screen_class is always DetailsScreen's simple name,
     * whatever screen is passed. firebaseAnalytics is set in onCreate, which runs before
     * onViewCreated calls this.
     */
    private fun logScreenView(screen: Screen) {
        val bundle = Bundle().apply {
            putString("screen_name", screen.value)
            putString("screen_class", DetailsScreen::class.java.simpleName)
        }
        firebaseAnalytics.logEvent("screen_view", bundle)
    }
}
