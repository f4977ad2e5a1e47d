/**
 * Modal popup that word-wraps a message into a panel near the bottom of the screen, lays out up to
 * three buttons and can close itself after a countdown. setMessage fixes the lines, button
 * positions and panel height, which paint then uses each frame. The panel is drawn first, and the
 * base class paint runs after it.
 */
public final class MessageBox extends Popup {
   private String[] lines;
   public boolean showCursor;
   public int timer;
   private int textHeight;
   /**
    * Side margin of the panel: 30 pixels, or 10 on screens 176 or fewer pixels wide.
    */
   private int padding = 30;


   public MessageBox() {
      if(Game.screenWidth <= 176) {
         this.padding = 10;
      }

   }

   public final void show() {
      this.setMessage(Texts.waitText, null, null, null);
      Game.activePopup = this;
   }

   public final void setMessage(String text, Button left, Button center, Button right) {
      // Wrap width leaves the margins plus 40 pixels. On a 240-pixel screen with padding 30 that
      // gives 240 - 100 = 140.
      this.lines = Settings.defaultFont.splitLines(text, Game.screenWidth - (2 * this.padding + 40));
      this.leftButton = left;
      this.centerButton = center;
      this.rightButton = right;
      // With a center button the three buttons sit at -115, -35 and +45 from the middle; without
      // one, left and right sit at -80 and +10. All are 26 pixels above the bottom.
      if(center != null) {
         this.centerButton.x = Game.screenWidth / 2 - 35;
         this.centerButton.y = Game.screenHeight - 26;
         if(left != null) {
            this.leftButton.x = Game.screenWidth / 2 - 115;
            this.leftButton.y = Game.screenHeight - 26;
         }

         if(right != null) {
            this.rightButton.x = Game.screenWidth / 2 + 45;
            this.rightButton.y = Game.screenHeight - 26;
         }
      } else {
         if(left != null) {
            this.leftButton.x = Game.screenWidth / 2 - 80;
            this.leftButton.y = Game.screenHeight - 26;
         }

         if(right != null) {
            this.rightButton.x = Game.screenWidth / 2 + 10;
            this.rightButton.y = Game.screenHeight - 26;
         }
      }

      this.showCursor = false;
      this.textHeight = 80;
      // Height stays at 80 for up to four lines; from five lines on it becomes lines × line height
      // + 20.
      if(this.lines.length >= 5) {
         this.textHeight = this.lines.length * Settings.defaultFont.lineHeight() + 20;
      }

   }

   public final void paint(ScaledGraphics g) {
      int top = Game.screenHeight - this.textHeight - 38;
      Painter.drawPanel(this.padding, top, Game.screenWidth - 2 * this.padding, this.textHeight, g);
      // Centres the block of lines inside the panel, whose bottom edge sits 38 pixels above the
      // screen bottom.
      int lineY = top + (this.textHeight - this.lines.length * Settings.defaultFont.lineHeight()) / 2 - 2;
      if(this.showCursor) {
         // The indicator takes the space above the text, so the text moves down 8 pixels.
         lineY += 8;
         Game.drawIndicator(Game.centerX, lineY - 12, g);
      }

      for(int i = 0; i < this.lines.length; ++i) {
         Settings.defaultFont.drawString(g, this.lines[i], Game.centerX, lineY, 2);
         lineY += Settings.defaultFont.lineHeight();
      }

      super.paint(g);
   }

   public final void update() {
      if(this.timer > 0) {
         --this.timer;
         // A countdown closes the popup when it reaches 1, so a start value of 5 closes it on the
         // fourth update.
         if(this.timer == 1) {
            Game.closePopup();
            this.timer = 0;
         }
      }

      super.update();
   }
}
