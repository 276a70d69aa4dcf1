/*
 * Stand-in for the JSR-120 (Wireless Messaging API) type that canvas.SmsSender calls; the API is
 * not served for MicroEmulator. The host has no "sms:" connection, so Connector.open fails before
 * these members are reached and every message ends as unsent.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Only two members, unlike the JSR-120 interface, which declares more.
 */
public interface MessageConnection extends Connection {
    TextMessage newMessage(String type);

    void send(TextMessage message) throws IOException;
}
