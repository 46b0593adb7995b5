/*
 * Shows the arrival screen for the car and company named by the intent's numar_masina and
 * companie_taxi extras, and lets the user close it or write to the driver. The compose dialog is
 * built once in onCreate and reused. The send button shows it, its cancel button hides it, and its
 * send button posts the text through MyWebService with action send_message. Its buttons are wired
 * only after setContentView on the dialog, because the dialog's findViewById finds nothing before
 * its layout is set.
 */
package com.melsarel.clienttaxiada;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.melsarel.clienttaxiada.databinding.ActivityArrivedBinding;

/**
 * Shown once the car has arrived. The user can still send the driver a message, or close.
 */
public class Arrived extends Activity {
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityArrivedBinding binding = ActivityArrivedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra makes getStringExtra return null, which the concatenation prints as
        // "null" in the title.
        binding.etaTextView.setText(getString(R.string.Car) + " " + getIntent().getStringExtra("numar_masina") + " "
                + getString(R.string.From) + " " + getIntent().getStringExtra("companie_taxi") + " "
                + getString(R.string.Arrived));

        // One dialog lives as long as the activity and is only dismissed, never rebuilt, so text
        // typed into its EditText stays between openings.
        dialog = new Dialog(Arrived.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);

        binding.buttonInchide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        binding.buttonTrimiteMesaj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.show();
            }
        });
        dialog.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btntrimite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditText mesaj = dialog.findViewById(R.id.etsearch);
                // A new MyWebService is made on each click because an AsyncTask runs only once;
                // executing the same instance again throws IllegalStateException.
                new MyWebService() {
                    @Override
                    protected void MyPostExecute(String[] result) {
                        // A failed message keeps its text in the open dialog, to be sent again.
                        if (result[1].equalsIgnoreCase("error")) {
                            Toast.makeText(Arrived.this, R.string.CantSend, Toast.LENGTH_LONG).show();
                        } else {
                            // On success the text is cleared before dismissing, so the next
                            // opening starts empty.
                            mesaj.setText("");
                            dialog.dismiss();
                        }
                    }
                }.post(Arrived.this, "trimite_mesaj", "send_message", "mesaj", mesaj.getText().toString());
            }
        });
    }
}
