/*
 * Gives typed, non-null access to the views of the fragment_info_app_dialog layout: a button, a
 * logo image and two text views. Either inflate overload builds the view tree and calls bind,
 * which finds all four children by ID before the private constructor runs, so each instance holds
 * a full set.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentInfoAppDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnInfoAviso;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final TextView tvInfoVersion;

  /**
   * Private; bind calls it only when every lookup has succeeded.
   */
  private FragmentInfoAppDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnInfoAviso, @NonNull ImageView imgLogo,
      @NonNull TextView tvInfoText, @NonNull TextView tvInfoVersion) {
    this.rootView = rootView;
    this.btnInfoAviso = btnInfoAviso;
    this.imgLogo = imgLogo;
    this.tvInfoText = tvInfoText;
    this.tvInfoVersion = tvInfoVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attachToParent true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_info_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoAppDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // A break here carries the failed ID in id; if btnInfoAviso and imgLogo are found but
    // tvInfoText is not, R.id.tvInfoText is reported even when tvInfoVersion is also absent.
    missingId: {
      id = R.id.btnInfoAviso;
      MaterialButton btnInfoAviso = rootView.findViewById(id);
      if (btnInfoAviso == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tvInfoText;
      TextView tvInfoText = rootView.findViewById(id);
      if (tvInfoText == null) {
        break missingId;
      }

      id = R.id.tvInfoVersion;
      TextView tvInfoVersion = rootView.findViewById(id);
      if (tvInfoVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentInfoAppDialogBinding((ConstraintLayout) rootView, btnInfoAviso, imgLogo,
          tvInfoText, tvInfoVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
