/**
 * The in-game screen: map, players, mobs, the running task, and a list panel that shows the bot
 * menu (left soft key), the mob types, and BotMenu's bot list. The right soft key opens the chat.
 */
public final class MainScreen extends GameMenu implements CommandHandler, AudioListener {
    /**
     * Runs the in-game screen and its single list panel, which serves both the bot menu and the
     * choice of a mob type. The soft keys depend on state: a speech bubble's next button, the
     * list's select and close buttons, or Menu and Chat. Choosing a menu entry closes the list and
     * then starts an AutoTask through startTask, stops the task, or hands off to BotMenu, the
     * input box, the settings form or the chat. Choosing a mob type starts a MassacreAttack on the
     * current map and zone. Each tick either moves the list selection or walks the player from the
     * held arrows, then ticks effects and the target tracker.
     */
    private static MainScreen instance;
    /**
     * These are the other players and the mobs on the current map. The task target searches and
     * paint read mobs.
     */
    public static ObjectList players = new ObjectList();
    public static ObjectList mobs = new ObjectList();
    public static boolean tradeOpen;
    public static ItemSlot[] tradeItems;
    public int tradeCoins;
    public int tradeState;
    /**
     * listOpen is static because Game.keyPressed checks it to decide whether a typed character may
     * open the chat.
     */
    public static boolean listOpen;
    public boolean listVisible;
    /**
     * Index into listItems of the highlighted row. openList resets it to 0.
     */
    public static int selectedIndex;
    private static int listWidth;
    private static int listHeight;
    public String listTitle;
    public ObjectList listItems;
    public Button leftCommand;
    public Button centerCommand;
    public Button rightCommand;
    // The entries' mob types while the list shows them, else null.
    private ObjectList listTypes;
    /**
     * Ids 1 and 4 go to onEvent(int), which opens the menu list and the chat.
     */
    private Button menuKey = new Button("Menu", 1);
    private Button chatKey = new Button("Chat", 4);
    /**
     * The order matches the cases of select: index 0 starts the trade task, and index 10, Chat,
     * falls to the default case, which opens the chat.
     */
    private static final String[] MENU = {"Auto đặt bot", "Auto chờ lệnh", "Tàn sát", "Tự đánh", "Dừng auto", "Danh sách Bot",
        "Thêm bot", "Tốc độ next map", "Cài đặt", "Reset ngôn ngữ", "Chat"};

    /**
     * Made on first use. Later calls return the same screen.
     */
    public static MainScreen getInstance() {
        if (instance == null) {
            instance = new MainScreen();
        }
        return instance;
    }

