/*
 * Checks that a score kept after losing shows in the first top-score row, and that it survives a
 * save, a clearing of the in-memory lists and a reload.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TopScoreTest
{
    @Test
    public void aScoreKeptWithNoShowsOnTopScoreAndIsSaved() throws Exception
    {
        Phone.start();
        Phone.scoreAndLose();
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, MenuScreen.scene);
        assertEquals(0, MenuScreen.subScene);
        assertEquals(0, GameCanvas.screenIndex);

        Phone.choose(3);
        // Row 1: TESTER centred on x 85 at y 72, its T from x 62.
        assertEquals(0xffffff, Phone.pixel(64, 75));
        assertEquals(0x3b2a1a, Phone.pixel(60, 75));

        // Emptying both vectors between save and load means the later asserts can only pass if the
        // row came back from storage.
        ScoreManager.saveSettings();
        ScoreManager.names.removeAllElements();
        ScoreManager.scores.removeAllElements();
        ScoreManager.loadSettings();
        assertEquals("TESTER", ScoreManager.names.elementAt(0));
        assertEquals(new Integer(50), ScoreManager.scores.elementAt(0));
        assertEquals(1, ScoreManager.names.size());
    }
}
