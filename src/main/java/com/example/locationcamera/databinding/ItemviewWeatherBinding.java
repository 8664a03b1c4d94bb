/*
 * Holds the inflated weather item layout, a FrameLayout root with one ImageView, so callers reach
 * the image without repeated lookups. Both inflate methods funnel into bind, which checks that the
 * image view is present and then constructs the holder.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class ItemviewWeatherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imMain;

  private ItemviewWeatherBinding(@NonNull FrameLayout rootView, @NonNull ImageView imMain) {
    this.rootView = rootView;
    this.imMain = imMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attachment, so the root keeps only its own layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. The
    // explicit addView below does the attachment and fails if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.itemview_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If im_main is absent, the block is left and its id names the missing view in the thrown
    // NullPointerException.
    missingId: {
      id = R.id.im_main;
      ImageView imMain = ViewBindings.findChildViewById(rootView, id);
      if (imMain == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast fails.
      return new ItemviewWeatherBinding((FrameLayout) rootView, imMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
