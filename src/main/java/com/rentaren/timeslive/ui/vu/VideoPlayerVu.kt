package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.cosmos.sdk.core.model.CosmosVideoData
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.rentaren.timeslive.R
import com.rentaren.timeslive.databinding.FragmentVideoPlayerBinding
import io.chthonic.mythos.mvp.FragmentWrapper

/**
 * Plays a YouTube widget in the YouTube player and any other video with ExoPlayer.
 */
class VideoPlayerVu(inflater: LayoutInflater, activity: Activity, fragmentWrapper: FragmentWrapper?, parentView: ViewGroup?) :
        BaseVu(inflater, activity, fragmentWrapper, parentView) {

    override val rootViewLayoutId: Int
        get() = R.layout.fragment_video_player

    private val binding: FragmentVideoPlayerBinding = FragmentVideoPlayerBinding.bind(rootView)

    private var player: SimpleExoPlayer? = null

    override fun onCreate() {
        super.onCreate()
        // HomeVu adds the player to the back stack, so popping it closes the player.
        binding.videoClose.setOnClickListener {
            (activity as AppCompatActivity).supportFragmentManager.popBackStack()
        }
    }

    fun playVideo(videoData: CosmosVideoData) {
        binding.videoTitle.text = videoData.article_title
        val url = videoData.url ?: videoData.widget_data?.data?.url ?: return
        // The presenter plays again on every link, so an earlier player is let go first.
        player?.release()
        player = null
        if (videoData.widget_data?.type == "youtube") {
            binding.playerView.visibility = View.GONE
            binding.youtubePlayer.visibility = View.VISIBLE
            // Takes the id from a watch URL (v=...), a short or embed URL, or a bare id.
            val uri = Uri.parse(url)
            val videoId = uri.getQueryParameter("v") ?: uri.lastPathSegment ?: return
            binding.youtubePlayer.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
        } else {
            binding.youtubePlayer.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            val exoPlayer = SimpleExoPlayer.Builder(activity).build()
            player = exoPlayer
            binding.playerView.player = exoPlayer
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    override fun onDestroy() {
        player?.release()
        binding.youtubePlayer.release()
        super.onDestroy()
    }
}
