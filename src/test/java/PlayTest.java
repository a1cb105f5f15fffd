/*
 * Level 1's first wave of five enters one walker every 35 frames. One enemy is then hit for 50
 * points, and Bob is knocked down while standing under another. One that gets past costs a life
 * and updates the panel.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class PlayTest
{
    @Test
    public void theFirstWaveEntersOneAfterAnotherAndWalksDown() throws Exception
    {
        Phone.start();
        final GameScreen game = Phone.play(1);
        // A copy is taken, so the five can still be counted after enemies leave the list.
        Vector wave = (Vector)game.lane1List.clone();
        assertEquals(5, wave.size());
        // Their delays are 35, 70, 105, 140 and 175 frames; a walker first moves a frame after.
        Phone.frames(2);
        // After 2 + 35k frames, exactly k of them have left their start, which shows as a y
        // greater than -30.
        for(int frame = 1; frame <= 5; frame++)
        {
            Phone.frames(35);
            int walking = 0;
            for(int i = 0; i < 5; i++)
                if(((GameSprite)wave.elementAt(i)).posY > -30)
                    walking++;
            assertEquals(frame, walking);
        }

        // They walk down; one is hit, one knocks Bob down, one gets past.
        Vector[] lanes = {game.lane1List};
        GameSprite enemy = Phone.hitOne(lanes);
        assertFalse(game.lane1List.contains(enemy));
        assertEquals(50, GameCanvas.score);
        // The hit costs no life.
        assertEquals(5, game.lives);

        // Standing in the column of the next one, Bob is knocked down for a moment.
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return Phone.lowest(new Vector[] {game.lane1List}) != null; } }, 300));
        GameSprite next = Phone.lowest(lanes);
        Phone.walkTo(next.posX / 36);
        // Within 200 frames Bob is knocked into the blinking state, and within 10 more he stands
        // again.
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.player.state == GameSprite.USERBLINK; } }, 200));
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.player.state == GameSprite.USERIDLE; } }, 10));

        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.lives == 4; } }, 300));
        // The panel is checked only once its offset reaches 64.
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.panelOffset == 64; } }, 200));
        // The panel's lives " 4" at x 30 and score " 50" ending at x 156, in white digits.
        assertEquals(0xffffff, Phone.pixel(35, 21));
        assertEquals(0xffffff, Phone.pixel(150, 21));
        assertEquals(0x8a5a2a, Phone.pixel(100, 21));
    }
}
