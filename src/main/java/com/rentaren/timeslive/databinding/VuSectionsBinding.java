/*
 * Binds the vu_sections layout, whose FrameLayout root is itself the sections container, so bind
 * performs no child lookup and can never fail with a missing-view message.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentaren.timeslive.R;

public final class VuSectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sectionsContainer;

  private VuSectionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sectionsContainer) {
    this.rootView = rootView;
    this.sectionsContainer = sectionsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VuSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vu_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VuSectionsBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the missing-view path; a null root throws with
    // only the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sectionsContainer and rootView end up as the same object; a root of any other type throws
    // ClassCastException here.
    FrameLayout sectionsContainer = (FrameLayout) rootView;

    return new VuSectionsBinding((FrameLayout) rootView, sectionsContainer);
  }
}
