/*
 * Wraps EventBus posting: sendEvent builds a MessageEvent from a key, a status flag and a message,
 * then posts it to the default bus. Subscribers such as the launcher's onMessageEvent check the
 * key and status themselves.
 */
package com.welletia.spanishenglishtranslator.utils;

import org.greenrobot.eventbus.EventBus;

/** Posts the app's events to the default event bus. */
public class Util {
    public static void sendEvent(String key, boolean status, String message) {
        // With EventBus's default posting thread mode, subscribers run on the caller's thread
        // before post returns.
        EventBus.getDefault().post(new MessageEvent(key, status, message));
    }

    public static class MessageEvent {
        public final String key;
        public final boolean status;
        public final String message;

        /**
         * Package-private, so code outside this package gets events only through sendEvent.
         */
        MessageEvent(String key, boolean status, String message) {
            this.key = key;
            this.status = status;
            this.message = message;
        }
    }
}
