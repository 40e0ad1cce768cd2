/*
 * Typed access to the container layout: a LinearLayout root, a frame for child content, and a
 * header row with a title. inflate builds the tree and passes it to bind. bind looks up the frame,
 * the header and the title in that order and stops at the first one missing, throwing with that
 * view's resource name. A returned binding therefore holds all three children.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentaren.timeslive.R;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout containerHeader;

  @NonNull
  public final TextView containerHeaderTitle;

  private FragmentContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout containerHeader, @NonNull TextView containerHeaderTitle) {
    this.rootView = rootView;
    this.container = container;
    this.containerHeader = containerHeader;
    this.containerHeaderTitle = containerHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching waits for the explicit addView, which
    // runs only when attachToParent is true and a parent is given.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching, so breaking out leaves it naming the failed view.
    // Example: if the header is found but the title is not, id is container_header_title.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_header;
      LinearLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_header_title;
      TextView containerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type would fail here.
      return new FragmentContainerBinding((LinearLayout) rootView, container, containerHeader,
          containerHeaderTitle);
    }
    // Reached only by a break, so id always names a view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
