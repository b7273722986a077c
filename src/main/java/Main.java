/*
 * A MIDlet shows one form for building a colour scheme file and writes it when OK is chosen. The
 * form holds a save location, a scheme name and fifteen colour fields. On OK, the location and
 * name become a file URL. Any existing file is replaced with a header, the name and the fifteen
 * colour values in form order. An I/O failure appears as an error alert that returns to the same
 * form.
 */
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The one form is both the editor and the command listener's target, so the form fields hold all
 * state between commands.
 */
public class Main extends MIDlet implements CommandListener{
    Display d=Display.getDisplay(this);
    Form edit=new Form("Новый *.csc");
    //путь сохранения схемы
    TextField save=new TextField("Сохранить в", "/e:/other/", 200, TextField.URL);
    //имя схемы
    TextField name=new TextField("Имя схемы", "", 20, TextField.ANY);
    /**
     * Each colour field defaults to three zero-padded groups; its 11-character limit fits exactly
     * three 3-digit numbers and two spaces.
     */
    TextField line1=new TextField("Цвет бумаги", "000 000 000", 11, TextField.ANY);
	TextField line2=new TextField("Цвет кнопок", "000 000 000", 11, TextField.ANY);
	TextField line3=new TextField("Цвет нижней линии", "000 000 000", 11, TextField.ANY);
    TextField line4=new TextField("Цвет фона", "000 000 000", 11, TextField.ANY);
	TextField line5=new TextField("Цвет верхней линии", "000 000 000", 11, TextField.ANY);
	TextField line6=new TextField("Цвет прокрутки", "000 000 000", 11, TextField.ANY);
	TextField line7=new TextField("Цвет линии", "000 000 000", 11, TextField.ANY);
    TextField line8=new TextField("Цвет курсора файла", "000 000 000", 11, TextField.ANY);
	TextField line9=new TextField("Цвет курсора опций", "000 000 000", 11, TextField.ANY);
	TextField line10=new TextField("Unknown", "000 000 000", 11, TextField.ANY);
	TextField line11=new TextField("Цвет формы", "000 000 000", 11, TextField.ANY);
    TextField line12=new TextField("Цвет шрифта", "000 000 000", 11, TextField.ANY);
    TextField line13=new TextField("Цвет выделения", "000 000 000", 11, TextField.ANY);
    TextField line14=new TextField("Цвет заголовка", "000 000 000", 11, TextField.ANY);
    TextField line15=new TextField("Цвет градиент", "000 000 000", 11, TextField.ANY);
    //кнопки для редактора
    Command exit=new Command("Выход", Command.OK, 1);
    Command ok=new Command("ОК", Command.OK, 1);
    /**
     * Fields and commands are appended only on the first call, so entered values survive a pause
     * and resume.
     */
    public void startApp(){
        //возврат после паузы: форма уже собрана
        if(edit.size()>0){
            return;
        }
        edit.append("Автор Demo Author\nauthor.example\n");
        edit.addCommand(ok);
        edit.addCommand(exit);
        edit.append(save);
        edit.append(name);
        //цвета
        edit.append(line1);
        edit.append(line2);
        edit.append(line3);
        edit.append(line4);
        edit.append(line5);
        edit.append(line6);
        edit.append(line7);
        edit.append(line8);
        edit.append(line9);
        edit.append(line10);
        edit.append(line11);
        edit.append(line12);
        edit.append(line13);
        edit.append(line14);
        edit.append(line15);
        // Without this listener, OK and Exit would do nothing.
        edit.setCommandListener(this);
        d.setCurrent(edit);
    }
    public void pauseApp(){}
    /**
     * notifyDestroyed is called here too, so choosing Exit, which calls this method, ends the
     * MIDlet.
     */
    public void destroyApp(boolean unconditional){notifyDestroyed();}
    /**
     * Exit and OK are checked separately, and each button reaches only its own branch.
     */
    public void commandAction(Command c,Displayable s){
        if(c==exit){
            destroyApp(true);
        }
        if(c==ok){
            try{
                FileConnection fc=(FileConnection)Connector.open("file://"+save.getString()+(save.getString().endsWith("/")?name.getString()+".csc":""));
                // Deleting first lets create succeed, because FileConnection.create throws
                // IOException if the file exists; it also drops any old content.
                if(fc.exists()){
                    fc.delete();
                }
                fc.create();
                OutputStream os=fc.openOutputStream();
                // The two header lines end in CRLF, while the name and colour lines end in LF
                // only. The colour lines follow the form's field order.
                String line="Centurion\r\n"+
                        "Color sheme\r\n"+
                        ""+name.getString()+"\n"+
                        ""+line1.getString()+"\n"+
                        ""+line2.getString()+"\n"+
                        ""+line3.getString()+"\n"+
                        ""+line4.getString()+"\n"+
                        ""+line5.getString()+"\n"+
                        ""+line6.getString()+"\n"+
                        ""+line7.getString()+"\n"+
                        ""+line8.getString()+"\n"+
                        ""+line9.getString()+"\n"+
                        ""+line10.getString()+"\n"+
                        ""+line11.getString()+"\n"+
                        ""+line12.getString()+"\n"+
                        ""+line13.getString()+"\n"+
                        ""+line14.getString()+"\n"+
                        ""+line15.getString()+"\n";
                // getBytes with no argument uses the platform's default encoding, so non-ASCII
                // names are stored in that encoding.
                os.write(line.getBytes());
                os.close();
                fc.close();
            }catch(IOException e){
                // The two-argument setCurrent shows the alert and then returns to the form,
                // keeping everything the user typed.
                d.setCurrent(new Alert("Ошибка", e.getMessage(), null, AlertType.ERROR), edit);
            }
        }
    }
}
