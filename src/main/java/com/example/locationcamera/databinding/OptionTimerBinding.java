/*
 * Binds the timer option layout, a LinearLayout root holding three TextViews with the ids five,
 * off and ten. A caller inflates the layout or supplies an existing view, and bind resolves all
 * three children before it builds the holder. Any child missing leads to a NullPointerException
 * that names it.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class OptionTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView five;

  @NonNull
  public final TextView off;

  @NonNull
  public final TextView ten;

  /**
   * Callers cannot build this directly; bind guarantees that the three views are non-null before
   * calling the constructor.
   */
  private OptionTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView five,
      @NonNull TextView off, @NonNull TextView ten) {
    this.rootView = rootView;
    this.five = five;
    this.off = off;
    this.ten = ten;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here, so bind gets the option root; the manual addView that
    // follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.option_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Children are checked in the order five, off, ten, and the first missing one ends the search.
    missingId: {
      id = R.id.five;
      TextView five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      // The id is updated before each lookup, so a miss on off reports off and not five.
      id = R.id.off;
      TextView off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.ten;
      TextView ten = ViewBindings.findChildViewById(rootView, id);
      if (ten == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws.
      return new OptionTimerBinding((LinearLayout) rootView, five, off, ten);
    }
    // The numeric id is resolved to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
