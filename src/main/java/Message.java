/*
 * Carries one message in either direction. The one-argument constructor starts an empty payload
 * that the chained write calls fill and getData hands to the sender. The two-argument constructor
 * wraps a received payload for reading through in. The command byte and length prefix are written
 * and read by SessionManager, not here.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One request or answer on the wire: a command byte, an int length, then the payload.
 */
public final class Message {
    public int command;
    public DataInputStream in;
    private ByteArrayOutputStream buffer;
    private DataOutputStream out;

    public Message(int command) {
        this.command = command;
        buffer = new ByteArrayOutputStream();
        out = new DataOutputStream(buffer);
    }

    /**
     * Used for received payloads: buffer and out stay null, so the write methods and getData only
     * suit messages built with the one-argument constructor.
     */
    public Message(int command, byte[] data) {
        this.command = command;
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public final Message writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
        }
        // Returning this lets a request be built in one expression, as in new
        // Message(4).writeShort(x).writeShort(y).
        return this;
    }

    public final Message writeShort(int value) {
        try {
            out.writeShort(value);
        } catch (IOException e) {
        }
        return this;
    }

    public final Message writeByte(int value) {
        try {
            out.writeByte(value);
        } catch (IOException e) {
        }
        return this;
    }

    /**
     * DataOutputStream writes a two-byte length, then the modified UTF-8 bytes of the string.
     */
    public final Message writeUTF(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
        }
        return this;
    }

    /**
     * Holds only the payload written so far; the command is kept in the command field.
     */
    public final byte[] getData() {
        return buffer.toByteArray();
    }
}
