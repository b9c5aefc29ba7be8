/*
 * Wraps the view tree inflated from R.layout.fragment_opinion and exposes its list, base layout
 * and nested network-status binding as typed final fields. Both inflate overloads end in bind.
 * bind looks up the ids in order and builds the binding only if each one is present; otherwise it
 * throws NullPointerException naming the first missing id. getRoot returns the FrameLayout that
 * bind was given.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;

public final class FragmentOpinionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBaseNewsOpinion;

  @NonNull
  public final RecyclerView rvNewsOpinion;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after every lookup
   * succeeds.
   */
  private FragmentOpinionBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNetworkAvailableBinding lyNA, @NonNull RelativeLayout rlBaseNewsOpinion,
      @NonNull RecyclerView rvNewsOpinion) {
    this.rootView = rootView;
    this.lyNA = lyNA;
    this.rlBaseNewsOpinion = rlBaseNewsOpinion;
    this.rvNewsOpinion = rvNewsOpinion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; getRoot() must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only supplies layout params, and the
    // branch below performs the attachment, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpinionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw. id at that point
    // is the first id that was not found.
    missingId: {
      id = R.id.lyNA;
      // Looked up as a plain View because it is wrapped in its own binding, whose bind can also
      // throw for views missing inside the included layout.
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBaseNewsOpinion;
      RelativeLayout rlBaseNewsOpinion = rootView.findViewById(id);
      if (rlBaseNewsOpinion == null) {
        break missingId;
      }

      id = R.id.rvNewsOpinion;
      RecyclerView rvNewsOpinion = rootView.findViewById(id);
      if (rvNewsOpinion == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentOpinionBinding((FrameLayout) rootView, binding_lyNA, rlBaseNewsOpinion,
          rvNewsOpinion);
    }
    // Converts the id that failed into its resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
