/*
 * Binds the edit popup layout, a LinearLayout root that holds two Buttons, two ImageViews, two
 * LinearLayout boxes, seven EditTexts and a RecyclerView, fourteen views in all. Callers inflate
 * it, or pass an existing root to bind. bind checks every child in turn and constructs the holder
 * only when all fourteen are found. Because the fields are final and set once, they keep referring
 * to the views found at bind time for the life of the object.
 */
package com.example.locationcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.locationcamera.R;

public final class LayoutPopupEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView btnGoLeft;

  @NonNull
  public final ImageView btnGoRight;

  @NonNull
  public final Button btnSave;

  /**
   * A container view, not an input; it is exposed so that callers can act on the whole group.
   */
  @NonNull
  public final LinearLayout cityBox;

  /**
   * Like cityBox, this is a LinearLayout group rather than a text field.
   */
  @NonNull
  public final LinearLayout countryBox;

  @NonNull
  public final EditText tvAddress;

  @NonNull
  public final EditText tvCity;

  @NonNull
  public final EditText tvCoor;

  @NonNull
  public final EditText tvCountry;

  @NonNull
  public final EditText tvDetailsAddress;

  @NonNull
  public final EditText tvTemp;

  @NonNull
  public final EditText tvTime;

  /**
   * Only the RecyclerView itself is bound; its adapter and items are not set in this class.
   */
  @NonNull
  public final RecyclerView weatherIcon;

  /**
   * The constructor is private, so instances exist only through bind, after every argument has
   * been checked for null.
   */
  private LayoutPopupEditTextBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageView btnGoLeft, @NonNull ImageView btnGoRight, @NonNull Button btnSave,
      @NonNull LinearLayout cityBox, @NonNull LinearLayout countryBox, @NonNull EditText tvAddress,
      @NonNull EditText tvCity, @NonNull EditText tvCoor, @NonNull EditText tvCountry,
      @NonNull EditText tvDetailsAddress, @NonNull EditText tvTemp, @NonNull EditText tvTime,
      @NonNull RecyclerView weatherIcon) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoLeft = btnGoLeft;
    this.btnGoRight = btnGoRight;
    this.btnSave = btnSave;
    this.cityBox = cityBox;
    this.countryBox = countryBox;
    this.tvAddress = tvAddress;
    this.tvCity = tvCity;
    this.tvCoor = tvCoor;
    this.tvCountry = tvCountry;
    this.tvDetailsAddress = tvDetailsAddress;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a standalone popup view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added explicitly when requested, so bind always
    // receives the popup root itself. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Fourteen lookups run in sequence, each one overwriting id before it is tried. Whichever
    // lookup fails first leaves its id for the error path, so the message names the first absent
    // view in this order.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_go_left;
      ImageView btnGoLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLeft == null) {
        break missingId;
      }

      id = R.id.btn_go_right;
      ImageView btnGoRight = ViewBindings.findChildViewById(rootView, id);
      if (btnGoRight == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // city_box and country_box are required just like the inputs, so a layout without either of
      // them cannot be bound at all.
      id = R.id.city_box;
      LinearLayout cityBox = ViewBindings.findChildViewById(rootView, id);
      if (cityBox == null) {
        break missingId;
      }

      id = R.id.country_box;
      LinearLayout countryBox = ViewBindings.findChildViewById(rootView, id);
      if (countryBox == null) {
        break missingId;
      }

      id = R.id.tv_address;
      EditText tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_city;
      EditText tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // tv_coor is looked up as an EditText; the view in the layout must be that type or a
      // subclass of it.
      id = R.id.tv_coor;
      EditText tvCoor = ViewBindings.findChildViewById(rootView, id);
      if (tvCoor == null) {
        break missingId;
      }

      id = R.id.tv_country;
      EditText tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_details_address;
      EditText tvDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsAddress == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      EditText tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_time;
      EditText tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // weather_icon is checked last; reaching the constructor means all thirteen earlier views
      // were found.
      id = R.id.weather_icon;
      RecyclerView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the arguments follow the constructor's
      // parameter order exactly.
      return new LayoutPopupEditTextBinding((LinearLayout) rootView, btnCancel, btnGoLeft,
          btnGoRight, btnSave, cityBox, countryBox, tvAddress, tvCity, tvCoor, tvCountry,
          tvDetailsAddress, tvTemp, tvTime, weatherIcon);
    }
    // The error path is reached only through a break, and at that point id holds the failed
    // lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
