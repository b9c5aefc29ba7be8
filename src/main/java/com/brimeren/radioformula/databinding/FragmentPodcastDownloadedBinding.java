/*
 * Wraps the view tree inflated from R.layout.fragment_podcast_downloaded and exposes its app bar,
 * toolbar, list and two text views as typed final fields. Both inflate overloads end in bind,
 * which resolves the five ids in order and calls the private constructor only when each is
 * present. If one is absent, bind throws NullPointerException naming that id, so a returned
 * binding has every field set. getRoot returns the ConstraintLayout that bind was given.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPodcastDownloadedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarProgramDown;

  @NonNull
  public final RecyclerView rvPodcastDownShow;

  @NonNull
  public final Toolbar toolbarProgramPodcastDown;

  @NonNull
  public final TextView tvPodcastDownNoExist;

  @NonNull
  public final TextView tvPodcastDownProgramName;

  /**
   * Private, so bind is the single way in, and it calls this only after all five lookups found a
   * view.
   */
  private FragmentPodcastDownloadedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarProgramDown, @NonNull RecyclerView rvPodcastDownShow,
      @NonNull Toolbar toolbarProgramPodcastDown, @NonNull TextView tvPodcastDownNoExist,
      @NonNull TextView tvPodcastDownProgramName) {
    this.rootView = rootView;
    this.appBarProgramDown = appBarProgramDown;
    this.rvPodcastDownShow = rvPodcastDownShow;
    this.toolbarProgramPodcastDown = toolbarProgramPodcastDown;
    this.tvPodcastDownNoExist = tvPodcastDownNoExist;
    this.tvPodcastDownProgramName = tvPodcastDownProgramName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the root starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. A non-null parent only provides layout params for
    // the root, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_podcast_downloaded, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastDownloadedBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after an early exit it identifies the missing view.
    int id;
    // A null lookup skips the remaining ones and the return, landing on the throw after this
    // block. Only the first absent id in this order is reported.
    missingId: {
      id = R.id.appBarProgramDown;
      AppBarLayout appBarProgramDown = rootView.findViewById(id);
      if (appBarProgramDown == null) {
        break missingId;
      }

      id = R.id.rvPodcastDownShow;
      RecyclerView rvPodcastDownShow = rootView.findViewById(id);
      if (rvPodcastDownShow == null) {
        break missingId;
      }

      id = R.id.toolbarProgramPodcastDown;
      // Must be the platform android.widget.Toolbar or a subclass; a view of another class under
      // this id fails with ClassCastException.
      Toolbar toolbarProgramPodcastDown = rootView.findViewById(id);
      if (toolbarProgramPodcastDown == null) {
        break missingId;
      }

      id = R.id.tvPodcastDownNoExist;
      TextView tvPodcastDownNoExist = rootView.findViewById(id);
      if (tvPodcastDownNoExist == null) {
        break missingId;
      }

      id = R.id.tvPodcastDownProgramName;
      TextView tvPodcastDownProgramName = rootView.findViewById(id);
      if (tvPodcastDownProgramName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      return new FragmentPodcastDownloadedBinding((ConstraintLayout) rootView, appBarProgramDown,
          rvPodcastDownShow, toolbarProgramPodcastDown, tvPodcastDownNoExist,
          tvPodcastDownProgramName);
    }
    // Resolves the failed id to its full resource name, in the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
