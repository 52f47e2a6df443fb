package com.common.module;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the backend stand-in once for the whole run and points the app at it (app.host). Each test
 * starts with a new default EventBus, so screens left open by an earlier test hear none of its events,
 * and ends once the requests it started have come back.
 */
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

    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodBlock(FrameworkMethod method) {
                Statement test = super.methodBlock(method);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        Field bus = Class.forName("org.greenrobot.eventbus.EventBus", true,
                                bootstrappedTestClass.getClassLoader()).getDeclaredField("defaultInstance");
                        bus.setAccessible(true);
                        bus.set(null, null);
                        test.evaluate();
                        try {
                            Class.forName("com.common.module.Jobs", true, bootstrappedTestClass.getClassLoader())
                                    .getMethod("settle").invoke(null);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                };
            }
        };
    }
}
