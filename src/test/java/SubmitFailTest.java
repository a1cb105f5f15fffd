/*
 * Checks the score submission path when nothing listens at the server URL: the submit ends
 * unsuccessfully and stores no name locally, and the right soft key afterwards keeps exactly one
 * name and moves to scene 2.
 */
import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.Test;

public class SubmitFailTest
{
    @Test
    public void withNoServerYesEndsInNotSubmittedAndOkKeepsTheScoreHere() throws Exception
    {
        // Binding port 0 lets the system choose a free port, and closing it leaves that port with
        // no listener.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Phone.start("http://localhost:" + port + "/scores");
        final MenuScreen menu = Phone.canvas.menuScreen;
        Phone.play(1);
        Phone.lose();
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        // scoreSubmitted may be set after the key press returns, so the test polls for it before
        // checking the outcome.
        HallOfFameTest.waitFor(new Phone.Until() { public boolean done() { return menu.scoreSubmitted; } });
        assertFalse(menu.submitSuccess);
        assertEquals(0, ScoreManager.names.size());
        // TRY AGAIN in font 1 at x 4.
        assertEquals(0xffffff, Phone.pixel(6, 200));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, MenuScreen.scene);
        assertEquals(1, ScoreManager.names.size());
    }
}
