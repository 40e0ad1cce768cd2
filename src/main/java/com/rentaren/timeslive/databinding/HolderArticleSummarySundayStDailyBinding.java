/*
 * Binds the views of the holder_article_summary_sunday_st_daily layout to typed, final fields, so
 * callers reach each child without separate lookups. Either inflate overload inflates that layout
 * and passes its root to bind. bind looks up eighteen required children by ID in a fixed order and
 * gives them to the private constructor. The first child that is absent stops binding with a
 * NullPointerException carrying its resource name, so a returned binding always has every field
 * set. Nothing in the binding changes after construction.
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

public final class HolderArticleSummarySundayStDailyBinding implements ViewBinding {
  /**
   * The top view of the layout, kept as a LinearLayout because bind casts the root it is given;
   * any other root class fails there.
   */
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
  public final AppCompatImageView summaryLogo;

  @NonNull
  public final TextView summarySection;

  @NonNull
  public final TextView summarySynopsis;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final AppCompatImageView treatmentIcon;

  /**
   * Private, so bind is the only way in. Several parameters share a type, so reordering them here
   * without the same change to bind's constructor call still compiles but binds views to the wrong
   * fields.
   */
  private HolderArticleSummarySundayStDailyBinding(@NonNull LinearLayout rootView,
      @NonNull View articleSummaryBackgroundView, @NonNull AppCompatImageView contentTypeIcon,
      @NonNull View hrLine, @NonNull Guideline leftGuideline, @NonNull ImageView pubLogo,
      @NonNull TextView publishedTime, @NonNull Guideline rightGuideline,
      @NonNull TextView smallAuthorName, @NonNull TextView smallReadDuration,
      @NonNull ImageView sponsoredLabel, @NonNull ConstraintLayout summaryClick,
      @NonNull AppCompatImageView summaryFreeLabel, @NonNull ImageView summaryImage,
      @NonNull AppCompatImageView summaryLogo, @NonNull TextView summarySection,
      @NonNull TextView summarySynopsis, @NonNull TextView summaryTitle,
      @NonNull AppCompatImageView treatmentIcon) {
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
    this.summaryLogo = summaryLogo;
    this.summarySection = summarySection;
    this.summarySynopsis = summarySynopsis;
    this.summaryTitle = summaryTitle;
    this.treatmentIcon = treatmentIcon;
  }

  /**
   * Returns the LinearLayout from bind; callers add this view to a parent when inflate was asked
   * not to attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and gets no layout params from
   * a parent.
   */
  @NonNull
  public static HolderArticleSummarySundayStDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleSummarySundayStDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params suited to parent
    // while the view stays detached; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.holder_article_summary_sunday_st_daily, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the same step used for views inflated elsewhere, so a root built from this layout
    // passes through the full ID check before any field is set.
    return bind(root);
  }

  @NonNull
  public static HolderArticleSummarySundayStDailyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break exits this block with id holding the resource whose lookup failed, so the return
    // is skipped and the exception below reports that ID.
    missingId: {
      id = R.id.article_summary_background_view;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // nothing matches. The generic result is cast on assignment, so a view of another class
      // under this ID throws ClassCastException.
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

      // The summaryLogo lookup falls between summaryImage and summarySection, which is also its
      // position among the constructor's parameters.
      id = R.id.summary_logo;
      AppCompatImageView summaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (summaryLogo == null) {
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

      // Runs only when all eighteen lookups succeed; the LinearLayout cast throws
      // ClassCastException if the layout root is some other class.
      return new HolderArticleSummarySundayStDailyBinding((LinearLayout) rootView,
          articleSummaryBackgroundView, contentTypeIcon, hrLine, leftGuideline, pubLogo,
          publishedTime, rightGuideline, smallAuthorName, smallReadDuration, sponsoredLabel,
          summaryClick, summaryFreeLabel, summaryImage, summaryLogo, summarySection, summarySynopsis,
          summaryTitle, treatmentIcon);
    }
    // Example: if summary_title is absent, id equals R.id.summary_title here, and getResourceName
    // returns a name of the form package:id/summary_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
