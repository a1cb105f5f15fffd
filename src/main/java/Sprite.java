/**
 * Position and motion state that GameSprite's moves compute from: a sprite moves from its origin
 * by its velocity, elapsedFrames steps at a time.
 */
class Sprite {

    /**
     * The current position; setPosition also makes it the origin.
     */
    int posX, posY;
    int originX, originY;
    int velocityX, velocityY;
    int elapsedFrames;
    /**
     * Frames a walker waits before its walk advances. GameScreen sets it on the first five
     * enemies of a level, and a shot's shadow reads it.
     */
    int spawnDelay;
    int initialOffset;

    /**
     * Puts the sprite at x, y and makes that the origin its moves start from.
     */
    public final void setPosition(int x, int y) {
        // Setting the origin together with the position makes the next moves start from here.
        posX = originX = x;
        posY = originY = y;
    }

    // One step of a thrown shot, by its own speed.
    public final void moveUp() {
        // velocityY is added unchanged, so a negative velocityY moves the sprite up the screen.
        posY += velocityY;
    }
}
