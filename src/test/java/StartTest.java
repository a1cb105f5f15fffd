import static org.junit.Assert.*;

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
        assertNotNull(GameCanvas.btnImage1);
        assertNotNull(GameCanvas.btnImage5);
        assertEquals("settings", RecordStore.listRecordStores()[0]);
        Phone.frames(1);
        assertEquals(0x1f3a6e, Phone.pixel(10, 10));
    }
}
