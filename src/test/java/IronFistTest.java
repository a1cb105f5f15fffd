/*
 * Plays level 3 until the iron fist power-up is taken. It then hits an enemy of lanes 2 or 3 and
 * checks that the enemy goes straight to a blast state.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class IronFistTest
{
    @Test
    public void theIronFistMakesAHitKill() throws Exception
    {
        Phone.start();
        GameCanvas.unlockedLevel = 3;
        final GameScreen game = Phone.play(3);
        // The power-up falls at frame 500; the test skips ahead to frame 300, so that enemies come
        // down while it lasts (to frame 650).
        GameScreen.frameCount = 300;
        // The limit of 210 frames covers the 200 from frame 300 to frame 500, with room to spare.
        Phone.until(new Phone.Until() { public boolean done() { return game.powerY >= -20; } }, 210);
        assertEquals(500, GameScreen.frameCount);
        // Bob's column here is x / 36, the same as the enemies'.
        Phone.walkTo(game.powerX / 36);
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.powerTimer > 0; } }, 30));

        // Without it, a first hit only knocks an enemy of lanes 2 and 3 back; with it, the enemy dies.
        Vector[] lanes = {game.lane2List, game.lane3List};
        final GameSprite enemy = Phone.hitOne(lanes);
        assertTrue(game.powerTimer > 0);
        assertTrue(enemy.state == GameSprite.OPP2BLAST || enemy.state == GameSprite.OPP3BLAST);
    }
}
