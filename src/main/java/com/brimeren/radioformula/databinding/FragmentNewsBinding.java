/*
 * Wraps the view tree inflated from R.layout.fragment_news and exposes its required views, plus
 * the nested network-status binding in lyNA, as typed final fields. Both inflate overloads create
 * the tree and pass it to bind; callers that already hold the tree can call bind directly. bind
 * looks up each id in a fixed order and builds the instance through the private constructor only
 * after every lookup succeeds, so a returned binding never has a null field. getRoot hands back
 * the same FrameLayout that bind received.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnShowMoreFutNews;

  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBaseNews;

  @NonNull
  public final RecyclerView rvFutNews;

  @NonNull
  public final RecyclerView rvLastNews;

  @NonNull
  public final RecyclerView rvNewsCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRL;

  @NonNull
  public final TextView tvNameCategory;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after all
   * lookups have passed.
   */
  private FragmentNewsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnShowMoreFutNews, @NonNull LayoutNetworkAvailableBinding lyNA,
      @NonNull RelativeLayout rlBaseNews, @NonNull RecyclerView rvFutNews,
      @NonNull RecyclerView rvLastNews, @NonNull RecyclerView rvNewsCategories,
      @NonNull SwipeRefreshLayout swipeRL, @NonNull TextView tvNameCategory) {
    this.rootView = rootView;
    this.btnShowMoreFutNews = btnShowMoreFutNews;
    this.lyNA = lyNA;
    this.rlBaseNews = rlBaseNews;
    this.rvFutNews = rvFutNews;
    this.rvLastNews = rvLastNews;
    this.rvNewsCategories = rvNewsCategories;
    this.swipeRL = swipeRL;
    this.tvNameCategory = tvNameCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still lets it create layout
    // params for the root that match the parent's type. Attaching is done by hand below so both
    // cases share one path into bind.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each null result breaks out of this labeled block at once. Reaching the return means every
    // view was found. Lookups run in field order, so if several ids are absent, only the first one
    // is reported.
    missingId: {
      id = R.id.btnShowMoreFutNews;
      MaterialButton btnShowMoreFutNews = rootView.findViewById(id);
      if (btnShowMoreFutNews == null) {
        break missingId;
      }

      id = R.id.lyNA;
      // Taken as a plain View because it is wrapped in its own binding on the next line. That bind
      // searches inside the included layout and can throw in the same way.
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBaseNews;
      RelativeLayout rlBaseNews = rootView.findViewById(id);
      if (rlBaseNews == null) {
        break missingId;
      }

      id = R.id.rvFutNews;
      RecyclerView rvFutNews = rootView.findViewById(id);
      if (rvFutNews == null) {
        break missingId;
      }

      id = R.id.rvLastNews;
      RecyclerView rvLastNews = rootView.findViewById(id);
      if (rvLastNews == null) {
        break missingId;
      }

      id = R.id.rvNewsCategories;
      RecyclerView rvNewsCategories = rootView.findViewById(id);
      if (rvNewsCategories == null) {
        break missingId;
      }

      id = R.id.swipeRL;
      SwipeRefreshLayout swipeRL = rootView.findViewById(id);
      if (swipeRL == null) {
        break missingId;
      }

      id = R.id.tvNameCategory;
      TextView tvNameCategory = rootView.findViewById(id);
      if (tvNameCategory == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, for example when bind is given
      // the root of a different layout.
      return new FragmentNewsBinding((FrameLayout) rootView, btnShowMoreFutNews, binding_lyNA,
          rlBaseNews, rvFutNews, rvLastNews, rvNewsCategories, swipeRL, tvNameCategory);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view. The local variable may share the label's name because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
