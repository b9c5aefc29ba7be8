/*
 * Gives typed, non-null access to the twelve views of the fragment_exo_player layout: a container,
 * close and play/pause buttons, an image, a loading progress bar, three text lines, a seek bar, a
 * top border and two duration labels. Either inflate overload creates the view tree and passes it
 * to bind, which resolves every child by ID before calling the private constructor. A partly bound
 * instance therefore cannot exist: bind either returns a binding with all twelve references set or
 * throws. The fields are final, so one binding always points at the views of the tree it was built
 * from.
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

public final class FragmentExoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerExoPlayer;

  @NonNull
  public final MaterialButton fbExoClosePlayer;

  @NonNull
  public final MaterialButton fbExoPlayPausePlayer;

  @NonNull
  public final ImageView imgExoPhoto;

  @NonNull
  public final ProgressBar pbExoLoadingPlayer;

  @NonNull
  public final TextView playerExoTxt1;

  @NonNull
  public final TextView playerExoTxt2;

  @NonNull
  public final TextView playerExoTxt3;

  @NonNull
  public final SeekBar seekbarExoPlayer;

  @NonNull
  public final View topExoBorderPlayer;

  @NonNull
  public final TextView tvExoDurationTotal;

  @NonNull
  public final TextView tvExoDurationTracking;

  /**
   * Private and reached only from bind, which has already checked each argument for null.
   */
  private FragmentExoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerExoPlayer, @NonNull MaterialButton fbExoClosePlayer,
      @NonNull MaterialButton fbExoPlayPausePlayer, @NonNull ImageView imgExoPhoto,
      @NonNull ProgressBar pbExoLoadingPlayer, @NonNull TextView playerExoTxt1,
      @NonNull TextView playerExoTxt2, @NonNull TextView playerExoTxt3,
      @NonNull SeekBar seekbarExoPlayer, @NonNull View topExoBorderPlayer,
      @NonNull TextView tvExoDurationTotal, @NonNull TextView tvExoDurationTracking) {
    this.rootView = rootView;
    this.containerExoPlayer = containerExoPlayer;
    this.fbExoClosePlayer = fbExoClosePlayer;
    this.fbExoPlayPausePlayer = fbExoPlayPausePlayer;
    this.imgExoPhoto = imgExoPhoto;
    this.pbExoLoadingPlayer = pbExoLoadingPlayer;
    this.playerExoTxt1 = playerExoTxt1;
    this.playerExoTxt2 = playerExoTxt2;
    this.playerExoTxt3 = playerExoTxt3;
    this.seekbarExoPlayer = seekbarExoPlayer;
    this.topExoBorderPlayer = topExoBorderPlayer;
    this.tvExoDurationTotal = tvExoDurationTotal;
    this.tvExoDurationTracking = tvExoDurationTracking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is typed as FrameLayout because bind casts the given view to that type.
    return rootView;
  }

  @NonNull
  public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // that parent without adding the view to it.
    View root = inflater.inflate(R.layout.fragment_exo_player, parent, false);
    // If attachToParent is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExoPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // The lookup order decides which ID is reported when several are missing: with both
    // containerExoPlayer and tvExoDurationTracking absent, the first break fires on
    // containerExoPlayer and only that name appears in the message.
    missingId: {
      id = R.id.containerExoPlayer;
      ConstraintLayout containerExoPlayer = rootView.findViewById(id);
      if (containerExoPlayer == null) {
        break missingId;
      }

      id = R.id.fbExoClosePlayer;
      MaterialButton fbExoClosePlayer = rootView.findViewById(id);
      if (fbExoClosePlayer == null) {
        break missingId;
      }

      id = R.id.fbExoPlayPausePlayer;
      MaterialButton fbExoPlayPausePlayer = rootView.findViewById(id);
      if (fbExoPlayPausePlayer == null) {
        break missingId;
      }

      id = R.id.imgExoPhoto;
      ImageView imgExoPhoto = rootView.findViewById(id);
      if (imgExoPhoto == null) {
        break missingId;
      }

      id = R.id.pbExoLoadingPlayer;
      ProgressBar pbExoLoadingPlayer = rootView.findViewById(id);
      if (pbExoLoadingPlayer == null) {
        break missingId;
      }

      id = R.id.playerExoTxt1;
      TextView playerExoTxt1 = rootView.findViewById(id);
      if (playerExoTxt1 == null) {
        break missingId;
      }

      id = R.id.playerExoTxt2;
      TextView playerExoTxt2 = rootView.findViewById(id);
      if (playerExoTxt2 == null) {
        break missingId;
      }

      id = R.id.playerExoTxt3;
      TextView playerExoTxt3 = rootView.findViewById(id);
      if (playerExoTxt3 == null) {
        break missingId;
      }

      id = R.id.seekbarExoPlayer;
      SeekBar seekbarExoPlayer = rootView.findViewById(id);
      if (seekbarExoPlayer == null) {
        break missingId;
      }

      id = R.id.topExoBorderPlayer;
      View topExoBorderPlayer = rootView.findViewById(id);
      if (topExoBorderPlayer == null) {
        break missingId;
      }

      id = R.id.tvExoDurationTotal;
      TextView tvExoDurationTotal = rootView.findViewById(id);
      if (tvExoDurationTotal == null) {
        break missingId;
      }

      id = R.id.tvExoDurationTracking;
      TextView tvExoDurationTracking = rootView.findViewById(id);
      if (tvExoDurationTracking == null) {
        break missingId;
      }

      // Reached only after all twelve lookups find a view; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentExoPlayerBinding((FrameLayout) rootView, containerExoPlayer,
          fbExoClosePlayer, fbExoPlayPausePlayer, imgExoPhoto, pbExoLoadingPlayer, playerExoTxt1,
          playerExoTxt2, playerExoTxt3, seekbarExoPlayer, topExoBorderPlayer, tvExoDurationTotal,
          tvExoDurationTracking);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
