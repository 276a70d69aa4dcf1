/*
 * Sends one SMS from a worker thread. It opens a messaging connection on the address string,
 * builds a text message to that same address with the payload, sends it and runs onSuccess. Any
 * exception runs onFailure instead, including one thrown by onSuccess itself. The connection is
 * closed afterwards whenever it was opened.
 */
package canvas;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Action;

final class SmsSender implements Runnable {
  SmsSender(String address, String payload, Action onSuccess, Action onFailure) {
    this.address = address;
    this.payload = payload;
    this.onSuccess = onSuccess;
    this.onFailure = onFailure;
  }

  public final void run() {
    MessageConnection messageconnection = null;
    try {
      messageconnection = (MessageConnection) Connector.open(address);
      TextMessage textmessage = (TextMessage) messageconnection.newMessage("text");
      textmessage.setAddress(address);
      textmessage.setPayloadText(payload);
      messageconnection.send(textmessage);
      onSuccess.execute();
    } catch (Exception e) {
      onFailure.execute();
    } finally {
      try {
        if (messageconnection != null) {
          messageconnection.close();
        }
      } catch (Exception e) {
      }
    }
  }
  
  private final String address;
  private final String payload;
  private final Action onSuccess;
  private final Action onFailure;
}
