/*
 * Builds each client request as a Message with its command number and fields, and decodes each
 * server message in onMessage, which the session's reader thread calls. Answers update shared
 * static state (the own player, the map table, mob types, skills, MainScreen's player and mob
 * lists, supplies and trade flags) or open popups. Command 1 must arrive before any command that
 * uses the own player, since it is what sets Player.myPlayer. onEvent handles the buttons of the
 * popups that onMessage opens.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The requests the client sends and what it does with the server's answers. Every request goes
 * through the session's OutgoingQueue.
 */
public final class Service implements CommandHandler {
    /**
     * Created eagerly, so getInstance never returns null and one handler serves every message.
     */
    private static Service instance = new Service();

    public static Service getInstance() {
        return instance;
    }

    private static void send(Message message) {
        SessionManager.getInstance().enqueue(message);
    }

    public final void login(String name) {
        send(new Message(1).writeUTF(name));
    }

    public final void move(int x, int y) {
        // Coordinates go as shorts, so values outside -32768 to 32767 wrap.
        send(new Message(4).writeShort(x).writeShort(y));
    }

    public final void goTo(int map, int zone) {
        send(new Message(5).writeInt(map).writeInt(zone));
    }

    /**
     * A skill of -1 is a plain attack.
     */
    public final void attack(int mobId, int skill) {
        send(new Message(6).writeInt(mobId).writeInt(skill));
    }

    public final void revive() {
        send(new Message(10));
    }

    public final void chat(String text) {
        send(new Message(11).writeUTF(text));
    }

    public final void chatTo(String name, String text) {
        send(new Message(12).writeUTF(name).writeUTF(text));
    }

    public final void inviteTrade(int playerId) {
        send(new Message(13).writeInt(playerId));
    }

