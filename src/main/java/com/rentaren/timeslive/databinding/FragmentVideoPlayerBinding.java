/*
 * Wraps the video player screen's view tree and gives callers typed references to its two
 * guidelines, the ExoPlayer StyledPlayerView, the YouTubePlayerView, the close image and the title
 * text. Callers either call inflate, which inflates R.layout.fragment_video_player and passes the
 * result to bind, or call bind on a view tree they already hold. bind finds each required child
 * under the root in a fixed order. It stops with a NullPointerException that names the first
 * absent id, so any binding it returns has every field non-null.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.rentaren.timeslive.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is the same object as playerRoot, because bind casts the one
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it is the root and not
   * a child.
   */
  @NonNull
  public final ConstraintLayout playerRoot;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView videoClose;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  /**
   * Private, so instances come only from bind, after all six child lookups have succeeded.
   */
  private FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull ConstraintLayout playerRoot,
      @NonNull StyledPlayerView playerView, @NonNull Guideline rightGuideline,
      @NonNull ImageView videoClose, @NonNull TextView videoTitle,
      @NonNull YouTubePlayerView youtubePlayer) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.playerRoot = playerRoot;
    this.playerView = playerView;
    this.rightGuideline = rightGuideline;
    this.videoClose = videoClose;
    this.videoTitle = videoTitle;
    this.youtubePlayer = youtubePlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root.
   */
  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches below instead, so the returned view is always the layout's
    // own root. The parent is still used to build its layout params.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // A cast, not a lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here, but only after left_guideline has been found.
      ConstraintLayout playerRoot = (ConstraintLayout) rootView;

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.video_close;
      ImageView videoClose = ViewBindings.findChildViewById(rootView, id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Example: with every other view present but youtube_player absent, each earlier check
      // passes, id is left at R.id.youtube_player, and the break jumps straight to the throw
      // below.
      id = R.id.youtube_player;
      YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayer == null) {
        break missingId;
      }

      return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, leftGuideline, playerRoot,
          playerView, rightGuideline, videoClose, videoTitle, youtubePlayer);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns it into the "package:id/entry" form, for example ending in
    // id/youtube_player.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
