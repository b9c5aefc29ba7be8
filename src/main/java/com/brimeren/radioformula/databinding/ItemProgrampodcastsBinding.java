/*
 * Wraps the item_programpodcasts layout, giving direct access to its ConstraintLayout root, an
 * ImageView and a TextView. The inflate overloads create the view tree and delegate to bind. bind
 * finds imgPhoto and then tvProgram by ID, returning a binding only when both exist and otherwise
 * throwing with the missing view's name.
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

/**
 * This class contains views for podcast item.
 */
public final class ItemProgrampodcastsBinding implements ViewBinding {
    /**
     * getRoot returns this view; it is the root that bind cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgPhoto;

    @NonNull
    public final TextView tvProgram;

    private ItemProgrampodcastsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPhoto,
            @NonNull TextView tvProgram) {
        this.rootView = rootView;
        this.imgPhoto = imgPhoto;
        this.tvProgram = tvProgram;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgrampodcastsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is detached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgrampodcastsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; passing false keeps the returned view as the
        // layout root.
        View root = inflater.inflate(R.layout.item_programpodcasts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgrampodcastsBinding bind(@NonNull View rootView) {
        int id;
        // imgPhoto is searched first, so when neither child exists the error reports imgPhoto. id
        // holds the ID of whichever lookup failed.
        missingId: {
            id = R.id.imgPhoto;
            ImageView imgPhoto = rootView.findViewById(id);
            if (imgPhoto == null) {
                break missingId;
            }

            id = R.id.tvProgram;
            TextView tvProgram = rootView.findViewById(id);
            if (tvProgram == null) {
                break missingId;
            }

            return new ItemProgrampodcastsBinding((ConstraintLayout) rootView, imgPhoto, tvProgram);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The numeric ID is translated into its resource name before the exception is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
