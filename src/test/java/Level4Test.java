/*
 * On level 4, Bob collects the ammo box at the right edge and throws it. A virus pickup that
 * misses him falls off the bottom of the screen.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Level4Test
{
    GameScreen game;

    /**
     * Returns the first pickup still in its BULLET state, above y 100, whose column x / 36 differs
     * from Bob's. Bob's column is (x + 7) / 36, as in Phone.walkTo.
     */
    GameSprite fallingPickupAwayFromBob()
    {
        for(int i = 0; i < game.pickups.size(); i++)
        {
            GameSprite pickup = (GameSprite)game.pickups.elementAt(i);
            if(pickup.state == GameSprite.BULLET && pickup.posY < 100 && pickup.posX / 36 != (game.player.posX + 7) / 36)
                return pickup;
        }
        return null;
    }

    @Test
    public void virusPickupsFallPastBobAndAmmoIsCollectedAndThrown() throws Exception
    {
        Phone.start();
        GameCanvas.unlockedLevel = 4;
        game = Phone.play(4);

        // The ammo box flashes from frame 300 at the right edge, where Bob collects it. The test
        // skips ahead to frame 280, before any enemy has come down.
        GameScreen.frameCount = 280;
        Phone.walkTo(4);
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.ammoCount == 1; } }, 60));
        assertFalse(game.flashing);

        // Up throws it; the shot rises 23 px a frame and is gone past the top.
        Phone.act(Phone.UP);
        assertEquals(GameSprite.USERTHROW, game.player.state);
        assertEquals(0, game.ammoCount);
        // The shot appears within five frames of the throw.
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.shots.size() > 0; } }, 5));
        GameSprite shot = (GameSprite)game.shots.elementAt(0);
        int y = shot.posY;
        Phone.frames(1);
        assertEquals(y - 23, shot.posY);
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return game.shots.isEmpty(); } }, 10));

        // A virus pickup that Bob doesn't touch falls past his row and is removed below the screen.
        assertTrue(Phone.until(new Phone.Until() { public boolean done() { return fallingPickupAwayFromBob() != null; } }, 290));
        GameSprite pickup = fallingPickupAwayFromBob();
        // For at most 100 frames, this keeps the last y seen while the pickup is still listed, and
        // checks each frame that its state never changed.
        int lowest = pickup.posY;
        for(int i = 0; i < 100 && game.pickups.contains(pickup); i++)
        {
            assertEquals(GameSprite.BULLET, pickup.state);
            lowest = pickup.posY;
            Phone.frames(1);
        }
        assertFalse(game.pickups.contains(pickup));
        // Its last listed y is past 164, so it was removed only after going below Bob's row.
        assertTrue(lowest > 164);
    }
}
