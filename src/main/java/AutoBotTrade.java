import java.util.Hashtable;
import java.util.Random;

public class AutoBotTrade extends AutoTask {

    /**
     * pendingNames and pendingCoins are parallel lists. Every removal takes index 0 from both so
     * they stay aligned. Being static, they outlive each task instance.
     */
    private static ObjectList pendingNames = new ObjectList();
    private static ObjectList pendingCoins = new ObjectList();
    private long lastTradeTime;
    private long requestTime;
    private static int coinAmount = -1;
    public static Hashtable tradedNames = new Hashtable();
    public static boolean tradeBusy = false;
    private static boolean awaitingTrade = false;

    public void prepare() {
        super.init();
        mapId = MapInfo.mapId;
        zoneId = MapInfo.zoneId;
        // The queue is refilled only when empty, so an interrupted run carries on with the bots it
        // had left. botCoins is read at the same index as accounts.
        if (pendingNames.size() <= 0) {
            for (int index = 0; index < AccountData.accounts.size(); index++) {
                pendingNames.addElement(AccountData.accounts.elementAt(index));
                pendingCoins.addElement(AccountData.botCoins.elementAt(index));
            }
        }
        // Reset on every prepare, so each bot is sent its command once per run.
        tradedNames = new Hashtable();
    }

    public static void clearQueue() {
        pendingNames.removeAllElements();
        pendingCoins.removeAllElements();
        pendingNames = new ObjectList();
        pendingCoins = new ObjectList();
        coinAmount = -1;
        awaitingTrade = false;
        tradeBusy = false;
    }

    /**
     * Both bounds are inclusive and reversed bounds are swapped. For example, (11, 119) yields one
     * of 109 values, and equal bounds return min.
     */
    public static int randomBetween(int min, int max) {
        if (min > max) {
            int temp = min;
            min = max;
            max = temp;
        }
        return new Random().nextInt((max - min) + 1) + min;
    }

    protected void update() {
        if (AutoTask.isSuspended()) {
            if (Player.inGame) {
                AutoTask.resume(true);
            }
        } else if (mapId == MapInfo.mapId && zoneId == MapInfo.zoneId) {
            if (pendingNames.size() > 0) {
                final String tradeName = (String)pendingNames.firstElement();
                final int randomDelay = randomBetween(11, 119);
                Player target = MainScreen.findPlayer(tradeName);
                // A bot that is not on the map is dropped from the queue, not retried.
                if (target == null) {
                    MainScreen.log(new StringBuffer("Không tìm thấy Ingame: ").append(tradeName).append(" có trong map").toString());
                    pendingNames.removeElementAt(0);
                    pendingCoins.removeElementAt(0);
                    return;
                }
                if (MainScreen.tradeOpen) {
                    // The amount is drawn once per trade (-1 means none yet) and capped at the
                    // coins currently held.
                    if (coinAmount < 0) {
                        coinAmount = randomBetween(AccountData.minCoins, AccountData.maxCoins);
                    }
                    if (Player.getMyPlayer().coins < coinAmount) {
                        coinAmount = Player.getMyPlayer().coins;
                    }
                    MainScreen.getInstance().tradeCoins = coinAmount;
                    System.out.println(new StringBuffer("Xu vào bot: ").append(tradeName).append(" là: ").append(coinAmount).toString());
                    // Twelve empty item slots are sent, so only coins are offered.
                    MainScreen.tradeItems = new ItemSlot[12];
                    Service.getInstance().sendTradeItems(MainScreen.getInstance().tradeCoins, MainScreen.tradeItems);
                    MainScreen.getInstance().tradeState = 1;
                    long offerTime = System.currentTimeMillis();
                    // Confirm once the trade has stayed open for 1.1 seconds; stop waiting if it closes first.
                    do {
                        if (System.currentTimeMillis() - offerTime >= 1100L) {
                            Service.getInstance().confirmTrade();
                            MainScreen.getInstance().tradeState = 1;
                            offerTime = System.currentTimeMillis();
                            while (MainScreen.tradeOpen) {
                                AccountStore.sleep(200L);
                            }
                            AccountStore.sleep(500);
                            MainScreen.log(new StringBuffer("Đã giao dịch xong Ingame: ").append(tradeName).append(" với số xu: ").append(coinAmount).toString());
                            awaitingTrade = false;
                            tradeBusy = false;
                            coinAmount = -1;
                            pendingNames.removeElementAt(0);
                            pendingCoins.removeElementAt(0);
                            return;
                        }
                        AccountStore.sleep(100L);
                    } while (MainScreen.tradeOpen);
                    // If the trade closed before confirmation, the bot stays at the head of the
                    // queue and coinAmount is kept for the next attempt.
                    return;
                }
                // First contact sends the bot a random delay of 11–119 and marks its name so the
                // command is not repeated.
                if (!tradedNames.containsKey(tradeName)) {
                    AccountData.sendBotCommand(tradeName, String.valueOf(randomDelay));
                    tradedNames.put(tradeName, new Integer(1));
                    requestTime = System.currentTimeMillis();
                    awaitingTrade = true;
                }
                if (((Integer)tradedNames.get(tradeName)).intValue() != 0) {
                    // Walks toward the bot while it is more than 50 units away on either axis.
                    if (Math.abs(target.x - Player.getMyPlayer().x) > 50 || Math.abs(target.y - Player.getMyPlayer().y) > 50) {
                        Player.walkTo(target.x, target.y);
                    } else {
                        // Invites only while tradeBusy is set, at most once per 1.1 s, and clears
                        // the flag so each signal yields one invite.
                        if (System.currentTimeMillis() - lastTradeTime >= 1100 && tradeBusy) {
                            Service.getInstance().inviteTrade(target.id);
                            MainScreen.log(new StringBuffer("Mời giao dịch: ").append(target.name).toString());
                            lastTradeTime = System.currentTimeMillis();
                            tradeBusy = false;
                        }
                        // If no trade has opened 2 s after the request and no invite is pending,
                        // the bot is skipped.
                        if (System.currentTimeMillis() - requestTime >= 2000 && !tradeBusy && awaitingTrade) {
                            awaitingTrade = false;
                            tradeBusy = false;
                            coinAmount = -1;
                            pendingNames.removeElementAt(0);
                            pendingCoins.removeElementAt(0);
                            MainScreen.log(new StringBuffer("Giao dịch với: ").append(target.name).append(" lỗi, chuyển bot tiếp theo").toString());
                            return;
                        }
                    }
                }
            } else {
                // The queue is exhausted. Either hand back to the waiting task or end the current
                // task.
                clearQueue();
                if (previousTask != null) {
                    AccountData.resumeWaiting();
                    MainScreen.log("Đã auto hết ds bot, quay lại chờ lệnh");
                } else {
                    MainScreen.log("Đã auto hết ds bot");
                    AccountData.currentTask = null;
                }
            }
        } else {
            moveToMap(mapId, zoneId, -1, -1);
        }
    }

    public String toString() {
        return "Auto đặt bot";
    }
}
