/*
 * Holds direct references to the ConstraintLayout root and four child views of the
 * item_news_by_category layout, so callers can reach them without repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by ID in a
 * fixed order and either returns a fully populated instance or throws. Once built, an instance's
 * fields never change.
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
 * This class contains views for news item by category.
 */
public final class ItemNewsByCategoryBinding implements ViewBinding {
    /**
     * Comes from bind's cast of the view it was given, so the layout's top-level element must be a
     * ConstraintLayout or binding fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgPhoto;

    @NonNull
    public final TextView tvNewsCategory;

    @NonNull
    public final TextView tvNewsName;

    @NonNull
    public final View viewBackground;

    private ItemNewsByCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPhoto,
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
    public static ItemNewsByCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is attached
        // to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsByCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false while still supplying parent lets the inflater derive layout params from
        // the parent without adding the view, and the call returns the layout's own root rather
        // than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.item_news_by_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsByCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks to the single throw below. Because id is reassigned before
        // each lookup, it always names the view that was missing; if imgPhoto and tvNewsCategory
        // resolve but tvNewsName is null, id still holds R.id.tvNewsName.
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

            return new ItemNewsByCategoryBinding((ConstraintLayout) rootView, imgPhoto, tvNewsCategory, tvNewsName,
                    viewBackground);
        }
        // The integer ID is converted to its package:type/entry resource name, so the exception
        // message identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
