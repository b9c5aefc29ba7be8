/*
 * Binds the layout_network_available layout, whose ConstraintLayout root carries a message
 * TextView. inflate creates the tree without letting the inflater attach it, attaches it only on
 * request, then calls bind. bind needs just one lookup, because the container field is the root
 * itself. It returns a binding when the message view exists and throws naming it otherwise.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;

/**
 * This class includes underneath information about network.
 */
public final class LayoutNetworkAvailableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, so changes made through either field affect the same
     * layout.
     */
    @NonNull
    public final ConstraintLayout tvNAContainer;

    @NonNull
    public final TextView tvNAMesage;

    private LayoutNetworkAvailableBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout tvNAContainer, @NonNull TextView tvNAMesage) {
        this.rootView = rootView;
        this.tvNAContainer = tvNAContainer;
        this.tvNAMesage = tvNAMesage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNetworkAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNetworkAvailableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the return value, which bind casts to both
        // the container and the root.
        View root = inflater.inflate(R.layout.layout_network_available, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the multi-view bindings, there is no labeled block: the single lookup is checked and
     * reported in place.
     */
    @NonNull
    public static LayoutNetworkAvailableBinding bind(@NonNull View rootView) {
        // The root layout doubles as the container view.
        ConstraintLayout tvNAContainer = (ConstraintLayout) rootView;

        int id = R.id.tvNAMesage;
        // If the root is not a ConstraintLayout, the cast above has already thrown
        // ClassCastException before this lookup runs.
        TextView tvNAMesage = rootView.findViewById(id);
        if (tvNAMesage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message names the absent view by its resolved resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same root object is passed for both the root and container parameters.
        return new LayoutNetworkAvailableBinding((ConstraintLayout) rootView, tvNAContainer, tvNAMesage);
    }
}
