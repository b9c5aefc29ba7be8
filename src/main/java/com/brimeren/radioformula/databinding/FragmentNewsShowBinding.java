package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Wraps the view tree inflated from R.layout.fragment_news_show and exposes its app bar, base
 * layout, toolbar and WebView as typed final fields. Both inflate overloads end in bind. bind
 * resolves the four ids in order and either returns a fully populated binding or throws
 * NullPointerException naming the first missing id. getRoot returns the ConstraintLayout that bind
 * was given.
 */
public final class FragmentNewsShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarNewsShow;

  @NonNull
  public final RelativeLayout rlBaseNewsShow;

  @NonNull
  public final Toolbar toolbarNewsShow;

  @NonNull
  public final WebView wvNews;

  /**
   * Private, so instances come only from bind, once every lookup has returned a view.
   */
  private FragmentNewsShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarNewsShow, @NonNull RelativeLayout rlBaseNewsShow,
      @NonNull Toolbar toolbarNewsShow, @NonNull WebView wvNews) {
    this.rootView = rootView;
    this.appBarNewsShow = appBarNewsShow;
    this.rlBaseNewsShow = rlBaseNewsShow;
    this.toolbarNewsShow = toolbarNewsShow;
    this.wvNews = wvNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the parent only shapes the root's layout params.
    // Attaching is done manually below.
    View root = inflater.inflate(R.layout.fragment_news_show, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsShowBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so a break leaves it pointing at the missing view.
    int id;
    // A null result at any step leaves the block early. The return at its end is reached only when
    // all four views exist.
    missingId: {
      id = R.id.appBarNewsShow;
      AppBarLayout appBarNewsShow = rootView.findViewById(id);
      if (appBarNewsShow == null) {
        break missingId;
      }

      id = R.id.rlBaseNewsShow;
      RelativeLayout rlBaseNewsShow = rootView.findViewById(id);
      if (rlBaseNewsShow == null) {
        break missingId;
      }

      id = R.id.toolbarNewsShow;
      // Expects the platform android.widget.Toolbar class; a view of an unrelated class under this
      // id fails the assignment with ClassCastException.
      Toolbar toolbarNewsShow = rootView.findViewById(id);
      if (toolbarNewsShow == null) {
        break missingId;
      }

      id = R.id.wvNews;
      WebView wvNews = rootView.findViewById(id);
      if (wvNews == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root of the bound tree is a ConstraintLayout.
      return new FragmentNewsShowBinding((ConstraintLayout) rootView, appBarNewsShow, rlBaseNewsShow,
          toolbarNewsShow, wvNews);
    }
    // Resolves the failed numeric id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
