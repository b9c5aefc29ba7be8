/*
 * Gives typed access to the image and two text views of R.layout.item_live_radiostation and its
 * ConstraintLayout root. The inflate overloads parse that layout and pass its root to bind. bind
 * checks imgPhoto, tvName and tvProgram in order and returns a binding only when all three are
 * present; otherwise it throws, naming the first missing id.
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

public final class ItemLiveRadiostationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgram;

  private ItemLiveRadiostationBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemLiveRadiostationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRadiostationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the layout root and not parent;
    // addView attaches that root only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_live_radiostation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; it must be a ConstraintLayout, or the cast in the return
   * statement throws.
   */
  @NonNull
  public static ItemLiveRadiostationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Setting id before every lookup keeps the reported name correct. If only tvProgram is
      // absent, the first two checks pass and the message names R.id.tvProgram.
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

      // Only executes once imgPhoto, tvName and tvProgram were all found.
      return new ItemLiveRadiostationBinding((ConstraintLayout) rootView, imgPhoto, tvName,
          tvProgram);
    }
    // Maps the numeric id to its resource name so the exception can identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
