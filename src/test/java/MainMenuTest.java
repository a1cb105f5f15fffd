/*
 * The main menu's bar wraps over its seven rows, and FIRE makes Bob throw at the chosen row before
 * that row's screen opens.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MainMenuTest
{
    @Test
    public void theBarWrapsAndBobsThrowTakesTheRow() throws Exception
    {
        Phone.start();
        Phone.press(Phone.FIRE);
        assertEquals(2, MenuScreen.scene);
        MenuScreen menu = Phone.canvas.menuScreen;
        // Eight steps down from row 0, over rows 0 to 6, end on row 1. Each step waits five frames
        // for the bar to move, as Phone.choose does.
        for(int i = 0; i < 8; i++)
        {
            Phone.press(Phone.DOWN);
            Phone.frames(5);
        }
        assertEquals(1, MenuScreen.selectedIndex);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        assertEquals(6, MenuScreen.selectedIndex);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.frames(5);

        Phone.press(Phone.FIRE);
        assertEquals(GameSprite.USERTHROW, menu.bob.state);
        Phone.frames(3);
        assertNotNull(menu.fallingItem);
        assertEquals(0, MenuScreen.subScene);
        Phone.frames(5);
        assertNull(menu.fallingItem);
        assertEquals(GameSprite.OPP2HIT, menu.selector.state);
        assertEquals(0, MenuScreen.subScene);
        Phone.frames(15);
        assertEquals(1, MenuScreen.subScene);
    }
}
