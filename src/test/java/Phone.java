import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in the emulator's headless device, as a phone starts the MIDlet, then stops
 * the canvas's own thread and paints and presses keys frame by frame.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static MainMidlet midlet;
    static GameCanvas canvas;
    static Image screen;

    // Starts the MIDlet with Player-Name and Score-URL in a JAD, and waits for the title screen.
    static void start(String scoreUrl) throws Exception
    {
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("Player-Name: TESTER\nScore-URL: " + scoreUrl + "\n");
        out.close();
        Headless.main(new String[] {"--appclassloader", "system", "MainMidlet", "--propertiesjad", jad.getPath()});
        for(int i = 0; i < 200 && MenuScreen.scene != 1; i++)
            Thread.sleep(50);
        midlet = (MainMidlet)MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        canvas.hideNotify();
        Thread.sleep(300);
        screen = Image.createImage(176, 208);
    }

    static void start() throws Exception
    {
        start("http://localhost:1/scores");
    }

    static void frames(int count)
    {
        for(int i = 0; i < count; i++)
            canvas.paint(screen.getGraphics());
    }

    static void press(int key)
    {
        canvas.keyPressed(key);
        frames(1);
    }

    // Paints frames until the condition holds, at most limit of them; false if it never did.
    interface Until { boolean done(); }

    static boolean until(Until condition, int limit)
    {
        for(int i = 0; i < limit; i++)
        {
            if(condition.done())
                return true;
            frames(1);
        }
        return condition.done();
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
