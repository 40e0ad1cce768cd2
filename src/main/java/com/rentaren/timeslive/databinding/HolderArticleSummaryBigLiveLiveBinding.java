/*
 * Binds the views of the holder_article_summary_big_live_live layout to typed fields, with the
 * same flow as the header binding. inflate builds the tree, and bind finds each required
 * descendant before it constructs the object. A missing id stops bind with an exception that names
 * it, so every field is non-null once a binding exists. Here no field aliases the root: the root
 * is reachable only through getRoot and must be a LinearLayout.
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

public final class HolderArticleSummaryBigLiveLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the only reference to the root view that the binding keeps.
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

  @NonNull
  public final TextView summarySection;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final AppCompatImageView treatmentIcon;

  /**
   * Private, so a binding is never created with a null view; bind is the only caller, and it runs
   * only after all eleven lookups succeed.
   */
  private HolderArticleSummaryBigLiveLiveBinding(@NonNull LinearLayout rootView,
      @NonNull View articleSummaryBackgroundView, @NonNull View bigImageCaptionBg,
      @NonNull AppCompatImageView contentTypeIcon, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ImageView sponsoredLabel,
      @NonNull ConstraintLayout summaryClick, @NonNull ImageView summaryImage,
      @NonNull TextView summarySection, @NonNull TextView summaryTitle,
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
    this.summarySection = summarySection;
    this.summaryTitle = summaryTitle;
    this.treatmentIcon = treatmentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * parent LayoutParams.
   */
  @NonNull
  public static HolderArticleSummaryBigLiveLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleSummaryBigLiveLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams at this point; attaching is done separately
    // below, so the inflater still returns the layout's root.
    View root = inflater.inflate(R.layout.holder_article_summary_big_live_live, parent, false);
    // parent must be non-null when this flag is true. The root is added before bind runs, so it
    // stays in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, as long as it holds every id below. Each lookup updates id
   * first, so the exception names the view that was missing.
   */
  @NonNull
  public static HolderArticleSummaryBigLiveLiveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Any break jumps past the return to the throw. Lookups run in field order, so if both
    // sponsored_label and summary_title are absent, sponsored_label is reported.
    missingId: {
      id = R.id.article_summary_background_view;
      // findChildViewById searches only the root's descendants and returns null when the id is not
      // among them. A view of the wrong class instead fails the cast to the declared type.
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

      id = R.id.summary_section;
      TextView summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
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

      // This is the only check on the root's type, and it comes after every lookup. So a missing
      // child is reported before a root that is not a LinearLayout, which would throw
      // ClassCastException here.
      return new HolderArticleSummaryBigLiveLiveBinding((LinearLayout) rootView,
          articleSummaryBackgroundView, bigImageCaptionBg, contentTypeIcon, leftGuideline,
          rightGuideline, sponsoredLabel, summaryClick, summaryImage, summarySection, summaryTitle,
          treatmentIcon);
    }
    // Gives a message such as "Missing required view with ID:
    // com.rentaren.timeslive:id/summary_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
