package com.common.module;

import backend.BackendServer;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Starts the backend stand-in once for the whole run and points the app at it (app.host). */
public class AppTestRunner extends RobolectricTestRunner {
    private static BackendServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                server = BackendServer.start(0);
                System.setProperty("app.host", server.url());
            }
        }
    }
}
