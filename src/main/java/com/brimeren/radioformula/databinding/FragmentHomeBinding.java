/*
 * Gives typed, non-null access to the fragment_home layout: a swipe-to-refresh container, a base
 * RelativeLayout, three RecyclerViews and an included network-status layout exposed as its own
 * nested binding. Either inflate overload creates the view tree and passes it to bind, which
 * resolves each child by ID, binds the included layout through LayoutNetworkAvailableBinding, and
 * only then calls the private constructor.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a plain view, so the views inside the included layout are reached
   * through lyNA's own fields.
   */
  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBaseHome;

  @NonNull
  public final RecyclerView rvLastNews;

  @NonNull
  public final RecyclerView rvMyPodcasts;

  @NonNull
  public final RecyclerView rvRadioStations;

  @NonNull
  public final SwipeRefreshLayout swipeRL;

  /**
   * Private; only bind builds instances, and only once every reference is non-null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNetworkAvailableBinding lyNA, @NonNull RelativeLayout rlBaseHome,
      @NonNull RecyclerView rvLastNews, @NonNull RecyclerView rvMyPodcasts,
      @NonNull RecyclerView rvRadioStations, @NonNull SwipeRefreshLayout swipeRL) {
    this.rootView = rootView;
    this.lyNA = lyNA;
    this.rlBaseHome = rlBaseHome;
    this.rvLastNews = rvLastNews;
    this.rvMyPodcasts = rvMyPodcasts;
    this.rvRadioStations = rvRadioStations;
    this.swipeRL = swipeRL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout parameters, and
    // attaching with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.lyNA;
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      // The nested bind runs before rlBaseHome and the rest are looked up, so any exception it
      // throws propagates first and the missing-ID message below is never built.
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBaseHome;
      RelativeLayout rlBaseHome = rootView.findViewById(id);
      if (rlBaseHome == null) {
        break missingId;
      }

      id = R.id.rvLastNews;
      RecyclerView rvLastNews = rootView.findViewById(id);
      if (rvLastNews == null) {
        break missingId;
      }

      id = R.id.rvMyPodcasts;
      RecyclerView rvMyPodcasts = rootView.findViewById(id);
      if (rvMyPodcasts == null) {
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

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, binding_lyNA, rlBaseHome, rvLastNews,
          rvMyPodcasts, rvRadioStations, swipeRL);
    }
    // id is the last ID tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
