/*
 * Holds typed references to the views of the vu_forgot_password layout, which is rooted at a
 * NestedScrollView. The views are an email field with its TextInputLayout, a reset button, four
 * text views, an exit image, a logo and two guidelines. inflate builds the view tree and passes
 * its root to bind. bind finds each of the eleven required children by id and creates the instance
 * only when all of them are present. The first absent id, in the fixed order of the lookups, stops
 * the search and is reported in a NullPointerException. Each field is final and set once by the
 * constructor.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rentaren.timeslive.R;

public final class VuForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText forgotPasswordAuthEmail;

  @NonNull
  public final TextInputLayout forgotPasswordAuthEmailLayout;

  @NonNull
  public final AppCompatImageView forgotPasswordScreenExitImagView;

  @NonNull
  public final ImageView forgotPasswordScreenLogo;

  @NonNull
  public final TextView forgotPasswordScreenTitle;

  @NonNull
  public final TextView forgotPasswordSigninView;

  @NonNull
  public final TextView forgotPasswordText;

  /**
   * Both guidelines are bound like any other child, so removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final MaterialButton resetBtn;

  @NonNull
  public final TextView returnToView;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Only stores references; all null and type checks happen in bind before this runs.
   */
  private VuForgotPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText forgotPasswordAuthEmail,
      @NonNull TextInputLayout forgotPasswordAuthEmailLayout,
      @NonNull AppCompatImageView forgotPasswordScreenExitImagView,
      @NonNull ImageView forgotPasswordScreenLogo, @NonNull TextView forgotPasswordScreenTitle,
      @NonNull TextView forgotPasswordSigninView, @NonNull TextView forgotPasswordText,
      @NonNull Guideline leftGuideline, @NonNull MaterialButton resetBtn,
      @NonNull TextView returnToView, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.forgotPasswordAuthEmail = forgotPasswordAuthEmail;
    this.forgotPasswordAuthEmailLayout = forgotPasswordAuthEmailLayout;
    this.forgotPasswordScreenExitImagView = forgotPasswordScreenExitImagView;
    this.forgotPasswordScreenLogo = forgotPasswordScreenLogo;
    this.forgotPasswordScreenTitle = forgotPasswordScreenTitle;
    this.forgotPasswordSigninView = forgotPasswordSigninView;
    this.forgotPasswordText = forgotPasswordText;
    this.leftGuideline = leftGuideline;
    this.resetBtn = resetBtn;
    this.returnToView = returnToView;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VuForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // so bind always receives the view it expects. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.vu_forgot_password, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VuForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is reassigned before each one, so at a break it
      // holds the id that failed. For example, a layout without reset_btn passes the first eight
      // checks and breaks with id equal to R.id.reset_btn.
      id = R.id.forgot_password_auth_email;
      // Assigning the result carries an implicit cast to TextInputEditText, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      TextInputEditText forgotPasswordAuthEmail = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordAuthEmail == null) {
        break missingId;
      }

      id = R.id.forgot_password_auth_email_layout;
      TextInputLayout forgotPasswordAuthEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordAuthEmailLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password_screen_exit_imagView;
      AppCompatImageView forgotPasswordScreenExitImagView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordScreenExitImagView == null) {
        break missingId;
      }

      id = R.id.forgot_password_screen_logo;
      ImageView forgotPasswordScreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordScreenLogo == null) {
        break missingId;
      }

      id = R.id.forgot_password_screen_title;
      TextView forgotPasswordScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordScreenTitle == null) {
        break missingId;
      }

      id = R.id.forgot_password_signin_view;
      TextView forgotPasswordSigninView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordSigninView == null) {
        break missingId;
      }

      id = R.id.forgot_password_text;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      MaterialButton resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.return_to_view;
      TextView returnToView = ViewBindings.findChildViewById(rootView, id);
      if (returnToView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; it is reached only after all
      // eleven lookups succeed.
      return new VuForgotPasswordBinding((NestedScrollView) rootView, forgotPasswordAuthEmail,
          forgotPasswordAuthEmailLayout, forgotPasswordScreenExitImagView, forgotPasswordScreenLogo,
          forgotPasswordScreenTitle, forgotPasswordSigninView, forgotPasswordText, leftGuideline,
          resetBtn, returnToView, rightGuideline);
    }
    // getResourceName returns the package:type/entry form, so a missing reset button yields a
    // message ending in ":id/reset_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
