/*
 * Help shows ten lines a page, so the last page index is (lines - 1) / 10: 25 lines make pages 0
 * to 2.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class HelpTest
{
    @Test
    public void helpPagesUpAndDownAndGoesBack() throws Exception
    {
        Phone.start();
        Phone.choose(1);
        MenuScreen menu = Phone.canvas.menuScreen;
        int last = (menu.helpLines.size() - 1) / 10;
        assertTrue(last > 0);
        // One press more than needed checks that paging stops at the last page.
        for(int i = 0; i <= last; i++)
            Phone.press(Phone.DOWN);
        assertEquals(last, menu.pageIndex);
        Phone.press(Phone.UP);
        assertEquals(last - 1, menu.pageIndex);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, MenuScreen.subScene);
        assertEquals(0, menu.pageIndex);
    }
}
