/*
 * Gives typed access to the sixteen required children of the vu_home layout, whose root is a
 * ConstraintLayout. The children are a toolbar area with a publication logo, a drop arrow,
 * holders, link images and separators, plus a ViewPager, a BottomNavigationView and a FrameLayout
 * container. Control always ends in bind: inflate builds the view tree and forwards its root,
 * while bind alone checks every id and calls the private constructor. A missing child stops
 * construction with a NullPointerException, so no partly filled instance can exist.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentaren.timeslive.R;

public final class VuHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout so callers can use layout-specific calls
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alternatePublication;

  /**
   * Declared as ConstraintLayout, so the view carrying this id must be a ConstraintLayout or
   * subclass, or bind fails on the cast.
   */
  @NonNull
  public final ConstraintLayout eEditionHolder;

  @NonNull
  public final AppCompatImageView eEditionLink;

  /**
   * Typed as plain View, so any view class can carry this id without failing a cast in bind.
   */
  @NonNull
  public final View eEditionSeparator;

  @NonNull
  public final BottomNavigationView homeNav;

  @NonNull
  public final ViewPager homePager;

  @NonNull
  public final FrameLayout homeVideoContainer;

  @NonNull
  public final AppCompatImageView logoDropArrow;

  @NonNull
  public final ConstraintLayout pubSelectionHolder;

  @NonNull
  public final ImageView publicationLogo;

  @NonNull
  public final View publicationSeparator;

  /**
   * This is the androidx.appcompat Toolbar; a platform android.widget.Toolbar with this id would
   * fail the implicit cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarHolder;

  @NonNull
  public final ConstraintLayout tsHolder;

  @NonNull
  public final AppCompatImageView tsLink;

  @NonNull
  public final View tsSeparator;

  /**
   * Only stores references; the null and type checks all happen in bind before this constructor is
   * called.
   */
  private VuHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alternatePublication, @NonNull ConstraintLayout eEditionHolder,
      @NonNull AppCompatImageView eEditionLink, @NonNull View eEditionSeparator,
      @NonNull BottomNavigationView homeNav, @NonNull ViewPager homePager,
      @NonNull FrameLayout homeVideoContainer, @NonNull AppCompatImageView logoDropArrow,
      @NonNull ConstraintLayout pubSelectionHolder, @NonNull ImageView publicationLogo,
      @NonNull View publicationSeparator, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarHolder, @NonNull ConstraintLayout tsHolder,
      @NonNull AppCompatImageView tsLink, @NonNull View tsSeparator) {
    this.rootView = rootView;
    this.alternatePublication = alternatePublication;
    this.eEditionHolder = eEditionHolder;
    this.eEditionLink = eEditionLink;
    this.eEditionSeparator = eEditionSeparator;
    this.homeNav = homeNav;
    this.homePager = homePager;
    this.homeVideoContainer = homeVideoContainer;
    this.logoDropArrow = logoDropArrow;
    this.pubSelectionHolder = pubSelectionHolder;
    this.publicationLogo = publicationLogo;
    this.publicationSeparator = publicationSeparator;
    this.toolbar = toolbar;
    this.toolbarHolder = toolbarHolder;
    this.tsHolder = tsHolder;
    this.tsLink = tsLink;
    this.tsSeparator = tsSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent, which is what bind
    // needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.vu_home, parent, false);
    // Requires a non-null parent when the flag is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VuHomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // Checks follow declaration order and report only the first failure. If both home_pager and
    // ts_link are missing, the home_pager check runs sixth, breaks first, and is the one named.
    missingId: {
      id = R.id.alternate_publication;
      ImageView alternatePublication = ViewBindings.findChildViewById(rootView, id);
      if (alternatePublication == null) {
        break missingId;
      }

      id = R.id.e_edition_holder;
      ConstraintLayout eEditionHolder = ViewBindings.findChildViewById(rootView, id);
      if (eEditionHolder == null) {
        break missingId;
      }

      id = R.id.e_edition_link;
      AppCompatImageView eEditionLink = ViewBindings.findChildViewById(rootView, id);
      if (eEditionLink == null) {
        break missingId;
      }

      id = R.id.e_edition_separator;
      View eEditionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (eEditionSeparator == null) {
        break missingId;
      }

      id = R.id.home_nav;
      // Each result is cast implicitly to its declared type, so a wrong view class under an id
      // throws ClassCastException rather than taking the break.
      BottomNavigationView homeNav = ViewBindings.findChildViewById(rootView, id);
      if (homeNav == null) {
        break missingId;
      }

      id = R.id.home_pager;
      ViewPager homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.home_video_container;
      FrameLayout homeVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoContainer == null) {
        break missingId;
      }

      id = R.id.logo_drop_arrow;
      AppCompatImageView logoDropArrow = ViewBindings.findChildViewById(rootView, id);
      if (logoDropArrow == null) {
        break missingId;
      }

      id = R.id.pub_selection_holder;
      ConstraintLayout pubSelectionHolder = ViewBindings.findChildViewById(rootView, id);
      if (pubSelectionHolder == null) {
        break missingId;
      }

      id = R.id.publication_logo;
      ImageView publicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (publicationLogo == null) {
        break missingId;
      }

      id = R.id.publication_separator;
      View publicationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (publicationSeparator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_holder;
      ConstraintLayout toolbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHolder == null) {
        break missingId;
      }

      id = R.id.ts_holder;
      ConstraintLayout tsHolder = ViewBindings.findChildViewById(rootView, id);
      if (tsHolder == null) {
        break missingId;
      }

      id = R.id.ts_link;
      AppCompatImageView tsLink = ViewBindings.findChildViewById(rootView, id);
      if (tsLink == null) {
        break missingId;
      }

      id = R.id.ts_separator;
      View tsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tsSeparator == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast then requires the root itself to
      // be a ConstraintLayout.
      return new VuHomeBinding((ConstraintLayout) rootView, alternatePublication, eEditionHolder,
          eEditionLink, eEditionSeparator, homeNav, homePager, homeVideoContainer, logoDropArrow,
          pubSelectionHolder, publicationLogo, publicationSeparator, toolbar, toolbarHolder,
          tsHolder, tsLink, tsSeparator);
    }
    // The message uses the full resource name of the last id tried, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
