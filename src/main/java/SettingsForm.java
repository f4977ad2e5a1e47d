/*
 * Native settings form for maximum coins, minimum coins and controller name. Values are stored in
 * the "Setting_Bot" record as two ints and a UTF string, and loadSettings reads them back in that
 * order into AccountData. Saving writes the record and shows a notice. Any command returns the
 * display to Display2's screen.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SettingsForm extends Form implements CommandListener {
   private TextField maxCoinsField;
   private TextField minCoinsField;
   private TextField controlField;
   private Command saveCommand;


   public SettingsForm() {
      super("Cài đặt");
      // Numeric fields hold at most 9 characters.
      this.append(this.maxCoinsField = new TextField("Xu max", String.valueOf(AccountData.maxCoins), 9, TextField.NUMERIC));
      this.append(this.minCoinsField = new TextField("Xu min", String.valueOf(AccountData.minCoins), 9, TextField.NUMERIC));
      this.append(this.controlField = new TextField("Ingame điều khiển", AccountData.controllerName, 999999, TextField.ANY));
      this.addCommand(this.saveCommand = new Command("Save", Command.OK, 0));
      this.addCommand(new Command("Cancel", Command.EXIT, 0));
      this.setCommandListener(this);
   }

   public void show() {
      Display.getDisplay(MidletHost.midlet).setCurrent(this);
   }

   static void loadSettings() {
      byte[] data;
      // With no stored record, AccountData keeps its current values.
      if((data = RecordStore.loadBytes("Setting_Bot")) != null) {
         ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
         DataInputStream in = new DataInputStream(byteIn);

         try {
            // Read order must match the write order in commandAction. A failure partway leaves the
            // fields read so far already assigned.
            AccountData.maxCoins = in.readInt();
            AccountData.minCoins = in.readInt();
            AccountData.controllerName = in.readUTF();
            in.close();
            byteIn.close();
         } catch (Exception e) {
            ;
         }
      }

   }

   public void commandAction(Command command, Displayable displayable) {
      if(command == this.saveCommand) {
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(byteOut);

         try {
            // An empty or invalid number throws, which skips the save and the notice. If only the
            // second parse fails, maxCoins has already changed in memory.
            AccountData.maxCoins = Integer.parseInt(this.maxCoinsField.getString());
            AccountData.minCoins = Integer.parseInt(this.minCoinsField.getString());
            AccountData.controllerName = this.controlField.getString();
            out.writeInt(AccountData.maxCoins);
            out.writeInt(AccountData.minCoins);
            out.writeUTF(AccountData.controllerName);
            out.flush();
            byteOut.flush();
            RecordStore.save("Setting_Bot", byteOut.toByteArray());
            MainScreen.showNotice("Lưu cài đặt thành công");
         } catch (Exception e) {
            ;
         }
      }

      // Runs for Save and for Cancel, even when the save failed.
      Display.getDisplay(MidletHost.midlet).setCurrent(Display2.getScreen());
   }
}
