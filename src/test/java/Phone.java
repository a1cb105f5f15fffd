/*
 * Drives the game from JUnit tests. start launches the MIDlet once and stops its thread. After
 * that, every frames call paints one game frame into an off-screen 176 x 208 image, and press
 * feeds one key code and then paints. The other helpers build player actions on these two, using
 * until to wait for states the game reaches on its own. Since start returns early once started,
 * all tests share one running game and its static state, and each test begins where the last one
 * left off.
 */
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
    /**
     * These key codes are passed straight to keyPressed.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static MainMidlet midlet;
    static GameCanvas canvas;
    static Image screen;

    // Starts the MIDlet with Player-Name and Score-URL in a JAD, and waits for the title screen.
    static void start(String scoreUrl) throws Exception
    {
        if(midlet != null)
            return;
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        out.write("Player-Name: TESTER\nScore-URL: " + scoreUrl + "\n");
        out.close();
        Headless.main(new String[] {"--appclassloader", "system", "MainMidlet", "--propertiesjad", jad.getPath()});
        // Waits up to 200 times 50 ms, ten seconds in all, for the title scene.
        for(int i = 0; i < 200 && MenuScreen.scene != 1; i++)
            Thread.sleep(50);
        midlet = (MainMidlet)MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        // hideNotify stops the canvas's own frame thread, and the 300 ms pause lets it end, so
        // from here on only frames paints.
        canvas.hideNotify();
        Thread.sleep(300);
        screen = Image.createImage(176, 208);
    }

    static void start() throws Exception
    {
        // The default score address, for tests that start no score server.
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

    interface Until { boolean done(); }

    // Paints frames until the condition holds, at most limit of them; false if it never did.
    static boolean until(Until condition, int limit)
    {
        // The condition is checked before each frame, so a condition that already holds returns at
        // once without painting.
        for(int i = 0; i < limit; i++)
        {
            if(condition.done())
                return true;
            frames(1);
        }
        return condition.done();
    }

    // From the title: picks a main menu row as a player does, and waits for it to open.
    static void choose(final int row)
    {
        // Scene 1 is the title, which FIRE leaves for the main menu.
        if(MenuScreen.scene == 1)
            press(FIRE);
        while(MenuScreen.selectedIndex != row)
        {
            press(DOWN);
            frames(5);
        }
        press(FIRE);
        // Row 0 must also reach screenIndex 1 before the wait ends.
        until(new Until() { public boolean done() { return MenuScreen.subScene == row && (row != 0 || GameCanvas.screenIndex == 1); } }, 100);
        frames(1);
    }

    // From the title: starts a level through START and the level select, and waits for play.
    static GameScreen play(int level)
    {
        choose(0);
        // The level must already be unlocked, since DOWN only cycles through unlocked levels.
        while(GameCanvas.currentLevel != level)
            press(DOWN);
        press(FIRE);
        until(new Until() { public boolean done() { return GameScreen.inGame; } }, 20);
        return canvas.gameScreen;
    }

    // Presses a key once the player stands, as a player waits for Bob's move to end.
    static void act(int key)
    {
        final GameSprite player = canvas.gameScreen.player;
        until(new Until() { public boolean done() { return player.state == GameSprite.USERIDLE; } }, 50);
        press(key);
    }

    // Walks Bob to a column: x -7, 29, 65, 101 or 137 stands under the enemies' column 0 to 4.
    static void walkTo(int column)
    {
        GameSprite player = canvas.gameScreen.player;
        // Key 0 is none of the named keys; act(0) first waits for Bob to stand before each step.
        act(0);
        // Example: posX 29 gives (29 + 7) / 36 = 1.
        while((player.posX + 7) / 36 != column)
        {
            act((player.posX + 7) / 36 < column ? RIGHT : LEFT);
            act(0);
        }
    }

    // Walks under the enemy and hits it once it is low enough.
    static void hit(GameSprite enemy)
    {
        walkTo(enemy.posX / 36);
        // Waits until the enemy reaches y 147 or has left the walking states.
        while(enemy.posY < 147 && enemy.state <= GameSprite.OPP5WALK)
            frames(1);
        act(FIRE);
    }

    // Waits for an enemy of the lanes to come down, hits it and waits until it is gone.
    static GameSprite hitOne(final Vector[] lanes)
    {
        until(new Until() { public boolean done() { return lowest(lanes) != null; } }, 400);
        final GameSprite enemy = lowest(lanes);
        hit(enemy);
        // The wait ends once the enemy is in neither the first nor the last lane given, which
        // covers every lane when one or two lanes are passed.
        until(new Until() { public boolean done() { return !lanes[0].contains(enemy) && !lanes[lanes.length - 1].contains(enemy); } }, 60);
        return enemy;
    }

    // Stands still until the enemies that got past end the game.
    static void lose()
    {
        final GameScreen game = canvas.gameScreen;
        until(new Until() { public boolean done() { return game.levelOver && game.lives < 1; } }, 3000);
    }

    // Plays level 1, hits one enemy for 50 points, loses, and goes on to the submit prompt.
    static void scoreAndLose()
    {
        hitOne(new Vector[] {play(1).lane1List});
        lose();
        // The first FIRE shows the game-over scene, and the second shows the submit prompt.
        press(FIRE);
        press(FIRE);
    }

    // The lowest walking enemy of the lanes given that Bob can still walk to and hit, or null.
    static GameSprite lowest(Vector[] lanes)
    {
        GameSprite found = null;
        for(int i = 0; i < lanes.length; i++)
            for(int j = 0; j < lanes[i].size(); j++)
            {
                GameSprite enemy = (GameSprite)lanes[i].elementAt(j);
                // Only walkers between y 60 and y 160 count, and of those, the one lowest on
                // screen is kept.
                if(enemy.state <= GameSprite.OPP5WALK && enemy.posY > 60 && enemy.posY < 160 && (found == null || enemy.posY > found.posY))
                    found = enemy;
            }
        return found;
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off, so the results compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }
}
