/*
 * Wraps the item_news_category layout, exposing its ConstraintLayout root, a MaterialButton, a
 * RecyclerView and a TextView as final public fields. inflate creates the tree, using the parent
 * only for layout params unless attaching is requested, then delegates to bind. bind resolves the
 * three children in order and constructs the binding only when all three are found; otherwise it
 * throws naming the first absent ID.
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
import com.google.android.material.button.MaterialButton;

/**
 * This class contains views for news item category.
 */
public final class ItemNewsCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnShowMoreNews;

    @NonNull
    public final RecyclerView rvNews;

    @NonNull
    public final TextView tvNameCategory;

    private ItemNewsCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnShowMoreNews,
            @NonNull RecyclerView rvNews, @NonNull TextView tvNameCategory) {
        this.rootView = rootView;
        this.btnShowMoreNews = btnShowMoreNews;
        this.rvNews = rvNews;
        this.tvNameCategory = tvNameCategory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root is neither attached nor given
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_news_category, parent, false);
        // Attaching happens here rather than through the inflater so that the returned view is
        // always the layout root; with attachToRoot true the inflater would return the parent
        // instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewsCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btnShowMoreNews, rvNews, tvNameCategory, and the first null one
        // stops the sequence. If btnShowMoreNews is present but rvNews is missing, tvNameCategory
        // is never searched and the message names rvNews.
        missingId: {
            id = R.id.btnShowMoreNews;
            MaterialButton btnShowMoreNews = rootView.findViewById(id);
            if (btnShowMoreNews == null) {
                break missingId;
            }

            id = R.id.rvNews;
            RecyclerView rvNews = rootView.findViewById(id);
            if (rvNews == null) {
                break missingId;
            }

            id = R.id.tvNameCategory;
            TextView tvNameCategory = rootView.findViewById(id);
            if (tvNameCategory == null) {
                break missingId;
            }

            // The root cast happens only after every child is found, so a missing child is
            // reported before a wrong root type.
            return new ItemNewsCategoryBinding((ConstraintLayout) rootView, btnShowMoreNews, rvNews, tvNameCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
