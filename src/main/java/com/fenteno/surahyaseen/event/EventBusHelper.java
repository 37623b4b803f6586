package com.fenteno.surahyaseen.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The one bus that screens and services post to and register on.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
