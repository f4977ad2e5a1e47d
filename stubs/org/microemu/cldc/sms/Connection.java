// Stand-in for the SMS centre (a device): MicroEmulator's own sms:// transport opens nothing.
// This class, ahead of microemu-jsr-120 on the class path, takes each text message and records its
// address and text in the file named by the system property "sms.outbox" (default sms-outbox.txt).
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class Connection implements MessageConnection, org.microemu.cldc.ClosedConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return this;
    }

    /**
     * Any type gives a text message in this stub; JSR 120 also makes binary messages and rejects
     * unknown types.
     */
    public Message newMessage(String type) {
        return new Text();
    }

    public Message newMessage(String type, String address) {
        Message message = newMessage(type);
        message.setAddress(address);
        return message;
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("receive is not supported");
    }

    public void send(Message message) throws IOException {
        String line = "SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText();
        FileWriter out = new FileWriter(System.getProperty("sms.outbox", "sms-outbox.txt"), true);
        try {
            out.write(line + "\n");
        } finally {
            out.close();
        }
        System.out.println(line);
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    static final class Text implements TextMessage {
        private String address;
        private String text;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public Date getTimestamp() { return new Date(); }
        public String getPayloadText() { return text; }
        public void setPayloadText(String text) { this.text = text; }
    }
}
