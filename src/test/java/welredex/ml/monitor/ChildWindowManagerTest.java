/*
 * A two-session log is parsed into an MLStatus that a new ChildWindowManager is given in setUp,
 * and each test then checks one behaviour through the manager's table and charts. Painted pixels
 * are read back from off-screen images and compared with the ChartUI colours, with positions
 * worked out from chart size and visible range. Options are changed through MLMonitor.settings and
 * applied with applyOptions. The live test drives the refresh timer by hand on the event thread.
 */
package welredex.ml.monitor;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.Before;
import org.junit.Test;

public class ChildWindowManagerTest {

    /** bob on worker 1.1 from 10:00:00 to :05 (phase 0 to :01, upload to :05), completed; ann on
     *  1.2 from :02 to :08 (phase 0 throughout), failed. */
    static final String LOG = String.join("\n",
        "I. 12/18 10:00:00. <thread 1.1>: Synchronization request from: bob (version: v1)",
        "I. 12/18 10:00:01. <thread 1.1>: COMMIT Transaction",
        "I. 12/18 10:00:02. <thread 1.2>: Synchronization request from: ann (version: v2)",
        "I. 12/18 10:00:05. <thread 1.1>: COMMIT Transaction",
        "I. 12/18 10:00:05. [bob]: Synchronization complete",
        "I. 12/18 10:00:08. <thread 1.2>: COMMIT Transaction",
        "I. 12/18 10:00:08. [ann]: Synchronization failed");

    /**
     * Set only by the statusCompleted callback; setUp needs read to have called it by the time it
     * returns, or setNewMLStatus gets null.
     */
    MLStatus _status;
    ChildWindowManager _manager;
    JTable _table;

    @Before
    public void setUp() throws Exception {
        // createTempFile reserves a unique name and the delete leaves only the path, so no file
        // exists there when the Settings are built.
        File file = File.createTempFile("cwm", ".properties");
        file.delete();
        MLMonitor.settings = new Settings(file);
        new MLLogFile().read(new ByteArrayInputStream(LOG.getBytes()), new MLStatusFormatListener() {
            public void statusStarted(MLStatus status) {
            }

            public boolean setProgress(float progress) {
                return true;
            }

            public void statusFailed(String message) {
                // A parse failure fails the test with the parser's own message.
                fail(message);
            }

            public void statusCompleted(MLStatus status) {
                _status = status;
            }
        });
        _manager = new ChildWindowManager();
        _manager.setNewMLStatus(_status);
        // The casts assume the table component is a scroll pane whose viewport shows a JTable.
        _table = (JTable) ((JScrollPane) _manager.getTableComponent()).getViewport().getView();
    }

    /**
     * The component needs a width and height above zero, since BufferedImage rejects others; the
     * alpha byte is masked off so pixels compare with rgb.
     */
    static int pixel(JComponent c, int x, int y) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    static int rgb(java.awt.Color c) {
        return c.getRGB() & 0xFFFFFF;
    }

