/*
 * Wraps the call-taxi screen's large layout in one object with a typed public field for each view:
 * text inputs, spinners, buttons, images and container layouts. Both inflate overloads build the
 * view tree and pass its root to bind. Bind runs thirty-two ID lookups in a fixed order, and the
 * binding is built only if every one finds its view. The first lookup that fails makes bind throw,
 * naming that ID. The root view is stored both as the value getRoot returns and as the actCtRl
 * field, so those two refer to the same object.
 */
package com.melsarel.clienttaxiada.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsarel.clienttaxiada.R;

public final class ActivityCallTaxiBinding implements ViewBinding {
    /**
     * Outermost RelativeLayout, returned by getRoot; bind also stores the same object in actCtRl.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Spinner SpinnerTips;

    @NonNull
    public final TextView TitluPagina;

    @NonNull
    public final ImageView acImg;

    /**
     * Taken directly from the root rather than found by ID, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout actCtRl;

    /**
     * A separate child found by the ID act_ct_rl1, not the root; it does not alias actCtRl even
     * though the names are alike.
     */
    @NonNull
    public final RelativeLayout actCtRl1;

    @NonNull
    public final Button addCard;

    /**
     * Comes from the ID autocomplete_commission; fields from IDs with underscores use the same
     * words in camel case, such as bagaj_img to bagajImg.
     */
    @NonNull
    public final AutoCompleteTextView autocompleteCommission;

    @NonNull
    public final ImageView bagajImg;

    @NonNull
    public final Button buttonFurnizori;

    @NonNull
    public final ImageButton buttonInchide;

    @NonNull
    public final Button calltaxi1;

    @NonNull
    public final Button cancelFurnizor;

    @NonNull
    public final Button cmd;

    @NonNull
    public final Button comission;

    /**
     * Typed as a plain View, so bind accepts any widget with this ID. The type checks that apply
     * to the other fields do not apply here.
     */
    @NonNull
    public final View divider2;

    @NonNull
    public final EditText editText1;

    @NonNull
    public final EditText editText2;

    @NonNull
    public final EditText editText3;

    @NonNull
    public final RelativeLayout furnizoriView;

    @NonNull
    public final RelativeLayout layoutCard;

    @NonNull
    public final Spinner myPayment;

    @NonNull
    public final LinearLayout optiuni;

    @NonNull
    public final ImageView petImg;

    @NonNull
    public final EditText produseDorite;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final ImageView serviceImg;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final LinearLayout tipComanda;

    @NonNull
    public final TextView tipsLabel;

    @NonNull
    public final RelativeLayout viewMetode;

    @NonNull
    public final ImageView vipImg;

