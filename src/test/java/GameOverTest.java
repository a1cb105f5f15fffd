/*
 * Losing every life on level 1 leaves the game screen. One FIRE shows the menu's game-over scene 4
 * with its picture, and a second FIRE opens the score submit prompt, scene 5.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameOverTest
{
    @Test
    public void losingTheLastLifeShowsTheGameOverPictureThenTheSubmitPrompt() throws Exception
    {
        Phone.start();
        GameScreen game = Phone.play(1);
        Phone.lose();
        assertEquals(0, game.lives);
        assertEquals(1, GameCanvas.screenIndex);
        Phone.press(Phone.FIRE);
        assertEquals(4, MenuScreen.scene);
        assertEquals(0, GameCanvas.screenIndex);
        assertEquals(0x6e1010, Phone.pixel(88, 104));
        Phone.press(Phone.FIRE);
        assertEquals(5, MenuScreen.scene);
        // The prompt's YES in font 0 at x 4.
        assertEquals(0xffffff, Phone.pixel(6, 200));
    }
}
