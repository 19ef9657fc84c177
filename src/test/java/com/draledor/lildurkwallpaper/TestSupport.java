package com.draledor.lildurkwallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draledor.lildurkwallpaper.async.Zedge;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import zedge.ZedgeServer;

final class TestSupport {

    /** Points the app's Zedge API setting at the stand-in server on 127.0.0.1. */
    static void useZedgeStandIn() {
        // Must run before the app reads the property. ZedgeServer.start returns the same URL on
        // every call, so calling this before each test is fine.
        System.setProperty(Zedge.API_URL_PROPERTY, ZedgeServer.start());
    }

    /** Runs the main looper until done holds; HTTP and Glide finish on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 20 s in all, polled about every 20 ms. Each pass runs due main-looper work, then sleeps
        // so the other threads can deliver.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
