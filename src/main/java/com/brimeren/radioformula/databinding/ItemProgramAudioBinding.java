/*
 * Gives typed access to the controls in the item_program_audio layout: three MaterialButtons, a
 * ProgressBar and a TextView under a ConstraintLayout root. inflate produces the tree and hands
 * its root to bind. bind looks up the five children in a fixed sequence and returns a populated
 * binding only if all are found. The first missing one stops the sequence and raises a
 * NullPointerException naming it.
 */
package com.brimeren.radioformula.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brimeren.radioformula.R;
import com.google.android.material.button.MaterialButton;

/**
 * This class contains views for audios.
 */
public final class ItemProgramAudioBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton fabDeleteDownloadAudio;

    @NonNull
    public final MaterialButton fabDownloadAudio;

    @NonNull
    public final MaterialButton fabPlayAudio;

    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final TextView tvAudioName;

    private ItemProgramAudioBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton fabDeleteDownloadAudio, @NonNull MaterialButton fabDownloadAudio,
            @NonNull MaterialButton fabPlayAudio, @NonNull ProgressBar progressDownload,
            @NonNull TextView tvAudioName) {
        this.rootView = rootView;
        this.fabDeleteDownloadAudio = fabDeleteDownloadAudio;
        this.fabDownloadAudio = fabDownloadAudio;
        this.fabPlayAudio = fabPlayAudio;
        this.progressDownload = progressDownload;
        this.tvAudioName = tvAudioName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgramAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgramAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so it returns the item root. The optional addView
        // below keeps attaching under the caller's control while bind still receives the layout
        // root.
        View root = inflater.inflate(R.layout.item_program_audio, parent, false);
        // Attaching only when the caller asks for it means the same inflate path serves both
        // attached and detached use.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgramAudioBinding bind(@NonNull View rootView) {
        int id;
        // The five lookups run as fabDeleteDownloadAudio, fabDownloadAudio, fabPlayAudio,
        // progressDownload, tvAudioName. For example, if the first three resolve and
        // progressDownload is null, the break leaves id equal to R.id.progressDownload,
        // tvAudioName is never searched, and the message names progressDownload.
        missingId: {
            id = R.id.fabDeleteDownloadAudio;
            MaterialButton fabDeleteDownloadAudio = rootView.findViewById(id);
            if (fabDeleteDownloadAudio == null) {
                break missingId;
            }

            id = R.id.fabDownloadAudio;
            MaterialButton fabDownloadAudio = rootView.findViewById(id);
            if (fabDownloadAudio == null) {
                break missingId;
            }

            id = R.id.fabPlayAudio;
            MaterialButton fabPlayAudio = rootView.findViewById(id);
            if (fabPlayAudio == null) {
                break missingId;
            }

            id = R.id.progressDownload;
            ProgressBar progressDownload = rootView.findViewById(id);
            if (progressDownload == null) {
                break missingId;
            }

            id = R.id.tvAudioName;
            TextView tvAudioName = rootView.findViewById(id);
            if (tvAudioName == null) {
                break missingId;
            }

            // This point is reached only when all five lookups succeeded, so every constructor
            // argument is non-null.
            return new ItemProgramAudioBinding((ConstraintLayout) rootView, fabDeleteDownloadAudio, fabDownloadAudio,
                    fabPlayAudio, progressDownload, tvAudioName);
        }
        // getResourceName maps the ID to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
