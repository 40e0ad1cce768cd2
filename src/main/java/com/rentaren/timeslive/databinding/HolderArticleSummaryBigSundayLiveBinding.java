/*
 * Collects the twelve child views of the holder_article_summary_big_sunday_live layout into final
 * fields behind a LinearLayout root. Both inflate overloads end in bind, which can also be called
 * directly on a root from this layout that was inflated elsewhere. bind searches for each ID in a
 * fixed sequence. It either constructs the binding with every view in place or throws on the first
 * ID it cannot resolve, so callers never receive a partly filled instance.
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

public final class HolderArticleSummaryBigSundayLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot for the ViewBinding interface; the public fields below are all found by
   * searching within this view.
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

  @NonNull
  public final ConstraintLayout summaryClick;

  @NonNull
  public final ImageView summaryImage;

  /**
   * Bound as AppCompatImageView, so the view carrying this ID in the layout must be of that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView summaryLogo;

  @NonNull
  public final TextView summarySynopsis;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final AppCompatImageView treatmentIcon;

  /**
   * Only bind calls this, after each lookup has returned a view, which is why every field can be
   * marked NonNull.
   */
  private HolderArticleSummaryBigSundayLiveBinding(@NonNull LinearLayout rootView,
      @NonNull View articleSummaryBackgroundView, @NonNull View bigImageCaptionBg,
      @NonNull AppCompatImageView contentTypeIcon, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView sponsoredLabel,
      @NonNull ConstraintLayout summaryClick, @NonNull ImageView summaryImage,
      @NonNull AppCompatImageView summaryLogo, @NonNull TextView summarySynopsis,
      @NonNull TextView summaryTitle, @NonNull AppCompatImageView treatmentIcon) {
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
    this.summarySynopsis = summarySynopsis;
    this.summaryTitle = summaryTitle;
    this.treatmentIcon = treatmentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root has no layout params from a
   * container.
   */
  @NonNull
  public static HolderArticleSummaryBigSundayLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleSummaryBigSundayLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot regardless of the caller's flag, since true would make
    // LayoutInflater return the parent, not the layout's root that bind must receive.
    View root = inflater.inflate(R.layout.holder_article_summary_big_sunday_live, parent, false);
    // addView is called on parent in this branch, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported when several are absent; the method returns
   * only after all twelve succeed.
   */
  @NonNull
  public static HolderArticleSummaryBigSundayLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Every break lands after this block, on the code that reports id, so the return inside is
    // reached only by a fully successful pass.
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

      // Casting to LinearLayout assumes the root of this layout is one; any other root class
      // throws ClassCastException here.
      return new HolderArticleSummaryBigSundayLiveBinding((LinearLayout) rootView,
          articleSummaryBackgroundView, bigImageCaptionBg, contentTypeIcon, leftGuideline,
          rightGuideline, sponsoredLabel, summaryClick, summaryImage, summaryLogo, summarySynopsis,
          summaryTitle, treatmentIcon);
    }
    // Produces a name such as package:id/summary_synopsis. That one would be reported if
    // summary_synopsis and summary_title were both missing, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
