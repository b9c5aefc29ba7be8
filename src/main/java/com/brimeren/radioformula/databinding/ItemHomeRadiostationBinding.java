/*
 * Gives typed access to the image and two text views of R.layout.item_home_radiostation and its
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up imgPhoto, tvName and tvProgram in order and builds the binding only when all three
 * exist; otherwise it throws with the name of the first id missing.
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

public final class ItemHomeRadiostationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgram;

  private ItemHomeRadiostationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPhoto, @NonNull TextView tvName, @NonNull TextView tvProgram) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.tvName = tvName;
    this.tvProgram = tvProgram;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRadiostationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRadiostationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the layout root, which bind needs;
    // attaching is then done with addView, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_radiostation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return statement requires rootView to be a ConstraintLayout.
   */
  @NonNull
  public static ItemHomeRadiostationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The id is assigned before each lookup, so the break path knows which view failed. If
      // tvName is missing, for example, id stays R.id.tvName and tvProgram is skipped.
      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      TextView tvProgram = rootView.findViewById(id);
      if (tvProgram == null) {
        break missingId;
      }

      // Only reached when all three views were found.
      return new ItemHomeRadiostationBinding((ConstraintLayout) rootView, imgPhoto, tvName,
          tvProgram);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
