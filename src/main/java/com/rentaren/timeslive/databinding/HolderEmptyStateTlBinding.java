/*
 * Typed access to the empty state layout, a LinearLayout root holding one error text view. inflate
 * builds the tree and passes it to bind, which looks the text view up by id and throws with its
 * resource name if it is absent. A binding is returned only when the text view exists.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentaren.timeslive.R;

public final class HolderEmptyStateTlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyStateError;

  private HolderEmptyStateTlBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyStateError) {
    this.rootView = rootView;
    this.emptyStateError = emptyStateError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEmptyStateTlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEmptyStateTlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView attaches it only when asked, so
    // attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.holder_empty_state_tl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEmptyStateTlBinding bind(@NonNull View rootView) {
    // With a single child to find, the missing-view error is thrown right here instead of through
    // a labelled block.
    int id = R.id.empty_state_error;
    TextView emptyStateError = ViewBindings.findChildViewById(rootView, id);
    if (emptyStateError == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new HolderEmptyStateTlBinding((LinearLayout) rootView, emptyStateError);
  }
}
