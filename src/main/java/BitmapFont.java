/*
 * Draws strings from one sheet image. drawString first sums every character's advance to place the
 * text by its anchor. It then clips to each glyph's cell and draws the whole sheet shifted so that
 * only that cell shows. Both passes use glyphIndex and advance, so the measured width always
 * equals the distance drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text with glyphs cut from one font sheet. Glyph i is the character chars[i], cut at
 * xs[i], ys[i], widths[i] x heights[i].
 */
public final class BitmapFont
{
    // A character with no glyph advances by this many pixels. The texts double their spaces.
    static final int SPACE_WIDTH = 2;

    Image sheet;
    int height;
    byte[] chars;
    byte[] widths;
    byte[] heights;
    int[] xs;
    int[] ys;
    int spacing;
    int screenWidth;
    int screenHeight;

    /**
     * height is the line that the glyphs stand on: a shorter glyph is drawn lower, so that all
     * end on one bottom edge. letterCount counts the letters and digits that open the tables;
     * every listed glyph draws, symbols too. spacing is the gap added after each glyph.
     */
    public BitmapFont(String image, byte height, byte[] chars, byte[] widths, byte[] heights, int[] xs, int[] ys, byte letterCount, byte spacing, int screenWidth, int screenHeight)
    {
        try
        {
            // On failure the error is only printed and sheet stays null; the font is built either
            // way.
            sheet = Image.createImage(image);
        }
        catch(Exception e)
        {
            System.out.println("\n\t In BitmapFont, loading " + image + " " + e);
        }
        this.height = height;
        this.chars = chars;
        this.widths = widths;
        this.heights = heights;
        this.xs = xs;
        this.ys = ys;
        this.spacing = spacing;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Linear search over chars: the first matching entry wins, and -1 means there is no glyph.
     */
    final int glyphIndex(char c)
    {
        for(int i = 0; i < chars.length; i++)
        {
            if(chars[i] == c)
                return i;
        }
        return -1;
    }

    final int advance(int glyph)
    {
        // A missing glyph (-1) advances SPACE_WIDTH, so a space costs SPACE_WIDTH plus spacing.
        return (glyph < 0 ? SPACE_WIDTH : widths[glyph]) + spacing;
    }

    /**
     * anchor 1 centres the text on x, 2 starts it at x and 4 ends it at x. resetClip puts back the
     * full-screen clip that the glyphs change.
     */
    public final void drawString(Graphics g, String text, int x, int y, int anchor, boolean resetClip)
    {
        int width = 0;
        for(int i = 0; i < text.length(); i++)
            width += advance(glyphIndex(text.charAt(i)));
        // Integer halving: a 20 px text anchored at 88 starts at 78, and with anchor 4 at 156 it
        // starts at 136. Any other anchor, 2 included, leaves x as given.
        if(anchor == 1)
            x -= width / 2;
        else if(anchor == 4)
            x -= width;

        for(int i = 0; i < text.length(); i++)
        {
            int glyph = glyphIndex(text.charAt(i));
            if(glyph >= 0)
            {
                // Example: height 10 and a 7 px glyph drawn at y 30 give top 33, so its bottom
                // lands on y 40 like every other glyph's.
                int top = y + height - heights[glyph];
                g.setClip(x, top, widths[glyph], heights[glyph]);
                // The clip limits the sheet to this glyph's cell, and the offset puts that cell's
                // corner at x, top.
                g.drawImage(sheet, x - xs[glyph], top - ys[glyph], Graphics.LEFT | Graphics.TOP);
            }
            x += advance(glyph);
        }
        // Without it, the clip stays on the last glyph's cell for whatever the caller draws next.
        if(resetClip)
            g.setClip(0, 0, screenWidth, screenHeight);
    }
}
