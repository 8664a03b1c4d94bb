/*
 * Wraps the inflated item layout, a LinearLayout root holding one RadioButton and one ImageView,
 * and gives typed access to both. Callers either inflate the layout with one of the two inflate
 * methods or pass an already inflated view to bind. Every route ends in bind, which looks up each
 * required child and then builds the holder.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class ItemviewTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnSelect;

  @NonNull
  public final ImageView content;

  private ItemviewTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnSelect, @NonNull ImageView content) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container, and it is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the inflated root and not the
    // parent. When attachToParent is true the root is added explicitly below, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.itemview_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is left at the first missing view, so id still holds that view's id. If
    // both views are absent, btn_select is the one reported.
    missingId: {
      id = R.id.btn_select;
      RadioButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The bound view must really be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemviewTemplateBinding((LinearLayout) rootView, btnSelect, content);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
