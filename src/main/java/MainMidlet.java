/*
 * Starts the game on the device. The first startApp hands the player name and score address to
 * ScoreManager and builds the canvas; later starts only show that same canvas again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows one GameCanvas, made on the first start so that a resume keeps the game.
 */
public final class MainMidlet extends MIDlet
{
    GameCanvas canvas;

    protected final void startApp()
    {
        if(canvas == null)
        {
            ScoreManager.playerName = getAppProperty("Player-Name");
            ScoreManager.scoreUrl = getAppProperty("Score-URL");
            canvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp()
    {
    }

    protected final void destroyApp(boolean unconditional)
    {
    }

    public final void quit()
    {
        destroyApp(true);
        // destroyApp does nothing here, so notifyDestroyed alone ends the MIDlet.
        notifyDestroyed();
    }
}
