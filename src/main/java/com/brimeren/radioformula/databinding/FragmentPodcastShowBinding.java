/*
 * Gives typed, non-null access to the eleven views that R.layout.fragment_podcast_show holds under
 * fixed ids, plus its ConstraintLayout root. Both inflate overloads parse the layout and pass the
 * resulting root to bind. bind looks up each required id in a fixed order and calls the private
 * constructor only after every lookup succeeds, so no instance exists with a missing view. The
 * view under R.id.lyNA is not kept as a plain view: it is wrapped by
 * LayoutNetworkAvailableBinding.bind and exposed as that binding. All references are final, so an
 * instance stays tied to the one view tree it was built from.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class FragmentPodcastShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarProgram;

  @NonNull
  public final MaterialButton btnFavorite;

  @NonNull
  public final MaterialButton fabShowDownloadedPodcasts;

  @NonNull
  public final ImageView imgPhoto;

  /**
   * Holds the binding built over the view found under R.id.lyNA rather than the raw view, so that
   * view's own children are reached through this field.
   */
  @NonNull
  public final LayoutNetworkAvailableBinding lyNA;

  @NonNull
  public final RelativeLayout rlBasePodcastsShow;

  @NonNull
  public final RecyclerView rvPodcastShow;

  @NonNull
  public final Toolbar toolbarProgramPodcast;

  @NonNull
  public final TextView tvGeneralTitle;

  @NonNull
  public final TextView tvProgramDriver;

  @NonNull
  public final TextView tvProgramName;

  /**
   * Private so that instances come only from bind, after every lookup has passed; the constructor
   * itself stores the references without checking them.
   */
  private FragmentPodcastShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarProgram, @NonNull MaterialButton btnFavorite,
      @NonNull MaterialButton fabShowDownloadedPodcasts, @NonNull ImageView imgPhoto,
      @NonNull LayoutNetworkAvailableBinding lyNA, @NonNull RelativeLayout rlBasePodcastsShow,
      @NonNull RecyclerView rvPodcastShow, @NonNull Toolbar toolbarProgramPodcast,
      @NonNull TextView tvGeneralTitle, @NonNull TextView tvProgramDriver,
      @NonNull TextView tvProgramName) {
    this.rootView = rootView;
    this.appBarProgram = appBarProgram;
    this.btnFavorite = btnFavorite;
    this.fabShowDownloadedPodcasts = fabShowDownloadedPodcasts;
    this.imgPhoto = imgPhoto;
    this.lyNA = lyNA;
    this.rlBasePodcastsShow = rlBasePodcastsShow;
    this.rvPodcastShow = rvPodcastShow;
    this.toolbarProgramPodcast = toolbarProgramPodcast;
    this.tvGeneralTitle = tvGeneralTitle;
    this.tvProgramDriver = tvProgramDriver;
    this.tvProgramName = tvProgramName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // makes inflate return the layout root itself instead of parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_podcast_show, parent, false);
    // Attaching calls addView on parent, so a caller passing true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view already inflated from this layout; rootView must itself be a ConstraintLayout,
   * or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static FragmentPodcastShowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the view that was
      // missing. For example, if btnFavorite is absent, id holds R.id.btnFavorite and none of the
      // lookups after it run.
      id = R.id.appBarProgram;
      AppBarLayout appBarProgram = rootView.findViewById(id);
      if (appBarProgram == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      MaterialButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.fabShowDownloadedPodcasts;
      MaterialButton fabShowDownloadedPodcasts = rootView.findViewById(id);
      if (fabShowDownloadedPodcasts == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.lyNA;
      View lyNA = rootView.findViewById(id);
      if (lyNA == null) {
        break missingId;
      }
      // The included view is handed to LayoutNetworkAvailableBinding.bind only after its null
      // check, so a missing lyNA is reported here and not inside that call.
      LayoutNetworkAvailableBinding binding_lyNA = LayoutNetworkAvailableBinding.bind(lyNA);

      id = R.id.rlBasePodcastsShow;
      RelativeLayout rlBasePodcastsShow = rootView.findViewById(id);
      if (rlBasePodcastsShow == null) {
        break missingId;
      }

      id = R.id.rvPodcastShow;
      RecyclerView rvPodcastShow = rootView.findViewById(id);
      if (rvPodcastShow == null) {
        break missingId;
      }

      id = R.id.toolbarProgramPodcast;
      Toolbar toolbarProgramPodcast = rootView.findViewById(id);
      if (toolbarProgramPodcast == null) {
        break missingId;
      }

      id = R.id.tvGeneralTitle;
      TextView tvGeneralTitle = rootView.findViewById(id);
      if (tvGeneralTitle == null) {
        break missingId;
      }

      id = R.id.tvProgramDriver;
      TextView tvProgramDriver = rootView.findViewById(id);
      if (tvProgramDriver == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = rootView.findViewById(id);
      if (tvProgramName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentPodcastShowBinding((ConstraintLayout) rootView, appBarProgram, btnFavorite,
          fabShowDownloadedPodcasts, imgPhoto, binding_lyNA, rlBasePodcastsShow, rvPodcastShow,
          toolbarProgramPodcast, tvGeneralTitle, tvProgramDriver, tvProgramName);
    }
    // Reached only through a break; it turns the int id into its resource name so the message can
    // identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