    public static Player findPlayer(String name) {
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    public static void log(String text) {
        System.out.println(text);
        ToastQueue.enqueue(text, 40, Settings.defaultFont);
    }

    public static void showNotice(String text) {
        ToastQueue.enqueue(text, 60, Settings.defaultFont);
    }

    public static void setListSize(int width, int height) {
        listWidth = width;
        listHeight = height;
    }

    /**
     * Each call replaces the previous list. The left and centre keys share one select button (id
     * 2) and the right key closes (id 3). A non-null types list marks this as a mob-type choice.
     */
    private void openList(String title, ObjectList items, ObjectList types) {
        SessionUtil.reset();
        listOpen = true;
        listVisible = true;
        selectedIndex = 0;
        setListSize(175, 200);
        listTitle = title;
        listItems = items;
        listTypes = types;
        leftCommand = centerCommand = new Button("Chọn", 2);
        rightCommand = new Button(Texts.closeText, 3);
    }

    public final void closeList() {
        listOpen = false;
        listVisible = false;
        listItems = null;
        listTypes = null;
        leftCommand = centerCommand = rightCommand = null;
    }

    /**
     * A task started while AutoWait runs keeps it as previousTask, so AccountData.resumeWaiting
     * can return to waiting. Any other running task is simply replaced.
     */
    private void startTask(AutoTask task) {
        if (AccountData.currentTask instanceof AutoWait) {
            task.previousTask = AccountData.currentTask;
        }
        AccountData.currentTask = task;
        Player.getMyPlayer().autoMode = true;
        log(new StringBuffer("Bắt đầu: ").append(task).toString());
    }

    public final void onEvent(int id) {
        if (id == 1) {
            ObjectList items = new ObjectList();
            for (int i = 0; i < MENU.length; i++) {
                items.addElement(MENU[i]);
            }
            openList("Menu", items, null);
        } else if (id == 3) {
            closeList();
        } else if (id == 4) {
            ChatPanel.getInstance().listener = this;
            ChatPanel.getInstance().open("");
        } else if (id == 2 && listTypes != null) {
            MassacreAttack task = new MassacreAttack();
            // The type is read before closeList, because closeList sets listTypes to null.
            task.setup(((Integer) listTypes.elementAt(selectedIndex)).intValue(), MapInfo.mapId, MapInfo.zoneId);
            closeList();
            startTask(task);
        } else if (id == 2) {
            select(selectedIndex);
        }
    }

    private void select(int entry) {
        closeList();
        switch (entry) {
            case 0:
                AutoBotTrade trade = new AutoBotTrade();
                trade.prepare();
                startTask(trade);
                return;
            case 1:
                AutoWait wait = new AutoWait();
                wait.prepare();
                startTask(wait);
                return;
            case 2:
                ObjectList names = new ObjectList();
                ObjectList types = new ObjectList();
                for (int i = 0; i < mobs.size(); i++) {
                    Integer type = new Integer(((Mob) mobs.elementAt(i)).type);
                    // Each type is listed once, in the order its mobs are met, and only if
                    // Mob.types has an entry for it. For example, mobs of types 3, 3 and 1 give
                    // the list 3, 1.
                    if (!types.contains(type) && type.intValue() < Mob.types.length) {
                        types.addElement(type);
                        names.addElement(Mob.types[type.intValue()].name);
                    }
                }
                openList("Tàn sát", names, types);
                return;
            case 3:
                SelfAttack self = new SelfAttack();
                self.init();
                startTask(self);
                return;
            case 4:
                // With currentTask null, the runner thread stops calling update until a new task
                // is set.
                AccountData.currentTask = null;
                Player.getMyPlayer().autoMode = false;
                log("Dừng auto");
                return;
            case 5:
                // BotMenu's ids 102, 93 and 101 open the bot list, the next-map delay and the
                // language reset, matching the menu labels.
                BotMenu.getInstance().onEvent(102, null);
                return;
            case 6:
                // The add button calls back onEvent(5, null) below, which reads the name from the
                // field itself.
                Game.inputBox.prompt("Tên nhân vật bot", new Button("Thêm", this, 5, null), 0);
                return;
            case 7:
                BotMenu.getInstance().onEvent(93, null);
                return;
            case 8:
                new SettingsForm().show();
                return;
            case 9:
                BotMenu.getInstance().onEvent(101, null);
                return;
            default:
                onEvent(4);
        }
    }

    /**
     * 5 adds the input box's name to the bot list, with 0 as its int, and saves the lists.
     */
    public final void onEvent(int command, Object arg) {
        // The text is read before closePopup. Every button routed here closes the box, but only
        // command 5 with a non-empty name adds a bot.
        String name = Game.inputBox.field.getText().trim();
        Game.closePopup();
        if (command == 5 && name.length() > 0) {
            AccountData.accounts.addElement(name);
            // botCoins gets an entry at the same time, so the two lists stay index-aligned.
            AccountData.botCoins.addElement(new Integer(0));
            AccountStore.saveLists();
            showNotice(new StringBuffer("Thêm bot: ").append(name).toString());
        }
    }

    public final void onInput(String text, String target) {
        // A null or empty target sends to general chat. Otherwise the text goes privately to the
        // player of that name.
        if (target == null || target.length() == 0) {
            Service.getInstance().chat(text);
        } else {
            Service.getInstance().chatTo(target, text);
        }
    }

    public final void onClose() {
        // Clearing the pressed keys stops the key that closed the chat from also acting on this
        // screen.
        GameState.resetKeys();
    }

    public final void handleKeys() {
        // A speech bubble takes priority over the list, and only its next button stays live.
        if (SpeechBubble.current != null) {
            leftKey = rightKey = null;
            centerKey = SpeechBubble.current.nextButton;
        } else if (listOpen) {
            leftKey = leftCommand;
            centerKey = centerCommand;
            rightKey = rightCommand;
        } else {
            leftKey = menuKey;
            centerKey = null;
            rightKey = chatKey;
        }
        super.handleKeys();
    }

    public final void update() {
        Player me = Player.getMyPlayer();
        boolean[] keys = GameState.keyPressed;
        if (listOpen && listItems != null && listItems.size() > 0) {
            int size = listItems.size();
            if (keys[2] || keys[8]) {
                // Up and down wrap around: with 5 rows, up from 0 adds 4 and gives 4, and down
                // from 4 gives 0. The flags are cleared so that one press moves exactly one row.
                selectedIndex = (selectedIndex + (keys[2] ? size - 1 : 1)) % size;
                keys[2] = keys[8] = false;
            }
            // The row is measured from the list body, 22 units below the panel top, using integer
            // division. For example, with a line height of 12 and the panel top at 20, a tap at y
            // 66 gives (66 - 20 - 22) / 12 = 2.
            int row = (GameState.pointerY - (Game.screenHeight - listHeight) / 2 - 22) / Settings.defaultFont.lineHeight();
            // A tap selects only if it falls inside the panel body and on an existing row.
            if (GameState.pointerReleased && GameState.isPointerIn((Game.screenWidth - listWidth) / 2, (Game.screenHeight - listHeight) / 2 + 22, listWidth, listHeight - 22) && row < size) {
                GameState.resetPointer();
                selectedIndex = row;
            }
        } else if (!me.dead && !ChatPanel.getInstance().active) {
            keys = GameState.keyHeld;
            // Each held arrow moves 4 units per tick, opposite keys cancel out, and diagonals
            // combine: right and up together give (4, -4).
            int dx = (keys[6] ? 4 : 0) - (keys[4] ? 4 : 0);
            int dy = (keys[8] ? 4 : 0) - (keys[2] ? 4 : 0);
            if (dx != 0 || dy != 0) {
                Player.walkTo(me.x + dx, me.y + dy);
            }
        }
        Effect.tickAll();
        me.tracker.update();
    }

    public final void paint(ScaledGraphics g) {
        Player me = Player.getMyPlayer();
        Settings font = Settings.defaultFont;
        // The background shade shows whether the current map is a safe map.
        g.setColor(MapInfo.isSafeMap(MapInfo.mapId) ? 0x2E5E2E : 0x3A4A22);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        // A map id outside the names table shows no name.
        String mapName = MapInfo.mapId >= 0 && MapInfo.mapId < MapInfo.names.length ? MapInfo.names[MapInfo.mapId] : "";
        font.drawString(g, new StringBuffer(mapName).append(" - khu ").append(MapInfo.zoneId).append("  xu: ").append(me.coins).toString(), 4, 18, 0);
        if (AccountData.currentTask != null) {
            font.drawString(g, AccountData.currentTask.toString(), 4, 18 + font.lineHeight(), 0);
        }
        ObjectList shown = mobs;
        for (int i = 0; i < shown.size(); i++) {
            Mob mob = (Mob) shown.elementAt(i);
            if (mob.hp > 0) {
                g.setColor(0xB04040);
                g.fillRect(mob.x - mob.width / 2, mob.y - mob.height, mob.width, mob.height);
                g.setColor(0x40FF40);
                // The bar width scales with hp / maxHp, and maxHp is floored at 1 so it never
                // divides by zero. A mob 20 wide at 15 of 60 hp gets a bar 5 wide.
                g.fillRect(mob.x - mob.width / 2, mob.y - mob.height - 3, mob.width * mob.hp / Math.max(1, mob.maxHp), 2);
            }
        }
        shown = players;
        for (int i = 0; i < shown.size(); i++) {
            paintPlayer((Player) shown.elementAt(i), 0x4080FF, g);
        }
        // The local player is drawn after the others so it stays on top, and it turns grey when
        // dead.
        paintPlayer(me, me.dead ? 0x808080 : 0xFFD040, g);
        Effect.drawAll(g);
        if (me.targetMob != null || me.targetChar != null) {
            me.tracker.draw(g);
        }
        if (listVisible && listItems != null) {
            int x = (Game.screenWidth - listWidth) / 2;
            int y = (Game.screenHeight - listHeight) / 2;
            Painter.drawPanel(x, y, listWidth, listHeight, g);
            font.drawString(g, listTitle, Game.centerX, y + 4, 2);
            // rows is how many lines fit under the 22-unit header. Once the selection passes them,
            // the list scrolls to keep it on the bottom row: with 10 rows and selectedIndex 12,
            // first is 3 and rows 3 to 12 are drawn.
            int rows = (listHeight - 26) / font.lineHeight();
            int first = Math.max(0, selectedIndex - rows + 1);
            for (int i = first; i < listItems.size() && i < first + rows; i++) {
                int rowY = y + 22 + (i - first) * font.lineHeight();
                if (i == selectedIndex) {
                    g.setColor(0x506890);
                    g.fillRect(x + 3, rowY, listWidth - 6, font.lineHeight());
                }
                font.drawString(g, (String) listItems.elementAt(i), x + 8, rowY + 1, 0);
            }
        }
        super.paint(g);
    }

    private static void paintPlayer(Player p, int color, ScaledGraphics g) {
        g.setColor(color);
        g.fillRect(p.x - p.width / 2, p.y - p.height, p.width, p.height);
        Settings.defaultFont.drawString(g, p.name, p.x, p.y + 1, 2);
    }
}
