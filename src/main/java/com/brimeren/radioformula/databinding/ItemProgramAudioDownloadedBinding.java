/*
 * Binds the item_program_audio_downloaded layout, exposing a delete button, a play button, a
 * ProgressBar and a title TextView beneath a ConstraintLayout root. The two inflate overloads
 * create the tree and call bind, which finds each child by ID in order. It constructs the binding
 * only when all four are present; otherwise it throws naming the first absent view. The fields are
 * final, so an instance keeps pointing at the views it was bound to.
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
 * This class contains views for downloaded audios.
 */
public final class ItemProgramAudioDownloadedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view IDs match those in item_program_audio, so one lookup order applies to both layouts,
     * but this layout has no download button.
     */
    @NonNull
    public final MaterialButton fabDeleteDownloadAudio;

    @NonNull
    public final MaterialButton fabPlayAudio;

    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final TextView tvAudioName;

    private ItemProgramAudioDownloadedBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton fabDeleteDownloadAudio, @NonNull MaterialButton fabPlayAudio,
            @NonNull ProgressBar progressDownload, @NonNull TextView tvAudioName) {
        this.rootView = rootView;
        this.fabDeleteDownloadAudio = fabDeleteDownloadAudio;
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
    public static ItemProgramAudioDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgramAudioDownloadedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects, even
        // when a parent is supplied.
        View root = inflater.inflate(R.layout.item_program_audio_downloaded, parent, false);
        // When attachToParent is true, parent is expected to be non-null because it receives the
        // root here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgramAudioDownloadedBinding bind(@NonNull View rootView) {
        int id;
        // The order is fabDeleteDownloadAudio, fabPlayAudio, progressDownload, tvAudioName.
        // Because id is overwritten before each lookup, a null result breaks out with id naming
        // that view; if only tvAudioName is missing, all three earlier lookups succeed and the
        // message names tvAudioName.
        missingId: {
            id = R.id.fabDeleteDownloadAudio;
            MaterialButton fabDeleteDownloadAudio = rootView.findViewById(id);
            if (fabDeleteDownloadAudio == null) {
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

            // The root cast happens after the checks, so a missing child is reported before a root
            // of the wrong type.
            return new ItemProgramAudioDownloadedBinding((ConstraintLayout) rootView, fabDeleteDownloadAudio,
                    fabPlayAudio, progressDownload, tvAudioName);
        }
        // The message uses the resolved resource name rather than the integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
