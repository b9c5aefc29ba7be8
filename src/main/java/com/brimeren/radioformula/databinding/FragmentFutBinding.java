/*
 * Gives typed, non-null access to the views of the fragment_fut layout: an app bar with a platform
 * Toolbar, a RelativeLayout and a RecyclerView. Either inflate overload builds the view tree and
 * calls bind, which finds all four children by ID before the private constructor runs, so an
 * instance never holds a missing view.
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

public final class FragmentFutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarFutNewsCategoryShow;

  @NonNull
  public final RelativeLayout rlBaseNewsOpinion;

  @NonNull
  public final RecyclerView rvNewsOpinion;

  /**
   * The platform android.widget.Toolbar, not the AndroidX class.
   */
  @NonNull
  public final Toolbar toolbarFutNewsCategoryShow;

  /**
   * Private; bind is the only caller, and only after all four lookups succeed.
   */
  private FragmentFutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarFutNewsCategoryShow, @NonNull RelativeLayout rlBaseNewsOpinion,
      @NonNull RecyclerView rvNewsOpinion, @NonNull Toolbar toolbarFutNewsCategoryShow) {
    this.rootView = rootView;
    this.appBarFutNewsCategoryShow = appBarFutNewsCategoryShow;
    this.rlBaseNewsOpinion = rlBaseNewsOpinion;
    this.rvNewsOpinion = rvNewsOpinion;
    this.toolbarFutNewsCategoryShow = toolbarFutNewsCategoryShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // On any null lookup the break leaves id set to that ID, which the code after the block
    // reports.
    missingId: {
      id = R.id.appBarFutNewsCategoryShow;
      AppBarLayout appBarFutNewsCategoryShow = rootView.findViewById(id);
      if (appBarFutNewsCategoryShow == null) {
        break missingId;
      }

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

      id = R.id.toolbarFutNewsCategoryShow;
      Toolbar toolbarFutNewsCategoryShow = rootView.findViewById(id);
      if (toolbarFutNewsCategoryShow == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new FragmentFutBinding((ConstraintLayout) rootView, appBarFutNewsCategoryShow,
          rlBaseNewsOpinion, rvNewsOpinion, toolbarFutNewsCategoryShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
