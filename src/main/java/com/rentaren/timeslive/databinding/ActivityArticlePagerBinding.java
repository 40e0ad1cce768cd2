/*
 * Typed access to the article pager layout. inflate builds the view tree and hands it to bind,
 * which looks up the toolbar and the view pager by id and throws if either is absent. Because the
 * constructor is private and bind only calls it after both lookups succeed, every binding has both
 * views. The root must be a CoordinatorLayout, since bind casts it.
 */
package com.rentaren.timeslive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rentaren.timeslive.R;

public final class ActivityArticlePagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpagerArticles;

  private ActivityArticlePagerBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewpagerArticles) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewpagerArticles = viewpagerArticles;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticlePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticlePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout gets its layout params. Attaching happens on the
    // next lines, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_article_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticlePagerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first view that is
    // missing, which the error message below uses.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_articles;
      ViewPager viewpagerArticles = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerArticles == null) {
        break missingId;
      }

      return new ActivityArticlePagerBinding((CoordinatorLayout) rootView, toolbar,
          viewpagerArticles);
    }
    // Example: with no toolbar in the layout, id is still R.id.toolbar and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
