/**
 * Moves an on-screen marker toward the player's targeted mob or character, easing it closer each
 * update with fixed-point carries. The target is dropped when there is none, when the lock timer
 * has run out, or when the marker has reached the box around the target; dropping it resets the
 * marker state and can restart auto mode. draw picks a sprite frame and transform from the
 * direction from the marker to the target.
 */
public final class TargetTracker {
   public int lockTimer = 0;
   public int currentX;
   public int currentY;
   private int targetX;
   private int targetY;
   private int velocityX;
   private int velocityY;
   private int accumX;
   private int accumY;
   private Player player;
   private SpriteSet sprites = null;
   private static byte[] spriteIndex;
   private static int[] angleBounds;
   private static int[] transforms;


   // Lookup tables per angle sector: sprite frame, sector bounds in degrees, and draw transform.
   static {
      byte[] indices = new byte[25];
      indices[1] = (byte)1;
      indices[2] = (byte)2;
      indices[3] = (byte)1;
      indices[5] = (byte)1;
      indices[6] = (byte)2;
      indices[7] = (byte)1;
      indices[9] = (byte)1;
      indices[10] = (byte)2;
      indices[11] = (byte)1;
      indices[13] = (byte)1;
      indices[14] = (byte)2;
      indices[15] = (byte)1;
      indices[17] = (byte)1;
      indices[18] = (byte)2;
      indices[19] = (byte)1;
      indices[21] = (byte)1;
      indices[22] = (byte)2;
      indices[23] = (byte)1;
      spriteIndex = indices;
      int[] bounds = new int[18];
      bounds[1] = 15;
      bounds[2] = 37;
      bounds[3] = 52;
      bounds[4] = 75;
      bounds[5] = 105;
      bounds[6] = 127;
      bounds[7] = 142;
      bounds[8] = 165;
      bounds[9] = 195;
      bounds[10] = 217;
      bounds[11] = 232;
      bounds[12] = 255;
      bounds[13] = 285;
      bounds[14] = 307;
      bounds[15] = 322;
      bounds[16] = 345;
      bounds[17] = 370;
      angleBounds = bounds;
      int[] offsets = new int[16];
      offsets[3] = 7;
      offsets[4] = 6;
      offsets[5] = 6;
      offsets[6] = 6;
      offsets[7] = 2;
      offsets[8] = 2;
      offsets[9] = 3;
      offsets[10] = 3;
      offsets[11] = 4;
      offsets[12] = 5;
      offsets[13] = 5;
      offsets[14] = 5;
      offsets[15] = 1;
      transforms = offsets;
   }

   public TargetTracker(Player player, SpriteSet sprites) {
      this.player = player;
      this.sprites = sprites;
   }

   public final void update() {
      if(this.player.targetMob != null || this.player.targetChar != null) {
         if(this.player.targetMob != null) {
            this.targetX = this.player.targetMob.x;
            // Aims a quarter of the height above the target's base position.
            this.targetY = this.player.targetMob.y - this.player.targetMob.height / 4;
         } else if(this.player.targetChar != null) {
            this.targetX = this.player.targetChar.x;
            this.targetY = this.player.targetChar.y - this.player.targetChar.height / 4;
         }

         int dx = this.targetX - this.currentX;
         int dy = this.targetY - this.currentY;
         int shift = 4;
         // The step size comes from the signed sum dx + dy: below 30 uses shift 2, below 60 uses
         // shift 3, otherwise shift 4.
         if(dx + dy < 30) {
            shift = 2;
         } else if(dx + dy < 60) {
            shift = 3;
         }

         if(this.currentX != this.targetX) {
            // Within 4 pixels the marker snaps onto the target.
            if(dx > 0 && dx < 5) {
               this.currentX = this.targetX;
            } else if(dx < 0 && dx > -5) {
               this.currentX = this.targetX;
            } else {
               // Example: dx = 40, dy = 0 gives shift 3, velocity 160, a step of 160 >> 3 = 20
               // pixels, and a carry of 160 & 15 = 0.
               this.velocityX = this.targetX - this.currentX << 2;
               this.accumX += this.velocityX;
               this.currentX += this.accumX >> shift;
               // Keeps only the low 4 bits as the fractional carry into the next update.
               this.accumX &= 15;
            }
         }

         if(this.currentY != this.targetY) {
            if(dy > 0 && dy < 5) {
               this.currentY = this.targetY;
            } else if(dy < 0 && dy > -5) {
               this.currentY = this.targetY;
            } else {
               this.velocityY = this.targetY - this.currentY << 2;
               this.accumY += this.velocityY;
               this.currentY += this.accumY >> shift;
               this.accumY &= 15;
            }
         }

         int minX = 0;
         int minY = 0;
         int maxX = 0;
         int maxY = 0;
         // Hit box: the aim point plus or minus a quarter of the target's width and height.
         if(this.player.targetMob != null) {
            minX = this.targetX - this.player.targetMob.width / 4;
            maxX = this.targetX + this.player.targetMob.width / 4;
            minY = this.targetY - this.player.targetMob.height / 4;
            maxY = this.targetY + this.player.targetMob.height / 4;
         } else if(this.player.targetChar != null) {
            minX = this.targetX - this.player.targetChar.width / 4;
            maxX = this.targetX + this.player.targetChar.width / 4;
            minY = this.targetY - this.player.targetChar.height / 4;
            maxY = this.targetY + this.player.targetChar.height / 4;
         }

         if(this.lockTimer > 0) {
            --this.lockTimer;
         }

         // The target is kept only while the timer is nonzero and the marker is still outside the
         // box. Reaching the box or a zero timer falls through to the release below.
         if(this.lockTimer != 0 && (this.currentX < minX || this.currentX > maxX || this.currentY < minY || this.currentY > maxY)) {
            return;
         }
      }

      // Release path, also taken when there is no target: all motion state is zeroed, the target
      // cleared, and auto mode resumed if it is on.
      this.player.pendingTarget = null;
      this.currentX = this.currentY = this.targetX = this.targetY = this.velocityX = this.velocityY = this.accumX = this.accumY = 0;
      this.player.clearTarget();
      if(this.player.autoMode) {
         this.player.resumeAuto();
      }

   }

   public final void draw(ScaledGraphics g) {
      int dx = this.targetX - this.currentX;
      // Negated so that a target above the marker gives a positive dy.
      int dy = -(this.targetY - this.currentY);
      int angle = MathUtil.angle(dx, dy);
      int frame;
      label53: {
         for(int sector = 0; sector < angleBounds.length - 1; ++sector) {
            // The first sector whose inclusive bounds hold the angle wins. Example: 90 lies
            // between 75 and 105, so sector 4 picks spriteIndex[4] = 0 and transform 6.
            if(angle >= angleBounds[sector] && angle <= angleBounds[sector + 1]) {
               // Sectors 16 and above, and angles matching no sector, reuse frame 0. This keeps
               // the index within both tables.
               if(sector >= 16) {
                  frame = 0;
               } else {
                  frame = sector;
               }
               break label53;
            }
         }

         frame = 0;
      }

      try {
         SpriteDrawer.drawTransformed(g, this.sprites.frames[spriteIndex[frame]], this.currentX, this.currentY, transforms[frame], 3);
      } catch (Exception e) {
         ;
      }

   }
}
