/*
 * Gives typed access to four views of R.layout.fragment_podcasts and to its FrameLayout root. Both
 * inflate overloads parse the layout and hand the root to bind. bind looks up each id in order and
 * builds an instance only when all four are found; otherwise it throws, naming the first missing
 * view. The view under R.id.lyNA is exposed as a LayoutNetworkAvailableBinding rather than as a
 * plain view.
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

public final class FragmentPodcastsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding built over the view found under R.id.lyNA, so that view's children are
   * reached through this field.
   */
  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBasePodcasts;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRL;

  private FragmentPodcastsBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNetworkAvailableBinding lyNA, @NonNull RelativeLayout rlBasePodcasts,
      @NonNull RecyclerView rvCategories, @NonNull SwipeRefreshLayout swipeRL) {
    this.rootView = rootView;
    this.lyNA = lyNA;
    this.rlBasePodcasts = rlBasePodcasts;
    this.rvCategories = rvCategories;
    this.swipeRL = swipeRL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root and not parent. parent
    // only supplies layout params, and the root is attached afterwards with addView when the flag
    // asks for it.
    View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because the return statement casts it to one.
   */
  @NonNull
  public static FragmentPodcastsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The id is set before each lookup, so a break leaves it naming the missing view. For
      // example, if rlBasePodcasts is the only absent view, the message names R.id.rlBasePodcasts.
      id = R.id.lyNA;
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBasePodcasts;
      RelativeLayout rlBasePodcasts = rootView.findViewById(id);
      if (rlBasePodcasts == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.swipeRL;
      SwipeRefreshLayout swipeRL = rootView.findViewById(id);
      if (swipeRL == null) {
        break missingId;
      }

      return new FragmentPodcastsBinding((FrameLayout) rootView, binding_lyNA, rlBasePodcasts,
          rvCategories, swipeRL);
    }
    // Resolves the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
