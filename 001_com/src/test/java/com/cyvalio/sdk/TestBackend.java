package com.cyvalio.sdk;

import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.standin.backend.BackendServer;

import java.io.IOException;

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
}
