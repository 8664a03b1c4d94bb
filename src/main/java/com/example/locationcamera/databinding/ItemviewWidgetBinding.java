/*
 * Binds the widget item layout, a FrameLayout root containing one ImageView under the id im_main.
 * Inflating goes through bind, which resolves that child once so that later access is a plain
 * field read.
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

public final class ItemviewWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imMain;

  private ItemviewWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView imMain) {
    this.rootView = rootView;
    this.imMain = imMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which yields a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so the same root object reaches bind whether or
    // not it is attached. A null parent together with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.itemview_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The single lookup either yields the image view or breaks out to the error path with id set
    // to im_main.
    missingId: {
      id = R.id.im_main;
      ImageView imMain = ViewBindings.findChildViewById(rootView, id);
      if (imMain == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root class throws
      // ClassCastException.
      return new ItemviewWidgetBinding((FrameLayout) rootView, imMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
