/*
 * Wraps the default greenrobot EventBus. Callers post an integer type code, optionally with a
 * payload, packed into an EventMessage, and they register or unregister subscribers through
 * guarded calls.
 */
package com.pritezo.clock.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void postCode(int code) {
        EventMessage message = new EventMessage();
        message.setType(code);
        postMessage(message);
    }

    public static void postCodeWithData(int code, Object data) {
        EventMessage message = new EventMessage();
        message.setType(code);
        message.setData(data);
        postMessage(message);
    }

    public static void postMessage(EventMessage message) {
        EventBus.getDefault().post(message);
    }


    /**
     * Checking first avoids the exception EventBus throws when the same subscriber registers
     * twice, so this can be called on every start.
     */
    public static void registerIfNeeded(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Pairs with registerIfNeeded, so lifecycle callbacks can call both without tracking
     * registration themselves.
     */
    public static void unregisterIfRegistered(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
