/*
 * Runs a local score server and submits a level 1 score through the submit prompt. It then fetches
 * the hall of fame and checks that the server sent the same name and score back, while the local
 * table keeps its single row.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HallOfFameTest
{
    /**
     * Score jobs run on their own thread, so this sleeps in 50 ms steps, about five seconds at
     * most, then paints one frame to show the result.
     */
    static void waitFor(Phone.Until condition) throws InterruptedException
    {
        for(int i = 0; i < 100 && !condition.done(); i++)
            Thread.sleep(50);
        Phone.frames(1);
    }

    @Test
    public void aSubmittedScoreComesBackInTheHallOfFame() throws Exception
    {
        HttpServer server = ScoreServer.start(0);
        // The server's real port is read back from its address.
        Phone.start("http://localhost:" + server.getAddress().getPort() + "/scores");
        final MenuScreen menu = Phone.canvas.menuScreen;
        Phone.scoreAndLose();
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(menu.scoreSubmitting);
        waitFor(new Phone.Until() { public boolean done() { return menu.scoreSubmitted; } });
        assertTrue(menu.submitSuccess);
        assertEquals(1, ScoreManager.names.size());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, MenuScreen.scene);
        Phone.choose(2);
        assertEquals(2, MenuScreen.scene);

        Phone.choose(4);
        // Opening the hall of fame requests nothing until the left soft key is pressed.
        assertFalse(menu.scoreRequested);
        Phone.press(Phone.LEFT_SOFT);
        Phone.frames(6);
        assertNotNull(menu.scoreManager);
        waitFor(new Phone.Until() { public boolean done() { return menu.scoresReady; } });
        assertEquals("TESTER", ScoreManager.rankNames.elementAt(0));
        assertEquals(new Integer(50), ScoreManager.rankScores.elementAt(0));
        // Row 1: TESTER centred on x 75 at y 72, its T from x 52.
        assertEquals(0xffffff, Phone.pixel(54, 75));
        Phone.press(Phone.RIGHT_SOFT);
        assertNull(menu.scoreManager);
        assertEquals(0, MenuScreen.subScene);
        assertEquals(1, ScoreManager.names.size());
        server.stop(0);
    }
}
