public class AutoWait extends AutoTask {

    /**
     * The current map and zone become the spot this task holds.
     */
    public void prepare() {
        super.init();
        mapId = MapInfo.mapId;
        zoneId = MapInfo.zoneId;
    }

    public final void update() {
        if (AutoTask.isSuspended()) {
            if (Player.inGame) {
                AutoTask.resume(true);
            }
        } else if (mapId == MapInfo.mapId && (anyZone || zoneId == MapInfo.zoneId)) {
            // Hunts without a skill index. Unlike the other tasks, there is no death handling
            // here.
            hunt(-1, pickHuntMode(Player.huntRange, Player.huntPriority, Player.huntFilter));
        } else {
            moveToMap(mapId, zoneId, posX, posY);
        }
    }

    public final String toString() {
        return "Auto chờ lệnh";
    }
}
