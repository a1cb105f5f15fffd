/*
 * Row 6 of the main menu asks whether to quit. The right soft key goes back with the MIDlet still
 * current; the left soft key quits and replaces the emulator's current MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void noGoesBackAndYesSavesAndQuits() throws Exception
    {
        Phone.start();
        Phone.choose(6);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, MenuScreen.subScene);
        assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());

        Phone.choose(6);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(2, GameCanvas.screenIndex);
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        // Only one record is left, since saving rewrites record 1 of the settings store.
        assertEquals(1, RecordStore.openRecordStore("settings", false).getNumRecords());
    }
}
