/*
 * Checks what the SDK application has done at start, before any test code runs: manifest ids read
 * into ChannelConfig and the GOOGLE and FACEBOOK app-log channels registered. It also checks that
 * every app-log instance has been started.
 */
package com.cyvalio.sdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.cyvalio.sdk.core.api.AdIdHelper;
import com.cyvalio.sdk.core.bridge.AppLogManager;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.enums.AppLogSdkEnum;
import com.standin.applog.AppLogSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MqawSdkApplicationTest {

    @Test
    public void startReadsTheManifestAndStartsEveryAppLogChannel() {
        // Robolectric builds the application class the manifest names, so its start-up has already
        // run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MqawSdkApplication);
        assertEquals("mqaw-demo-google", ChannelConfig.googleAppId);
        assertEquals("mqaw-demo-facebook", ChannelConfig.facebookAppId);
        assertTrue(AppLogManager.channels.containsKey(AppLogSdkEnum.GOOGLE));
        assertTrue(AppLogManager.channels.containsKey(AppLogSdkEnum.FACEBOOK));
        for (String name : new String[] {"core", "GOOGLE", "FACEBOOK"}) {
            AppLogSdk sdk = AppLogSdk.get(name);
            assertTrue(name, sdk.started);
            // Each of the three instances, core included, is started with app key 1001.
            assertEquals(name, "1001", sdk.appKey);
        }
        assertEquals("{\"appId\":\"mqaw-demo-google\"}", AppLogSdk.get("GOOGLE").settings);
        // The Google channel's ad id comes back through AppLogManager's listener.
        String googleAdId = AppLogSdk.get("GOOGLE").advertisingId;
        assertEquals(googleAdId, GameConfig.googleAdId);
        assertEquals(googleAdId, AdIdHelper.googleAdId);
    }
}
