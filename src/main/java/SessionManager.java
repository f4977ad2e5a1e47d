/*
 * Owns the single socket connection. connect opens the streams, starts the queue thread once, and
 * starts a reader thread for each connection. sendMessage frames each outgoing Message as command
 * byte, int length and payload under the session lock, and run reads frames in the same layout.
 * Errors on either side end in lost, which acts once per connection.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server. Requests go out through the OutgoingQueue, which sends only
 * while connected; a reader thread hands each answer to Service. A dropped connection takes the
 * player out of the game and suspends the running task.
 */
public final class SessionManager implements Runnable {
    private static SessionManager instance;
    public boolean running;
    private boolean connected;
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;
    private OutgoingQueue queue = new OutgoingQueue(this);

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static boolean isConnected(SessionManager session) {
        return session.connected;
    }

    public final void enqueue(Message message) {
        queue.enqueue(message);
    }

    /**
     * Opens the connection; requests left from an earlier connection are dropped.
     */
    public final synchronized void connect(String url) throws IOException {
        // Closing first also sets in to null, so the old reader, once it fails, sees a different
        // stream in lost and does nothing.
        closeConnection();
        Player.inGame = false;
        connection = (StreamConnection) Connector.open(url);
        in = connection.openDataInputStream();
        out = connection.openDataOutputStream();
        queue.clear();
        connected = true;
        // running keeps a second queue thread from starting on reconnect. close resets it so the
        // next connect starts one again.
        if (!running) {
            running = true;
            new Thread(queue).start();
        }
        // Each connection gets its own reader, which captures in when it starts.
        new Thread(this).start();
    }

    public static void sendMessage(SessionManager session, Message message) {
        byte[] data = message.getData();
        try {
            // Locking the session keeps the parts of a frame together and stops connect or close
            // from swapping streams midway. For example, a 4-byte payload goes out as the command,
            // then 0 0 0 4, then the four bytes.
            synchronized (session) {
                session.out.writeByte(message.command);
                session.out.writeInt(data.length);
                session.out.write(data);
                session.out.flush();
            }
        } catch (Exception e) {
            // Passing the current in lets lost act only if this connection is still the live one.
            session.lost(session.in);
        }
    }

    public final void run() {
        // The local copy ties the loop to this connection's stream after connect replaces in.
        DataInputStream stream = in;
        try {
            while (true) {
                int command = stream.readByte();
                byte[] data = new byte[stream.readInt()];
                stream.readFully(data);
                try {
                    Service.getInstance().onMessage(new Message(command, data));
                } catch (Exception e) {
                    System.out.println(new StringBuffer("Bad message ").append(command).append(": ").append(e).toString());
                }
            }
        } catch (IOException e) {
            lost(stream);
        }
    }

    private void lost(DataInputStream stream) {
        synchronized (this) {
            // Returns when another connection has replaced this one or it is already closed, so a
            // failure seen by both writer and reader is handled once.
            if (stream != in || !connected) {
                return;
            }
            closeConnection();
        }
        Player.inGame = false;
        if (AccountData.currentTask != null) {
            AutoTask.suspended = true;
        }
        Game.clearScreens();
        Game.loginScreen.show();
        BotMenu.showMessage(Texts.lost, BotMenu.createButton(Texts.ok, 999));
    }

    private void closeConnection() {
        connected = false;
        in = null;
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
        }
        connection = null;
    }

    public final synchronized void close() {
        running = false;
        // Dropping queued requests here means none of them are sent on a later connection.
        queue.clear();
        closeConnection();
        Player.inGame = false;
    }
}
