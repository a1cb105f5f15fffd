/*
 * Tests the level select with three levels unlocked. DOWN and UP cycle only levels 1 to 3, the
 * right soft key goes back to the main menu, and FIRE loads the chosen level.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelSelectTest
{
    @Test
    public void onlyUnlockedLevelsCycleAndFireLoadsOne() throws Exception
    {
        Phone.start();
        GameCanvas.unlockedLevel = 3;
        Phone.choose(0);
        assertTrue(GameScreen.onMenu);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(3, GameCanvas.currentLevel);
        // The lock stands beside each locked level, 4 to 6, and not beside level 2.
        assertEquals(0x808080, Phone.pixel(56, 125));
        assertEquals(0x808080, Phone.pixel(56, 165));
        assertEquals(0x4a8c3a, Phone.pixel(56, 85));
        // From 3, a further DOWN wraps to 1, and UP from 1 wraps back to 3.
        Phone.press(Phone.DOWN);
        assertEquals(1, GameCanvas.currentLevel);
        Phone.press(Phone.UP);
        assertEquals(3, GameCanvas.currentLevel);

        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, GameCanvas.screenIndex);
        assertEquals(2, MenuScreen.scene);

        Phone.choose(0);
        Phone.press(Phone.FIRE);
        assertFalse(GameScreen.onMenu);
        // Counting the one frame that press paints, ten frames pass without play and the eleventh
        // starts it.
        Phone.frames(9);
        assertFalse(GameScreen.inGame);
        Phone.frames(1);
        assertTrue(GameScreen.inGame);
        assertEquals(3, GameCanvas.currentLevel);
    }
}
