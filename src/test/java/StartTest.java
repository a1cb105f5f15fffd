/*
 * Checks that launching the MIDlet shows the title, with the fonts, images and settings store in
 * place. It also checks that drawString places a measured text where each of its three anchors
 * puts it and restores the full-screen clip.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest
{
    @Test
    public void theMidletLoadsAndShowsTheTitle() throws Exception
    {
        Phone.start();
        assertEquals(1, MenuScreen.scene);
        assertNotNull(MenuScreen.fonts[0].sheet);
        assertNotNull(MenuScreen.fonts[2].sheet);
        assertNotNull(GameCanvas.introImage);
        assertNotNull(GameCanvas.panel2Image);
        assertEquals("settings", RecordStore.listRecordStores()[0]);
        Phone.frames(1);
        assertEquals(0x1f3a6e, Phone.pixel(10, 10));
        // "PRESS FIRE" in font 1, centred on x 88 at y 196: its P starts at x 53.
        assertEquals(0xffffff, Phone.pixel(54, 200));
        assertEquals(0x1f3a6e, Phone.pixel(52, 200));
    }

    @Test
    public void textStandsWhereItsAnchorPutsIt() throws Exception
    {
        Phone.start();
        Image image = Image.createImage(176, 208);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        BitmapFont font = MenuScreen.fonts[1];
        // A is 7 wide, a space 2, B 8 and ! 3: "A B!" is 20 wide.
        font.drawString(g, "A B!", 20, 10, 2, true);
        font.drawString(g, "A B!", 88, 30, 1, true);
        font.drawString(g, "A B!", 156, 50, 4, true);
        assertEquals(0, g.getClipX());
        assertEquals(208, g.getClipHeight());
        // Anchor 2 starts at 20, anchor 1 at 88 - 20 / 2 = 78, and anchor 4 at 156 - 20 = 136.
        int[] starts = {20, 78, 136};
        for(int row = 0; row < 3; row++)
        {
            int[] line = new int[176];
            // The row at y 14 + 20 * row lies four pixels below each string's y.
            image.getRGB(line, 0, 176, 0, 14 + 20 * row, 176, 1);
            int x = starts[row];
            // The line is dark before the text and lit at both ends of A. It is dark at x + 7 in
            // the space, lit at B's start x + 9 and at the ! column x + 19, and dark just past the
            // 20 px.
            assertEquals(0, line[x - 1] & 0xffffff);
            assertEquals(0xffffff, line[x] & 0xffffff);
            assertEquals(0xffffff, line[x + 6] & 0xffffff);
            assertEquals(0, line[x + 7] & 0xffffff);
            assertEquals(0xffffff, line[x + 9] & 0xffffff);
            assertEquals(0xffffff, line[x + 19] & 0xffffff);
            assertEquals(0, line[x + 20] & 0xffffff);
        }
    }
}
