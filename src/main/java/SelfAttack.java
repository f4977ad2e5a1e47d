public final class SelfAttack extends AutoTask {

    /**
     * Records the current map, zone and position as the place the task returns to.
     */
    public final void init() {
        super.init();
        mapId = MapInfo.mapId;
        zoneId = MapInfo.zoneId;
        posX = Player.getMyPlayer().x;
        posY = Player.getMyPlayer().y;
    }

    public final void update() {
        if (AutoTask.isSuspended()) {
            if (Player.inGame) {
                AutoTask.resume(true);
            }
        } else if (AutoTask.paused || !Player.getMyPlayer().dead) {
            if (mapId == MapInfo.mapId && (anyZone || zoneId == MapInfo.zoneId)) {
                setTargetId(-1);
                hunt(-1, -1);
            } else if (Player.inGame) {
                moveToMap(mapId, zoneId, posX, posY);
            }
        } else {
            handleDeath();
        }
    }

    protected final Mob findTarget(Player self, int type, int mode, Player ignore, boolean multi) {
        // Skills are cast only with autoSkill on and a non-empty skill list. Either way the
        // nearest mob to self is returned.
        if (AccountData.autoSkill && AccountData.skills.size() > 0) {
            castSkills(mode, multi);
            return AutoTask.findNearestMob(self.x, self.y);
        }
        return AutoTask.findNearestMob(self.x, self.y);
    }

    public final String toString() {
        return "Tự đánh";
    }
}
