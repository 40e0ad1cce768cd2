/*
 * Binds the widget_roadblock_auth layout: a ConstraintLayout root with login and register buttons,
 * a logo, two guidelines and several info text views. bind searches for each child by id in field
 * order and takes rbContainer from the root itself, then passes everything to the private
 * constructor. The first missing id ends the search with a NullPointerException naming that
 * resource. Only bind creates instances, so every field is non-null once construction succeeds.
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

public final class WidgetRoadblockAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authInfo1;

  @NonNull
  public final TextView authInfo2;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * The same object as rootView; bind assigns it from the root cast instead of finding it by
   * search.
   */
  @NonNull
  public final ConstraintLayout rbContainer;

  @NonNull
  public final TextView rbInfo;

  /**
   * Both buttons are required; a layout that omits either one makes bind throw rather than leave a
   * button field null.
   */
  @NonNull
  public final MaterialButton rbLogin;

  @NonNull
  public final MaterialButton rbRegister;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView signinText;

  @NonNull
  public final ImageView timesSelectLogo;

  private WidgetRoadblockAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authInfo1, @NonNull TextView authInfo2, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout rbContainer, @NonNull TextView rbInfo,
      @NonNull MaterialButton rbLogin, @NonNull MaterialButton rbRegister,
      @NonNull Guideline rightGuideline, @NonNull TextView signinText,
      @NonNull ImageView timesSelectLogo) {
    this.rootView = rootView;
    this.authInfo1 = authInfo1;
    this.authInfo2 = authInfo2;
    this.leftGuideline = leftGuideline;
    this.rbContainer = rbContainer;
    this.rbInfo = rbInfo;
    this.rbLogin = rbLogin;
    this.rbRegister = rbRegister;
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
  public static WidgetRoadblockAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRoadblockAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; attaching is done manually below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_roadblock_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRoadblockAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in this order, and the first one that returns null leaves id set to its
    // resource, so the error names that view.
    missingId: {
      id = R.id.auth_info_1;
      TextView authInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (authInfo1 == null) {
        break missingId;
      }

      id = R.id.auth_info_2;
      TextView authInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (authInfo2 == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // The root is cast directly because the descendant search skips it; id still refers to
      // left_guideline here, but no break happens before the next assignment.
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

      id = R.id.rb_register;
      MaterialButton rbRegister = ViewBindings.findChildViewById(rootView, id);
      if (rbRegister == null) {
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

      // The root is cast twice, once into rbContainer and once here, and both casts yield the same
      // reference.
      return new WidgetRoadblockAuthBinding((ConstraintLayout) rootView, authInfo1, authInfo2,
          leftGuideline, rbContainer, rbInfo, rbLogin, rbRegister, rightGuideline, signinText,
          timesSelectLogo);
    }
    // The message carries the full resource name of the first missing view, for example
    // "com.rentaren.timeslive:id/rb_login" if only rb_login is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
