/*
 * Sends one text SMS on a new thread and then runs either the success or the failure button. The
 * connection is opened on the given address, which also serves as the message address, and it is
 * closed in every case.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
   private final String address;
   private final String text;
   private final String recipient;
   private final Button onSuccess;
   private final Button onFailure;

   public static void send(String text, String address, Button onSuccess, Button onFailure) {
      (new Thread(new SmsSender(address, text, address, onSuccess, onFailure))).start();
   }

   private SmsSender(String address, String text, String recipient, Button onSuccess, Button onFailure) {
      this.address = address;
      this.text = text;
      this.recipient = recipient;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void run() {
      MessageConnection connection = null;
      try {
         // Everything here runs on the worker thread, so both callbacks fire off the UI thread.
         connection = (MessageConnection)Connector.open(this.address);
         TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
         message.setAddress(this.address);
         message.setPayloadText(this.text);
         connection.send(message);
         System.out.println(new StringBuffer("SMS data: ").append(this.text).append(", to: ").append(this.recipient).toString());
         // If onSuccess itself throws, the catch runs onFailure as well.
         this.onSuccess.perform();
      } catch (Exception e) {
         this.onFailure.perform();
      } finally {
         try {
            if(connection != null) {
               connection.close();
            }
         } catch (Exception e) {
         }
      }

   }
}
