public final class MassacreAttack extends AutoTask {

    public int skillIndex;

    /**
     * The parameters are stored under other names: skillId indexes Mob.types, targetId must equal
     * MapInfo.mapId and range must equal MapInfo.zoneId.
     */
    public final void setup(int skillId, int targetId, int range) {
        super.init();
        targetKind = targetId;
        phase = range;
        // When the map allows any zone, the zone check in update is skipped.
        ready = MapInfo.allowsAnyZone(targetKind);
        skillIndex = skillId;
    }

    public final void update() {
        if (AutoTask.isSuspended()) {
            if (Player.inGame) {
                AutoTask.resume(true);
            }
        } else if (AutoTask.paused || !Player.getMyPlayer().dead) {
            if (targetKind == MapInfo.mapId && (ready || phase == MapInfo.zoneId)) {
                if (Player.autoBuy && AccountData.hasBuyList() && Player.getSupplyCount() < 5 && !MapInfo.isSafeMap(MapInfo.mapId)) {
                    AutoTask.startRestock();
                } else {
                    hunt(skillIndex, pickHuntMode(Player.huntRange, Player.huntPriority, Player.huntFilter));
                    setTargetId(-1);
                }
            } else {
                moveToMap(targetKind, phase, posX, posY);
            }
        } else {
            handleDeath();
        }
    }

    public final String toString() {
        // An index outside Mob.types, such as -1, gets the plain label.
        if (skillIndex < 0 || skillIndex >= Mob.types.length) {
            return "Tàn sát";
        }
        return new StringBuffer("Tàn sát ").append(Mob.types[skillIndex].name).toString();
    }
}
