/*
 * Stand-in for the JSR-120 (Wireless Messaging API) text message, with the members canvas.SmsSender
 * calls.
 */
package javax.wireless.messaging;

/**
 * JSR-120's TextMessage also has getPayloadText and extends Message.
 */
public interface TextMessage {
    void setAddress(String address);

    void setPayloadText(String text);
}
