/*
 * Binds the vu_sdk_content layout: a ConstraintLayout root holding a swipe-to-refresh view, two
 * frame containers and an inner ConstraintLayout. inflate hands the root to bind, which resolves
 * four children by id and takes vuSdkContentRoot directly from the root view. A missing child
 * produces a NullPointerException naming its resource.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentaren.timeslive.R;

public final class VuSdkContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout interscollerAdContainer;

  @NonNull
  public final FrameLayout interscollerFramelayout;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final FrameLayout sdkContainer;

  /**
   * The same object as rootView, because bind assigns both from the one root cast; this public
   * field exposes the root under its layout id.
   */
  @NonNull
  public final ConstraintLayout vuSdkContentRoot;

  private VuSdkContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout interscollerAdContainer,
      @NonNull FrameLayout interscollerFramelayout, @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull FrameLayout sdkContainer, @NonNull ConstraintLayout vuSdkContentRoot) {
    this.rootView = rootView;
    this.interscollerAdContainer = interscollerAdContainer;
    this.interscollerFramelayout = interscollerFramelayout;
    this.pullToRefresh = pullToRefresh;
    this.sdkContainer = sdkContainer;
    this.vuSdkContentRoot = vuSdkContentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VuSdkContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuSdkContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself is returned; attaching happens manually
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.vu_sdk_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VuSdkContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is updated before each of the four lookups so the failing one is reported; the lookups
    // search descendants only.
    missingId: {
      id = R.id.interscoller_ad_container;
      ConstraintLayout interscollerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (interscollerAdContainer == null) {
        break missingId;
      }

      id = R.id.interscoller_framelayout;
      FrameLayout interscollerFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (interscollerFramelayout == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.sdk_container;
      FrameLayout sdkContainer = ViewBindings.findChildViewById(rootView, id);
      if (sdkContainer == null) {
        break missingId;
      }

      // Not searched for, because the descendant lookup never matches the root itself; id is left
      // unchanged here, so this step can never be the reported failure.
      ConstraintLayout vuSdkContentRoot = (ConstraintLayout) rootView;

      // If the root is some other view type, the cast throws ClassCastException rather than the
      // missing-view error.
      return new VuSdkContentBinding((ConstraintLayout) rootView, interscollerAdContainer,
          interscollerFramelayout, pullToRefresh, sdkContainer, vuSdkContentRoot);
    }
    // Reports, for example, "com.rentaren.timeslive:id/sdk_container" when that lookup was
    // the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
