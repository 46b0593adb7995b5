/*
 * Inflates several generated binding classes to check that each one exposes its layout's root and
 * views under the expected ids. It also binds a bare RelativeLayout to check that a missing
 * required view fails with an error that names that view.
 */
package com.melsarel.clienttaxiada.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melsarel.clienttaxiada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Built from the application context, so the layouts inflate without starting any activity.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachBindingInflatesItsLayout() {
        ActivityCallTaxiBinding callTaxi = ActivityCallTaxiBinding.inflate(inflater);
        // The root and the actCtRl field must be the same object, not two views with the same id.
        assertSame(callTaxi.getRoot(), callTaxi.actCtRl);
        assertEquals(R.id.vip_img, callTaxi.vipImg.getId());
        ActivityAddPaymentBinding addPayment = ActivityAddPaymentBinding.inflate(inflater);
        assertSame(addPayment.getRoot(), addPayment.addAddrRl);
        assertEquals(R.id.viewMetode, addPayment.viewMetode.getId());
        assertEquals(R.id.layoutbuttoane, ActivityArrivedBinding.inflate(inflater).layoutbuttoane.getId());
        assertNotNull(ActivityArrivingNowBinding.inflate(inflater).progressBar1);
    }

    @Test
    public void aLayoutWithoutABoundViewNamesIt() {
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> ActivityArrivedBinding.bind(new RelativeLayout(RuntimeEnvironment.getApplication())));
        // The message gives the full resource name, package:id/name, of the missing view.
        assertEquals("Missing required view with ID: com.melsarel.clienttaxiada:id/buttonInchide", missing.getMessage());
    }
}
