/*
 * Binds the popup widget layout, a FrameLayout root wrapping one RecyclerView with the id pop_rv.
 * Both inflate methods end in bind, which confirms that the list view exists and stores it next to
 * the root.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class LayoutPopupWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView popRv;

  private LayoutPopupWidgetBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView popRv) {
    this.rootView = rootView;
    this.popRv = popRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached instance; the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while attachment is deferred to the
    // explicit addView, which requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popup_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The only required child is pop_rv; if it is missing, the block exits and the id is reported.
    missingId: {
      id = R.id.pop_rv;
      RecyclerView popRv = ViewBindings.findChildViewById(rootView, id);
      if (popRv == null) {
        break missingId;
      }

      // The root has to be a FrameLayout, or the cast throws.
      return new LayoutPopupWidgetBinding((FrameLayout) rootView, popRv);
    }
    // The id is converted to its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
