/**
 * Shows one chat message at a time in a bar along the top of the screen, fed by a static queue.
 * enqueue drops exact repeats, merges messages whose first 8 characters match, or queues new ones.
 * tick runs a state machine: slide in from the right edge, hold for the message's duration in
 * ticks, scroll out left, pause 10 ticks, then take the next message. render draws the current
 * message at the offset tick has reached.
 */
public final class ToastQueue {
   private static ObjectList queue = new ObjectList();
   private static ChatMessage current;
   // 0 = sliding in, 2 = holding, 3 = scrolling out, 4 = pause, 5 = idle / take next
   private static int state = 5;
   private static int stateTimer;
   private static int offset;
   private static int currentWidth;
   private static int restOffset = 2;
   public static int barHeight = 15;


   public static void render(ScaledGraphics g) {
      int width = Game.screenWidth;
      if(current != null) {
         g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
         if(!Game.simpleUi) {
            // In simple UI mode the framed panel is replaced by a plain black bar.
            Painter.drawPanel(-6, -4, width + 10, barHeight + 8, g);
         } else {
            g.setColor(0);
            g.fillRect(0, 0, width, barHeight);
         }

         // Clipped to the bar plus 5 pixels, so scrolling text stays out of the rest of the
         // screen.
         g.setClip(0, 0, width, barHeight + 5);
         current.font.drawString(g, current.text, offset, 5, 0);
      }

   }

   public static void tick() {
      if(Game.simpleUi) {
         barHeight = 20;
      }

      if(state == 0) {
         // Closes a third of the gap each tick, so on a 240-pixel screen with rest 2 the offset
         // goes 240, 161, 108 and so on, then snaps to rest + 2 once within 3.
         offset += (restOffset - offset) / 3;
         if(offset - restOffset < 3) {
            offset = restOffset + 2;
            state = 2;
            stateTimer = 0;
            return;
         }
      } else if(state == 2) {
         ++stateTimer;
         if(stateTimer > current.duration) {
            state = 3;
            stateTimer = 0;
            return;
         }
      } else if(state == 3) {
         // Scrolls 6 pixels per tick once the text's right end is left of rest + screenWidth -
         // 160, and 2 pixels per tick before that. The message is done once its right end passes
         // restOffset.
         if(offset + currentWidth < restOffset + Game.screenWidth - 160) {
            offset -= 6;
         } else {
            offset -= 2;
         }

         if(offset + currentWidth < restOffset) {
            state = 4;
            stateTimer = 0;
            return;
         }
      } else if(state == 4) {
         ++stateTimer;
         if(stateTimer > 10) {
            state = 5;
            stateTimer = 0;
            return;
         }
      } else if(state == 5) {
         if(queue.size() > 0) {
            ChatMessage next = (ChatMessage)queue.firstElement();
            queue.removeElementAt(0);
            // A queued copy of the current text is thrown away, and the state stays 5, so the next
            // tick looks at the following entry.
            if(current != null && next.text.equals(current.text)) {
               return;
            }

            current = next;
            currentWidth = current.font.stringWidth(current.text);
            stateTimer = 0;
            state = 0;
            offset = Game.screenWidth;
            return;
         }

         // With nothing queued the bar empties, and in simple UI mode it collapses to zero height.
         current = null;
         if(Game.simpleUi) {
            barHeight = 0;
         }
      }

   }

   public static void enqueue(String text, int duration, Settings font) {
      String message = text;
      boolean merged;
      if(current != null && current.text != null && text.equals(current.text)) {
         merged = true;
      } else if(queue.size() > 0 && text.equals(((ChatMessage)queue.lastElement()).text)) {
         merged = true;
      } else if(text.length() >= 8) {
         int pos;
         String suffix;
         // Messages sharing the first 8 characters are merged into one line.
         if(current != null && current.text != null && state < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8))) {
            // Scans on from index 7 to the first differing character. Example: "Picked up 5 gems"
            // plus "Picked up 3 coins" stops at 10 and gives "Picked up 5 gems, 3 coins".
            for(pos = 7; pos < message.length() && pos < current.text.length() && message.charAt(pos) == current.text.charAt(pos); ++pos) {
               ;
            }

            suffix = message.substring(pos, message.length());
            current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(suffix).toString();
            currentWidth = current.font.stringWidth(current.text);
            // Merging into the shown message restarts its hold, at its rest position.
            state = 2;
            offset = restOffset + 2;
            stateTimer = 0;
            merged = true;
         } else {
            String lastText;
            // Otherwise the new text tries to merge with the last queued message by the same rule.
            if(queue.size() > 0 && (lastText = ((ChatMessage)queue.lastElement()).text).length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
               for(pos = 7; pos < message.length() && pos < lastText.length() && message.charAt(pos) == lastText.charAt(pos); ++pos) {
                  ;
               }

               suffix = message.substring(pos, message.length());
               ((ChatMessage)queue.lastElement()).text = new StringBuffer(String.valueOf(lastText)).append(", ").append(suffix).toString();
               merged = true;
            } else {
               merged = false;
            }
         }
      } else {
         merged = false;
      }

      if(!merged) {
         // The rest offset shrinks to 1 pixel on 128-pixel-wide screens.
         if(Game.screenWidth == 128) {
            restOffset = 1;
         }

         // When more than 10 are waiting the oldest is dropped first, so the queue holds at most
         // 11 messages.
         if(queue.size() > 10) {
            queue.removeElementAt(0);
         }

         queue.addElement(new ChatMessage(text, font, duration));
      }

   }

}
