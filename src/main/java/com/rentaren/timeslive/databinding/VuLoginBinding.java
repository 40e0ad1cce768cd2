/*
 * Binds the vu_login layout, a NestedScrollView holding email and password fields with their
 * TextInputLayouts, a submit button, several text views, an exit image, a logo and two guidelines.
 * inflate produces the view tree and forwards its root to bind. bind resolves fifteen children by
 * id, takes the root itself as a sixteenth reference, and then calls the private constructor. The
 * public field loginRoot points to the same object as the private root, so getRoot and loginRoot
 * are interchangeable. The first missing id in lookup order aborts bind with a
 * NullPointerException.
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

public final class VuLoginBinding implements ViewBinding {
  /**
   * Holds the same object as loginRoot, because bind passes one cast reference for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView alreadyAccount;

  @NonNull
  public final TextInputEditText authEmail;

  @NonNull
  public final TextInputLayout authEmailLayout;

  @NonNull
  public final TextInputEditText authPassword;

  @NonNull
  public final TextInputLayout authPasswordLayout;

  @NonNull
  public final MaterialButton authSubmit;

  @NonNull
  public final AppCompatImageView exitImagView;

  @NonNull
  public final TextView forgotPasswordView;

  @NonNull
  public final TextView forgotView;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Not found by id: bind takes it from the root view itself, so it needs no child lookup and can
   * never cause the missing-view error.
   */
  @NonNull
  public final NestedScrollView loginRoot;

  @NonNull
  public final ImageView loginScreenLogo;

  @NonNull
  public final TextView registerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final TextView signinText;

  /**
   * rootView and loginRoot receive the same reference from bind, and every field is set exactly
   * once here.
   */
  private VuLoginBinding(@NonNull NestedScrollView rootView, @NonNull TextView alreadyAccount,
      @NonNull TextInputEditText authEmail, @NonNull TextInputLayout authEmailLayout,
      @NonNull TextInputEditText authPassword, @NonNull TextInputLayout authPasswordLayout,
      @NonNull MaterialButton authSubmit, @NonNull AppCompatImageView exitImagView,
      @NonNull TextView forgotPasswordView, @NonNull TextView forgotView,
      @NonNull Guideline leftGuideline, @NonNull NestedScrollView loginRoot,
      @NonNull ImageView loginScreenLogo, @NonNull TextView registerView,
      @NonNull Guideline rightGuideline, @NonNull TextView screenTitle,
      @NonNull TextView signinText) {
    this.rootView = rootView;
    this.alreadyAccount = alreadyAccount;
    this.authEmail = authEmail;
    this.authEmailLayout = authEmailLayout;
    this.authPassword = authPassword;
    this.authPasswordLayout = authPasswordLayout;
    this.authSubmit = authSubmit;
    this.exitImagView = exitImagView;
    this.forgotPasswordView = forgotPasswordView;
    this.forgotView = forgotView;
    this.leftGuideline = leftGuideline;
    this.loginRoot = loginRoot;
    this.loginScreenLogo = loginScreenLogo;
    this.registerView = registerView;
    this.rightGuideline = rightGuideline;
    this.screenTitle = screenTitle;
    this.signinText = signinText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VuLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return the login root itself rather than the parent,
    // so bind gets the right view. Attaching is done afterwards.
    View root = inflater.inflate(R.layout.vu_login, parent, false);
    // A true flag with a null parent throws here, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VuLoginBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // id is updated before each lookup and holds the failing one at a break. If auth_password and
    // screen_title are both absent, auth_password is checked fourth, breaks first, and is the one
    // reported.
    missingId: {
      id = R.id.already_account;
      TextView alreadyAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAccount == null) {
        break missingId;
      }

      id = R.id.auth_email;
      TextInputEditText authEmail = ViewBindings.findChildViewById(rootView, id);
      if (authEmail == null) {
        break missingId;
      }

      id = R.id.auth_email_layout;
      TextInputLayout authEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (authEmailLayout == null) {
        break missingId;
      }

      id = R.id.auth_password;
      // The implicit cast to TextInputEditText means a plain EditText under this id throws
      // ClassCastException rather than taking the break.
      TextInputEditText authPassword = ViewBindings.findChildViewById(rootView, id);
      if (authPassword == null) {
        break missingId;
      }

      id = R.id.auth_password_layout;
      TextInputLayout authPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (authPasswordLayout == null) {
        break missingId;
      }

      id = R.id.auth_submit;
      MaterialButton authSubmit = ViewBindings.findChildViewById(rootView, id);
      if (authSubmit == null) {
        break missingId;
      }

      id = R.id.exit_imagView;
      AppCompatImageView exitImagView = ViewBindings.findChildViewById(rootView, id);
      if (exitImagView == null) {
        break missingId;
      }

      id = R.id.forgot_password_view;
      TextView forgotPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordView == null) {
        break missingId;
      }

      id = R.id.forgot_view;
      TextView forgotView = ViewBindings.findChildViewById(rootView, id);
      if (forgotView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // The root is cast only after the first ten lookups succeed. If the root is not a
      // NestedScrollView, the ClassCastException appears only when those ten children exist;
      // otherwise an earlier missing id wins with a NullPointerException. No id is assigned here
      // because this step cannot break out.
      NestedScrollView loginRoot = (NestedScrollView) rootView;

      id = R.id.login_screen_logo;
      ImageView loginScreenLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenLogo == null) {
        break missingId;
      }

      id = R.id.register_view;
      TextView registerView = ViewBindings.findChildViewById(rootView, id);
      if (registerView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.signin_text;
      TextView signinText = ViewBindings.findChildViewById(rootView, id);
      if (signinText == null) {
        break missingId;
      }

      // loginRoot is passed twice, once as the private root and once as the public field of the
      // same name.
      return new VuLoginBinding(loginRoot, alreadyAccount, authEmail,
          authEmailLayout, authPassword, authPasswordLayout, authSubmit, exitImagView,
          forgotPasswordView, forgotView, leftGuideline, loginRoot, loginScreenLogo, registerView,
          rightGuideline, screenTitle, signinText);
    }
    // The message uses the full resource name of the last id tried, such as one ending in
    // ":id/signin_text" when only the final lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
