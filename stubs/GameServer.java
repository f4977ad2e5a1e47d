// Stand-in for the game's server (not the real one): a few maps, mob types, mobs and bots, enough for the client to run; operator console on standard input.
import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {
    // Non-ASCII text is escaped so the source compiles with any default encoding.
    static final String[] MAPS = {"L\u00e0ng", "\u0110\u1ed3i c\u1ecf", "R\u1eebng"};
    static final boolean[] SAFE = {true, false, false};
    static final int[] ZONES = {1, 1, 3};
    static final String[] MOB_TYPES = {"\u1ed0c s\u00ean", "Th\u1ecf", "S\u00f3i"};
    static final int MAX_HP = 45, X0 = 10, X1 = 230, Y0 = 40, Y1 = 270;

    static class P { // a client (out != null) or a bot (out == null)
        int id, map, zone, x, y, coins, supplies;
        String name;
        boolean dead, in;
        Socket sock;
        DataOutputStream out;
        P tradeBot; int tradeCoins;          // open trade of a client
        Set<Integer> invited = new HashSet<Integer>(); // bots: clients invited
    }
    static class Mob { int id, type, map, zone, x, y, hp; }

    private final Map<Integer, P> players = new LinkedHashMap<Integer, P>();
    private final List<Mob> mobs = new ArrayList<Mob>();
    private final Set<Socket> conns = new HashSet<Socket>();
    private final Timer timer = new Timer(true);
    private final Random rnd = new Random();
    private ServerSocket ss;
    private Thread acceptThread;
    private int nextId = 1;

    GameServer() {
        bot("BotA", 2, 0, 60, 100); bot("BotB", 2, 0, 190, 230); bot("BotC", 1, 0, 120, 120);
        for (int i = 0; i < 4; i++) mob(i % 2, 1, 0, 40 + 50 * i, 80 + 40 * i);
        for (int z = 0; z < 3; z++)
            for (int i = 0; i < 3; i++) mob(1 + (z + i) % 2, 2, z, 50 + 60 * i, 90 + 50 * i + 20 * z);
    }
    private void bot(String name, int map, int zone, int x, int y) {
        P b = new P(); b.id = nextId++; b.name = name; b.map = map; b.zone = zone; b.x = x; b.y = y; b.in = true;
        players.put(b.id, b);
    }
    private void mob(int type, int map, int zone, int x, int y) {
        Mob m = new Mob(); m.id = 100 + mobs.size(); m.type = type; m.map = map; m.zone = zone;
        m.x = x; m.y = y; m.hp = MAX_HP; mobs.add(m);
    }

    // ---- start / stop ----
    public static GameServer start(int port) {
        final GameServer g = new GameServer();
        try {
            g.ss = new ServerSocket(); g.ss.setReuseAddress(true);
            g.ss.bind(new InetSocketAddress("127.0.0.1", port));
        } catch (IOException e) { throw new RuntimeException("cannot bind port " + port, e); }
        g.acceptThread = new Thread("accept") { public void run() { g.acceptLoop(); } };
        g.acceptThread.setDaemon(true);
        g.acceptThread.start();
        return g;
    }
    public int port() { return ss.getLocalPort(); }

    public void stop() {
        timer.cancel();
        try { ss.close(); } catch (IOException e) { }
        synchronized (this) { for (Socket s : conns) close(s); }
    }

    private void acceptLoop() {
        while (true) {
            final Socket s;
            try { s = ss.accept(); s.setTcpNoDelay(true); } catch (IOException e) { return; }
            synchronized (this) { conns.add(s); }
            Thread t = new Thread("client") { public void run() { serve(s); } };
            t.setDaemon(true); t.start();
        }
    }

    private void serve(Socket s) {
        P p = new P(); p.sock = s;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            p.out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int cmd = in.readByte(), len = in.readInt();
                if (len < 0 || len > 65536) break;
                byte[] b = new byte[len];
                in.readFully(b);
                DataInputStream d = new DataInputStream(new ByteArrayInputStream(b));
                synchronized (this) {
                    try {
                        if (p.in) handle(p, cmd, d); else if (cmd == 1) login(p, d.readUTF());
                    } catch (Exception e) { } // short payload (or stopped timer): ignore the message
                }
            }
        } catch (IOException e) {
        } finally {
            close(s);
            synchronized (this) {
                conns.remove(s);
                if (p.in && players.remove(p.id) != null) {
                    p.tradeBot = null;
                    toZone(p.map, p.zone, p, 25, pk(p.id));
                }
            }
        }
    }

    // ---- client messages (called with the world lock held) ----
    private void login(P p, String name) {
        if (name.trim().length() == 0 || find(name) != null) {
            send(p, 2, pk(name.trim().length() == 0 ? "empty name" : "name already in use")); return;
        }
        p.id = nextId++; p.name = name; p.map = 2; p.zone = 0; p.x = 120; p.y = 160;
        p.coins = 1000; p.supplies = 10; p.in = true;
        players.put(p.id, p);
        List<Object> ms = new ArrayList<Object>();
        for (int i = 0; i < MAPS.length; i++) { ms.add(MAPS[i]); ms.add(SAFE[i]); ms.add((byte) ZONES[i]); }
        send(p, 1, pk(p.id, p.name, p.coins, p.supplies, (byte) MAPS.length, ms,
                (byte) MOB_TYPES.length, MOB_TYPES, (byte) 2, 1, 2));
        sendMap(p);
        toZone(p.map, p.zone, p, 24, pk(p.id, p.name, (short) p.x, (short) p.y));
    }

    private void handle(final P p, int cmd, DataInputStream d) throws IOException {
        switch (cmd) {
        case 4: // MOVE
            p.x = d.readShort(); p.y = d.readShort();
            toZone(p.map, p.zone, p, 4, pk(p.id, (short) p.x, (short) p.y)); break;
        case 5: go(p, d.readInt(), d.readInt()); break;
        case 6: { // ATTACK
            int id = d.readInt(), skill = d.readInt();
            for (final Mob m : mobs) if (m.id == id && m.hp > 0 && m.map == p.map && m.zone == p.zone) {
                m.hp -= skill >= 0 ? 30 : 15;
                toZone(m.map, m.zone, null, 7, pk(m.id, m.hp));
                if (m.hp <= 0) timer.schedule(new TimerTask() { public void run() { respawn(m); } }, 3000);
            }
            break;
        }
        case 10: if (p.dead) { p.dead = false; place(p, 0, 0, 120, 160); } break;
        case 11: toZone(p.map, p.zone, null, 11, pk(p.id, d.readUTF())); break;
        case 12: { // CHAT_TO
            String name = d.readUTF(), text = d.readUTF();
            final P q = find(name);
            if (q == null || q == p) break;
            if (q.out != null) { send(q, 12, pk(p.name, text)); break; }
            timer.schedule(new TimerTask() { public void run() {
                synchronized (GameServer.this) {
                    if (players.get(p.id) != p) return;
                    q.invited.add(p.id);
                    send(p, 13, pk(q.id));
                }
            } }, 300);
            break;
        }
        case 13: { // INVITE_TRADE (only with bots)
            P b = players.get(d.readInt());
            if (b != null && b.out == null && b.map == p.map && b.zone == p.zone) {
                p.tradeBot = b; p.tradeCoins = 0; send(p, 14, pk(b.id));
            }
            break;
        }
        case 15: { int c = d.readInt(); if (p.tradeBot != null) p.tradeCoins = Math.max(0, Math.min(c, p.coins)); break; }
        case 16: { // TRADE_CONFIRM: the bot always accepts
            P b = p.tradeBot;
            if (b == null) break;
            int n = Math.min(p.tradeCoins, p.coins);
            p.coins -= n; b.coins += n; p.tradeBot = null;
            send(p, 18, pk(p.coins));
            send(p, 17, pk(true));
            log("trade: " + p.name + " gave " + n + " coins to " + b.name + " (bot now has " + b.coins + ")");
            break;
        }
        case 19: // BUY
            p.supplies++; p.coins = Math.max(0, p.coins - 10);
            send(p, 20, pk(p.supplies)); send(p, 18, pk(p.coins)); break;
        default: break;
        }
    }

    private synchronized void respawn(Mob m) {
        m.hp = MAX_HP; m.x = X0 + rnd.nextInt(X1 - X0 + 1); m.y = Y0 + rnd.nextInt(Y1 - Y0 + 1);
        toZone(m.map, m.zone, null, 8, pk(m.id, (short) m.x, (short) m.y, m.hp));
    }

    private void go(P p, int map, int zone) {
        if (map < 0 || map >= MAPS.length) map = 0;
        if (zone < 0 || zone >= ZONES[map]) zone = 0;
        place(p, map, zone, p.x, p.y);
    }

    // Move p (position clamped to the map area), tell both zones, send MAP to p.
    private void place(P p, int map, int zone, int x, int y) {
        x = Math.max(X0, Math.min(X1, x)); y = Math.max(Y0, Math.min(Y1, y));
        if (map != p.map || zone != p.zone) {
            toZone(p.map, p.zone, p, 25, pk(p.id));
            p.map = map; p.zone = zone; p.x = x; p.y = y;
            toZone(map, zone, p, 24, pk(p.id, p.name, (short) x, (short) y));
        } else if (x != p.x || y != p.y) {
            p.x = x; p.y = y;
            toZone(map, zone, p, 4, pk(p.id, (short) x, (short) y));
        }
        sendMap(p);
    }

    private void sendMap(P p) {
        if (p.out == null) return;
        List<Object> ps = new ArrayList<Object>(), ms = new ArrayList<Object>();
        for (P q : players.values())
            if (q != p && q.map == p.map && q.zone == p.zone) { ps.add(q.id); ps.add(q.name); ps.add((short) q.x); ps.add((short) q.y); }
        for (Mob m : mobs)
            if (m.map == p.map && m.zone == p.zone) { ms.add(m.id); ms.add((byte) m.type); ms.add((short) m.x); ms.add((short) m.y); ms.add(m.hp); ms.add(MAX_HP); }
        send(p, 3, pk(p.map, p.zone, (short) p.x, (short) p.y, (short) (ps.size() / 4), ps, (short) (ms.size() / 6), ms));
    }

    // ---- console ----
    public synchronized String command(String line) {
        String[] a = line.trim().split("\\s+", 2);
        String c = a[0], rest = arg(a, 1), r;
        if (c.equals("players")) {
            StringBuilder sb = new StringBuilder();
            for (P p : players.values())
                sb.append(sb.length() > 0 ? "\n" : "").append(p.id).append(' ').append(p.name).append(" map=").append(p.map)
                  .append(" zone=").append(p.zone).append(" x=").append(p.x).append(" y=").append(p.y).append(" coins=")
                  .append(p.coins).append(" dead=").append(p.dead).append(p.out == null ? " (bot)" : "");
            r = sb.length() > 0 ? sb.toString() : "no players";
        } else if (c.equals("notice")) {
            String[] b = rest.split("\\s+", 2);
            if (b[0].length() == 0) r = "error: usage notice <url> <text>";
            else { for (P p : players.values()) send(p, 21, pk(arg(b, 1), b[0])); r = "notice sent"; }
        } else if (c.equals("say") || c.equals("item") || c.equals("sms") || c.equals("kill") || c.equals("go")) {
            String[] b = rest.split("\\s+", c.equals("say") ? 2 : c.equals("sms") ? 3 : 4);
            P p = find(b[0]);
            if (p == null) r = "error: no player '" + b[0] + "'";
            else if (c.equals("say")) {
                toZone(p.map, p.zone, null, 11, pk(p.id, arg(b, 1).replace("\\n", "\n"))); r = p.name + " said it";
            } else if (c.equals("kill")) {
                p.dead = true; toZone(p.map, p.zone, null, 9, pk(p.id)); r = p.name + " is dead";
            } else if (c.equals("go")) {
                try { go(p, Integer.parseInt(arg(b, 1)), Integer.parseInt(arg(b, 2))); r = p.name + " now on map " + p.map + " zone " + p.zone; }
                catch (NumberFormatException e) { r = "error: usage go <name> <map> <zone>"; }
            } else if (p.out == null) r = "error: " + p.name + " is a bot";
            else if (c.equals("item")) {
                send(p, 22, pk(7, "Ki\u1ebfm g\u1ed7", (byte) 1, 3, 1200, "Ki\u1ebfm luy\u1ec7n t\u1eadp",
                    "S\u1ee9c \u0111\u00e1nh,0,1500,2\nPh\u00f2ng th\u1ee7,1,300,1\nCh\u00ed m\u1ea1ng,2,25,3\n"
                    + "N\u00e9 tr\u00e1nh,3,10,1\nH\u00fat m\u00e1u,4,5,2\nT\u1ed1c \u0111\u1ed9,5,120,1"));
                r = "item sent to " + p.name;
            } else { send(p, 23, pk(arg(b, 1), arg(b, 2))); r = "sms sent to " + p.name; }
        } else r = "error: unknown command '" + c + "' (players, notice, say, item, sms, kill, go)";
        log(r);
        return r;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "19128"));
        final GameServer g = start(port);
        log("GameServer listening on " + g.port());
        Thread t = new Thread("console") { public void run() {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                for (String l; (l = r.readLine()) != null; ) if (l.trim().length() > 0) g.command(l);
            } catch (IOException e) { }
        } };
        t.setDaemon(true); t.start();
        g.acceptThread.join(); // the server runs until stopped or killed
    }

    // ---- helpers ----
    private P find(String name) {
        for (P p : players.values()) if (p.name.equals(name)) return p;
        return null;
    }
    private static String arg(String[] a, int i) { return a.length > i ? a[i] : ""; }
    private static void log(String s) { System.out.println(s); System.out.flush(); }
    private static void close(Socket s) { try { s.close(); } catch (IOException e) { } }

    // Send to every client in map+zone except `except` (may be null).
    private void toZone(int map, int zone, P except, int cmd, byte[] data) {
        for (P q : players.values()) if (q != except && q.map == map && q.zone == zone) send(q, cmd, data);
    }

    private void send(P p, int cmd, byte[] data) {
        if (p.out == null) return;
        synchronized (p.out) {
            try { p.out.writeByte(cmd); p.out.writeInt(data.length); p.out.write(data); p.out.flush(); }
            catch (IOException e) { close(p.sock); } // the reader thread cleans up
        }
    }

    // Payload: Integer->int, Short->short, Byte->byte, Boolean->boolean, else UTF; arrays/lists flattened.
    static byte[] pk(Object... v) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try { w(new DataOutputStream(b), v); } catch (IOException e) { throw new RuntimeException(e); }
        return b.toByteArray();
    }
    private static void w(DataOutputStream d, Object[] v) throws IOException {
        for (Object o : v) {
            if (o instanceof Object[]) w(d, (Object[]) o);
            else if (o instanceof List) w(d, ((List<?>) o).toArray());
            else if (o instanceof Integer) d.writeInt((Integer) o);
            else if (o instanceof Short) d.writeShort((Short) o);
            else if (o instanceof Byte) d.writeByte((Byte) o);
            else if (o instanceof Boolean) d.writeBoolean((Boolean) o);
            else d.writeUTF(String.valueOf(o));
        }
    }
}
