/*
 * Exposes the ConstraintLayout root, a RecyclerView and a title TextView from the
 * item_podcasts_category layout. inflate builds the tree without letting the inflater attach it,
 * optionally adds it to the parent itself, then calls bind. bind finds rvPrograms and then
 * tvNameCategory by ID and throws on the first one absent, so a returned instance always has both
 * fields non-null.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;

/**
 * This class contains views for podcast item category.
 */
public final class ItemPodcastsCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvPrograms;

    @NonNull
    public final TextView tvNameCategory;

    private ItemPodcastsCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPrograms,
            @NonNull TextView tvNameCategory) {
        this.rootView = rootView;
        this.rvPrograms = rvPrograms;
        this.tvNameCategory = tvNameCategory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPodcastsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates without a parent, so the root receives no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPodcastsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that the inflater returns the layout root; attaching,
        // when requested, is done separately below.
        View root = inflater.inflate(R.layout.item_podcasts_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPodcastsCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Only two lookups guard the return. If rvPrograms is found but tvNameCategory is not, id
        // holds R.id.tvNameCategory at the break and the message names that view.
        missingId: {
            id = R.id.rvPrograms;
            RecyclerView rvPrograms = rootView.findViewById(id);
            if (rvPrograms == null) {
                break missingId;
            }

            id = R.id.tvNameCategory;
            TextView tvNameCategory = rootView.findViewById(id);
            if (tvNameCategory == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ConstraintLayout; any other root
            // type raises ClassCastException here.
            return new ItemPodcastsCategoryBinding((ConstraintLayout) rootView, rvPrograms, tvNameCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
