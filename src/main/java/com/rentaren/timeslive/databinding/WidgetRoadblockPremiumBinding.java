/*
 * Binds the views of the widget_roadblock_premium layout: a ConstraintLayout root with two
 * guidelines, two text views, one premium button and a logo image. inflate builds the tree and
 * calls bind, which finds each required child by id and passes the set to the private constructor.
 * bind can also be used on a root inflated elsewhere. An absent child stops construction with a
 * NullPointerException naming that child's resource.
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

public final class WidgetRoadblockPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView premiumInfo1;

  /**
   * The same object as the root view, since bind reuses the cast root rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout rbContainer;

  @NonNull
  public final TextView rbInfo;

  @NonNull
  public final MaterialButton rbPremium;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView timesSelectLogo;

  private WidgetRoadblockPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull TextView premiumInfo1,
      @NonNull ConstraintLayout rbContainer, @NonNull TextView rbInfo,
      @NonNull MaterialButton rbPremium, @NonNull Guideline rightGuideline,
      @NonNull ImageView timesSelectLogo) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.premiumInfo1 = premiumInfo1;
    this.rbContainer = rbContainer;
    this.rbInfo = rbInfo;
    this.rbPremium = rbPremium;
    this.rightGuideline = rightGuideline;
    this.timesSelectLogo = timesSelectLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRoadblockPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller adds getRoot() to its own hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRoadblockPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root, while a non-null parent
    // still provides its layout params.
    View root = inflater.inflate(R.layout.widget_roadblock_premium, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRoadblockPremiumBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first absent child: with premium_info_1 and
    // rb_premium both missing, only premium_info_1 is named.
    missingId: {
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.premium_info_1;
      TextView premiumInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (premiumInfo1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, ahead of the later child
      // checks.
      ConstraintLayout rbContainer = (ConstraintLayout) rootView;

      id = R.id.rb_info;
      TextView rbInfo = ViewBindings.findChildViewById(rootView, id);
      if (rbInfo == null) {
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

      id = R.id.times_select_logo;
      ImageView timesSelectLogo = ViewBindings.findChildViewById(rootView, id);
      if (timesSelectLogo == null) {
        break missingId;
      }

      return new WidgetRoadblockPremiumBinding((ConstraintLayout) rootView, leftGuideline,
          premiumInfo1, rbContainer, rbInfo, rbPremium, rightGuideline, timesSelectLogo);
    }
    // Only a break leads here, leaving id set to the child that was not found, whose full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
