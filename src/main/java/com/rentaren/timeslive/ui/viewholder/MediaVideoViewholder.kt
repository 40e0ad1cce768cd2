/*
 * Binds one video item row: the companion inflates holder_video_item without attaching it to the
 * parent, and the holder wraps that view in its generated binding. updateVideoThumb then fills the
 * thumbnail, title, section and published time from a CosmosVideoData. It touches each view only
 * when the matching value is present, so any view whose value is null or empty keeps whatever it
 * showed before.
 */
package com.rentaren.timeslive.ui.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.core.model.CosmosVideoData
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.cosmos.sdk.ui.utils.UiUtils
import com.squareup.picasso.Picasso
import com.rentaren.timeslive.R
import com.rentaren.timeslive.databinding.HolderVideoItemBinding
import java.util.Calendar

class MediaVideoViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private fun createView(parentView: ViewGroup): View {
            return LayoutInflater.from(parentView.context)
                    .inflate(R.layout.holder_video_item,
                            parentView, false)
        }

        fun newInstance(parentView: ViewGroup, theme: CosmosUiConfig): MediaVideoViewholder {
            return MediaVideoViewholder(createView(parentView))
        }
    }

    private val binding = HolderVideoItemBinding.bind(itemView)

    private val videoImage: ImageView by lazy { binding.videoImage }
    val videoTitle: TextView by lazy { binding.videoTitle }
    val videoHolderRoot: ConstraintLayout by lazy { binding.videoHolderRoot }
    private val videoSection by lazy { binding.videoSection }
    private val publishedTime by lazy { binding.videoPublishedTime }

    fun updateVideoThumb(videoData: CosmosVideoData?, placeHolder: Drawable? = null) {
        val thumbnail = if(videoData?.widget_data?.type == "youtube") {
            videoData.widget_data?.data?.meta?.thumbnail
        }
        else{
            videoData?.widget_data?.data?.meta?.thumbnail
        }

        // A null video or a missing thumbnail skips the Picasso load, leaving the ImageView's
        // current image in place.
        thumbnail?.let {
            Picasso.with(itemView.context).load(it).into(videoImage)
        }

        // A null or empty title leaves the previous text, because the inner check also filters out
        // the empty string that let alone would pass.
        videoData?.article_title?.let { articleTitle ->
            if (!articleTitle.isNullOrEmpty()) {
                videoTitle.text = articleTitle
            }
        }

        videoData?.article_section?.let { articleSection ->
            if (!articleSection.isNullOrEmpty()) {
                videoSection.text = articleSection
            }
        }

        // The published timestamp is formatted against the current time in milliseconds from a
        // fresh Calendar, so the text is computed once, when the row is bound.
        videoData?.published?.let { timestamp ->
            val calendar = Calendar.getInstance()
            publishedTime.text = UiUtils.getReadableTime(timestamp, calendar.timeInMillis)
        }
    }
}
