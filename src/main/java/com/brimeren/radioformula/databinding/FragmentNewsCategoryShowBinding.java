/*
 * Wraps the view tree inflated from R.layout.fragment_news_category_show and exposes its app bar,
 * toolbar, list, base layout and nested network-status binding as typed final fields. Both inflate
 * overloads end in bind, which resolves every id in order and constructs the binding only when
 * none is missing. On the first missing id it throws NullPointerException naming that id, so a
 * returned instance has all fields set. getRoot returns the ConstraintLayout that bind was given.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentNewsCategoryShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarNewsCategoryShow;

  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBaseNewsCategoryShow;

  @NonNull
  public final RecyclerView rvNewsCategoryShow;

  @NonNull
  public final Toolbar toolbarNewsCategoryShow;

  /**
   * Private, so instances come only from bind, after every view has been found. Each reference is
   * stored once in a final field.
   */
  private FragmentNewsCategoryShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarNewsCategoryShow, @NonNull LayoutNetworkAvailableBinding lyNA,
      @NonNull RelativeLayout rlBaseNewsCategoryShow, @NonNull RecyclerView rvNewsCategoryShow,
      @NonNull Toolbar toolbarNewsCategoryShow) {
    this.rootView = rootView;
    this.appBarNewsCategoryShow = appBarNewsCategoryShow;
    this.lyNA = lyNA;
    this.rlBaseNewsCategoryShow = rlBaseNewsCategoryShow;
    this.rvNewsCategoryShow = rvNewsCategoryShow;
    this.toolbarNewsCategoryShow = toolbarNewsCategoryShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsCategoryShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the returned root is not
    // added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsCategoryShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. A non-null parent only supplies layout params
    // for the root, and the manual addView below handles attaching.
    View root = inflater.inflate(R.layout.fragment_news_category_show, parent, false);
    if (attachToParent) {
      // Precondition: parent must not be null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsCategoryShowBinding bind(@NonNull View rootView) {
    // Always updated before each lookup, so the error path below can report which view was absent.
    int id;
    // Any null lookup jumps past the return to the throw after this block. Because the order is
    // fixed, the first absent id in this sequence is the one reported.
    missingId: {
      id = R.id.appBarNewsCategoryShow;
      AppBarLayout appBarNewsCategoryShow = rootView.findViewById(id);
      if (appBarNewsCategoryShow == null) {
        break missingId;
      }

      id = R.id.lyNA;
      // Kept as a plain View and wrapped in a nested binding, which runs its own lookups in the
      // included layout and may throw the same kind of error.
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBaseNewsCategoryShow;
      RelativeLayout rlBaseNewsCategoryShow = rootView.findViewById(id);
      if (rlBaseNewsCategoryShow == null) {
        break missingId;
      }

      id = R.id.rvNewsCategoryShow;
      RecyclerView rvNewsCategoryShow = rootView.findViewById(id);
      if (rvNewsCategoryShow == null) {
        break missingId;
      }

      id = R.id.toolbarNewsCategoryShow;
      // This is the platform android.widget.Toolbar, so the view with this id must be that class
      // or a subclass, or the assignment throws ClassCastException.
      Toolbar toolbarNewsCategoryShow = rootView.findViewById(id);
      if (toolbarNewsCategoryShow == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNewsCategoryShowBinding((ConstraintLayout) rootView,
          appBarNewsCategoryShow, binding_lyNA, rlBaseNewsCategoryShow, rvNewsCategoryShow,
          toolbarNewsCategoryShow);
    }
    // Builds a readable message from the failed id by looking up its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
