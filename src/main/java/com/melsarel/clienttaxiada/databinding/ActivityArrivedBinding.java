/*
 * Gives typed access to the four views of the arrived screen's layout, through public fields built
 * from one view tree. Both inflate overloads build the tree and pass its root to bind. Bind finds
 * each child by ID in order and throws, naming the missing ID, if any one of them is absent.
 */
package com.melsarel.clienttaxiada.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarel.clienttaxiada.R;

public final class ActivityArrivedBinding implements ViewBinding {
    /**
     * Root of the layout as returned by getRoot. It is cast to RelativeLayout only when the
     * binding is built, and none of the other fields refer to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button buttonInchide;

    @NonNull
    public final Button buttonTrimiteMesaj;

    @NonNull
    public final TextView etaTextView;

    @NonNull
    public final RelativeLayout layoutbuttoane;

    private ActivityArrivedBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonInchide,
            @NonNull Button buttonTrimiteMesaj, @NonNull TextView etaTextView,
            @NonNull RelativeLayout layoutbuttoane) {
        this.rootView = rootView;
        this.buttonInchide = buttonInchide;
        this.buttonTrimiteMesaj = buttonTrimiteMesaj;
        this.etaTextView = etaTextView;
        this.layoutbuttoane = layoutbuttoane;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArrivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, supplies layout params to inflate, but the root is attached only
     * through addView. If attachToParent is true, the parent must be non-null, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivityArrivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_arrived, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the four IDs in field order, so when several views are missing, only the first one in
     * that order is reported.
     */
    @NonNull
    public static ActivityArrivedBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves its ID in id and breaks here, skipping the return and reaching
        // the throw.
        missingId: {
            id = R.id.buttonInchide;
            Button buttonInchide = ViewBindings.findChildViewById(rootView, id);
            if (buttonInchide == null) {
                break missingId;
            }

            id = R.id.buttonTrimiteMesaj;
            Button buttonTrimiteMesaj = ViewBindings.findChildViewById(rootView, id);
            if (buttonTrimiteMesaj == null) {
                break missingId;
            }

            id = R.id.etaTextView;
            TextView etaTextView = ViewBindings.findChildViewById(rootView, id);
            if (etaTextView == null) {
                break missingId;
            }

            id = R.id.layoutbuttoane;
            RelativeLayout layoutbuttoane = ViewBindings.findChildViewById(rootView, id);
            if (layoutbuttoane == null) {
                break missingId;
            }

            // The root cast fails with a ClassCastException if the layout's outermost view is not
            // a RelativeLayout, even though all four children were found.
            return new ActivityArrivedBinding((RelativeLayout) rootView, buttonInchide, buttonTrimiteMesaj,
                    etaTextView, layoutbuttoane);
        }
        // For example, with etaTextView absent, id still holds R.id.etaTextView, and the message
        // ends with "com.melsarel.clienttaxiada:id/etaTextView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
