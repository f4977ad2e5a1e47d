public final class MassacreAttack extends AutoTask {

    public int mobType;

    /**
     * mobType indexes Mob.types; the task hunts it on map mapId, zone zoneId.
     */
    public final void setup(int mobType, int mapId, int zoneId) {
        super.init();
        this.mapId = mapId;
        this.zoneId = zoneId;
        // When the map allows any zone, the zone check in update is skipped.
        anyZone = MapInfo.allowsAnyZone(this.mapId);
        this.mobType = mobType;
    }

    public final void update() {
        if (AutoTask.isSuspended()) {
            if (Player.inGame) {
                AutoTask.resume(true);
            }
        } else if (AutoTask.paused || !Player.getMyPlayer().dead) {
            if (mapId == MapInfo.mapId && (anyZone || zoneId == MapInfo.zoneId)) {
                if (Player.autoBuy && AccountData.hasBuyList() && Player.getSupplyCount() < 5 && !MapInfo.isSafeMap(MapInfo.mapId)) {
                    AutoTask.startRestock();
                } else {
                    hunt(mobType, pickHuntMode(Player.huntRange, Player.huntPriority, Player.huntFilter));
                    setTargetId(-1);
                }
            } else {
                moveToMap(mapId, zoneId, posX, posY);
            }
        } else {
            handleDeath();
        }
    }

    public final String toString() {
        // An index outside Mob.types, such as -1, gets the plain label.
        if (mobType < 0 || mobType >= Mob.types.length) {
            return "Tàn sát";
        }
        return new StringBuffer("Tàn sát ").append(Mob.types[mobType].name).toString();
    }
}
