/*
 * Holds typed references to the views of the activity_main layout: camera preview, map, compass,
 * toolbar and control icons, and a nested binding for the included settings layout. Both inflate
 * methods end in bind. bind looks up each child id in a fixed order inside one labeled block and
 * constructs the binding only when every lookup succeeds. The first id found missing is turned
 * into its resource name and thrown as a NullPointerException. The root view has two roles: it is
 * stored as rootView and also handed out as the screen field, so both refer to the same
 * ConstraintLayout.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;
import com.example.locationcamera.widget.CompassView;
import com.example.locationcamera.widget.MovingLayout;
import com.google.android.gms.maps.MapView;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class at this id without a cast failure.
   */
  @NonNull
  public final View blur;

  @NonNull
  public final FrameLayout btnCapture;

  @NonNull
  public final ImageView btnCaptureInner;

  @NonNull
  public final ImageView btnMore;

  /**
   * Declared as the library's CameraView, so the view at R.id.camera must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout cameraArea;

  @NonNull
  public final CompassView compass;

  @NonNull
  public final ConstraintLayout controlbar;

  @NonNull
  public final ImageView editPhoto;

  @NonNull
  public final ImageView flipCamera;

  @NonNull
  public final ImageView galleryPreview;

  @NonNull
  public final ImageView itemCompass;

  @NonNull
  public final ImageView itemFlash;

  @NonNull
  public final ImageView itemHdr;

  @NonNull
  public final ImageView itemScenery;

  @NonNull
  public final ImageView itemTimer;

  /**
   * A binding rather than a view: bind wraps the view found at layout_setting with
   * LayoutSettingBinding.bind, and the included layout's children are reached through this object.
   */
  @NonNull
  public final LayoutSettingBinding layoutSetting;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView mapData;

  @NonNull
  public final MovingLayout mapWrapper;

  @NonNull
  public final ProgressBar pgbLoadPreview;

  @NonNull
  public final FrameLayout previewWrapper;

  /**
   * Same object as rootView. bind assigns it from the root cast, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout screen;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvTimerDisplay;

  @NonNull
  public final ConstraintLayout widgetContainer;

  @NonNull
  public final FrameLayout widgetWrapper;

  /**
   * Private, so every instance comes out of bind with all views already checked.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View blur,
      @NonNull FrameLayout btnCapture, @NonNull ImageView btnCaptureInner,
      @NonNull ImageView btnMore, @NonNull CameraView camera, @NonNull ConstraintLayout cameraArea,
      @NonNull CompassView compass, @NonNull ConstraintLayout controlbar,
      @NonNull ImageView editPhoto, @NonNull ImageView flipCamera,
      @NonNull ImageView galleryPreview, @NonNull ImageView itemCompass,
      @NonNull ImageView itemFlash, @NonNull ImageView itemHdr, @NonNull ImageView itemScenery,
      @NonNull ImageView itemTimer, @NonNull LayoutSettingBinding layoutSetting,
      @NonNull MapView map, @NonNull ImageView mapData, @NonNull MovingLayout mapWrapper,
      @NonNull ProgressBar pgbLoadPreview, @NonNull FrameLayout previewWrapper,
      @NonNull ConstraintLayout screen, @NonNull LinearLayout toolbar, @NonNull TextView tvTimerDisplay,
      @NonNull ConstraintLayout widgetContainer, @NonNull FrameLayout widgetWrapper) {
    this.rootView = rootView;
    this.blur = blur;
    this.btnCapture = btnCapture;
    this.btnCaptureInner = btnCaptureInner;
    this.btnMore = btnMore;
    this.camera = camera;
    this.cameraArea = cameraArea;
    this.compass = compass;
    this.controlbar = controlbar;
    this.editPhoto = editPhoto;
    this.flipCamera = flipCamera;
    this.galleryPreview = galleryPreview;
    this.itemCompass = itemCompass;
    this.itemFlash = itemFlash;
    this.itemHdr = itemHdr;
    this.itemScenery = itemScenery;
    this.itemTimer = itemTimer;
    this.layoutSetting = layoutSetting;
    this.map = map;
    this.mapData = mapData;
    this.mapWrapper = mapWrapper;
    this.pgbLoadPreview = pgbLoadPreview;
    this.previewWrapper = previewWrapper;
    this.screen = screen;
    this.toolbar = toolbar;
    this.tvTimerDisplay = tvTimerDisplay;
    this.widgetContainer = widgetContainer;
    this.widgetWrapper = widgetWrapper;
  }

  /**
   * Returns the ConstraintLayout passed to bind. The same object is also public as screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root instead of the parent, so bind searches from
    // the right view. attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Each null lookup breaks to the error code after this block, with id still set to the id that
    // failed. Order decides which name is reported: if both camera and map are missing, camera is
    // named, because it is checked first.
    missingId: {
      id = R.id.blur;
      View blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      FrameLayout btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_capture_inner;
      ImageView btnCaptureInner = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureInner == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.camera;
      // findChildViewById infers the CameraView type from the assignment. A different view class
      // at this id throws ClassCastException here instead of being reported as missing.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_area;
      ConstraintLayout cameraArea = ViewBindings.findChildViewById(rootView, id);
      if (cameraArea == null) {
        break missingId;
      }

      id = R.id.compass;
      CompassView compass = ViewBindings.findChildViewById(rootView, id);
      if (compass == null) {
        break missingId;
      }

      id = R.id.controlbar;
      ConstraintLayout controlbar = ViewBindings.findChildViewById(rootView, id);
      if (controlbar == null) {
        break missingId;
      }

      id = R.id.edit_photo;
      ImageView editPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.flip_camera;
      ImageView flipCamera = ViewBindings.findChildViewById(rootView, id);
      if (flipCamera == null) {
        break missingId;
      }

      id = R.id.gallery_preview;
      ImageView galleryPreview = ViewBindings.findChildViewById(rootView, id);
      if (galleryPreview == null) {
        break missingId;
      }

      id = R.id.item_compass;
      ImageView itemCompass = ViewBindings.findChildViewById(rootView, id);
      if (itemCompass == null) {
        break missingId;
      }

      id = R.id.item_flash;
      ImageView itemFlash = ViewBindings.findChildViewById(rootView, id);
      if (itemFlash == null) {
        break missingId;
      }

      id = R.id.item_hdr;
      ImageView itemHdr = ViewBindings.findChildViewById(rootView, id);
      if (itemHdr == null) {
        break missingId;
      }

      id = R.id.item_scenery;
      ImageView itemScenery = ViewBindings.findChildViewById(rootView, id);
      if (itemScenery == null) {
        break missingId;
      }

      id = R.id.item_timer;
      ImageView itemTimer = ViewBindings.findChildViewById(rootView, id);
      if (itemTimer == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      // Looked up as a plain View because only its existence is checked here; its typed children
      // are bound on the next line.
      View layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }
      // Binds the included layout's own children. Anything LayoutSettingBinding.bind throws
      // propagates out of this bind before map and the remaining ids are checked.
      LayoutSettingBinding binding_layoutSetting = LayoutSettingBinding.bind(layoutSetting);

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_data;
      ImageView mapData = ViewBindings.findChildViewById(rootView, id);
      if (mapData == null) {
        break missingId;
      }

      id = R.id.map_wrapper;
      MovingLayout mapWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapWrapper == null) {
        break missingId;
      }

      id = R.id.pgb_load_preview;
      ProgressBar pgbLoadPreview = ViewBindings.findChildViewById(rootView, id);
      if (pgbLoadPreview == null) {
        break missingId;
      }

      id = R.id.preview_wrapper;
      FrameLayout previewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (previewWrapper == null) {
        break missingId;
      }

      // No lookup for screen: the root itself is the view, so this step cannot break out. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout screen = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer_display;
      TextView tvTimerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerDisplay == null) {
        break missingId;
      }

      id = R.id.widget_container;
      ConstraintLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      id = R.id.widget_wrapper;
      FrameLayout widgetWrapper = ViewBindings.findChildViewById(rootView, id);
      if (widgetWrapper == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. rootView and screen receive the same object.
      return new ActivityMainBinding((ConstraintLayout) rootView, blur, btnCapture, btnCaptureInner,
          btnMore, camera, cameraArea, compass, controlbar, editPhoto, flipCamera, galleryPreview,
          itemCompass, itemFlash, itemHdr, itemScenery, itemTimer, binding_layoutSetting, map,
          mapData, mapWrapper, pgbLoadPreview, previewWrapper, screen, toolbar, tvTimerDisplay,
          widgetContainer, widgetWrapper);
    }
    // getResourceName turns the failed int id into its package:id/name form, so the message names
    // the layout entry, for example one ending in id/map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
