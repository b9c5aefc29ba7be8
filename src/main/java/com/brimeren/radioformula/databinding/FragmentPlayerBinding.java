/*
 * Wraps the view tree inflated from R.layout.fragment_player and exposes its required views as
 * typed final fields: two MaterialButtons, an image, a progress bar, a seek bar, five text views,
 * a container and a plain View. Both inflate overloads end in bind. bind resolves every id in
 * field order and builds the binding through the private constructor only when all are present.
 * Otherwise it throws NullPointerException naming the first missing id, so a returned instance
 * never holds a null field. getRoot returns the FrameLayout that bind was given.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerPlayer;

  @NonNull
  public final MaterialButton fbClosePlayer;

  @NonNull
  public final MaterialButton fbPlayPausePlayer;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ProgressBar pbLoadingPlayer;

  @NonNull
  public final TextView playerTxt1;

  @NonNull
  public final TextView playerTxt2;

  @NonNull
  public final TextView playerTxt3;

  @NonNull
  public final SeekBar seekbarPlayer;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup in bind.
   */
  @NonNull
  public final View topBorderPlayer;

  @NonNull
  public final TextView tvDurationTotal;

  @NonNull
  public final TextView tvDurationTracking;

  /**
   * Private, so instances exist only after bind has found all twelve child views; each reference
   * is then fixed in a final field.
   */
  private FragmentPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerPlayer, @NonNull MaterialButton fbClosePlayer,
      @NonNull MaterialButton fbPlayPausePlayer, @NonNull ImageView imgPhoto,
      @NonNull ProgressBar pbLoadingPlayer, @NonNull TextView playerTxt1,
      @NonNull TextView playerTxt2, @NonNull TextView playerTxt3, @NonNull SeekBar seekbarPlayer,
      @NonNull View topBorderPlayer, @NonNull TextView tvDurationTotal,
      @NonNull TextView tvDurationTracking) {
    this.rootView = rootView;
    this.containerPlayer = containerPlayer;
    this.fbClosePlayer = fbClosePlayer;
    this.fbPlayPausePlayer = fbPlayPausePlayer;
    this.imgPhoto = imgPhoto;
    this.pbLoadingPlayer = pbLoadingPlayer;
    this.playerTxt1 = playerTxt1;
    this.playerTxt2 = playerTxt2;
    this.playerTxt3 = playerTxt3;
    this.seekbarPlayer = seekbarPlayer;
    this.topBorderPlayer = topBorderPlayer;
    this.tvDurationTotal = tvDurationTotal;
    this.tvDurationTracking = tvDurationTracking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and attachToParent false; the root is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. A non-null parent still lets it build layout
    // params that suit that parent. The manual addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup, so once the block exits early it holds the id of the view
    // that was not found.
    int id;
    // Each lookup breaks out of this block on null. For example, if both seekbarPlayer and
    // tvDurationTotal were absent, id would be left at R.id.seekbarPlayer, because the lookups
    // stop at the first failure in this order.
    missingId: {
      id = R.id.containerPlayer;
      // Typed lookups rely on generic inference in findViewById. A view of an incompatible class
      // under an id fails with ClassCastException at the assignment rather than being treated as
      // missing.
      ConstraintLayout containerPlayer = rootView.findViewById(id);
      if (containerPlayer == null) {
        break missingId;
      }

      id = R.id.fbClosePlayer;
      MaterialButton fbClosePlayer = rootView.findViewById(id);
      if (fbClosePlayer == null) {
        break missingId;
      }

      id = R.id.fbPlayPausePlayer;
      MaterialButton fbPlayPausePlayer = rootView.findViewById(id);
      if (fbPlayPausePlayer == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.pbLoadingPlayer;
      ProgressBar pbLoadingPlayer = rootView.findViewById(id);
      if (pbLoadingPlayer == null) {
        break missingId;
      }

      id = R.id.playerTxt1;
      TextView playerTxt1 = rootView.findViewById(id);
      if (playerTxt1 == null) {
        break missingId;
      }

      id = R.id.playerTxt2;
      TextView playerTxt2 = rootView.findViewById(id);
      if (playerTxt2 == null) {
        break missingId;
      }

      id = R.id.playerTxt3;
      TextView playerTxt3 = rootView.findViewById(id);
      if (playerTxt3 == null) {
        break missingId;
      }

      id = R.id.seekbarPlayer;
      SeekBar seekbarPlayer = rootView.findViewById(id);
      if (seekbarPlayer == null) {
        break missingId;
      }

      id = R.id.topBorderPlayer;
      // No narrowing here, so only the view's absence can stop binding at this step.
      View topBorderPlayer = rootView.findViewById(id);
      if (topBorderPlayer == null) {
        break missingId;
      }

      id = R.id.tvDurationTotal;
      TextView tvDurationTotal = rootView.findViewById(id);
      if (tvDurationTotal == null) {
        break missingId;
      }

      id = R.id.tvDurationTracking;
      TextView tvDurationTracking = rootView.findViewById(id);
      if (tvDurationTracking == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentPlayerBinding((FrameLayout) rootView, containerPlayer, fbClosePlayer,
          fbPlayPausePlayer, imgPhoto, pbLoadingPlayer, playerTxt1, playerTxt2, playerTxt3,
          seekbarPlayer, topBorderPlayer, tvDurationTotal, tvDurationTracking);
    }
    // Looks up the full resource name of the failed id so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
