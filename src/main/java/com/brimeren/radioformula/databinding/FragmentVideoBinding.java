/*
 * Gives typed access to the two views of R.layout.fragment_video and its FrameLayout root. The
 * inflate overloads parse the layout and pass the root to bind. bind looks up both ids in order,
 * returning a binding only when both exist and otherwise throwing with the name of the missing
 * one.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;

public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, the type bind requires of the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlBaseNewsShow;

  @NonNull
  public final WebView wvVideo;

  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout rlBaseNewsShow, @NonNull WebView wvVideo) {
    this.rootView = rootView;
    this.rlBaseNewsShow = rlBaseNewsShow;
    this.wvVideo = wvVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that the layout root, and not parent, comes back; addView then
    // attaches it only when the flag is set, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout from this layout, or the cast in the return statement fails.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Recording the id first means a break here reports R.id.rlBaseNewsShow, and wvVideo is then
      // never looked up.
      id = R.id.rlBaseNewsShow;
      RelativeLayout rlBaseNewsShow = rootView.findViewById(id);
      if (rlBaseNewsShow == null) {
        break missingId;
      }

      id = R.id.wvVideo;
      WebView wvVideo = rootView.findViewById(id);
      if (wvVideo == null) {
        break missingId;
      }

      return new FragmentVideoBinding((FrameLayout) rootView, rlBaseNewsShow, wvVideo);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
