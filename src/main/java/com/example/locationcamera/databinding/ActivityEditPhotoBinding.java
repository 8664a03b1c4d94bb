/*
 * Wraps the views of the activity_edit_photo layout in typed final fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an existing root to bind directly. bind looks up the
 * thirteen child ids in a fixed order and builds the instance only when all of them are found.
 * Otherwise it throws, naming the first id it could not find. The fields are final, so a binding
 * stays tied to the one view tree it was bound from.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class ActivityEditPhotoBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDone;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnEditText;

  @NonNull
  public final FrameLayout editArea;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ImageView mainPhoto;

  @NonNull
  public final ConstraintLayout navBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEditText;

  @NonNull
  public final FrameLayout widgetWrapper;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityEditPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnDone, @NonNull ImageView btnEdit, @NonNull ImageView btnEditText,
      @NonNull FrameLayout editArea, @NonNull FrameLayout loading, @NonNull ImageView mainPhoto,
      @NonNull ConstraintLayout navBar, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvEdit, @NonNull TextView tvEditText,
      @NonNull FrameLayout widgetWrapper) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnEdit = btnEdit;
    this.btnEditText = btnEditText;
    this.editArea = editArea;
    this.loading = loading;
    this.mainPhoto = mainPhoto;
    this.navBar = navBar;
    this.title = title;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
    this.tvEditText = tvEditText;
    this.widgetWrapper = widgetWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching: with true the inflater would return the
    // parent instead of the layout root, and bind would search from the wrong view. Attaching is
    // done by hand afterwards, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Each lookup that returns null jumps past the constructor call to the error code below, and
    // id still holds the id just tried. Checks run in field order, so if both btn_done and title
    // are absent, btn_done is the one reported.
    missingId: {
      id = R.id.btn_back;
      // The result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_edit_text;
      ImageView btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.edit_area;
      FrameLayout editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_photo;
      ImageView mainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mainPhoto == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      ConstraintLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_edit_text;
      TextView tvEditText = ViewBindings.findChildViewById(rootView, id);
      if (tvEditText == null) {
        break missingId;
      }

      id = R.id.widget_wrapper;
      FrameLayout widgetWrapper = ViewBindings.findChildViewById(rootView, id);
      if (widgetWrapper == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the root itself to be
      // a ConstraintLayout.
      return new ActivityEditPhotoBinding((ConstraintLayout) rootView, btnBack, btnDone, btnEdit,
          btnEditText, editArea, loading, mainPhoto, navBar, title, toolbar, tvEdit, tvEditText,
          widgetWrapper);
    }
    // getResourceName turns the int id into its package:id/name form, for example ending in
    // id/btn_done, so the message names the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
