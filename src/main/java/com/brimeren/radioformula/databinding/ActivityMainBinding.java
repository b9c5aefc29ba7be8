/*
 * Gives typed, non-null access to the views of the activity_main layout: an ad view, an app bar
 * holding a platform Toolbar, a bottom navigation bar with two border views, and an info button.
 * Either inflate overload builds the view tree and hands it to bind, which finds each child by ID
 * and only then calls the private constructor, so every instance holds a complete set of views
 * tied to one tree.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adviewDown;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final View bottomNavBorderBottom;

  @NonNull
  public final View bottomNavBorderTop;

  @NonNull
  public final MaterialButton btnInfo;

  /**
   * This is android.widget.Toolbar from the platform, not the AndroidX Toolbar, so code that uses
   * it must expect the platform type.
   */
  @NonNull
  public final Toolbar toolbarMain;

  /**
   * Private, so bind, after all seven lookups succeed, is the only way to create an instance.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adviewDown,
      @NonNull AppBarLayout appBar, @NonNull BottomNavigationView bottomNav,
      @NonNull View bottomNavBorderBottom, @NonNull View bottomNavBorderTop,
      @NonNull MaterialButton btnInfo, @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.adviewDown = adviewDown;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.bottomNavBorderBottom = bottomNavBorderBottom;
    this.bottomNavBorderTop = bottomNavBorderTop;
    this.btnInfo = btnInfo;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root whose XML layout parameters are not applied
    // by any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always refused here, so the inflater can size the
    // root's layout parameters for that parent while attaching stays under the caller's control
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried; if adviewDown is
    // found but appBar is not, id is R.id.appBar at the break.
    missingId: {
      id = R.id.adviewDown;
      AdView adviewDown = rootView.findViewById(id);
      if (adviewDown == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottomNavBorderBottom;
      View bottomNavBorderBottom = rootView.findViewById(id);
      if (bottomNavBorderBottom == null) {
        break missingId;
      }

      id = R.id.bottomNavBorderTop;
      View bottomNavBorderTop = rootView.findViewById(id);
      if (bottomNavBorderTop == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      MaterialButton btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.toolbarMain;
      Toolbar toolbarMain = rootView.findViewById(id);
      if (toolbarMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, adviewDown, appBar, bottomNav,
          bottomNavBorderBottom, bottomNavBorderTop, btnInfo, toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
