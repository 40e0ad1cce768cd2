/*
 * Typed access to the video list item layout. The ConstraintLayout root doubles as the holder
 * root, and four children show the image, published time, section and title. inflate builds the
 * tree and hands it to bind, which takes the root, then finds each child by id in field order and
 * stops at the first one missing. A returned binding always has every view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentaren.timeslive.R;

public final class HolderVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoHolderRoot;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoPublishedTime;

  @NonNull
  public final TextView videoSection;

  @NonNull
  public final TextView videoTitle;

  private HolderVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoHolderRoot, @NonNull ImageView videoImage,
      @NonNull TextView videoPublishedTime, @NonNull TextView videoSection,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoHolderRoot = videoHolderRoot;
    this.videoImage = videoImage;
    this.videoPublishedTime = videoPublishedTime;
    this.videoSection = videoSection;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView below attaches the view when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as videoHolderRoot, so rootView and videoHolderRoot refer to the
      // same view. No lookup is done, so it can never be the missing view.
      ConstraintLayout videoHolderRoot = (ConstraintLayout) rootView;

      // id is updated before each search, so a failed lookup leaves it naming that view for the
      // error below.
      id = R.id.video_image;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_published_time;
      TextView videoPublishedTime = ViewBindings.findChildViewById(rootView, id);
      if (videoPublishedTime == null) {
        break missingId;
      }

      id = R.id.video_section;
      TextView videoSection = ViewBindings.findChildViewById(rootView, id);
      if (videoSection == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new HolderVideoItemBinding((ConstraintLayout) rootView, videoHolderRoot, videoImage,
          videoPublishedTime, videoSection, videoTitle);
    }
    // Example: if only the section text is absent, the message names video_section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
