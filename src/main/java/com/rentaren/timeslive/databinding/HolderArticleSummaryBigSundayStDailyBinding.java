/*
 * Maps the holder_article_summary_big_sunday_st_daily layout onto eleven final view fields under a
 * LinearLayout root. inflate creates the tree and delegates to bind, and bind can likewise wrap a
 * root from this layout that the caller inflated itself. Every ID is looked up in a fixed order.
 * The first one not found ends the pass with a NullPointerException carrying its resource name,
 * and only a pass with all eleven found yields an instance.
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

public final class HolderArticleSummaryBigSundayStDailyBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind stores the very view it was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View articleSummaryBackgroundView;

  @NonNull
  public final View bigImageCaptionBg;

  @NonNull
  public final AppCompatImageView contentTypeIcon;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView sponsoredLabel;

  /**
   * The one ConstraintLayout among the bound views, looked up by ID like the others, so this field
   * is the child with ID summary_click rather than the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout summaryClick;

  @NonNull
  public final ImageView summaryImage;

  @NonNull
  public final AppCompatImageView summaryLogo;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final AppCompatImageView treatmentIcon;

  /**
   * Private constructor that only copies references; all checking happens in bind before it is
   * called.
   */
  private HolderArticleSummaryBigSundayStDailyBinding(@NonNull LinearLayout rootView,
      @NonNull View articleSummaryBackgroundView, @NonNull View bigImageCaptionBg,
      @NonNull AppCompatImageView contentTypeIcon, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView sponsoredLabel,
      @NonNull ConstraintLayout summaryClick, @NonNull ImageView summaryImage,
      @NonNull AppCompatImageView summaryLogo, @NonNull TextView summaryTitle,
      @NonNull AppCompatImageView treatmentIcon) {
    this.rootView = rootView;
    this.articleSummaryBackgroundView = articleSummaryBackgroundView;
    this.bigImageCaptionBg = bigImageCaptionBg;
    this.contentTypeIcon = contentTypeIcon;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.sponsoredLabel = sponsoredLabel;
    this.summaryClick = summaryClick;
    this.summaryImage = summaryImage;
    this.summaryLogo = summaryLogo;
    this.summaryTitle = summaryTitle;
    this.treatmentIcon = treatmentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderArticleSummaryBigSundayStDailyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleSummaryBigSundayStDailyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attachToRoot true would make LayoutInflater return the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.holder_article_summary_big_sunday_st_daily, parent, false);
    // The root is added to parent by hand instead, which requires parent to be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning when any of the eleven IDs is absent under rootView, so a returned
   * binding always has every field set.
   */
  @NonNull
  public static HolderArticleSummaryBigSundayStDailyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // A break leaves this block with id naming the failed lookup and skips the return, so control
    // reaches the throw.
    missingId: {
      id = R.id.article_summary_background_view;
      View articleSummaryBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (articleSummaryBackgroundView == null) {
        break missingId;
      }

      id = R.id.big_image_caption_bg;
      View bigImageCaptionBg = ViewBindings.findChildViewById(rootView, id);
      if (bigImageCaptionBg == null) {
        break missingId;
      }

      id = R.id.content_type_icon;
      AppCompatImageView contentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeIcon == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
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

      id = R.id.summary_image;
      ImageView summaryImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryImage == null) {
        break missingId;
      }

      id = R.id.summary_logo;
      AppCompatImageView summaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (summaryLogo == null) {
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

      // Runs only if no lookup broke out; the cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new HolderArticleSummaryBigSundayStDailyBinding((LinearLayout) rootView,
          articleSummaryBackgroundView, bigImageCaptionBg, contentTypeIcon, leftGuideline,
          rightGuideline, sponsoredLabel, summaryClick, summaryImage, summaryLogo, summaryTitle,
          treatmentIcon);
    }
    // Converts the ID to a package:id/entry name. With the order above, a layout missing
    // sponsored_label and summary_image reports sponsored_label, the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
