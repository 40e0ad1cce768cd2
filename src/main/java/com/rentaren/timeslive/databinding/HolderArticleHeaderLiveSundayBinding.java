/*
 * Holds typed references to the views of the live Sunday article header layout: a LinearLayout
 * root with text views for title, subtitle, intro, author, dates, section and number, plus images,
 * two guidelines and several containers. inflate turns R.layout.holder_article_header_live_sunday
 * into a view tree and hands it to bind. bind can also be called directly on a tree that was
 * inflated elsewhere. bind resolves each child by id in a fixed order and stops at the first
 * absent one with a NullPointerException naming it, so every instance it returns has all fields
 * non-null. HolderArticleHeaderStDailyBinding declares the same fields and lookups over a
 * different layout resource.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class HolderArticleHeaderLiveSundayBinding implements ViewBinding {
  /**
   * Same object as headerLayout. Both come from the single root view passed to bind, and getRoot
   * exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bgHeader;

  /**
   * Typed as plain View, so code needing a specific widget must cast it. bind accepts any view
   * class under bottom_ad_layout.
   */
  @NonNull
  public final View bottomAdLayout;

  @NonNull
  public final TextView headerAuthor;

  @NonNull
  public final CircleImageView headerAuthorImage;

  @NonNull
  public final TextView headerDuration;

  @NonNull
  public final TextView headerIntro;

  /**
   * Not a separate child: bind fills it by casting the root, so it and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerLogo;

  @NonNull
  public final TextView headerNumber;

  @NonNull
  public final TextView headerOverTitle;

  @NonNull
  public final ImageView headerPublication;

  @NonNull
  public final TextView headerPublished;

  @NonNull
  public final TextView headerSection;

  @NonNull
  public final TextView headerSubTitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout headerTitles;

  @NonNull
  public final TextView headerUpdated;

  /**
   * Also plain View, like bottomAdLayout, so any view class carrying header_widget_image satisfies
   * bind.
   */
  @NonNull
  public final View headerWidgetImage;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ConstraintLayout sectionHolder;

  @NonNull
  public final ImageView sponsoredLabel;

  /**
   * Private, so callers get instances only through bind, which passes the root plus each looked-up
   * child.
   */
  private HolderArticleHeaderLiveSundayBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bgHeader, @NonNull View bottomAdLayout,
      @NonNull TextView headerAuthor, @NonNull CircleImageView headerAuthorImage,
      @NonNull TextView headerDuration, @NonNull TextView headerIntro,
      @NonNull LinearLayout headerLayout, @NonNull AppCompatImageView headerLogo,
      @NonNull TextView headerNumber, @NonNull TextView headerOverTitle,
      @NonNull ImageView headerPublication, @NonNull TextView headerPublished,
      @NonNull TextView headerSection, @NonNull TextView headerSubTitle,
      @NonNull TextView headerTitle, @NonNull ConstraintLayout headerTitles,
      @NonNull TextView headerUpdated, @NonNull View headerWidgetImage,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull ConstraintLayout sectionHolder, @NonNull ImageView sponsoredLabel) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.bottomAdLayout = bottomAdLayout;
    this.headerAuthor = headerAuthor;
    this.headerAuthorImage = headerAuthorImage;
    this.headerDuration = headerDuration;
    this.headerIntro = headerIntro;
    this.headerLayout = headerLayout;
    this.headerLogo = headerLogo;
    this.headerNumber = headerNumber;
    this.headerOverTitle = headerOverTitle;
    this.headerPublication = headerPublication;
    this.headerPublished = headerPublished;
    this.headerSection = headerSection;
    this.headerSubTitle = headerSubTitle;
    this.headerTitle = headerTitle;
    this.headerTitles = headerTitles;
    this.headerUpdated = headerUpdated;
    this.headerWidgetImage = headerWidgetImage;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.sectionHolder = sectionHolder;
    this.sponsoredLabel = sponsoredLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container. Use the
   * three-argument form when the target parent is known.
   */
  @NonNull
  public static HolderArticleHeaderLiveSundayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderArticleHeaderLiveSundayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards, so the returned root is the layout's own
    // LinearLayout whether or not it was attached. The parent still shapes its layout params.
    View root = inflater.inflate(R.layout.holder_article_header_live_sunday, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must hold every looked-up id, and its root must be a LinearLayout, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static HolderArticleHeaderLiveSundayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bg_header;
      ConstraintLayout bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.bottom_ad_layout;
      View bottomAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdLayout == null) {
        break missingId;
      }

      id = R.id.header_author;
      TextView headerAuthor = ViewBindings.findChildViewById(rootView, id);
      if (headerAuthor == null) {
        break missingId;
      }

      id = R.id.header_author_image;
      CircleImageView headerAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (headerAuthorImage == null) {
        break missingId;
      }

      id = R.id.header_duration;
      TextView headerDuration = ViewBindings.findChildViewById(rootView, id);
      if (headerDuration == null) {
        break missingId;
      }

      id = R.id.header_intro;
      TextView headerIntro = ViewBindings.findChildViewById(rootView, id);
      if (headerIntro == null) {
        break missingId;
      }

      // This cast sits after six successful lookups. A wrong root type is reported only when
      // bg_header through header_intro all exist; otherwise the missing id is reported first.
      LinearLayout headerLayout = (LinearLayout) rootView;

      // Example: if header_logo and sponsored_label are both absent, header_logo fails first, id
      // stays R.id.header_logo, and the message names only it. sponsored_label surfaces only once
      // header_logo is restored.
      id = R.id.header_logo;
      AppCompatImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_number;
      TextView headerNumber = ViewBindings.findChildViewById(rootView, id);
      if (headerNumber == null) {
        break missingId;
      }

      id = R.id.header_over_title;
      TextView headerOverTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerOverTitle == null) {
        break missingId;
      }

      id = R.id.header_publication;
      ImageView headerPublication = ViewBindings.findChildViewById(rootView, id);
      if (headerPublication == null) {
        break missingId;
      }

      id = R.id.header_published;
      TextView headerPublished = ViewBindings.findChildViewById(rootView, id);
      if (headerPublished == null) {
        break missingId;
      }

      id = R.id.header_section;
      TextView headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.header_sub_title;
      TextView headerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubTitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Looked up separately from header_title just above. A layout holding only one of the two
      // ids fails on the other.
      id = R.id.header_titles;
      ConstraintLayout headerTitles = ViewBindings.findChildViewById(rootView, id);
      if (headerTitles == null) {
        break missingId;
      }

      id = R.id.header_updated;
      TextView headerUpdated = ViewBindings.findChildViewById(rootView, id);
      if (headerUpdated == null) {
        break missingId;
      }

      id = R.id.header_widget_image;
      View headerWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (headerWidgetImage == null) {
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

      id = R.id.section_holder;
      ConstraintLayout sectionHolder = ViewBindings.findChildViewById(rootView, id);
      if (sectionHolder == null) {
        break missingId;
      }

      id = R.id.sponsored_label;
      ImageView sponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. headerLayout got the same cast earlier, so
      // both fields refer to one object.
      return new HolderArticleHeaderLiveSundayBinding((LinearLayout) rootView, bgHeader,
          bottomAdLayout, headerAuthor, headerAuthorImage, headerDuration, headerIntro,
          headerLayout, headerLogo, headerNumber, headerOverTitle, headerPublication,
          headerPublished, headerSection, headerSubTitle, headerTitle, headerTitles, headerUpdated,
          headerWidgetImage, leftGuideline, rightGuideline, sectionHolder, sponsoredLabel);
    }
    // Runs only through a break, with id still holding the lookup that returned null.
    // getResourceName gives its "package:id/entry" form, for example ending in id/section_holder.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a caller that wants to recover from a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
