/*
 * Holds references to the item_program_transmission layout's ConstraintLayout root, a RecyclerView
 * of audios and a date TextView. inflate builds the tree, using the parent only for layout params
 * unless attaching is requested, and passes the result to bind. bind locates rvAudios and then
 * tvDateTransmition, returning a binding only when both are found.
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
 * This class contains views for program transmission.
 */
public final class ItemProgramTransmissionBinding implements ViewBinding {
    /**
     * bind produces this by casting the view passed to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvAudios;

    @NonNull
    public final TextView tvDateTransmition;

    private ItemProgramTransmissionBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAudios,
            @NonNull TextView tvDateTransmition) {
        this.rootView = rootView;
        this.rvAudios = rvAudios;
        this.tvDateTransmition = tvDateTransmition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgramTransmissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgramTransmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root; the explicit addView below
        // handles attachment.
        View root = inflater.inflate(R.layout.item_program_transmission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgramTransmissionBinding bind(@NonNull View rootView) {
        int id;
        // If rvAudios is found but tvDateTransmition is null, id holds R.id.tvDateTransmition at
        // the break and the exception names that view.
        missingId: {
            id = R.id.rvAudios;
            RecyclerView rvAudios = rootView.findViewById(id);
            if (rvAudios == null) {
                break missingId;
            }

            id = R.id.tvDateTransmition;
            TextView tvDateTransmition = rootView.findViewById(id);
            if (tvDateTransmition == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; a root that is not a ConstraintLayout fails
            // here with ClassCastException.
            return new ItemProgramTransmissionBinding((ConstraintLayout) rootView, rvAudios, tvDateTransmition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception text carries the full resource name of the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
