/*
 * Binds the vu_register layout: a NestedScrollView root holding an email field, a send button, two
 * guidelines, a logo and several text views. Each of these views is exposed as a typed final
 * field. Either inflate overload builds the layout and hands its root to bind. bind looks up every
 * required child by id in a fixed order and calls the private constructor only when all of them
 * are found. One missing child ends the process with a NullPointerException that names it, so a
 * built instance never holds a null field.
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

public final class VuRegisterBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is typed as NestedScrollView because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton authSend;

  /**
   * Guidelines only position other views, yet bind still requires both of them; removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView registerAlreadyAccountText;

  /**
   * The email text entry and its enclosing TextInputLayout are found by separate lookups, so both
   * ids must be present for bind to succeed.
   */
  @NonNull
  public final TextInputEditText registerAuthEmail;

  @NonNull
  public final TextInputLayout registerAuthEmailLayout;

  @NonNull
  public final AppCompatImageView registerExitImagView;

  @NonNull
  public final TextView registerPrivacy;

  @NonNull
  public final ImageView registerScreenLogo;

  @NonNull
  public final TextView registerScreenTitle;

  @NonNull
  public final TextView registerSigninText;

  @NonNull
  public final TextView registerTerms;

  @NonNull
  public final TextView registerText1;

  @NonNull
  public final TextView registerText2;

  @NonNull
  public final TextView registerText3;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView termsAndConditions1;

  @NonNull
  public final TextView termsAndConditionsAnd;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument; this constructor only stores references and performs no checks of its own.
   */
  private VuRegisterBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton authSend,
      @NonNull Guideline leftGuideline, @NonNull TextView registerAlreadyAccountText,
      @NonNull TextInputEditText registerAuthEmail, @NonNull TextInputLayout registerAuthEmailLayout,
      @NonNull AppCompatImageView registerExitImagView, @NonNull TextView registerPrivacy,
      @NonNull ImageView registerScreenLogo, @NonNull TextView registerScreenTitle,
      @NonNull TextView registerSigninText, @NonNull TextView registerTerms,
      @NonNull TextView registerText1, @NonNull TextView registerText2,
      @NonNull TextView registerText3, @NonNull Guideline rightGuideline,
      @NonNull TextView termsAndConditions1, @NonNull TextView termsAndConditionsAnd) {
    this.rootView = rootView;
    this.authSend = authSend;
    this.leftGuideline = leftGuideline;
    this.registerAlreadyAccountText = registerAlreadyAccountText;
    this.registerAuthEmail = registerAuthEmail;
    this.registerAuthEmailLayout = registerAuthEmailLayout;
    this.registerExitImagView = registerExitImagView;
    this.registerPrivacy = registerPrivacy;
    this.registerScreenLogo = registerScreenLogo;
    this.registerScreenTitle = registerScreenTitle;
    this.registerSigninText = registerSigninText;
    this.registerTerms = registerTerms;
    this.registerText1 = registerText1;
    this.registerText2 = registerText2;
    this.registerText3 = registerText3;
    this.rightGuideline = rightGuideline;
    this.termsAndConditions1 = termsAndConditions1;
    this.termsAndConditionsAnd = termsAndConditionsAnd;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that was passed to bind; the narrowed return type lets
    // callers use it as content or add it to a container without a cast.
    return rootView;
  }

  @NonNull
  public static VuRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // left unattached; the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned View is the layout
    // root rather than the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.vu_register, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation; passing attachToParent true with a null parent
      // throws a NullPointerException here.
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static VuRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step assigns id before its search, so a null result breaks out carrying that id;
    // ViewBindings.findChildViewById searches only the root's descendants. Because the lookups run
    // in this order, if auth_send and register_privacy are both absent, auth_send is the one
    // reported.
    missingId: {
      id = R.id.auth_send;
      MaterialButton authSend = ViewBindings.findChildViewById(rootView, id);
      if (authSend == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.register_already_account_text;
      TextView registerAlreadyAccountText = ViewBindings.findChildViewById(rootView, id);
      if (registerAlreadyAccountText == null) {
        break missingId;
      }

      id = R.id.register_auth_email;
      TextInputEditText registerAuthEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerAuthEmail == null) {
        break missingId;
      }

      id = R.id.register_auth_email_layout;
      TextInputLayout registerAuthEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerAuthEmailLayout == null) {
        break missingId;
      }

      id = R.id.register_exit_imagView;
      AppCompatImageView registerExitImagView = ViewBindings.findChildViewById(rootView, id);
      if (registerExitImagView == null) {
        break missingId;
      }

      id = R.id.register_privacy;
      TextView registerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (registerPrivacy == null) {
        break missingId;
      }

      id = R.id.register_screen_logo;
      ImageView registerScreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (registerScreenLogo == null) {
        break missingId;
      }

      id = R.id.register_screen_title;
      TextView registerScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerScreenTitle == null) {
        break missingId;
      }

      id = R.id.register_signin_text;
      TextView registerSigninText = ViewBindings.findChildViewById(rootView, id);
      if (registerSigninText == null) {
        break missingId;
      }

      id = R.id.register_terms;
      TextView registerTerms = ViewBindings.findChildViewById(rootView, id);
      if (registerTerms == null) {
        break missingId;
      }

      id = R.id.register_text_1;
      TextView registerText1 = ViewBindings.findChildViewById(rootView, id);
      if (registerText1 == null) {
        break missingId;
      }

      id = R.id.register_text_2;
      TextView registerText2 = ViewBindings.findChildViewById(rootView, id);
      if (registerText2 == null) {
        break missingId;
      }

      id = R.id.register_text_3;
      TextView registerText3 = ViewBindings.findChildViewById(rootView, id);
      if (registerText3 == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_1;
      TextView termsAndConditions1 = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions1 == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_and;
      TextView termsAndConditionsAnd = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsAnd == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException
      // instead of the missing-view error if the layout root is not a NestedScrollView.
      return new VuRegisterBinding((NestedScrollView) rootView, authSend, leftGuideline,
          registerAlreadyAccountText, registerAuthEmail, registerAuthEmailLayout,
          registerExitImagView, registerPrivacy, registerScreenLogo, registerScreenTitle,
          registerSigninText, registerTerms, registerText1, registerText2, registerText3,
          rightGuideline, termsAndConditions1, termsAndConditionsAnd);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.rentaren.timeslive:id/auth_send" when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull result promise, so callers
    // never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
