/*
 * Wraps the activity_empty layout, whose root is a CoordinatorLayout, and binds no child views, so
 * the binding holds only the root.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.locationcamera.R;

public final class ActivityEmptyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityEmptyBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than the parent. Attaching is then
    // done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast unchanged, and getRoot would later return
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityEmptyBinding((CoordinatorLayout) rootView);
  }
}
