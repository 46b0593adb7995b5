/*
 * Shows which car and taxi company the cancelled order belonged to, read from the numar_masina and
 * companie_taxi extras, with the cancellation notice on a new line below. The only button finishes
 * the screen and sends nothing to the service.
 */
package com.melsarel.clienttaxiada;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Tells the user that the order was cancelled.
 */
public class ComandaAnulata extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comanda_anulata);
        ((TextView) findViewById(R.id.tv)).setText(getString(R.string.Car) + " "
                + getIntent().getStringExtra("numar_masina") + " " + getString(R.string.From) + " "
                + getIntent().getStringExtra("companie_taxi") + "\n" + getString(R.string.OrderCancelled));
        findViewById(R.id.buttonInchide).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
}
