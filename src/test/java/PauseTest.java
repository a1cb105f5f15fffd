/*
 * In play, the right soft key freezes the frame counter and shows PAUSED, and pressing it again
 * resumes. The left soft key opens the pause menu, whose CONTINUE returns to the running game.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest
{
    @Test
    public void rightSoftPausesAndLeftSoftOpensThePauseMenu() throws Exception
    {
        Phone.start();
        Phone.play(1);
        Phone.frames(5);
        Phone.press(Phone.RIGHT_SOFT);
        int frame = GameScreen.frameCount;
        Phone.frames(10);
        assertEquals(frame, GameScreen.frameCount);
        // PAUSED stands on a black band across the middle.
        assertEquals(0, Phone.pixel(4, 100));
        Phone.press(Phone.RIGHT_SOFT);
        // The frame painted by the press itself is the first one to count again.
        assertEquals(frame + 1, GameScreen.frameCount);

        Phone.press(Phone.LEFT_SOFT);
        assertEquals(3, MenuScreen.scene);
        assertEquals(0, GameCanvas.screenIndex);
        assertEquals("CONTINUE", Phone.canvas.menuScreen.subMenuItems[0]);
        frame = GameScreen.frameCount;
        Phone.choose(0);
        assertEquals(1, GameCanvas.screenIndex);
        assertFalse(GameCanvas.paused);
        assertTrue(GameScreen.inGame);
        assertTrue(GameScreen.frameCount > frame);
    }
}
