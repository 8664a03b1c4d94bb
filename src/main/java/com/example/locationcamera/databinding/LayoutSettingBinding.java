/*
 * Binds the settings screen layout, a ConstraintLayout root with a nested ConstraintLayout bar,
 * back and done ImageViews, a title TextView, a Material TabLayout and a ViewPager. Inflation and
 * binding meet in bind, which finds the six children in a fixed order and fails on the first one
 * absent. The holder then gives direct field access to each view, so callers can pair the tabs
 * with the pager and handle the two image buttons.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.locationcamera.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested container with its own id, separate from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout bar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewpager;

  private LayoutSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bar,
      @NonNull ImageView btnBack, @NonNull ImageView btnDone, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.tabs = tabs;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces the settings view without a parent, for callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the settings root;
    // attachToParent set to true then adds it, which fails if parent is null.
    View root = inflater.inflate(R.layout.layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so leaving the block early keeps the id of the view
    // that could not be found.
    missingId: {
      // bar is searched under rootView; the root itself is not the bar even though both are
      // ConstraintLayouts.
      id = R.id.bar;
      ConstraintLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The view with the id tabs must be a TabLayout from the Material components library; a
      // plain view under that id would not satisfy this typed lookup.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // viewpager is the last check; getting past it means all six children are present.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a different root class throws
      // ClassCastException.
      return new LayoutSettingBinding((ConstraintLayout) rootView, bar, btnBack, btnDone, tabs,
          title, viewpager);
    }
    // The message is built from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
