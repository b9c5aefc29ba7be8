/*
 * Gives typed access to the four views of R.layout.item_home_last_news and its ConstraintLayout
 * root. Both inflate overloads inflate that layout and pass the root to bind. bind checks
 * imgPhoto, tvNewsCategory, tvNewsName and viewBackground in that order; a binding is built only
 * if all of them are found, otherwise a NullPointerException reports the first missing id by name.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;

public final class ItemHomeLastNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView tvNewsCategory;

  @NonNull
  public final TextView tvNewsName;

  /**
   * Declared as a plain View, so only base View methods are available through it.
   */
  @NonNull
  public final View viewBackground;

  private ItemHomeLastNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPhoto,
      @NonNull TextView tvNewsCategory, @NonNull TextView tvNewsName,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.tvNewsCategory = tvNewsCategory;
    this.tvNewsName = tvNewsName;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLastNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned on its own and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLastNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, while parent
    // still supplies layout params; the root is attached afterwards by addView only when
    // requested.
    View root = inflater.inflate(R.layout.item_home_last_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a ConstraintLayout inflated from this layout; any other root type fails the
   * cast in the return statement.
   */
  @NonNull
  public static ItemHomeLastNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each lookup is preceded by setting id, so a break reports the view that failed. For
      // example, a layout without imgPhoto is reported as R.id.imgPhoto before any other id is
      // checked.
      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.tvNewsCategory;
      TextView tvNewsCategory = rootView.findViewById(id);
      if (tvNewsCategory == null) {
        break missingId;
      }

      id = R.id.tvNewsName;
      TextView tvNewsName = rootView.findViewById(id);
      if (tvNewsName == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      // Runs only when every lookup above succeeded.
      return new ItemHomeLastNewsBinding((ConstraintLayout) rootView, imgPhoto, tvNewsCategory,
          tvNewsName, viewBackground);
    }
    // Turns the int id into a resource name to identify the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
