package com.cyvalio.sdk;

import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.standin.backend.BackendServer;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for tests: one per test sandbox, on a free port, with the SDK pointed at it.
 * Each test has a new Application, so ApiClient is made to bind it.
 */
public final class TestBackend {

    private static BackendServer server;

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        ChannelConfig.apiHost = server.url();
        ApiClient.appContext = null;
        return server;
    }

    /** Runs the main looper until done holds, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
