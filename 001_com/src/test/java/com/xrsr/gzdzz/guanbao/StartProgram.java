package com.xrsr.gzdzz.guanbao;

import com.cyvalio.sdk.core.bridge.AppLogManager;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.util.ChannelUtils;
import com.standin.applog.AppLogSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric plays Android, creates the Application from the
 * manifest, and this prints what the start did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName() + " started");
        System.out.println("channel id (manifest): " + ChannelUtils.getChannelId(app));
        System.out.println("app id: " + ChannelConfig.appId + ", google: " + ChannelConfig.googleAppId
                + ", facebook: " + ChannelConfig.facebookAppId);
        System.out.println("app-log channels: " + AppLogManager.channels);
        for (String name : new String[] {"core", "GOOGLE", "FACEBOOK"}) {
            AppLogSdk sdk = AppLogSdk.get(name);
            System.out.println("  " + name + " started=" + sdk.started + " appKey=" + sdk.appKey);
        }
    }
}
