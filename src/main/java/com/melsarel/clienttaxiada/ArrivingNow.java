package com.melsarel.clienttaxiada;

import android.app.Activity;
import android.os.Bundle;

import com.melsarel.clienttaxiada.databinding.ActivityArrivingNowBinding;

/**
 * Opened from the arrival notification: tells that the car is arriving now.
 */
public class ArrivingNow extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityArrivingNowBinding.inflate(getLayoutInflater()).getRoot());
    }
}
