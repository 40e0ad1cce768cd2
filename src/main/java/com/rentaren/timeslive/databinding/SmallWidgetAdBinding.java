/*
 * Wraps the small_widget_ad layout, whose root is a ConstraintLayout holding one PublisherAdView.
 * Callers either inflate the layout or pass an existing view to bind. bind looks up the ad view by
 * id and, if it is absent, throws a NullPointerException that names the id. Both paths end in the
 * private constructor, so every instance holds a non-null root and a non-null ad view.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.rentaren.timeslive.R;

public final class SmallWidgetAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PublisherAdView publisherAdView;

  private SmallWidgetAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublisherAdView publisherAdView) {
    this.rootView = rootView;
    this.publisherAdView = publisherAdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallWidgetAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallWidgetAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.small_widget_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallWidgetAdBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.publisherAdView;
      PublisherAdView publisherAdView = ViewBindings.findChildViewById(rootView, id);
      if (publisherAdView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SmallWidgetAdBinding((ConstraintLayout) rootView, publisherAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
