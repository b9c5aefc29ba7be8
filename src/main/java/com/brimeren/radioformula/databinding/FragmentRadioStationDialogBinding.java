/*
 * Gives typed access to the eight views that R.layout.fragment_radio_station_dialog holds under
 * fixed ids, plus its ConstraintLayout root. The inflate overloads parse the layout and pass its
 * root to bind. bind checks each id in a fixed order and constructs the binding only if every view
 * is present; otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id. The view under R.id.lyNA is kept as a LayoutNetworkAvailableBinding, so its inner
 * views are reached through that object.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class FragmentRadioStationDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, which is the type bind casts the incoming root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarRadioStation;

  @NonNull
  public final MaterialButton fabPlayAudio;

  @NonNull
  public final ImageView imgPhoto;

  /**
   * Holds a binding over the view under R.id.lyNA, not the view itself.
   */
  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final Toolbar toolbarRadioStation;

  @NonNull
  public final TextView tvProgramDriver;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramShedule;

  /**
   * Private, so bind is the only path to an instance; by the time it runs, every argument has
   * passed a null check there.
   */
  private FragmentRadioStationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarRadioStation, @NonNull MaterialButton fabPlayAudio,
      @NonNull ImageView imgPhoto, @NonNull LayoutNetworkAvailableBinding lyNA,
      @NonNull Toolbar toolbarRadioStation, @NonNull TextView tvProgramDriver,
      @NonNull TextView tvProgramName, @NonNull TextView tvProgramShedule) {
    this.rootView = rootView;
    this.appBarRadioStation = appBarRadioStation;
    this.fabPlayAudio = fabPlayAudio;
    this.imgPhoto = imgPhoto;
    this.lyNA = lyNA;
    this.toolbarRadioStation = toolbarRadioStation;
    this.tvProgramDriver = tvProgramDriver;
    this.tvProgramName = tvProgramName;
    this.tvProgramShedule = tvProgramShedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioStationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioStationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind; attaching, if
    // requested, happens separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_radio_station_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; a root that is not a ConstraintLayout fails the cast when the
   * binding is created.
   */
  @NonNull
  public static FragmentRadioStationDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Storing the id before the lookup keeps it in step with the view being checked. If
      // fabPlayAudio is missing, the break leaves R.id.fabPlayAudio in id, and imgPhoto and the
      // later views are never looked up.
      id = R.id.appBarRadioStation;
      AppBarLayout appBarRadioStation = rootView.findViewById(id);
      if (appBarRadioStation == null) {
        break missingId;
      }

      id = R.id.fabPlayAudio;
      MaterialButton fabPlayAudio = rootView.findViewById(id);
      if (fabPlayAudio == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.lyNA;
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      // Wrapped immediately after its null check, so LayoutNetworkAvailableBinding.bind only ever
      // receives a view that was found.
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.toolbarRadioStation;
      Toolbar toolbarRadioStation = rootView.findViewById(id);
      if (toolbarRadioStation == null) {
        break missingId;
      }

      id = R.id.tvProgramDriver;
      TextView tvProgramDriver = rootView.findViewById(id);
      if (tvProgramDriver == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = rootView.findViewById(id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgramShedule;
      TextView tvProgramShedule = rootView.findViewById(id);
      if (tvProgramShedule == null) {
        break missingId;
      }

      // Runs only once all eight lookups have succeeded.
      return new FragmentRadioStationDialogBinding((ConstraintLayout) rootView, appBarRadioStation,
          fabPlayAudio, imgPhoto, binding_lyNA, toolbarRadioStation, tvProgramDriver, tvProgramName,
          tvProgramShedule);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
