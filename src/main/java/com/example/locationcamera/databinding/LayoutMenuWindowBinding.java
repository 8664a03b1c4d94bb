/*
 * Binds the menu window layout: a LinearLayout root carrying four TextViews with the ids
 * btn_menu_main, btn_menu_map_type, btn_menu_position and btn_menu_template. Either inflate method
 * creates the view tree and hands it to bind. bind resolves all four children in a fixed order and
 * throws as soon as one is absent, and the result exposes them as final fields alongside getRoot.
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

public final class LayoutMenuWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMenuMain;

  @NonNull
  public final TextView btnMenuMapType;

  @NonNull
  public final TextView btnMenuPosition;

  @NonNull
  public final TextView btnMenuTemplate;

  private LayoutMenuWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMenuMain,
      @NonNull TextView btnMenuMapType, @NonNull TextView btnMenuPosition,
      @NonNull TextView btnMenuTemplate) {
    this.rootView = rootView;
    this.btnMenuMain = btnMenuMain;
    this.btnMenuMapType = btnMenuMapType;
    this.btnMenuPosition = btnMenuPosition;
    this.btnMenuTemplate = btnMenuTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached menu view, suitable when the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while still returning the root itself. addView below then attaches it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order written and stop at the first miss. With several children missing,
    // only the earliest one appears in the error; for example btn_menu_main is reported before
    // btn_menu_template.
    missingId: {
      id = R.id.btn_menu_main;
      TextView btnMenuMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuMain == null) {
        break missingId;
      }

      id = R.id.btn_menu_map_type;
      TextView btnMenuMapType = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuMapType == null) {
        break missingId;
      }

      id = R.id.btn_menu_position;
      TextView btnMenuPosition = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuPosition == null) {
        break missingId;
      }

      id = R.id.btn_menu_template;
      TextView btnMenuTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuTemplate == null) {
        break missingId;
      }

      // All four text views are known to be non-null here; the root must be a LinearLayout for the
      // cast to succeed.
      return new LayoutMenuWindowBinding((LinearLayout) rootView, btnMenuMain, btnMenuMapType,
          btnMenuPosition, btnMenuTemplate);
    }
    // The exception carries the resource name of the id recorded by the last lookup, the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
