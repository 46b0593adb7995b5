/*
 * Shows the rating bar only when the intent carries preRating true; otherwise the screen finishes
 * at once, before any layout is set. On send it posts the star count and finishes without waiting
 * for the reply, so a failed post goes unreported.
 */
package com.melsarel.clienttaxiada;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

/**
 * Lets the user rate the driver, when the user said yes to the rating question (preRating).
 */
public class SubmitRattings extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("preRating", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_submit_rattings);
        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        findViewById(R.id.buttonTrimite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Math.round turns a half-star rating such as 3.5 into 4, sent as the string "4".
                new MyWebService().post(SubmitRattings.this, "submit_rating", "submit_rating", "rating",
                        String.valueOf(Math.round(ratingBar.getRating())));
                finish();
            }
        });
    }
}
