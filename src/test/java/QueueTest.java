/*
 * Queues three messages before any connection exists, lets the queue thread run unconnected for
 * 100 ms, then connects to a local ServerSocket. The frames must still arrive in order. Each is a
 * command byte, an int length of 4, and the two shorts written.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class QueueTest {
    @Test
    public void queueWaitsForTheConnectionAndSendsInOrder() throws Exception {
        TestGame.boot();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        SessionManager session = SessionManager.getInstance();
        session.running = true;
        OutgoingQueue queue = new OutgoingQueue(session);
        new Thread(queue).start();
        for (int i = 1; i <= 3; i++) {
            queue.enqueue(new Message(4).writeShort(i).writeShort(0));
        }
        AccountStore.sleep(100);
        session.connect("socket://127.0.0.1:" + server.getLocalPort());
        DataInputStream in = new DataInputStream(server.accept().getInputStream());
        for (int i = 1; i <= 3; i++) {
            assertEquals(4, in.readByte());
            assertEquals(4, in.readInt());
            assertEquals(i, in.readShort());
            in.readShort();
        }
    }
}
