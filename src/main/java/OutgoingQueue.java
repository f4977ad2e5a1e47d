public final class OutgoingQueue implements Runnable {

    private ObjectList queue;
    private SessionManager sender;

    public OutgoingQueue(SessionManager sender) {
        this.sender = sender;
        queue = new ObjectList();
    }

    public final void clear() {
        queue.removeAllElements();
    }

    public final void enqueue(Message message) {
        queue.addElement(message);
    }

    public final void run() {
        try {
            // Polls every 10 ms while the sender runs. Messages are sent in order, and only while
            // connected; otherwise they wait in the queue.
            while (sender.running) {
                if (SessionManager.isConnected(sender)) {
                    while (queue.size() > 0) {
                        Message next;
                        // Taken under the list's lock, as clear may empty it after the size check.
                        synchronized (queue) {
                            if (queue.isEmpty()) {
                                break;
                            }
                            next = (Message)queue.elementAt(0);
                            queue.removeElementAt(0);
                        }
                        SessionManager.sendMessage(sender, next);
                    }
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException exception) {
        }
    }
}
