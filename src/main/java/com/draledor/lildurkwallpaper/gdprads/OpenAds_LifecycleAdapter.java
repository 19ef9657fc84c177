/*
 * Forwards only the ON_START event to onStart on the OpenAds receiver it was built with; any-event
 * dispatches and all other events are ignored.
 */
package com.draledor.lildurkwallpaper.gdprads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenAds_LifecycleAdapter implements GeneratedAdapter {
    final OpenAds mReceiver;

    OpenAds_LifecycleAdapter(OpenAds receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is passed, the call runs only if approveCall agrees, which stops
            // onStart from running twice in one dispatch.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
