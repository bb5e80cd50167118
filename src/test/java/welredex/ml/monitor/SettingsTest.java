/*
 * Writes properties, a chart sync color, the overview-attached flag and a watch manager to a temp
 * file, then reloads a fresh Settings from that file. The test checks that every value survives
 * the reload, and that the watch lists still share the same Watch objects.
 */
package welredex.ml.monitor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void keptAcrossRestart() throws IOException {
        File file = File.createTempFile("settings", ".properties");
        // Only the unique name is kept, so Settings starts with no file; the null watch manager
        // below relies on that.
        file.delete();
        file.deleteOnExit();
        Settings settings = new Settings(file);
        assertNull(settings.readWatchManager());
        settings.setIntProperty("MaxSyncs", 7);
        settings.setBoolProperty("ReplaceOld", false);
        settings.setStringProperty("User", "bob");
        settings.setStringProperty("Host", "h");
        // A removed key must not be written, so after the reload it falls back to its default.
        settings.removeProperty("Host");
        settings.getChartUI().setSyncColor(3, Color.magenta);
        settings.getOverviewDisplayUI().setOverviewAttached(false);

        WatchManager mgr = new WatchManager();
        Watch watch = new Watch("slow");
        watch.getConditions().add(new Watch.DurationCondition(3, 5000));
        watch.getConditions().add(new Watch.ClientCondition(2, "b"));
        watch.setDisplayPattern(3);
        mgr.getAllWatches().add(watch);
        // The new watch goes ahead of the existing current watches.
        mgr.getCurrentWatches().add(0, watch);
        ((Watch)mgr.getAllWatches().get(0)).setOverviewColor(Color.cyan);
        settings.writeWatchManager(mgr);
        settings.write();

        settings = new Settings(file);
        assertEquals(7, settings.getIntProperty("MaxSyncs", 100000));
        assertFalse(settings.getBoolProperty("ReplaceOld", true));
        assertEquals("bob", settings.getStringProperty("User", ""));
        assertEquals("x", settings.getStringProperty("Host", "x"));
        assertEquals(Color.magenta, settings.getChartUI().getSyncColor(3));
        // A sync color that was never set comes back as its default.
        assertEquals(ChartUI.DEFAULT_SYNC_COLORS[2], settings.getChartUI().getSyncColor(2));
        assertFalse(settings.getOverviewDisplayUI().isOverviewAttached());

        mgr = settings.readWatchManager();
        List all = mgr.getAllWatches();
        List current = mgr.getCurrentWatches();
        // Three watches come from the new manager, and "slow" is the fourth.
        assertEquals(4, all.size());
        Watch active = (Watch)all.get(0);
        assertTrue(active.getSystem());
        assertEquals(Color.cyan, active.getOverviewColor());
        watch = (Watch)all.get(3);
        assertFalse(watch.getSystem());
        assertEquals("slow", watch.toString());
        assertEquals(3, watch.getDisplayPattern());
        assertEquals(new Watch.ClientCondition(2, "b"), watch.getConditions().get(1));
        // The lists still share their watches.
        assertSame(watch, current.get(0));
        // The order from the write is kept: "slow" first, then the recolored first watch.
        assertSame(active, current.get(1));
    }
}
