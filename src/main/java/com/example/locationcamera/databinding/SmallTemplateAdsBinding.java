/*
 * Binds a compact template layout: a ConstraintLayout root with ten required children, including
 * an app icon, body and secondary text, a call-to-action button, a headline row, an icon CardView,
 * a notification text, an options FrameLayout, an inner content ConstraintLayout and a second row.
 * Both inflate methods hand the root to bind. bind fetches all ten views in order and constructs
 * the holder only if every one exists, so its fields are never null.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class SmallTemplateAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  /**
   * Typed as AppCompatButton, so the view under ad_call_to_action must be that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatButton adCallToAction;

  /**
   * The headline is a LinearLayout container, not a TextView, so callers reach any text inside it
   * through its children.
   */
  @NonNull
  public final LinearLayout adHeadline;

  /**
   * A CardView that wraps the icon area; it is bound separately from adAppIcon.
   */
  @NonNull
  public final CardView adIconContainer;

  @NonNull
  public final TextView adNotificationView;

  /**
   * An empty-looking FrameLayout slot; this binding only exposes it and places nothing inside it.
   */
  @NonNull
  public final FrameLayout adOptionsView;

  /**
   * Distinct from the root: this is the child view with the id content, also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView secondary;

  /**
   * The private constructor accepts only views that bind has already found, in the same order as
   * the fields.
   */
  private SmallTemplateAdsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull AppCompatButton adCallToAction,
      @NonNull LinearLayout adHeadline, @NonNull CardView adIconContainer,
      @NonNull TextView adNotificationView, @NonNull FrameLayout adOptionsView,
      @NonNull ConstraintLayout content, @NonNull LinearLayout rowTwo,
      @NonNull TextView secondary) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIconContainer = adIconContainer;
    this.adNotificationView = adNotificationView;
    this.adOptionsView = adOptionsView;
    this.content = content;
    this.rowTwo = rowTwo;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallTemplateAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless overload that returns a detached template view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallTemplateAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, and the explicit addView attaches
    // it only on request; a null parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.small_template_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallTemplateAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ten lookups in fixed order, each storing its id first. If both ad_body and secondary were
    // missing, for example, ad_body would be the one reported because it is checked earlier.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      // The lookup is typed, so the view found under this id must be an AppCompatButton.
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      LinearLayout adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon_container;
      CardView adIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (adIconContainer == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.ad_options_view;
      FrameLayout adOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (adOptionsView == null) {
        break missingId;
      }

      // This content id is resolved under this root, so it is independent of any other layout that
      // uses the same id name.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      // All ten children are non-null at this point; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new SmallTemplateAdsBinding((ConstraintLayout) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adIconContainer, adNotificationView, adOptionsView, content,
          rowTwo, secondary);
    }
    // Only the first missing id is reported; later lookups never run once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
