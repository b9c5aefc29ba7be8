/*
 * Gives typed, non-null access to the fragment_live layout: a swipe-to-refresh container, a base
 * RelativeLayout, a RecyclerView and an included network-status layout exposed as a nested
 * binding. Either inflate overload creates the view tree for bind, which resolves each child,
 * binds the included layout through LayoutNetworkAvailableBinding, and only then calls the private
 * constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBaseLive;

  @NonNull
  public final RecyclerView rvRadioStations;

  @NonNull
  public final SwipeRefreshLayout swipeRL;

  /**
   * Private; only bind creates instances, after all lookups succeed.
   */
  private FragmentLiveBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNetworkAvailableBinding lyNA, @NonNull RelativeLayout rlBaseLive,
      @NonNull RecyclerView rvRadioStations, @NonNull SwipeRefreshLayout swipeRL) {
    this.rootView = rootView;
    this.lyNA = lyNA;
    this.rlBaseLive = rlBaseLive;
    this.rvRadioStations = rvRadioStations;
    this.swipeRL = swipeRL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; if attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.lyNA;
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from the nested bind surfaces before
      // any missing rlBaseLive, rvRadioStations or swipeRL is reported.
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBaseLive;
      RelativeLayout rlBaseLive = rootView.findViewById(id);
      if (rlBaseLive == null) {
        break missingId;
      }

      id = R.id.rvRadioStations;
      RecyclerView rvRadioStations = rootView.findViewById(id);
      if (rvRadioStations == null) {
        break missingId;
      }

      id = R.id.swipeRL;
      SwipeRefreshLayout swipeRL = rootView.findViewById(id);
      if (swipeRL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentLiveBinding((FrameLayout) rootView, binding_lyNA, rlBaseLive,
          rvRadioStations, swipeRL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
