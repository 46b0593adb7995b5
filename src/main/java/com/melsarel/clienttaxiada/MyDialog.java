/*
 * Wraps AlertDialog in a builder that configures one dialog instance as each setter is called.
 * Every setter applies its value at once and returns the builder, so calls chain. Setting the same
 * button twice replaces the earlier one, because setButton keys on the button slot.
 */
package com.melsarel.clienttaxiada;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's question dialog: a title, a message and up to two buttons. A button calls its listener
 * with the dialog.
 */
public class MyDialog extends AlertDialog {

    protected MyDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final MyDialog dialog;

        public Builder(Context context) {
            dialog = new MyDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        /**
         * Whether Back closes the dialog.
         */
        public Builder setBackAction(boolean backAction) {
            dialog.setCancelable(backAction);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Returns the instance configured so far without showing it; calling create twice gives
         * the same dialog, not a new one.
         */
        public MyDialog create() {
            return dialog;
        }
    }
}
