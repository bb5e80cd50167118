/*
 * Checks how MLStatus.addSyncSession keeps at most MaxSyncs sessions. addThree installs fresh
 * settings with MaxSyncs 2 and the given ReplaceOld, then adds three sessions numbered 1 to 3 that
 * start 1000 ms apart; tearDown clears the static settings.
 */
package welredex.ml.monitor;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class MLStatusTest {

    @After
    public void tearDown() {
        // MLMonitor.settings is static; clearing it keeps these settings from reaching other
        // tests.
        MLMonitor.settings = null;
    }

    private SyncSession[] addThree(boolean replaceOld, MLStatus status) throws IOException {
        File file = File.createTempFile("settings", ".properties");
        file.deleteOnExit();
        MLMonitor.settings = new Settings(file);
        MLMonitor.settings.setIntProperty("MaxSyncs", 2);
        MLMonitor.settings.setBoolProperty("ReplaceOld", replaceOld);
        SyncSession[] s = new SyncSession[3];
        for (int i = 0; i < 3; i++) {
            s[i] = new SyncSession(status);
            s[i].setStartTime(1000 * i);
            // Sync numbers are 1, 2 and 3, so the third add goes past MaxSyncs 2.
            status.addSyncSession(i + 1, s[i]);
        }
        return s;
    }

    @Test
    public void maxSyncs() throws IOException {
        // ReplaceOld drops the oldest session, current or not.
        MLStatus status = new MLStatus();
        SyncSession[] s = addThree(true, status);
        assertEquals(Arrays.asList(s[1], s[2]), status.getSyncSessions());
        assertNull(status.getCurrentSyncSession(1));
        // The kept newcomer keeps its sync number, 3.
        assertSame(s[2], status.getCurrentSyncSession(3));
        assertEquals(3, s[2].getSyncNumber());

        // Otherwise the new session is not kept, nor current.
        status = new MLStatus();
        s = addThree(false, status);
        assertEquals(Arrays.asList(s[0], s[1]), status.getSyncSessions());
        assertSame(s[0], status.getCurrentSyncSession(1));
        assertNull(status.getCurrentSyncSession(3));
    }
}
