/*
 * Binds the holder_article_summary_big_sunday layout, a LinearLayout root with sixteen named
 * children, to final fields a caller can use without further lookups. inflate creates the view
 * tree and passes its root on to bind, and bind can also be called on a root from this layout
 * inflated by other means. bind walks the IDs in a fixed order and stops at the first one missing,
 * reporting it by resource name in a NullPointerException. Otherwise it builds the instance with
 * all sixteen views.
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

public final class HolderArticleSummaryBigSundayBinding implements ViewBinding {
  /**
   * The root of the inflated layout, exposed to callers only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View articleSummaryBackgroundView;

  @NonNull
  public final View bigImageCaptionBg;

  @NonNull
  public final AppCompatImageView contentTypeIcon;

  /**
   * Typed as plain View, like articleSummaryBackgroundView and bigImageCaptionBg, so only View
   * methods are available here without a cast.
   */
  @NonNull
  public final View hrLine;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView pubLogo;

  /**
   * Typed as TextView, so bind only accepts a view with this ID whose class is TextView or a
   * subclass; any other class fails at the assignment with ClassCastException.
   */
  @NonNull
  public final TextView publishedTime;

  @NonNull
  public final Guideline rightGuideline;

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
   * Private; bind is the only caller. Since many parameters share a type, swapping two arguments
   * there would still compile yet bind the wrong views.
   */
  private HolderArticleSummaryBigSundayBinding(@NonNull LinearLayout rootView,
      @NonNull View articleSummaryBackgroundView, @NonNull View bigImageCaptionBg,
      @NonNull AppCompatImageView contentTypeIcon, @NonNull View hrLine,
      @NonNull Guideline leftGuideline, @NonNull ImageView pubLogo,
      @NonNull TextView publishedTime, @NonNull Guideline rightGuideline,
      @NonNull ImageView sponsoredLabel, @NonNull ConstraintLayout summaryClick,
      @NonNull AppCompatImageView summaryFreeLabel, @NonNull ImageView summaryImage,
      @NonNull TextView summarySection, @NonNull TextView summarySynopsis,
      @NonNull TextView summaryTitle, @NonNull AppCompatImageView treatmentIcon) {
    this.rootView = rootView;
    this.articleSummaryBackgroundView = articleSummaryBackgroundView;
    this.bigImageCaptionBg = bigImageCaptionBg;
    this.contentTypeIcon = contentTypeIcon;
    this.hrLine = hrLine;
    this.leftGuideline = leftGuideline;
    this.pubLogo = pubLogo;
    this.publishedTime = publishedTime;
    this.rightGuideline = rightGuideline;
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

  /**
   * Shorthand for inflating without a parent: the root is neither attached nor given layout params
   * from a container.
   */
  @NonNull
  public static HolderArticleSummaryBigSundayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleSummaryBigSundayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, because with true LayoutInflater would
    // return the parent rather than the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.holder_article_summary_big_sunday, parent, false);
    // The new root is added by hand after inflation; this branch calls addView on parent, so
    // parent must be supplied when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only once each of the sixteen lookups has found a view; the first failure ends the
   * search, so later IDs are not checked.
   */
  @NonNull
  public static HolderArticleSummaryBigSundayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // Breaking out of this block jumps straight to the throw and bypasses the return, leaving id
    // set to the ID that was not found.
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

      // The cast requires the layout's root to be a LinearLayout; a different root type would
      // throw ClassCastException here after all lookups have passed.
      return new HolderArticleSummaryBigSundayBinding((LinearLayout) rootView,
          articleSummaryBackgroundView, bigImageCaptionBg, contentTypeIcon, hrLine, leftGuideline,
          pubLogo, publishedTime, rightGuideline, sponsoredLabel, summaryClick, summaryFreeLabel,
          summaryImage, summarySection, summarySynopsis, summaryTitle, treatmentIcon);
    }
    // Resolves the failed ID to a name like package:id/entry. With the check order used above, a
    // layout lacking both pub_logo and published_time reports pub_logo.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, not as a checked exception, so a caller must
    // catch that type to handle a layout without a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