    /**
     * Takes the root plus thirty-three views. It is private, so every instance comes from bind
     * after each lookup has returned non-null.
     */
    private ActivityCallTaxiBinding(@NonNull RelativeLayout rootView, @NonNull Spinner SpinnerTips,
            @NonNull TextView TitluPagina, @NonNull ImageView acImg, @NonNull RelativeLayout actCtRl,
            @NonNull RelativeLayout actCtRl1, @NonNull Button addCard,
            @NonNull AutoCompleteTextView autocompleteCommission, @NonNull ImageView bagajImg,
            @NonNull Button buttonFurnizori, @NonNull ImageButton buttonInchide, @NonNull Button calltaxi1,
            @NonNull Button cancelFurnizor, @NonNull Button cmd, @NonNull Button comission, @NonNull View divider2,
            @NonNull EditText editText1, @NonNull EditText editText2, @NonNull EditText editText3,
            @NonNull RelativeLayout furnizoriView, @NonNull RelativeLayout layoutCard,
            @NonNull Spinner myPayment, @NonNull LinearLayout optiuni, @NonNull ImageView petImg,
            @NonNull EditText produseDorite, @NonNull RelativeLayout relativeLayout1, @NonNull LinearLayout row1,
            @NonNull ImageView serviceImg, @NonNull TextView textView13, @NonNull TextView textView2,
            @NonNull LinearLayout tipComanda, @NonNull TextView tipsLabel, @NonNull RelativeLayout viewMetode,
            @NonNull ImageView vipImg) {
        this.rootView = rootView;
        this.SpinnerTips = SpinnerTips;
        this.TitluPagina = TitluPagina;
        this.acImg = acImg;
        this.actCtRl = actCtRl;
        this.actCtRl1 = actCtRl1;
        this.addCard = addCard;
        this.autocompleteCommission = autocompleteCommission;
        this.bagajImg = bagajImg;
        this.buttonFurnizori = buttonFurnizori;
        this.buttonInchide = buttonInchide;
        this.calltaxi1 = calltaxi1;
        this.cancelFurnizor = cancelFurnizor;
        this.cmd = cmd;
        this.comission = comission;
        this.divider2 = divider2;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.furnizoriView = furnizoriView;
        this.layoutCard = layoutCard;
        this.myPayment = myPayment;
        this.optiuni = optiuni;
        this.petImg = petImg;
        this.produseDorite = produseDorite;
        this.relativeLayout1 = relativeLayout1;
        this.row1 = row1;
        this.serviceImg = serviceImg;
        this.textView13 = textView13;
        this.textView2 = textView2;
        this.tipComanda = tipComanda;
        this.tipsLabel = tipsLabel;
        this.viewMetode = viewMetode;
        this.vipImg = vipImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent, so the root gets no container layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityCallTaxiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only for layout params. The root is attached separately so
     * that bind always gets the layout root, not the parent. A null parent with attachToParent
     * true throws a NullPointerException at addView.
     */
    @NonNull
    public static ActivityCallTaxiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_call_taxi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the thirty-two child views in the order the fields are declared and stops at the
     * first one not found. A view whose ID matches but whose class differs from the field's type
     * throws a ClassCastException at that assignment, instead of being reported as missing.
     */
    @NonNull
    public static ActivityCallTaxiBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried, so after a break the error message names that view.
        int id;
        // Every failed check breaks out of this labeled block, which skips the return and reaches
        // the throw below.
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

            // Lookup uses the resource name ac_img, while the field is acImg; other lookups differ
            // in the same way where their resource names use underscores.
            id = R.id.ac_img;
            ImageView acImg = ViewBindings.findChildViewById(rootView, id);
            if (acImg == null) {
                break missingId;
            }

            // The root is cast instead of searched for because findChildViewById only looks
            // through the root's children. The cast throws a ClassCastException if the layout's
            // outermost view is not a RelativeLayout.
            RelativeLayout actCtRl = (RelativeLayout) rootView;

            // Unlike actCtRl above, this must be an actual descendant of the root, or the whole
            // bind fails.
            id = R.id.act_ct_rl1;
            RelativeLayout actCtRl1 = ViewBindings.findChildViewById(rootView, id);
            if (actCtRl1 == null) {
                break missingId;
            }

            id = R.id.addCard;
            Button addCard = ViewBindings.findChildViewById(rootView, id);
            if (addCard == null) {
                break missingId;
            }

            id = R.id.autocomplete_commission;
            AutoCompleteTextView autocompleteCommission = ViewBindings.findChildViewById(rootView, id);
            if (autocompleteCommission == null) {
                break missingId;
            }

            id = R.id.bagaj_img;
            ImageView bagajImg = ViewBindings.findChildViewById(rootView, id);
            if (bagajImg == null) {
                break missingId;
            }

            id = R.id.buttonFurnizori;
            Button buttonFurnizori = ViewBindings.findChildViewById(rootView, id);
            if (buttonFurnizori == null) {
                break missingId;
            }

            id = R.id.buttonInchide;
            ImageButton buttonInchide = ViewBindings.findChildViewById(rootView, id);
            if (buttonInchide == null) {
                break missingId;
            }

            id = R.id.calltaxi1;
            Button calltaxi1 = ViewBindings.findChildViewById(rootView, id);
            if (calltaxi1 == null) {
                break missingId;
            }

            id = R.id.cancelFurnizor;
            Button cancelFurnizor = ViewBindings.findChildViewById(rootView, id);
            if (cancelFurnizor == null) {
                break missingId;
            }

            id = R.id.cmd;
            Button cmd = ViewBindings.findChildViewById(rootView, id);
            if (cmd == null) {
                break missingId;
            }

            id = R.id.comission;
            Button comission = ViewBindings.findChildViewById(rootView, id);
            if (comission == null) {
                break missingId;
            }

            // Any View subclass with this ID passes, because the variable is declared as View.
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.editText1;
            EditText editText1 = ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }

            id = R.id.editText2;
            EditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.editText3;
            EditText editText3 = ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }

            id = R.id.furnizoriView;
            RelativeLayout furnizoriView = ViewBindings.findChildViewById(rootView, id);
            if (furnizoriView == null) {
                break missingId;
            }

            id = R.id.layoutCard;
            RelativeLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutCard == null) {
                break missingId;
            }

            id = R.id.myPayment;
            Spinner myPayment = ViewBindings.findChildViewById(rootView, id);
            if (myPayment == null) {
                break missingId;
            }

            id = R.id.optiuni;
            LinearLayout optiuni = ViewBindings.findChildViewById(rootView, id);
            if (optiuni == null) {
                break missingId;
            }

            id = R.id.pet_img;
            ImageView petImg = ViewBindings.findChildViewById(rootView, id);
            if (petImg == null) {
                break missingId;
            }

            id = R.id.produseDorite;
            EditText produseDorite = ViewBindings.findChildViewById(rootView, id);
            if (produseDorite == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.service_img;
            ImageView serviceImg = ViewBindings.findChildViewById(rootView, id);
            if (serviceImg == null) {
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

            // The resource name tip_comanda becomes the field tipComanda, which is a LinearLayout,
            // so a different container type here throws a ClassCastException.
            id = R.id.tip_comanda;
            LinearLayout tipComanda = ViewBindings.findChildViewById(rootView, id);
            if (tipComanda == null) {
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

            // Last lookup in the sequence. If only vip_img is absent, the thirty-one views found
            // before it are discarded and bind still throws.
            id = R.id.vip_img;
            ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
            if (vipImg == null) {
                break missingId;
            }

            // Reached only when all thirty-two lookups succeed. The root is cast a second time, so
            // rootView and actCtRl hold the same object.
            return new ActivityCallTaxiBinding((RelativeLayout) rootView, SpinnerTips, TitluPagina, acImg, actCtRl,
                    actCtRl1, addCard, autocompleteCommission, bagajImg, buttonFurnizori, buttonInchide, calltaxi1,
                    cancelFurnizor, cmd, comission, divider2, editText1, editText2, editText3, furnizoriView,
                    layoutCard, myPayment, optiuni, petImg, produseDorite, relativeLayout1, row1, serviceImg,
                    textView13, textView2, tipComanda, tipsLabel, viewMetode, vipImg);
        }
        // getResourceName returns the package-qualified name. For example, a missing
        // cancelFurnizor produces a message ending in
        // "com.melsarel.clienttaxiada:id/cancelFurnizor".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
