/*
 * Clears level 1 by hitting every lane-1 enemy. It checks that level 2 is unlocked and starts on
 * FIRE, and that the unlock survives a save and a load of the settings record.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class LevelCompleteTest
{
    @Test
    public void aClearedLevelUnlocksTheNextAndFireStartsIt() throws Exception
    {
        Phone.start();
        GameScreen game = Phone.play(1);
        Vector[] lanes = {game.lane1List};
        // Each pass hits the lowest enemy Bob can reach or paints one frame; 3000 passes bound the
        // loop.
        for(int i = 0; i < 3000 && !game.levelOver; i++)
        {
            GameSprite enemy = Phone.lowest(lanes);
            if(enemy == null)
                Phone.frames(1);
            else
                Phone.hit(enemy);
        }
        assertTrue(game.levelOver);
        assertTrue(game.lives > 0);
        assertEquals(2, GameCanvas.currentLevel);
        // unlockedLevel only follows currentLevel after one more frame.
        Phone.frames(1);
        assertEquals(2, GameCanvas.unlockedLevel);
        // "LEVEL1 COMPLETED" in font 1 from x 50 at y 188.
        assertEquals(0xffffff, Phone.pixel(52, 192));

        Phone.press(Phone.FIRE);
        assertFalse(game.levelOver);
        assertEquals(5, game.lane1List.size() + game.lane2List.size() + game.lane3List.size());
        assertEquals(1, GameScreen.frameCount);

        ScoreManager.saveSettings();
        // Overwritten so that only the load can bring back 2.
        GameCanvas.unlockedLevel = 1;
        ScoreManager.loadSettings();
        assertEquals(2, GameCanvas.unlockedLevel);
    }
}
