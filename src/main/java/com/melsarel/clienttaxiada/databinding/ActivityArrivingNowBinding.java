/*
 * Binds the arriving-now layout, giving typed fields for its title text, ETA text and progress
 * bar. Inflation builds the view tree, and bind then finds the three children by ID. The binding
 * exists only if all three are found; otherwise bind throws, naming the first absent ID.
 */
package com.melsarel.clienttaxiada.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarel.clienttaxiada.R;

public final class ActivityArrivingNowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView TitluPagina;

    @NonNull
    public final TextView etaTextView;

    @NonNull
    public final ProgressBar progressBar1;

    private ActivityArrivingNowBinding(@NonNull RelativeLayout rootView, @NonNull TextView TitluPagina,
            @NonNull TextView etaTextView, @NonNull ProgressBar progressBar1) {
        this.rootView = rootView;
        this.TitluPagina = TitluPagina;
        this.etaTextView = etaTextView;
        this.progressBar1 = progressBar1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArrivingNowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates without attaching, then adds the root to the parent itself when asked. This
     * way bind works on the layout root and not the parent. A null parent with attachToParent true
     * fails at addView.
     */
    @NonNull
    public static ActivityArrivingNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_arriving_now, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order title, ETA text, progress bar, and the first null result ends the
     * search.
     */
    @NonNull
    public static ActivityArrivingNowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.TitluPagina;
            TextView TitluPagina = ViewBindings.findChildViewById(rootView, id);
            if (TitluPagina == null) {
                break missingId;
            }

            id = R.id.etaTextView;
            TextView etaTextView = ViewBindings.findChildViewById(rootView, id);
            if (etaTextView == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The root must be a RelativeLayout, or
            // this cast throws a ClassCastException.
            return new ActivityArrivingNowBinding((RelativeLayout) rootView, TitluPagina, etaTextView, progressBar1);
        }
        // id still holds the failing lookup's ID, so the message names that view. For example, a
        // missing progressBar1 gives "com.melsarel.clienttaxiada:id/progressBar1".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
