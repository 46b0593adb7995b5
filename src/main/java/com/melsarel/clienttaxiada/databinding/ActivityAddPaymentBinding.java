/*
 * Wraps the add-payment screen's layout in one object whose public fields hold its views, so
 * callers get typed views without finding them by ID themselves. Both inflate overloads build the
 * view tree and hand its root to bind. Bind looks up each required child by ID, in a fixed order,
 * and builds the binding only if every lookup succeeds. Otherwise it throws, naming the first ID
 * that was not found. The root view is stored twice: once as the value getRoot returns and once as
 * the addAddrRl field.
 */
package com.melsarel.clienttaxiada.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarel.clienttaxiada.R;

public final class ActivityAddPaymentBinding implements ViewBinding {
    /**
     * Outermost RelativeLayout of the layout, returned by getRoot; bind stores this same object in
     * addAddrRl as well.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Spinner SpinnerTips;

    @NonNull
    public final TextView TitluPagina;

    /**
     * Not looked up by ID but taken from the root itself, so it is always the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout addAddrRl;

    @NonNull
    public final Button buttonAdd;

    @NonNull
    public final ImageButton buttonInchide;

    @NonNull
    public final EditText editText3;

    @NonNull
    public final Spinner myPayment;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final LinearLayout rlayoutMetode;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView tipsLabel;

    @NonNull
    public final RelativeLayout viewMetode;

    /**
     * Private so that instances come only from bind, which passes a view here only after its
     * lookup has returned non-null.
     */
    private ActivityAddPaymentBinding(@NonNull RelativeLayout rootView, @NonNull Spinner SpinnerTips,
            @NonNull TextView TitluPagina, @NonNull RelativeLayout addAddrRl, @NonNull Button buttonAdd,
            @NonNull ImageButton buttonInchide, @NonNull EditText editText3, @NonNull Spinner myPayment,
            @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout relativeLayout2,
            @NonNull LinearLayout rlayoutMetode, @NonNull TextView textView13, @NonNull TextView textView2,
            @NonNull TextView tipsLabel, @NonNull RelativeLayout viewMetode) {
        this.rootView = rootView;
        this.SpinnerTips = SpinnerTips;
        this.TitluPagina = TitluPagina;
        this.addAddrRl = addAddrRl;
        this.buttonAdd = buttonAdd;
        this.buttonInchide = buttonInchide;
        this.editText3 = editText3;
        this.myPayment = myPayment;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.rlayoutMetode = rlayoutMetode;
        this.textView13 = textView13;
        this.textView2 = textView2;
        this.tipsLabel = tipsLabel;
        this.viewMetode = viewMetode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityAddPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, is passed to inflate only so the root gets layout params that fit it.
     * The root is always attached in a separate step, so bind receives the layout root and not the
     * parent. Passing attachToParent true with a null parent fails at addView with a
     * NullPointerException.
     */
    @NonNull
    public static ActivityAddPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs thirteen lookups in the order the fields are declared and stops at the first one that
     * fails. A view that exists but has a different widget type fails the cast at its assignment
     * with a ClassCastException rather than being reported as missing.
     */
    @NonNull
    public static ActivityAddPaymentBinding bind(@NonNull View rootView) {
        // Always holds the last ID tried, so after a break it names exactly the view that was not
        // found.
        int id;
        // Any break out of this labeled block skips the return and falls through to the throw
        // below.
        missingId: {
            id = R.id.SpinnerTips;
            Spinner SpinnerTips = ViewBindings.findChildViewById(rootView, id);
            if (SpinnerTips == null) {
                break missingId;
            }

            id = R.id.TitluPagina;
            TextView TitluPagina = ViewBindings.findChildViewById(rootView, id);
            if (TitluPagina == null) {
                break missingId;
            }

            // The root is cast rather than looked up because findChildViewById searches only the
            // root's children, so it would never match the root itself. A root that is not a
            // RelativeLayout throws ClassCastException here.
            RelativeLayout addAddrRl = (RelativeLayout) rootView;

            id = R.id.buttonAdd;
            Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
            if (buttonAdd == null) {
                break missingId;
            }

            id = R.id.buttonInchide;
            ImageButton buttonInchide = ViewBindings.findChildViewById(rootView, id);
            if (buttonInchide == null) {
                break missingId;
            }

            id = R.id.editText3;
            EditText editText3 = ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }

            id = R.id.myPayment;
            Spinner myPayment = ViewBindings.findChildViewById(rootView, id);
            if (myPayment == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.rlayout_metode;
            LinearLayout rlayoutMetode = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutMetode == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tipsLabel;
            TextView tipsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tipsLabel == null) {
                break missingId;
            }

            id = R.id.viewMetode;
            RelativeLayout viewMetode = ViewBindings.findChildViewById(rootView, id);
            if (viewMetode == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null. The root is cast again, so
            // the rootView and addAddrRl fields end up referring to one object.
            return new ActivityAddPaymentBinding((RelativeLayout) rootView, SpinnerTips, TitluPagina, addAddrRl,
                    buttonAdd, buttonInchide, editText3, myPayment, relativeLayout1, relativeLayout2, rlayoutMetode,
                    textView13, textView2, tipsLabel, viewMetode);
        }
        // getResourceName gives the package-qualified form. For example, if buttonAdd is absent,
        // the message ends with "com.melsarel.clienttaxiada:id/buttonAdd".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
