/**
 * The bot list, the trade settings and the running task.
 */
public final class AccountData {
    // Bot names, and each bot's coins at the same index.
    public static ObjectList accounts = new ObjectList();
    public static ObjectList botCoins = new ObjectList();
    public static int minCoins = 10;
    public static int maxCoins = 100;
    public static String controllerName = "";
    /**
     * Milliseconds between map moves and revive requests; GameMidlet replaces it with the stored
     * "nmSleep" value.
     */
    public static long nextMapDelay = 1000L;
    public static AutoTask currentTask;
    // Skill ids the server sent at login; autoSkill has no form and stays off.
    public static ObjectList skills = new ObjectList();
    public static boolean autoSkill;
    // Item ids bought when supplies run low; nothing fills it yet.
    public static ObjectList buyList = new ObjectList();

    public static boolean hasBuyList() {
        return buyList.size() > 0;
    }

    public static void sendBotCommand(String name, String text) {
        Service.getInstance().chatTo(name, text);
    }

    /**
     * Goes back to the task kept as previousTask, which MainScreen.startTask keeps only when it
     * was an AutoWait; with none kept, currentTask becomes null.
     */
    public static void resumeWaiting() {
        currentTask = currentTask.previousTask;
    }
}
