/*
 * Checks Watch conditions against one sync session, and the text the watch dialog shows for them.
 * It also checks how WatchManager chooses a session's overview color and display pattern from its
 * current watches, and the properties the dialog offers. setUp puts a Settings on a temp file into
 * MLMonitor.settings, which the date check reads. It also builds a completed session for client
 * "bob", version "v10", on worker 1. tearDown clears the static so it does not outlive the test.
 */
package welredex.ml.monitor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WatchTest {

    private MLStatus _status;
    private SyncSession _session;

    @Before
    public void setUp() throws IOException {
        File file = File.createTempFile("settings", ".properties");
        file.deleteOnExit();
        MLMonitor.settings = new Settings(file);
        _status = new MLStatus();
        // Worker 1 gets thread id "1.2"; session(1) sits on that worker, so the
        // WorkerThreadCondition for "1.2" can match.
        _status.setWorkerThreadId(new WorkerThread("1.2"), 1);
        _session = session(1);
        _session.setClient("bob");
        _session.setVersion("v10");
        // Phase ends fall 200 and 500 ms after the start of 10000, so phases 2 and 3 end 300 ms
        // apart; the phase-duration checks compare against 250.
        _session.setPhaseEndTime(2, 10200);
        _session.setPhaseEndTime(3, 10500);
        // Statistic 20 is counted twice, so the StatCondition checks below compare a count of 2.
        _session.incConnStat(20);
        _session.incConnStat(20);
        _session.setPhaseEndTimeRelative(700);
        _session.setCompleteSession(true);
    }

    @After
    public void tearDown() {
        MLMonitor.settings = null;
    }

    /**
     * Each session starts at 10000 and is registered on the given worker.
     */
    private SyncSession session(int worker) {
        SyncSession s = new SyncSession(_status);
        s.setStartTime(10000);
        _status.addSyncSession(worker, s);
        return s;
    }

    /**
     * The message names property, operator and value, so a failing case can be told apart.
     */
    private void check(boolean expected, Watch.Condition c) {
        assertEquals(c.getPropertyString() + " " + c.getOperatorString() + " " + c.getValue(),
            expected, c.matches(_session));
    }

    @Test
    public void conditionsMatch() {
        check(true, new Watch.ActiveCondition(0, false));
        check(false, new Watch.ActiveCondition(1, false));
        check(true, new Watch.CompletedCondition(0, true));
        check(false, new Watch.CompletedCondition(0, false));
        check(true, new Watch.WorkerThreadCondition(0, "1.2"));
        check(false, new Watch.WorkerThreadCondition(1, "1.2"));
        check(true, new Watch.ClientCondition(2, "o"));
        check(true, new Watch.ClientCondition(3, "b"));
        check(false, new Watch.ClientCondition(4, "x"));
        check(true, new Watch.VersionCondition(4, "10"));
        // These pairs differ only in the operator index, so the result flips against the same
        // session, e.g. start 10000 against 20000.
        check(true, new Watch.StartTimeCondition(2, 20000));
        check(false, new Watch.StartTimeCondition(3, 20000));
        check(true, new Watch.DurationCondition(0, 700));
        check(false, new Watch.DurationCondition(3, 700));
        check(true, new Watch.PhaseDurationCondition(3, 3, 250));
        check(false, new Watch.PhaseDurationCondition(3, 2, 250));
        check(true, new Watch.StatCondition(20, 0, 2));
        check(false, new Watch.StatCondition(20, 1, 2));

        // What the watch dialog shows, and its duplicates.
        Watch.Condition c = new Watch.StatCondition(20, 3, 2);
        // Expected texts come from the bundles by key, so the check holds whichever locale is
        // current.
        assertEquals(Resources.getMLString("CSVFileResources", "36"), c.getPropertyString());
        assertEquals(Resources.getMLString("WatchDialogResources", "15"), c.getOperatorString());
        assertEquals(Resources.getMLString("WatchDialogResources", "13"),
            new Watch.ClientCondition(4, "x").getOperatorString());
        assertEquals(Resources.getMLString("GeneralResources", "56"),
            new Watch.ActiveCondition(0, true).getValue());
        // The value is formatted with the settings' full date format.
        assertEquals(new SimpleDateFormat(MLMonitor.settings.getFullDateFormat()).format(new Date(20000)),
            new Watch.StartTimeCondition(2, 20000).getValue());
        // Equality covers the operator as well as the value.
        assertEquals(new Watch.ClientCondition(2, "o"), new Watch.ClientCondition(2, "o"));
        assertNotEquals(new Watch.ClientCondition(2, "o"), new Watch.ClientCondition(3, "o"));

        // A watch matches when all its conditions do.
        Watch w = new Watch("w");
        w.getConditions().add(new Watch.ClientCondition(0, "bob"));
        assertTrue(w.matches(_session));
        // The session's count of 2 fails this condition, so the whole watch fails.
        w.getConditions().add(new Watch.StatCondition(20, 2, 2));
        assertFalse(w.matches(_session));
    }

    @Test
    public void updateUsesFirstCurrentWatch() {
        // A new manager already holds current watches: those at 0, 1 and 2 supply the colors
        // asserted for the active, completed and failed cases.
        WatchManager mgr = new WatchManager();
        List current = mgr.getCurrentWatches();
        Color completed = ((Watch)current.get(1)).getOverviewColor();
        Color failed = ((Watch)current.get(2)).getOverviewColor();
        mgr.updateSyncSession(_session);
        assertEquals(completed, _session.getOverviewColor());

        // A fresh session on worker 2 has only a start time; it takes the color of the first
        // current watch.
        SyncSession active = session(2);
        mgr.updateSyncSession(active);
        assertEquals(((Watch)current.get(0)).getOverviewColor(), active.getOverviewColor());
        // With the complete flag cleared, the same session takes the color of the third current
        // watch.
        active.setCompleteSession(false);
        mgr.updateSyncSession(active);
        assertEquals(failed, active.getOverviewColor());

        // A watch only in the list of all is not used; a current one ahead of the others is.
        Watch bob = new Watch("bob");
        bob.getConditions().add(new Watch.ClientCondition(0, "bob"));
        bob.setDisplayPattern(2);
        bob.setOverviewColor(Color.pink);
        // Being only in the list of all watches changes nothing; the next update still gives the
        // completed color.
        mgr.getAllWatches().add(bob);
        mgr.updateSyncSession(_session);
        assertEquals(completed, _session.getOverviewColor());
        // Placed first among the current watches, "bob" wins; both its color and its pattern are
        // copied to the session.
        current.add(0, bob);
        mgr.updateSyncSession(_session);
        assertEquals(Color.pink, _session.getOverviewColor());
        assertEquals(2, _session.getDisplayPattern());

        // With no current watch, the update resets the session: null color and PATTERN_NONE, not
        // the values set before.
        current.clear();
        mgr.updateSyncSession(_session);
        assertNull(_session.getOverviewColor());
        assertEquals(PatternComboBox.PATTERN_NONE, _session.getDisplayPattern());
    }

    /** The watch dialog offers no property that no condition kind takes, such as the sync number. */
    @Test
    public void watchDialogOffersOnlyPropertiesWithConditions() {
        // The dialog is built with a null parent; the exact count of 38 must change whenever a
        // property is added to or removed from the list.
        List names = Arrays.asList(new WatchDialog(null).getPropertyList());
        assertEquals(38, names.size());
        assertFalse(names.contains(Resources.getMLString("CSVFileResources", "1")));
    }
}
