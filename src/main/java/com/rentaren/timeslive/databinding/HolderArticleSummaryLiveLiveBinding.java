/*
 * Wraps the views of one article-summary row layout so callers use typed final fields instead of
 * looking up each view by ID. Callers get an instance either from inflate, which inflates
 * R.layout.holder_article_summary_live_live and passes its root to bind, or by calling bind on a
 * view that is already inflated. bind looks up all seventeen child views and stops at the first
 * one that is absent, so a returned instance never holds a null reference. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentaren.timeslive.R;

/**
 * Holds one reference per required child of the layout; every field is final and public and is set
 * once by the private constructor.
 */
public final class HolderArticleSummaryLiveLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View articleSummaryBackgroundView;

  @NonNull
  public final AppCompatImageView contentTypeIcon;

  @NonNull
  public final View hrLine;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView pubLogo;

  @NonNull
  public final TextView publishedTime;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView smallAuthorName;

  @NonNull
  public final TextView smallReadDuration;

  @NonNull
  public final ImageView sponsoredLabel;

  @NonNull
  public final ConstraintLayout summaryClick;

  @NonNull
  public final AppCompatImageView summaryFreeLabel;

  @NonNull
  public final ImageView summaryImage;

  @NonNull
  public final TextView summarySection;

  @NonNull
  public final TextView summarySynopsis;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final AppCompatImageView treatmentIcon;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has returned non-null.
   */
  private HolderArticleSummaryLiveLiveBinding(@NonNull LinearLayout rootView,
      @NonNull View articleSummaryBackgroundView, @NonNull AppCompatImageView contentTypeIcon,
      @NonNull View hrLine, @NonNull Guideline leftGuideline, @NonNull ImageView pubLogo,
      @NonNull TextView publishedTime, @NonNull Guideline rightGuideline,
      @NonNull TextView smallAuthorName, @NonNull TextView smallReadDuration,
      @NonNull ImageView sponsoredLabel, @NonNull ConstraintLayout summaryClick,
      @NonNull AppCompatImageView summaryFreeLabel, @NonNull ImageView summaryImage,
      @NonNull TextView summarySection, @NonNull TextView summarySynopsis,
      @NonNull TextView summaryTitle, @NonNull AppCompatImageView treatmentIcon) {
    this.rootView = rootView;
    this.articleSummaryBackgroundView = articleSummaryBackgroundView;
    this.contentTypeIcon = contentTypeIcon;
    this.hrLine = hrLine;
    this.leftGuideline = leftGuideline;
    this.pubLogo = pubLogo;
    this.publishedTime = publishedTime;
    this.rightGuideline = rightGuideline;
    this.smallAuthorName = smallAuthorName;
    this.smallReadDuration = smallReadDuration;
    this.sponsoredLabel = sponsoredLabel;
    this.summaryClick = summaryClick;
    this.summaryFreeLabel = summaryFreeLabel;
    this.summaryImage = summaryImage;
    this.summarySection = summarySection;
    this.summarySynopsis = summarySynopsis;
    this.summaryTitle = summaryTitle;
    this.treatmentIcon = treatmentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderArticleSummaryLiveLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is created detached and without layout params taken
    // from a parent; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleSummaryLiveLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, because LayoutInflater.inflate returns the parent
    // instead of the inflated view when asked to attach, and bind needs the layout root. Passing
    // parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.holder_article_summary_live_live, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderArticleSummaryLiveLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. The success path returns from inside the block, so the statements after it run only
    // on failure.
    missingId: {
      id = R.id.article_summary_background_view;
      View articleSummaryBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (articleSummaryBackgroundView == null) {
        break missingId;
      }

      id = R.id.content_type_icon;
      AppCompatImageView contentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeIcon == null) {
        break missingId;
      }

      id = R.id.hr_line;
      View hrLine = ViewBindings.findChildViewById(rootView, id);
      if (hrLine == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.pub_logo;
      ImageView pubLogo = ViewBindings.findChildViewById(rootView, id);
      if (pubLogo == null) {
        break missingId;
      }

      id = R.id.published_time;
      TextView publishedTime = ViewBindings.findChildViewById(rootView, id);
      if (publishedTime == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.small_author_name;
      TextView smallAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (smallAuthorName == null) {
        break missingId;
      }

      id = R.id.small_read_duration;
      TextView smallReadDuration = ViewBindings.findChildViewById(rootView, id);
      if (smallReadDuration == null) {
        break missingId;
      }

      id = R.id.sponsored_label;
      ImageView sponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLabel == null) {
        break missingId;
      }

      id = R.id.summary_click;
      ConstraintLayout summaryClick = ViewBindings.findChildViewById(rootView, id);
      if (summaryClick == null) {
        break missingId;
      }

      id = R.id.summary_free_label;
      AppCompatImageView summaryFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryFreeLabel == null) {
        break missingId;
      }

      id = R.id.summary_image;
      ImageView summaryImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryImage == null) {
        break missingId;
      }

      id = R.id.summary_section;
      TextView summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }

      id = R.id.summary_synopsis;
      TextView summarySynopsis = ViewBindings.findChildViewById(rootView, id);
      if (summarySynopsis == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.treatment_icon;
      AppCompatImageView treatmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (treatmentIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even though every
      // child lookup has already succeeded.
      return new HolderArticleSummaryLiveLiveBinding((LinearLayout) rootView,
          articleSummaryBackgroundView, contentTypeIcon, hrLine, leftGuideline, pubLogo,
          publishedTime, rightGuideline, smallAuthorName, smallReadDuration, sponsoredLabel,
          summaryClick, summaryFreeLabel, summaryImage, summarySection, summarySynopsis, summaryTitle,
          treatmentIcon);
    }
    // Converts the numeric ID into its full resource name in package:id/name form, for example one
    // ending in id/published_time, so the message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Makes a layout that lacks a required view fail here at bind time, rather than later when one
    // of its fields is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
