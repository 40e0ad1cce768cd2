/*
 * Binds the views of the widget_roadblock_auth_premium layout: a ConstraintLayout root with two
 * text views, two guidelines, a login button, a premium button, a sign-in text view and a logo
 * image. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * every required child by id and hands them all to the private constructor. A caller can also call
 * bind directly on a root inflated elsewhere, and afterwards reaches children through the final
 * fields instead of repeated lookups.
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

import com.google.android.material.button.MaterialButton;
import com.rentaren.timeslive.R;

public final class WidgetRoadblockAuthPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authInfo1;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Refers to the same object as the root view, because bind casts the root instead of looking up
   * a child with its own id.
   */
  @NonNull
  public final ConstraintLayout rbContainer;

  @NonNull
  public final TextView rbInfo;

  @NonNull
  public final MaterialButton rbLogin;

  @NonNull
  public final MaterialButton rbPremium;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView signinText;

  @NonNull
  public final ImageView timesSelectLogo;

  private WidgetRoadblockAuthPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authInfo1, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout rbContainer, @NonNull TextView rbInfo,
      @NonNull MaterialButton rbLogin, @NonNull MaterialButton rbPremium,
      @NonNull Guideline rightGuideline, @NonNull TextView signinText,
      @NonNull ImageView timesSelectLogo) {
    this.rootView = rootView;
    this.authInfo1 = authInfo1;
    this.leftGuideline = leftGuideline;
    this.rbContainer = rbContainer;
    this.rbInfo = rbInfo;
    this.rbLogin = rbLogin;
    this.rbPremium = rbPremium;
    this.rightGuideline = rightGuideline;
    this.signinText = signinText;
    this.timesSelectLogo = timesSelectLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRoadblockAuthPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRoadblockAuthPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root rather than the
    // parent; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.widget_roadblock_auth_premium, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRoadblockAuthPremiumBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Children are checked in a fixed order, so only the first absent one is reported: if both
    // rb_info and rb_login are missing, the message names rb_info.
    missingId: {
      id = R.id.auth_info_1;
      TextView authInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (authInfo1 == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException before
      // the remaining children are checked.
      ConstraintLayout rbContainer = (ConstraintLayout) rootView;

      id = R.id.rb_info;
      TextView rbInfo = ViewBindings.findChildViewById(rootView, id);
      if (rbInfo == null) {
        break missingId;
      }

      id = R.id.rb_login;
      MaterialButton rbLogin = ViewBindings.findChildViewById(rootView, id);
      if (rbLogin == null) {
        break missingId;
      }

      id = R.id.rb_premium;
      MaterialButton rbPremium = ViewBindings.findChildViewById(rootView, id);
      if (rbPremium == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.signin_text;
      TextView signinText = ViewBindings.findChildViewById(rootView, id);
      if (signinText == null) {
        break missingId;
      }

      id = R.id.times_select_logo;
      ImageView timesSelectLogo = ViewBindings.findChildViewById(rootView, id);
      if (timesSelectLogo == null) {
        break missingId;
      }

      return new WidgetRoadblockAuthPremiumBinding((ConstraintLayout) rootView, authInfo1,
          leftGuideline, rbContainer, rbInfo, rbLogin, rbPremium, rightGuideline, signinText,
          timesSelectLogo);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null; it is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
