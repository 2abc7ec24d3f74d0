/*
 * Restyles the media router's stock controller dialog once the library has built its layout.
 * onCreate first lets the superclass inflate everything, then looks up library view ids one at a
 * time and adjusts the background, header, artwork, volume row, playback controls and button bar.
 * Every lookup is followed by a null check, so an absent id just skips its block, though the
 * layout-param casts inside a block can still throw. Text and icon colours come from
 * themeTextColor, which picks a resource by the dark-mode check, and applyTextColor resolves that
 * resource and applies it to a text view.
 */
package app.sellero

import app.ui.ViewHelpers.dpToPx
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.ButtonBarLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.mediarouter.app.MediaRouteControllerDialog
import app.ui.ViewHelpers
import net.soldenia.androidmobilf.R

/**
 * Keeps no state of its own; the theme style given to the superclass covers the whole dialog, and
 * all restyling happens in onCreate.
 */
class CastControllerDialog( context: Context) : MediaRouteControllerDialog(
    context,
    R.style.CastControllerDialogTheme
) {

    /**
     * super.onCreate must run first, because the views looked up below exist only after the
     * superclass has set its content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //// UPDATING BACKGROUND DIALOG THEME

        findViewById<ViewGroup?>(R.id.mr_dialog_area)?.let {
            // Dark mode picks the dark background resource; otherwise the white one is used.
            val backgroundColor =
                context.getColor( if (ViewHelpers.isDarkMode(context)) R.color.dark_background else R.color.white_background )
            it.setBackgroundColor(backgroundColor)
        }

        ///// UPDATING HEADER

        val mediaControlSide = context.resources.getDimensionPixelSize(R.dimen.small)

        // Fixes the title bar at 52 dp and pads it with the small dimen on three sides and half of
        // it at the end, e.g. small = 16 px gives 16, 16, 8, 16.
        findViewById< LinearLayout?>(R.id.mr_title_bar)?.let {
            // The params are changed in place and then assigned back, so the view lays itself out
            // again with the new size.
            val lp = it.layoutParams as LinearLayout.LayoutParams
            lp.height = it.context.dpToPx(52f).toInt()
            it.setPadding(mediaControlSide, mediaControlSide, mediaControlSide / 2, mediaControlSide)
            it.layoutParams = lp
            it.weightSum = 1f
        }

        // Zero width plus weight 1 against the bar's weightSum of 1 lets the name take whatever
        // width the close button leaves.
        findViewById<TextView?>(R.id.mr_name)?.let {

            (LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)).run {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
                it.layoutParams = this
            }

            it.typeface = ResourcesCompat.getFont(it.context, R.font.open_sans_semibold)
            // The unit is pixels because getDimensionPixelSize has already converted the dimen.
            it.setTextSize( TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen.font_large).toFloat() )
            applyTextColor(it)
        }

        findViewById<ImageButton?>(R.id.mr_close)?.let {
            // Square button of 20 dp plus half the small dimen, e.g. density 2 and small = 16 px
            // gives 40 + 8 = 48 px.
            val buttonSize = it.context.dpToPx(20f).toInt() + mediaControlSide / 2
            val lp = it.layoutParams as LinearLayout.LayoutParams
            lp.width = buttonSize
            lp.height = buttonSize
            it.layoutParams = lp
            it.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val finalColor = ContextCompat.getColor(it.context, themeTextColor())
            it.setColorFilter(finalColor)
        }


        findViewById<ImageView?>(R.id.mr_art)?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            // Height follows the current width by a fixed factor, truncated, e.g. width 400 px
            // gives 225 px.
            lp.height = ((lp.width) * 0.5641892f).toInt()
            it.layoutParams = lp
            it.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        ////// UPDATING MAIN LAYOUT

        findViewById<LinearLayout?>(R.id.mr_media_main_control)?.let { mainMediaControl ->

            val lp = (mainMediaControl.layoutParams) as ViewGroup.MarginLayoutParams
            // Only the bottom padding is cleared; start, top and end keep their values.
            mainMediaControl.setPaddingRelative(
                mainMediaControl.paddingStart,
                mainMediaControl.paddingTop,
                mainMediaControl.paddingEnd,
                0
            )
            mainMediaControl.layoutParams = lp

            // Transparent so the dialog area colour set above shows through.
            mainMediaControl.setBackgroundColor(Color.TRANSPARENT)
        }

        findViewById< SeekBar? >(R.id.mr_volume_slider)?.let {
            val volumeSliderParams = it.layoutParams as ViewGroup.MarginLayoutParams
            // Matching minimumHeight to the 24 dp height keeps the slider from being measured
            // shorter.
            volumeSliderParams.height = it.context.dpToPx(24f).toInt()
            it.minimumHeight = volumeSliderParams.height
            it.layoutParams = volumeSliderParams

            (it.parent as? LinearLayout)?.let {
                val spacing = it.layoutParams as ViewGroup.MarginLayoutParams
                // The slider's row gets the small dimen as start padding and none at the end.
                it.setPaddingRelative(
                    it.resources.getDimensionPixelSize(R.dimen.small),
                    it.paddingTop,
                    0,
                    it.paddingBottom
                )
                it.layoutParams = spacing
            }

            (it.parent as? LinearLayout)?.children?.firstOrNull { v -> v is ImageView }?.let {
                (it as? ImageView)?.let {
                    // Replaces the first image in the slider's row with wrap-content, centred
                    // params, dropping any margins or weight it had.
                    it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity= Gravity.CENTER }
                }

            }

        }

        //////// UPDATING CONTROLS

        findViewById<LinearLayout>(R.id.mr_control_title_container)?.let {
            (it.parent as? RelativeLayout)?.let {
                val controlsLayout = it.layoutParams as ViewGroup.MarginLayoutParams
                // Only the start padding of the layout holding the title container changes.
                it.setPaddingRelative(
                    it.resources.getDimensionPixelSize(R.dimen.small),
                    it.paddingTop,
                    it.paddingEnd,
                    it.paddingBottom
                )
                it.layoutParams = controlsLayout
            }
        }

        findViewById<TextView?>(R.id.mr_control_title)?.let {
            it.typeface = ResourcesCompat.getFont(it.context, R.font.open_sans_semibold)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen.font_large).toFloat())
            // Long titles end in an ellipsis instead of wrapping to a second line.
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            applyTextColor(it)
        }

        findViewById<TextView?>(R.id.mr_control_subtitle)?.let {

            val subtitleLayout = it.layoutParams as ViewGroup.MarginLayoutParams
            // Only the top margin changes. The other three are copied from the current params, and
            // the zero fallbacks apply only if those params aren't margin params.
            subtitleLayout.setMargins(
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                it.resources.getDimensionPixelSize(R.dimen.xxxtra_small),
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            it.layoutParams = subtitleLayout

            it.typeface = ResourcesCompat.getFont(it.context, R.font.open_sans)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen.font_regular).toFloat())
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            applyTextColor(it)
        }

        findViewById<ImageButton?>(R.id.mr_control_playback_ctrl)?.let {
            // E.g. xxtra_small = 8 px at density 2 gives 8 + 40 = 48 px square.
            val buttonSize = it.resources.getDimensionPixelSize(R.dimen.xxtra_small) + it.context.dpToPx(20f).toInt()
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            lp.width = buttonSize
            lp.height = buttonSize
            it.layoutParams = lp
            it.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // button1 is the platform id for a dialog's positive button; only its text colour is
        // changed.
        findViewById<TextView?>(android.R.id.button1)?.let {
            applyTextColor(it)
        }

        // The button bar is taken as the scroll view's first child; an empty scroll view or
        // another view type skips the block.
        val bottomBar = findViewById<ScrollView?>(R.id.buttonPanel)
        (bottomBar?.children?.elementAtOrNull(0) as? ButtonBarLayout)?.let {
            val lp = (it.layoutParams as ViewGroup.MarginLayoutParams)
            // Start, top and bottom padding are cleared, and the end gets the xxxtra_small dimen.
            it.setPaddingRelative(
                0, 0, it.resources.getDimensionPixelSize(R.dimen.xxxtra_small), 0
            )
            it.layoutParams = lp
        }

    }


    /**
     * Returns a colour resource id, not a resolved colour: white_text in dark mode, dark_text
     * otherwise.
     */
    fun themeTextColor(): Int {
        val lightColor = R.color.dark_text
        val darkColor = R.color.white_text

        return context.run {
            if (ViewHelpers.isDarkMode(this)) darkColor
            else lightColor
        }
    }

    fun applyTextColor(view: TextView) {
        // Resolves the resource through the view's own context at call time, so the result tracks
        // the current dark-mode check.
        val finalColor = view.context.getColor( themeTextColor() )
        view.setTextColor(finalColor)
    }
}