    public final void sendTradeItems(int coins, ItemSlot[] items) {
        // Counts the filled slots. For slots {a, null, b}, the byte sent after the coins is 2.
        int count = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                count++;
            }
        }
        send(new Message(15).writeInt(coins).writeByte(count));
    }

    public final void confirmTrade() {
        send(new Message(16));
    }

    public final void buyItem(int itemId) {
        send(new Message(19).writeInt(itemId));
    }

    /**
     * Checks the own player first, then MainScreen.players in order, and returns the first match
     * or null. Callers test for null and skip the rest of the message when no player matches.
     */
    private static Player playerById(int id) {
        Player me = Player.getMyPlayer();
        if (me != null && me.id == id) {
            return me;
        }
        for (int i = 0; i < MainScreen.players.size(); i++) {
            Player p = (Player) MainScreen.players.elementAt(i);
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /**
     * A linear search of MainScreen.mobs that returns the first mob with the id, or null.
     */
    static Mob mobById(int id) {
        for (int i = 0; i < MainScreen.mobs.size(); i++) {
            Mob mob = (Mob) MainScreen.mobs.elementAt(i);
            if (mob.id == id) {
                return mob;
            }
        }
        return null;
    }

    /**
     * Reads id, name, x and y in this order. The same layout serves the player list of command 3
     * and the joining player of command 24.
     */
    private static Player readPlayer(DataInputStream in) throws IOException {
        Player p = new Player();
        p.id = in.readInt();
        p.name = in.readUTF();
        p.x = in.readShort();
        p.y = in.readShort();
        return p;
    }

    /**
     * Each case must read its fields in the order the server wrote them, since the payload has no
     * field tags. Leaving part of a payload unread affects nothing else, because each message has
     * its own stream.
     */
    public final void onMessage(Message message) throws IOException {
        DataInputStream in = message.in;
        Player me = Player.getMyPlayer();
        Player p;
        Mob mob;
        switch (message.command) {
            case 1:
                // The new player is published to Player.myPlayer only after the whole payload is
                // read, so a payload that fails midway never installs a half-read player.
                me = new Player();
                me.id = in.readInt();
                me.name = in.readUTF();
                me.coins = in.readInt();
                me.tracker = new TargetTracker(me, new SpriteSet(3, 12));
                Player.supplies = in.readInt();
                // Counts are single signed bytes, so each table can hold at most 127 entries.
                int count = in.readByte();
                MapInfo.names = new String[count];
                MapInfo.safe = new boolean[count];
                MapInfo.zones = new int[count];
                for (int i = 0; i < count; i++) {
                    MapInfo.names[i] = in.readUTF();
                    MapInfo.safe[i] = in.readBoolean();
                    MapInfo.zones[i] = in.readByte();
                }
                // Only a name is read for each type. The filled array replaces Mob.types in a
                // single assignment.
                Mob[] types = new Mob[in.readByte()];
                for (int i = 0; i < types.length; i++) {
                    types[i] = new Mob();
                    types[i].name = in.readUTF();
                }
                Mob.types = types;
                AccountData.skills.removeAllElements();
                // The loop counts down from the byte read first, so that many skill ints follow
                // it.
                for (int i = in.readByte(); i > 0; i--) {
                    AccountData.skills.addElement(new Integer(in.readInt()));
                }
                Player.myPlayer = me;
                return;
            case 2:
                BotMenu.showMessage(in.readUTF(), BotMenu.createButton(Texts.ok, 999));
                return;
            case 3:
                // A map entry. Both lists are built fully before they are assigned, so the screen
                // never sees a half-filled list.
                MapInfo.mapId = in.readInt();
                MapInfo.zoneId = in.readInt();
                me.x = in.readShort();
                me.y = in.readShort();
                me.dead = false;
                ObjectList players = new ObjectList();
                for (int i = in.readShort(); i > 0; i--) {
                    players.addElement(readPlayer(in));
                }
                ObjectList mobs = new ObjectList();
                for (int i = in.readShort(); i > 0; i--) {
                    mob = new Mob();
                    mob.id = in.readInt();
                    mob.type = in.readByte();
                    mob.x = in.readShort();
                    mob.y = in.readShort();
                    mob.hp = in.readInt();
                    mob.maxHp = in.readInt();
                    mobs.addElement(mob);
                }
                MainScreen.players = players;
                MainScreen.mobs = mobs;
                // Targets are cleared because they may point into the replaced lists.
                me.clearTarget();
                // Only the first map message after a connect shows the main screen. connect and a
                // lost connection reset inGame, while later map messages just swap the lists.
                if (!Player.inGame) {
                    Player.inGame = true;
                    Game.closePopup();
                    MainScreen.getInstance().show();
                }
                return;
            case 4:
                // A position update for any player, the own one included. For an unknown id, the
                // coordinates are left unread.
                if ((p = playerById(in.readInt())) != null) {
                    p.x = in.readShort();
                    p.y = in.readShort();
                }
                return;
            case 7:
                // Updates only the mob's hp; command 8 also moves the mob.
                if ((mob = mobById(in.readInt())) != null) {
                    mob.hp = in.readInt();
                }
                return;
            case 8:
                if ((mob = mobById(in.readInt())) != null) {
                    mob.x = in.readShort();
                    mob.y = in.readShort();
                    mob.hp = in.readInt();
                }
                return;
            case 9:
                // Marks any player dead, but logs only the own player's defeat.
                if ((p = playerById(in.readInt())) != null) {
                    p.dead = true;
                    if (p == me) {
                        MainScreen.log("Bạn đã bị đánh bại");
                    }
                }
                return;
            case 11:
                if ((p = playerById(in.readInt())) != null) {
                    SpeechBubble.show(in.readUTF(), p);
                }
                return;
            case 12:
                MainScreen.log(new StringBuffer(in.readUTF()).append(": ").append(in.readUTF()).toString());
                return;
            case 13:
                // A player's trade invite is the signal AutoBotTrade waits for.
                AutoBotTrade.tradeBusy = true;
                // p may be null here, in which case the log names the inviter "?".
                p = playerById(in.readInt());
                MainScreen.log(new StringBuffer(p == null ? "?" : p.name).append(" mời giao dịch").toString());
                return;
            case 14:
                // Command 14 opens a trade and 17 closes it.
                MainScreen.tradeOpen = true;
                return;
            case 17:
                MainScreen.tradeOpen = false;
                return;
            case 18:
                me.coins = in.readInt();
                return;
            case 20:
                Player.supplies = in.readInt();
                return;
            case 21:
                // The text is read first because the two strings arrive in this order. The second
                // string rides on the OK button as its argument, with command 100 for BotMenu.
                String text = in.readUTF();
                BotMenu.showMessage(text, new Button(Texts.ok, BotMenu.getInstance(), 100, in.readUTF()));
                return;
            case 22:
                ItemInfo item = new ItemInfo();
                item.id = in.readInt();
                item.name = in.readUTF();
                item.type = in.readByte();
                item.level = in.readInt();
                item.price = in.readInt();
                item.description = in.readUTF();
                item.parseDetails(in.readUTF());
                BotMenu.showMessage(new StringBuffer(item.name).append("\n").append(item.description).append("\n").append(item.details).toString(), BotMenu.createButton(Texts.ok, 999));
                return;
            case 23:
                // An array initializer evaluates left to right, so the number lands in sms[0] and
                // the text in sms[1]. Both go with the Yes button as the argument of onEvent
                // command 1.
                String[] sms = {in.readUTF(), in.readUTF()};
                Game.messageBox.setMessage(new StringBuffer("Gửi tin nhắn \"").append(sms[1]).append("\" đến ").append(sms[0]).append("?").toString(),
                        new Button(Texts.yes, this, 1, sms), null, BotMenu.createButton(Texts.no, 999));
                Game.activePopup = Game.messageBox;
                return;
            case 24:
                MainScreen.players.addElement(readPlayer(in));
                return;
            case 25:
                MainScreen.players.removeElement(playerById(in.readInt()));
                return;
        }
    }

    /**
     * 1 sends the SMS that the server asked for; 2 shows how the sending went.
     */
    public final void onEvent(int command, Object arg) {
        // The popup that raised the event is closed first, so whatever follows can open its own.
        Game.closePopup();
        if (command == 1) {
            String[] sms = (String[]) arg;
            SmsSender.send(sms[1], new StringBuffer("sms://").append(sms[0]).toString(),
                    new Button(Texts.ok, this, 2, "Gửi tin nhắn thành công"), new Button(Texts.ok, this, 2, "Gửi tin nhắn thất bại"));
        } else {
            // Command 2, or any other command, just shows the text argument.
            BotMenu.showMessage((String) arg, BotMenu.createButton(Texts.ok, 999));
        }
    }
}
