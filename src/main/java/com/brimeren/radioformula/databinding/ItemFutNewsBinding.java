/*
 * Gives typed access to the four views of R.layout.item_fut_news and its ConstraintLayout root.
 * Both inflate overloads parse the layout and pass the root to bind. bind looks up imgPhoto,
 * tvNewsCategory, tvNewsName and viewBackground in that order and builds an instance only when all
 * four exist; otherwise it throws, naming the first one missing.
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

public final class ItemFutNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView tvNewsCategory;

  @NonNull
  public final TextView tvNewsName;

  /**
   * Typed only as View, so callers get just the base View methods on it.
   */
  @NonNull
  public final View viewBackground;

  private ItemFutNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPhoto,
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
  public static ItemFutNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFutNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned for bind; attaching is done
    // afterwards by addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_fut_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout, because the return statement casts it to one.
   */
  @NonNull
  public static ItemFutNewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set ahead of each lookup, so a break leaves it on the absent view. For example, if
      // tvNewsName is missing, the message names R.id.tvNewsName and viewBackground is not looked
      // up.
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

      // Reached only after all four lookups returned non-null views.
      return new ItemFutNewsBinding((ConstraintLayout) rootView, imgPhoto, tvNewsCategory,
          tvNewsName, viewBackground);
    }
    // Reached only by a break; it maps the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
