/*
 * Binds the item_news_news layout: a ConstraintLayout root plus an image, two text views and a
 * plain background view, all held in final fields. Callers either inflate through one of the two
 * inflate overloads or hand an existing view to bind. bind searches the tree for each child ID in
 * sequence and builds the object only if every lookup succeeds; a missing view produces a
 * NullPointerException carrying the resource name.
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
 * This class contains views for news item.
 */
public final class ItemNewsNewsBinding implements ViewBinding {
    /**
     * getRoot returns this view, the same one inflate produced or bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgPhoto;

    @NonNull
    public final TextView tvNewsCategory;

    @NonNull
    public final TextView tvNewsName;

    /**
     * Typed only as View because the binding needs no widget-specific behaviour from this child.
     */
    @NonNull
    public final View viewBackground;

    private ItemNewsNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPhoto,
            @NonNull TextView tvNewsCategory, @NonNull TextView tvNewsName, @NonNull View viewBackground) {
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
    public static ItemNewsNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent with attachToRoot false gives the root correct layout params while
        // keeping the return value the inflated root itself.
        View root = inflater.inflate(R.layout.item_news_news, parent, false);
        // When attachToParent is true, the root is added to parent here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsNewsBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID it is about to search for, so after a break the throw below
        // reports exactly the view that failed. With all four present, control reaches the return
        // and never leaves the block.
        missingId: {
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

            return new ItemNewsNewsBinding((ConstraintLayout) rootView, imgPhoto, tvNewsCategory, tvNewsName,
                    viewBackground);
        }
        // Resolves the numeric ID to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
