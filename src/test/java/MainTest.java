/*
 * Runs the Main MIDlet in a windowless MicroEmulator whose home folder, and so the phone file
 * system, is a fresh temporary folder for each test. Setup waits for its Form and keeps it in
 * form. Tests then edit text fields and fire soft-button commands, checking the layout, the saved
 * .csc file, the missing-folder alert and the exit.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

import static org.junit.Assert.*;

//Main в MicroEmulator без окна; команды - через софт-кнопки, как в эмуляторе
public class MainTest {
    @Rule
    public TemporaryFolder home=new TemporaryFolder();
    Form form;

    @Before
    public void startPhone() throws Exception {
        //файловая система телефона - ~/.microemulator/filesystem
        System.setProperty("user.home", home.getRoot().getPath());
        // "--impl" adds the file system implementation so the MIDlet can write under the temporary
        // home; "Main" names the MIDlet class.
        Headless.main(new String[]{"--impl", "org.microemu.cldc.file.FileSystem", "Main"});
        // Startup is asynchronous, so this polls every 50 ms, up to 100 times (about 5 s), until
        // the current screen is a Form.
        for(int i=0; i<100 && !(current() instanceof Form); i++){
            Thread.sleep(50);
        }
        form=(Form)current();
    }

    Displayable current(){
        MIDletAccess ma=MIDletBridge.getMIDletAccess();
        // Returns null while no MIDlet or display exists yet, so the polling loops can call it
        // before startup finishes.
        return ma==null || ma.getDisplayAccess()==null ? null : ma.getDisplayAccess().getCurrent();
    }

    String text(int i){
        return ((TextField)form.get(i)).getString();
    }

    void type(int i, String s){
        ((TextField)form.get(i)).setString(s);
    }

    Command button(String label){
        // The first soft button whose command has this label wins; null means none matched.
        Vector buttons=DeviceFactory.getDevice().getSoftButtons();
        for(int i=0; i<buttons.size(); i++){
            Command c=((SoftButton)buttons.elementAt(i)).getCommand();
            if(c!=null && c.getLabel().equals(label)){
                return c;
            }
        }
        return null;
    }

    void press(String label){
        DisplayAccess da=MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Sends the command to the screen current at the moment of the press, which is the alert
        // after a failed save.
        da.commandAction(button(label), da.getCurrent());
    }

    @Test
    public void start() throws Exception {
        assertEquals("Новый *.csc", form.getTitle());
        assertEquals(18, form.size());
        assertEquals("/e:/other/", text(1));
        assertEquals("", text(2));
        // Fields 3 to 17 are the fifteen colour fields, each starting as black.
        for(int i=3; i<18; i++){
            assertEquals("000 000 000", text(i));
        }
        assertNotNull(button("ОК"));
        assertNotNull(button("Выход"));
        //пауза (звонок) и возврат: форма та же
        MIDletAccess ma=MIDletBridge.getMIDletAccess();
        ma.pauseApp();
        ma.startApp();
        assertSame(form, current());
        assertEquals(18, form.size());
    }

    @Test
    public void save() throws Exception {
        File dir=new File(home.getRoot(), ".microemulator/filesystem/e:/other");
        assertTrue(dir.mkdirs());
        File csc=new File(dir, "blue.csc");
        //путь по умолчанию - папка: файл по имени схемы
        type(2, "blue");
        type(3, "000 000 255");
        type(17, "255 255 255");
        press("ОК");
        // Expected lines: field 3 blue, fields 4 to 16 black and field 17 white, fifteen in all.
        String colours="000 000 255\n";
        for(int i=4; i<17; i++){
            colours+="000 000 000\n";
        }
        colours+="255 255 255\n";
        // The header lines end with CRLF, while the name and colour lines end with LF only.
        assertEquals("Centurion\r\nColor sheme\r\nblue\n"+colours, new String(Files.readAllBytes(csc.toPath())));
        type(1, "/e:/other/blue.csc");
        type(2, "sky");
        press("ОК");
        // A full file path overwrites the same file, so only the name line differs.
        assertEquals("Centurion\r\nColor sheme\r\nsky\n"+colours, new String(Files.readAllBytes(csc.toPath())));
        //нет папки: ничего не пишется, ошибка, затем снова форма
        type(1, "/e:/missing/blue.csc");
        press("ОК");
        assertFalse(new File(dir.getParentFile(), "missing").exists());
        assertTrue(current() instanceof Alert);
        press(Alert.DISMISS_COMMAND.getLabel());
        // The form comes back asynchronously after the dismiss, so this polls as startup does.
        for(int i=0; i<100 && current()!=form; i++){
            Thread.sleep(50);
        }
        assertSame(form, current());
    }

    @Test
    public void exit() throws Exception {
        press("Выход");
        for(int i=0; i<100 && current()==form; i++){
            Thread.sleep(50);
        }
        // Exit hands control back to the launcher MIDlet.
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        assertNotSame(form, current());
    }
}
