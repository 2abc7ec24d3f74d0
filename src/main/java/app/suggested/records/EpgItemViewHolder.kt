/*
 * Holds the views of one row, which has a channel header and two program slots. bindProgram fills
 * one slot's title, image, time and lock views from a ProgramData, and the adapter calls it once
 * per slot on every bind. The two click captors are wired once, at creation, to small listener
 * classes. Those classes call notifyProgramClick, which looks up the holder's current position
 * only when the click happens and hands it to the callback supplied by the adapter.
 */
package app.suggested.records

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils
import app.suggestion.Suggestion
import helpers.notNullPair
import app.ui.ViewHelpers.setTextOrHide
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.android.databinding.SuggestedRecordsEpgItemBinding
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick.FIRST_PROGRAM_CLICK
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick.SECOND_PROGRAM_CLICK
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

/**
 * Equal to RecyclerView.NO_POSITION, the value bindingAdapterPosition returns while the holder is
 * not tied to an item, for example during removal.
 */
internal const val DEFAULT_INDEX = -1

internal class EpgItemViewHolder(
    binding: SuggestedRecordsEpgItemBinding,
    private val programClickListener: (Int, FirstOrSecondProgramClick) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Corner radius in pixels for RoundedCorners; getDimensionPixelOffset truncates any fraction.
     */
    private val imageRadius =
        binding.root.resources.getDimensionPixelOffset(R.dimen.xxtra_small)

    val channelName = binding.channelName
    val channelLogo = binding.channelLogo

    val firstProgramLock = binding.firstProgramLock
    val firstProgramTitle = binding.firstProgramTitle
    val firstProgramTime = binding.firstProgramTime
    val firstProgramImage = binding.firstProgramImage
    val firstProgramClickCaptor = binding.firstProgramClickCaptor

    val secondProgramLock = binding.secondProgramLock
    val secondProgramTitle = binding.secondProgramTitle
    val secondProgramTime = binding.secondProgramTime
    val secondProgramImage = binding.secondProgramImage
    val secondProgramGroup = binding.secondProgramGroup
    val secondProgramClickCaptor = binding.secondProgramClickCaptor

    init {
        // The listeners carry no item data, so a recycled holder needs no rewiring; which item was
        // clicked is decided by position at click time.
        binding.firstProgramClickCaptor.setOnClickListener(ClickListener(this))
        binding.secondProgramClickCaptor.setOnClickListener(ActionClickListener(this))
    }

    fun bindProgram(
        titleTextView: TextView,
        imageView: ImageView,
        timeTextView: TextView,
        lockImageView: ImageView,
        clickCaptorView: View,
        locked: Boolean,
        program: Suggestion.ProgramData?
    ) {
        // A null program hides the captor so that an empty slot cannot be clicked.
        clickCaptorView.visibility = if (program == null) View.GONE else View.VISIBLE

        titleTextView.setTextOrHide(program?.title)

        // The lock icon is only revealed once the program image has loaded
        program?.imageUrl
            ?.let { imageUrl ->
                Glide.with(imageView).loadFormattedImgUrl(FormattedImgUrl(imageUrl, VideoHeight.H200))
                    .centerCrop()
                    .transform(RoundedCorners(imageRadius))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean = false.also {
                            // Returning false leaves Glide's usual failure handling in place, and
                            // the lock stays hidden even for a locked row.
                            lockImageView.visibility = View.INVISIBLE
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean = false.also {
                            // Returning false lets Glide put the drawable into imageView itself;
                            // the lock appears only for locked rows.
                            lockImageView.visibility = if (locked) View.VISIBLE else View.INVISIBLE
                        }
                    })
                    .into(imageView)
            } ?: run {
            // When there is no image URL, the lock is hidden and any drawable left from an earlier
            // bind of this recycled view is cleared.
            lockImageView.visibility = View.INVISIBLE
            imageView.setImageDrawable(null)
        }


        // Shows the start date, start time and end time, in the string's order (the popular
        // rows pass the same). When notNullPair yields null, for
        // example when a time is missing, the time view is hidden.
        notNullPair(program?.startTime, program?.endTime)?.let { (startTime, endTime) ->
            timeTextView.setTextOrHide(itemView.context.getString(R.string.activity_suggested_records_start_end_time,
                CommonUtils.formatDate(startTime), CommonUtils.formatTime(startTime),
                CommonUtils.formatTime(endTime)))
        } ?: timeTextView.setTextOrHide(null as String?)
    }


    /**
     * Drops the click when the holder has no valid position, so a click on a row being removed or
     * animated never reaches the handler with -1.
     */
    fun notifyProgramClick(programClick: FirstOrSecondProgramClick) {
        val position =
            bindingAdapterPosition.takeIf { index -> index != DEFAULT_INDEX } ?: return
        programClickListener(position, programClick)
    }

    private class ActionClickListener(private val epgItemViewHolder: EpgItemViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The second captor maps to SECOND_PROGRAM_CLICK.
            epgItemViewHolder.notifyProgramClick(SECOND_PROGRAM_CLICK)
        }
    }

    private class ClickListener(private val epgItemViewHolder: EpgItemViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The first captor maps to FIRST_PROGRAM_CLICK.
            epgItemViewHolder.notifyProgramClick(FIRST_PROGRAM_CLICK)
        }
    }
}
