/*
 * Repaints a FullCanvas about every 80 ms on its own thread while it is shown, and sends paint and
 * key events to the menu or game screen chosen by the static screenIndex. Static fields hold
 * images, fonts and progress values shared with those screens, and screenIndex 2 saves settings
 * and quits from within paint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable
{
    MainMidlet midlet;
    MenuScreen menuScreen;
    GameScreen gameScreen;
    static Image lockImage;
    static Image arrowUpImage;
    static Image arrowDownImage;
    /**
     * 0 paints and takes keys on menuScreen, 1 on gameScreen, and 2 runs saveAndQuit on the next
     * paint; other values paint nothing and ignore keys.
     */
    static int screenIndex = 0;
    public static final Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static int gameInProgress = 0;
    static int unlockedLevel = 1;
    static int currentLevel=1;
    static int score = 0;
    static Image introImage;
    static Image levelScreenImage;
    static Image backgroundImage;
    static Image panel1Image;
    static Image panel2Image;
    static boolean soundOn=true;
    static boolean paused=false;
    

 volatile Thread gameThread;


    public GameCanvas(MainMidlet midlet)
    {
        this.midlet=midlet;
       
        menuScreen = new MenuScreen();
        gameScreen = new GameScreen();
    }

    protected final void hideNotify()
    {
        // Clearing the reference makes run's loop condition fail, so the repaint thread ends after
        // its current pass.
        gameThread=null;
    }

     protected final void showNotify()
     {
          gameThread=new Thread(this);
          gameThread.start();
     }

    public final void run()
    {
         // Each showNotify starts a new thread and replaces gameThread, so an older thread that is
         // still running sees a different reference and stops.
         while(gameThread==Thread.currentThread())
         {
             try
             {
                long timeA=System.currentTimeMillis();
                repaint();
                long timeB=System.currentTimeMillis();
                // repaint only queues a paint request, so the measured gap is usually near zero;
                // if it goes past 80 ms the negative argument makes sleep throw, and the catch
                // absorbs that.
                Thread.sleep(80-(timeB-timeA));
             }
             catch(Exception ee)
             { }
         }

        
    }

    public final void paint(Graphics g)
    {
        switch(screenIndex)
        {

           case 0:
               menuScreen.paint(g);
               break;

            case 1:
                gameScreen.paint(g);
                break;

            case 2:
                saveAndQuit();
                break;

           
        }
       
    }

    public final void keyPressed(int key)
    {
        switch(screenIndex)
        {
            case 0:
                 menuScreen.handleKey(key);
                 break;

            case 1:
                 gameScreen.handleKey(key);
                break;
        }
    }

   
    public final void saveAndQuit()
    {      
        ScoreManager.saveSettings();
          midlet.quit();
    }
}
