/*
 * Binds the vu_video layout, whose SwipeRefreshLayout root is exposed twice, as rootView and as
 * videoPullToRefresh. bind resolves the children in order, wrapping the empty-state holder view in
 * a nested HolderEmptyStateTlBinding before moving on, then passes everything to the private
 * constructor. The first missing id stops the search with a NullPointerException naming it, so a
 * built instance has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentaren.timeslive.R;

public final class VuVideoBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds a nested binding built from the view found under empty_state_holder, not the view
   * itself.
   */
  @NonNull
  public final HolderEmptyStateTlBinding emptyStateHolder;

  @NonNull
  public final LinearLayout emptyStateRoot;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final FrameLayout videoFrameLayoutHolder;

  @NonNull
  public final RecyclerView videoList;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by searching.
   */
  @NonNull
  public final SwipeRefreshLayout videoPullToRefresh;

  @NonNull
  public final LinearLayout videoSizeLayout;

  @NonNull
  public final ConstraintLayout vuVideoConstraintLayoutA;

  private VuVideoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull HolderEmptyStateTlBinding emptyStateHolder, @NonNull LinearLayout emptyStateRoot,
      @NonNull Guideline horizontalGuideline, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull TextView sectionTitle,
      @NonNull FrameLayout videoFrameLayoutHolder, @NonNull RecyclerView videoList,
      @NonNull SwipeRefreshLayout videoPullToRefresh, @NonNull LinearLayout videoSizeLayout,
      @NonNull ConstraintLayout vuVideoConstraintLayoutA) {
    this.rootView = rootView;
    this.emptyStateHolder = emptyStateHolder;
    this.emptyStateRoot = emptyStateRoot;
    this.horizontalGuideline = horizontalGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.sectionTitle = sectionTitle;
    this.videoFrameLayoutHolder = videoFrameLayoutHolder;
    this.videoList = videoList;
    this.videoPullToRefresh = videoPullToRefresh;
    this.videoSizeLayout = videoSizeLayout;
    this.vuVideoConstraintLayoutA = vuVideoConstraintLayoutA;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching is done manually
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.vu_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VuVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order, and id always names the step being attempted, so a break reports
    // exactly that resource.
    missingId: {
      id = R.id.empty_state_holder;
      View emptyStateHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHolder == null) {
        break missingId;
      }
      // The nested bind runs before any further lookup, so a failure inside it propagates out of
      // this method with its own exception, and empty_state_root and every later id go unchecked.
      HolderEmptyStateTlBinding binding_emptyStateHolder = HolderEmptyStateTlBinding.bind(emptyStateHolder);

      id = R.id.empty_state_root;
      LinearLayout emptyStateRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateRoot == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.video_frame_layout_holder;
      FrameLayout videoFrameLayoutHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayoutHolder == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Taken from the root by a cast, since the descendant search cannot return the root; id
      // still holds video_list at this point, but no break follows, so that value is never
      // reported for this step.
      SwipeRefreshLayout videoPullToRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.video_size_layout;
      LinearLayout videoSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeLayout == null) {
        break missingId;
      }

      id = R.id.vu_video_constraint_layout_a;
      ConstraintLayout vuVideoConstraintLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (vuVideoConstraintLayoutA == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the constructor receives the nested binding,
      // not the raw holder view.
      return new VuVideoBinding((SwipeRefreshLayout) rootView, binding_emptyStateHolder,
          emptyStateRoot, horizontalGuideline, leftGuideline, rightGuideline, sectionTitle,
          videoFrameLayoutHolder, videoList, videoPullToRefresh, videoSizeLayout,
          vuVideoConstraintLayoutA);
    }
    // For example, if video_list is absent the message ends with video_list's full resource name,
    // and video_size_layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
