/*
 * Shows the playback audio and subtitle tracks as two radio groups and lets the user pick one of
 * each. On every resume the presenter reloads the tracks and calls back into showTracks, which
 * clears and rebuilds both groups, so repeated calls never stack buttons. Each button's tag holds
 * the raw track value, while its text is a capitalized display name. The current selection is
 * matched case-insensitively against the raw value, and subtitles get an extra leading option
 * tagged with SubtitleLanguage.NONE.
 */
package app.player.languages

import android.animation.AnimatorInflater
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import app.base.PresenterFragment
import analytics.Screen
import app.base.ScreenProvider
import app.collections.util.capitalize
import app.collections.util.getLanguageName
import chromecast.ChromecastManager
import net.soldenia.android.databinding.FragmentLanguagesSelectionBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.SubtitleLanguage

class LanguagesSelectionFragment : PresenterFragment<LanguagesPresenter>(), TrackLanguagesView, ScreenProvider {
    private val binding: FragmentLanguagesSelectionBinding by viewBinding()

    private val tracksType: Screen = Screen.PLAYER_AUDIOS_AND_SUBTITLES
    /**
     * Created with this fragment as its view; createPresenter returns this same instance.
     */
    @JvmField val presenter: LanguagesPresenter = LanguagesPresenter(view = this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_languages_selection, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.playerLanguagesClose.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Loading on every resume keeps the lists current if a cast session started or ended while the
     * fragment was paused, since the presenter checks the session at call time.
     */
    override fun onResume() {
        super.onResume()

        // load data
        presenter.loadTracks()
    }

    override fun getScreenInfo(): Screen = tracksType

    override fun createPresenter() = presenter

    override fun showTracks(
        audioTracks: Pair<List<String>, String>,
        subtitlesTracks: Pair<List<String>, String>
    ) {
        // Audio tracks
        binding.playerLanguagesAudioRadioGroup.removeAllViews()
        val (audioTracksList, audioTrackSelected) = audioTracks
        // With a cast session the raw track string is shown as is; otherwise it is turned into a
        // language name with getLanguageName(false).
        audioTracksList.forEach { attr ->
            createRadioButton(
                if (ChromecastManager.isSessionConnected()) attr
                else attr.getLanguageName(false)
            ).apply {
                // The tag keeps the raw track value, separate from the capitalized display text.
                tag = attr
                binding.playerLanguagesAudioRadioGroup.addView(this)
                // The comparison ignores case, so a selection "EN" matches a track "en". The check
                // only takes effect because the button was added to the group on the line before.
                if (audioTrackSelected.equals(attr, ignoreCase = true)) {
                    binding.playerLanguagesAudioRadioGroup.check(id)
                }
                if (binding.playerLanguagesAudioRadioGroup.childCount == 1) {
                    requestFocus()
                }
                // The listener is attached after the preselection check, so this button's own
                // initial check does not trigger it.
                setOnCheckedChangeListener(PlayerAudioCheckListener(this@LanguagesSelectionFragment))
            }
        }

        // Subtitle tracks
        binding.playerLanguagesSubtitleRadioGroup.removeAllViews()
        createRadioButton(text = resources.getString(R.string.activity_settings_subtitle_none))
            .apply {
                tag = SubtitleLanguage.NONE.name
                binding.playerLanguagesSubtitleRadioGroup.addView(this)
                // The none option is checked first so that it stays selected when no subtitle
                // track matches. Checking a matching track later unchecks it, because a RadioGroup
                // keeps only one button checked.
                binding.playerLanguagesSubtitleRadioGroup.check(this.id)
                setOnCheckedChangeListener(AudioTrackCheckListener(this@LanguagesSelectionFragment))
            }

        val (subtitleTracksList, subtitleTrackSelected) = subtitlesTracks
        subtitleTracksList.forEach { attr ->
            createRadioButton(text = attr.getLanguageName(true)).apply {
                tag = attr
                binding.playerLanguagesSubtitleRadioGroup.addView(this)
                if (subtitleTrackSelected.equals(attr, ignoreCase = true)) {
                    binding.playerLanguagesSubtitleRadioGroup.check(id)
                }
                setOnCheckedChangeListener(CheckedChangeDispatcher(this@LanguagesSelectionFragment, 0))
            }
        }
    }

    private fun createRadioButton(text: String): RadioButton {
        return RadioButton(context).apply {
            // A generated id is needed because RadioGroup.check selects by view id, and each
            // button needs a distinct id.
            id = View.generateViewId()
            this.text = text.capitalize()
            // getDimension returns pixels, so the size is set in PX units.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@LanguagesSelectionFragment.resources.getDimension(R.dimen.font_big_title)
            )
            layoutParams = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = this@LanguagesSelectionFragment.resources.getDimensionPixelSize(R.dimen.xxtra_small)
                setMargins(margin, margin, margin, margin)
            }
            // The font and tint are applied only while the fragment has a context.
            this@LanguagesSelectionFragment.context?.run {
                typeface = ResourcesCompat.getFont(this, R.font.open_sans_semibold)
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                // Both states use the same colour, so the radio mark stays white whether it is
                // checked or not.
                val colors = intArrayOf(
                    getColor(R.color.white_text),
                    getColor(R.color.white_text)
                )
                buttonTintList = ColorStateList(states, colors)
            }

            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                this@LanguagesSelectionFragment.context,
                R.animator.button_checked_animator
            )
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
