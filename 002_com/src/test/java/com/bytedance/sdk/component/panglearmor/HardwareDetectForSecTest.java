/*
 * Checks that one hardware fetch hands values to the native bridge under each of codes 1006 to
 * 1009, and that a second fetch hands over nothing.
 */
package com.bytedance.sdk.component.panglearmor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HardwareDetectForSecTest {

    @Test
    public void readingsReachTheNativeBridgeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The sticky battery broadcast supplies the readings; the temperature extra of 325 arrives
        // as 32.5, so the value is divided by ten.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true).putExtra("temperature", 325));
        // Read beforehand so the assertion matches whatever SIM state the test environment
        // reports.
        int simState = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();

        HardwareDetectForSec.fetchHardwareInfo(app);
        assertArrayEquals(new Object[]{true, 32.5}, PglArmorCallApi.received.get(1006));
        assertArrayEquals(new Object[]{Build.VERSION.SDK_INT, 0, 0}, PglArmorCallApi.received.get(1007));
        assertArrayEquals(new Object[]{true}, PglArmorCallApi.received.get(1008));
        assertArrayEquals(new Object[]{simState}, PglArmorCallApi.received.get(1009));

        // Clearing the map first shows that the second fetch sends nothing at all, rather than the
        // same values again.
        PglArmorCallApi.received.clear();
        HardwareDetectForSec.fetchHardwareInfo(app);
        assertTrue(PglArmorCallApi.received.isEmpty());
    }
}