    @Test
    public void tableShowsARowPerSessionInTheDefaultColumns() {
        // The log has no year, so the start is expected in the current one; bob's 5000 ms splits
        // into 1000 in phase 0 and 4000 in phase 3.
        String[] bob = { "1", "No", "Yes", "1.1", "bob", "v1",
            Calendar.getInstance().get(Calendar.YEAR) + "-12-18 10:00:00.000", "5000",
            "1000", "0", "0", "4000", "0", "0", "0" };
        // A null skips the start time, and only the first nine columns are checked for ann.
        String[] ann = { "2", "No", "No", "1.2", "ann", "v2", null, "6000", "6000" };
        String[] names = new SyncColumnNames().getDefaultNames();
        assertEquals(2, _table.getRowCount());
        assertEquals(names.length, _table.getColumnCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], _table.getColumnName(i));
            assertEquals(bob[i], String.valueOf(_table.getValueAt(0, i)));
            if (i < ann.length && ann[i] != null)
                assertEquals(ann[i], String.valueOf(_table.getValueAt(1, i)));
        }
    }

    @Test
    public void chartPaintsPhasesAndSelectsTheClickedSession() {
        ChartUI ui = MLMonitor.settings.getChartUI();
        SyncChart chart = _manager._chart;
        // At 0.1 px a millisecond, x 300 is :03 and x 900 is :09; y 25 falls in bob's row and y 75
        // in ann's.
        chart.setSize(1000, 100);  // 10 s shown: 100 px a second, rows of 50 px
        _manager.setVisibleRange(_status.getStartTime(), 10000);
        assertEquals(rgb(ui.getSyncColor(3)), pixel(chart, 300, 25));  // bob at :03, upload
        assertEquals(rgb(ui.getSyncColor(0)), pixel(chart, 500, 75));  // ann at :05
        assertEquals(rgb(ui.getChartColor()), pixel(chart, 900, 25));  // bob has ended
        // x 0 is bob's start at :00, where his bar's outline is drawn.
        assertEquals(rgb(ui.getSyncOutlineColor()), pixel(chart, 0, 25));

        chart.dispatchEvent(new java.awt.event.MouseEvent(chart,
                java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 300, 25, 1, false));
        SyncSession bob = (SyncSession) _status.getSyncSessions().get(0);
        assertSame(bob, _manager._selected);
        assertEquals(0, _table.getSelectedRow());
        assertEquals(rgb(ui.getSyncOutlineSelectedColor()), pixel(chart, 0, 25));

        // :09 is after both sessions have ended, so the press hits no bar and clears both
        // selections.
        chart.dispatchEvent(new java.awt.event.MouseEvent(chart,
                java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 900, 25, 1, false));
        assertNull(_manager._selected);
        assertEquals(-1, _table.getSelectedRow());

        // The overview shows the whole status, :00 to :08, each session in its watch's colour.
        SyncChart overview = _manager._overview;
        // 800 px over the status's 8 s is 100 px a second with rows 20 px high: x 250 is bob at
        // :02.5 and x 500, y 30 is ann at :05.
        overview.setSize(800, 40);
        assertEquals(rgb(bob.getOverviewColor()), pixel(overview, 250, 10));
        SyncSession ann = (SyncSession) _status.getSyncSessions().get(1);
        assertEquals(rgb(ann.getOverviewColor()), pixel(overview, 500, 30));
    }

    @Test
    public void applyOptionsRebuildsTheTableColumns() {
        // Column 0 shows id 4 with width 150 and column 1 shows id 7 with no width set; removing
        // entry 2 ends the list at two columns.
        MLMonitor.settings.setIntProperty("VisibleColumn0", 4);
        MLMonitor.settings.setIntProperty("ColumnWidth0", 150);
        MLMonitor.settings.setIntProperty("VisibleColumn1", 7);
        MLMonitor.settings.removeProperty("VisibleColumn2");
        _manager.applyOptions(false, true);
        SyncColumnNames names = new SyncColumnNames();
        assertEquals(2, _table.getColumnCount());
        assertEquals(names.getName(4), _table.getColumnName(0));
        assertEquals(names.getName(7), _table.getColumnName(1));
        assertEquals(150, _table.getColumnModel().getColumn(0).getPreferredWidth());
        // No ColumnWidth1 was set, so the second column takes 90.
        assertEquals(90, _table.getColumnModel().getColumn(1).getPreferredWidth());
        assertEquals("bob", _table.getValueAt(0, 0));
    }

    @Test
    public void aColumnWidthTheUserDragsIsStoredForItsPosition() {
        JTableHeader header = _table.getTableHeader();
        TableColumn startTime = _table.getColumnModel().getColumn(6);
        // With a resizing column set, the width change is taken as a user drag and stored under
        // the column's position, 6.
        header.setResizingColumn(startTime); // as the header does while its edge is dragged
        startTime.setWidth(150);
        header.setResizingColumn(null);
        assertEquals(150, MLMonitor.settings.getIntProperty("ColumnWidth6", 90));
        _manager.applyOptions(false, true);
        assertEquals(150, _table.getColumnModel().getColumn(6).getPreferredWidth());
    }

    @Test
    public void setVisibleRangeMovesTheChartToAtLeastTheMinimumDuration() {
        ChartUI ui = MLMonitor.settings.getChartUI();
        SyncChart chart = _manager._chart;
        chart.setSize(1000, 100);
        // Before any range is set the chart spans the 8 s status, so x 50 is 400 ms in, before ann
        // starts at :02.
        assertEquals(rgb(ui.getChartColor()), pixel(chart, 50, 75));  // ann not started at :00.4
        // The 200 ms asked for is widened, and the expected colour at x 50 depends on that wider
        // range.
        _manager.setVisibleRange(_status.getStartTime() + 4000, 200);
        assertEquals(ChildWindowManager.MIN_DURATION, _manager.getVisibleDuration());
        assertEquals(rgb(ui.getSyncColor(0)), pixel(chart, 50, 75));  // ann at :04.05
    }

    @Test
    public void liveStatusAutoScrollsUntilItStopsChanging() throws Exception {
        final MLStatus live = new MLStatus();
        live.setStartTime(1000000);
        live.sampleReceived(1001000);
        live.setChanging(true);
        // Run on the event thread, where the manager's Swing timer and components are used.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                _manager.setNewMLStatus(live);
                assertEquals(ChildWindowManager.LIVE_DURATION, _manager.getVisibleDuration());
                assertTrue(_manager._timer.isRunning());
                live.sampleReceived(1090000);
                // Called directly in place of a timer tick; the new start of 1030000 leaves the
                // last sample, 1090000, 60000 ms later.
                _manager.actionPerformed(null);
                assertEquals(1030000, _manager.getVisibleStart());
                live.setChanging(false);
                // Once the status stops changing, the next tick stops the timer.
                _manager.actionPerformed(null);
                assertFalse(_manager._timer.isRunning());
            }
        });
    }
}
