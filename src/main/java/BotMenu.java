/**
 * Shared handler: buttons made by createButton route their ids back to onEvent.
 */
public final class BotMenu implements CommandHandler {
   /**
    * Created when the class loads, so createButton can bind buttons to it before getInstance is
    * ever called.
    */
   private static BotMenu instance = new BotMenu();


   public static BotMenu getInstance() {
      return instance;
   }

   /**
    * Reuses the shared message box with only a center button and makes it the active popup,
    * replacing any popup already shown.
    */
   public static void showMessage(String text, Button okButton) {
      Game.messageBox.setMessage(text, null, okButton, null);
      Game.activePopup = Game.messageBox;
   }

   public static Button createButton(String text, int id) {
      return new Button(text, instance, id, null);
   }

   /**
    * Rows read "<index>. <name>" in accounts order, so the third account shows as "2. name"; case
    * 103 parses this format back, so the two must change together.
    */
   static ObjectList buildBotList() {
      ObjectList list = new ObjectList();

      for(int i = 0; i < AccountData.accounts.size(); ++i) {
         String name = (String)AccountData.accounts.elementAt(i);
         list.addElement(new StringBuffer(String.valueOf(i)).append(". ").append(name).toString());
      }

      return list;
   }

   public final void onEvent(int cmdId, Object param) {
      switch(cmdId) {
      case 93:
         // Prefills the numeric prompt with the current delay; its button sends id 94 back to this
         // method.
         Game.inputBox.prompt("Tốc độ next map (millisecond)", new Button("Đặt", this, 94, null), 1);
         Game.inputBox.field.setText(String.valueOf(AccountData.nextMapDelay));
         return;
      case 94:
         long newValue = AccountData.nextMapDelay;

         // Text that is not a number keeps the old delay, so "abc" changes nothing.
         try {
            newValue = Long.parseLong(Game.inputBox.field.getText());
         } catch (NumberFormatException e) {
            ;
         }

         // Zero or negative values are dropped; a positive one is set and stored as text under
         // "nmSleep". The popup closes in every case.
         if(newValue > 0L) {
            AccountData.nextMapDelay = newValue;
            RecordStore.save("nmSleep", String.valueOf(AccountData.nextMapDelay));
         }

         Game.closePopup();
         return;
      case 100:
         // Closes the popup, session and game first, then passes param as a string to the host to
         // open, then ends the MIDlet.
         Game.closePopup();
         SessionManager.getInstance().close();
         Game.instance.shutdown();
         MidletHost.openUrl(String.valueOf(param));
         MidletHost.midlet.notifyDestroyed();
         return;
      case 101:
         Game.activePopup = null;
         // Only a stored language other than 0 triggers the switch to 0, the text reload and the
         // store reset; the refresh and start screen follow in both cases.
         if(RecordStore.loadInt("indLanguage") != 0) {
            Texts.language = 0;
            RecordStore.save("indLanguage", 0);
            Texts.load();
            RecordStore.reset();
         }

         Game.refresh();
         Game.startScreen.show();
         return;
      case 102:
         SessionUtil.reset();
         // Turns the main screen into the bot list, with the selection on the first row and a left
         // button that deletes through id 103.
         MainScreen.listOpen = true;
         MainScreen.getInstance().listVisible = true;
         MainScreen.selectedIndex = 0;
         MainScreen.setListSize(175, 200);
         MainScreen.getInstance().rightCommand = new Button(Texts.closeText, 3);
         MainScreen.getInstance().leftCommand = createButton("Xoá", 103);
         MainScreen.getInstance().centerCommand = null;
         MainScreen.getInstance().listTitle = "Danh sách Bot";
         MainScreen.getInstance().listItems = buildBotList();
         return;
      case 103:
         // Entries look like "<index>. <name>"; extract the name part.
         String selectedItem = (String)MainScreen.getInstance().listItems.elementAt(MainScreen.selectedIndex);
         String botName = selectedItem.substring(selectedItem.indexOf(". ") + ". ".length());
         // The coin entry is removed first, at the index AccountStore gives for the trimmed name,
         // while that name is still in accounts. For example, "3. bot" yields "bot".
         AccountData.botCoins.removeElementAt(AccountStore.indexOfAccount(botName.trim()));
         AccountData.accounts.removeElement(botName.trim());
         MainScreen.getInstance().closeList();
         AccountStore.saveLists();
         MainScreen.showNotice(new StringBuffer("Xoá nhân vật: ").append(botName).append(" khỏi ds").toString());
         return;
      case 999:
         // Falls through to default, which does nothing.
         Game.closePopup();
      default:
      }
   }

}
