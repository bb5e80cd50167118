/*
 * Drives MainWindow through the Swing event thread: opening log and monitor files, saving, the
 * go-to and options dialogs, detaching the overview, live reads from a local socket server with
 * auto-save, and startup timing output. setUp points user.home and MLMonitor.settings at a
 * temporary directory shared by all tests, and tearDown disposes every window. waitFor polls a
 * condition on the event thread until it holds or 10 s pass. Actions that raise a modal box go
 * through invokeLater, so the test thread stays free to find and close the box with errorShown.
 * stream and serve build and send the binary monitor stream that the file and live tests read.
 */
package welredex.ml.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest {

    /**
     * Shared by all tests; log, monitor and auto-save files are written here.
     */
    static File _dir;
    /**
     * Stream start in milliseconds; stamp turns it into microseconds.
     */
    static final long T0 = 1700000000000L;
    MainWindow _mw;

    @BeforeClass
    public static void setUp() throws Exception {
        _dir = Files.createTempDirectory("mainwindow").toFile();
        // Points user.home at the temporary directory, so files placed under the home directory
        // land there.
        System.setProperty("user.home", _dir.getPath());
        MLMonitor.settings = new Settings(new File(_dir, ".mlmonitor.properties"));
    }

    @After
    public void tearDown() throws Exception {
        // Disposes every window, dialogs included, so a box left by one test cannot be found by
        // dialog in the next.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    MainWindow newWindow() throws Exception {
        // Builds the window on the event thread and keeps it in _mw.
        SwingUtilities.invokeAndWait(() -> _mw = new MainWindow());
        return _mw;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline 10 s from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Boolean[] ok = new Boolean[1];
            // The condition runs on the event thread, so it can read Swing state; a checked
            // exception from it is rethrown unchecked.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ok[0] = condition.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (ok[0])
                return;
            // Fails the test once the deadline has passed with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Waits for a modal dialog of that class, and returns it once showing. */
    static <T extends JDialog> T dialog(Class<T> type) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor(() -> {
            // If several windows match, the last in getWindows order is kept.
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found[0] = (JDialog) w;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Closes the error box that shows up and returns its message. */
    static String errorShown() throws Exception {
        // Takes any showing dialog, so it relies on the error box being the only one open.
        JDialog box = dialog(JDialog.class);
        String[] message = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            // The box's message as text, read from the JOptionPane inside it.
            message[0] = String.valueOf(find(box, JOptionPane.class).getMessage());
            box.dispose();
        });
        return message[0];
    }

    /**
     * Depth-first: returns the first component of the type under c, or null if there is none.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container && find((Container) child, type) != null)
                return find((Container) child, type);
        }
        return null;
    }

    static File logFile() throws Exception {
        File f = new File(_dir, "server.log");
        // Workers are "1" and "2": alice's request on 1 ends with a complete line tagged [alice],
        // bob's on 2 fails after an error, giving two sessions.
        Files.write(f.toPath(), String.join("\n",
                "I. 10/28 10:15:01. <thread 1>: Synchronization request from: alice (version: v1)",
                "I. 10/28 10:15:02. <thread 1>: COMMIT",
                "I. 10/28 10:15:03. <thread 2>: Synchronization request from: bob (version: v1)",
                "I. 10/28 10:15:06. [alice]: Synchronization complete",
                "E. 10/28 10:15:07. <thread 2>: Error: no table",
                "I. 10/28 10:15:08. <thread 2>: Synchronization failed", "").getBytes());
        return f;
    }

    /**
     * Same 7-bit encoding as MLMonitorStreamTest.num: 300 becomes 0xAC, 0x02.
     */
    static void varint(ByteArrayOutputStream o, long v) {
        for (; v >= 0x80; v >>>= 7)
            o.write((int) (v & 0x7F) | 0x80);
        o.write((int) v);
    }

    /**
     * Writes ms * 1000, the time in microseconds, as 8 big-endian bytes.
     */
    static void stamp(ByteArrayOutputStream o, long ms) {
        for (int shift = 56; shift >= 0; shift -= 8)
            o.write((int) (ms * 1000 >>> shift));
    }

    /** A monitor stream: alice on worker 1 from T0 completes, bob on worker 2 from T0+1s fails. */
    static byte[] stream() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Header: the same first value as MLMonitorStreamTest's main stream, then the start time
        // and one process with two workers.
        varint(o, 20);
        stamp(o, T0);
        varint(o, 1);
        varint(o, 2);
        String[] names = { "alice", "bob", "v1" };
        for (int i = 0; i < 3; i++) {
            // alice and bob are users 1 and 2 (0x20); v1 is version 1 (0x21).
            o.write(i < 2 ? 0x20 : 0x21);
            varint(o, i < 2 ? i + 1 : 1);
            varint(o, names[i].length());
            // The names are ASCII, so the length in characters equals the bytes written.
            o.write(names[i].getBytes(StandardCharsets.UTF_8), 0, names[i].length());
        }
        for (int w = 1; w <= 2; w++) {
            o.write(1);
            // Worker w starts at T0 + (w - 1) s: alice at T0, bob 1 s later.
            stamp(o, T0 + (w - 1) * 1000);
            varint(o, w);
            for (int e = 2; e <= 8; e++) {
                // Events 2 to 8 in order; bob's last becomes 9, so his session fails where alice's
                // completes.
                o.write(e == 8 && w == 2 ? 9 : e);
                // Event e comes (e - 1) s after the start, so the last event at 7 s gives each
                // session 7000 ms.
                varint(o, (e - 1) * 1000000L);
                varint(o, w);
                if (e == 2) {
                    // Event 2 carries user index w and version 1.
                    varint(o, w);
                    varint(o, 1);
                }
                // 13 stats after event 5, 6 after 7 and 5 after 8 or 9, matching stats 0-12, 13-18
                // and 19-23; the loop writes that many 1s and then a 0 table count, and -1 writes
                // nothing.
                int stats = e == 5 ? 13 : e == 7 ? 6 : e == 8 ? 5 : -1;
                for (int i = 0; i <= stats; i++)
                    varint(o, i == stats ? 0 : 1);
            }
        }
        // No closing 0: serve sends it on release, and the file from mlmFile ends without it.
        return o.toByteArray();
    }

    static File mlmFile() throws Exception {
        File f = new File(_dir, "two.mlm");
        Files.write(f.toPath(), stream());
        return f;
    }

    /** Opens the file through the main window and returns the status the views got. */
    MLStatus open(File f) throws Exception {
        // The wait ends once open has replaced _status, so an open that never does so times out
        // there.
        MLStatus before = _mw._status;
        _mw.open(f);
        waitFor(() -> _mw._status != before);
        assertSame(_mw._status, _mw._childManager._status);
        return _mw._status;
    }

    static String clients(MLStatus status) {
        StringBuilder s = new StringBuilder();
        for (Object o : status.getSyncSessions()) {
            SyncSession ss = (SyncSession) o;
            // E.g. "alice+7000 " for a completed 7000 ms session, "bob-7000 " for a failed one.
            s.append(ss.getClient()).append(ss.isCompleted() ? "+" : "-").append(ss.getDuration()).append(' ');
        }
        return s.toString();
    }

    @Test
    public void openShowsFileInViewsAndReportsBadFile() throws Exception {
        newWindow();
        // Save As stays off until something is open.
        assertFalse(_mw._saveAsItem.isEnabled());
        MLStatus status = open(logFile());
        assertEquals(2, status.getSyncSessions().size());
        assertEquals("alice", ((SyncSession) status.getSyncSessions().get(0)).getClient());
        assertTrue(_mw.getTitle().startsWith("server.log"));
        assertTrue(_mw._saveAsItem.isEnabled() && _mw._goToItem.isEnabled());

        // invokeLater, since the error box is modal and invokeAndWait would block until it closed.
        SwingUtilities.invokeLater(() -> _mw.open(new File(_dir, "missing.log")));
        assertEquals(Resources.getResources("GeneralResources").getFormattedString("29",
                new File(_dir, "missing.log").getPath()), errorShown());
        // A failed open keeps the previous status.
        assertSame(status, _mw._status);
    }

    @Test
    public void saveAsWritesMonitorFileAndRefusesLog() throws Exception {
        newWindow();
        MLStatus status = open(mlmFile());
        File saved = new File(_dir, "saved.mlm");
        // The saved file is opened again and must give the same two sessions.
        _mw.save(saved, status);
        assertEquals("alice+7000 bob-7000 ", clients(open(saved)));

        MLStatus log = open(logFile());
        File fromLog = new File(_dir, "fromlog.mlm");
        // Saving a status read from a log is refused with an error box, and no file appears.
        SwingUtilities.invokeLater(() -> _mw.save(fromLog, log));
        assertEquals(Resources.getMLString("GeneralResources", "52"), errorShown());
        waitFor(() -> !fromLog.exists());
    }

    @Test
    public void goToMovesChart() throws Exception {
        newWindow();
        open(mlmFile());
        SwingUtilities.invokeLater(() -> _mw._goToItem.doClick());
        MoveToDialog dlg = dialog(MoveToDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The start is typed in the settings' full date format; 2 s after T0 with 3000 ms must
            // become the chart's visible range.
            dlg._startField.setText(new SimpleDateFormat(MLMonitor.settings.getFullDateFormat())
                    .format(new Date(T0 + 2000)));
            dlg._durationField.setText("3000");
            dlg._okButton.doClick();
        });
        waitFor(() -> _mw._childManager.getVisibleStart() == T0 + 2000
                && _mw._childManager.getVisibleDuration() == 3000);
    }

    @Test
    public void refreshDisplayMovesOverview() throws Exception {
        newWindow();
        SwingUtilities.invokeAndWait(() -> _mw.setVisible(true));
        OverviewDisplayUI ui = MLMonitor.settings.getOverviewDisplayUI();
        // Detached, the overview gets its own frame, titled with resource 40, apart from the main
        // window.
        ui.setOverviewAttached(false);
        SwingUtilities.invokeAndWait(() -> _mw.refreshDisplay(true, false, false));
        Window own = SwingUtilities.getWindowAncestor(_mw._childManager.getOverviewComponent());
        assertTrue(own instanceof JFrame && own != _mw && own.isShowing());
        assertEquals(Resources.getMLString("GeneralResources", "40"), ((JFrame) own).getTitle());

        ui.setOverviewAttached(true);
        // Reattached, it moves back into the main window, its frame is disposed and _overviewFrame
        // cleared.
        SwingUtilities.invokeAndWait(() -> _mw.refreshDisplay(true, false, false));
        assertSame(_mw, SwingUtilities.getWindowAncestor(_mw._childManager.getOverviewComponent()));
        assertFalse(own.isDisplayable());
        assertNull(_mw._overviewFrame);
    }

    /** Opens Tools > Options and returns the colour boxes of its Overview page (Active, Completed, Failed first). */
    List<ColorComboBox> optionsOverviewColors() throws Exception {
        SwingUtilities.invokeAndWait(() -> _mw.setVisible(true));
        SwingUtilities.invokeLater(() -> _mw._optionsItem.doClick());
        OptionsPropertySheet sheet = dialog(OptionsPropertySheet.class);
        List<ColorComboBox> boxes = new ArrayList<>();
        // Tab 4 of the options sheet; its colour boxes are collected in component order.
        for (Component c : ((Container) sheet._tabbedPane.getComponentAt(4)).getComponents())
            if (c instanceof ColorComboBox)
                boxes.add((ColorComboBox) c);
        return boxes;
    }

    @Test
    public void optionsColourOfFailedSyncsRecoloursTheShownSessionsAtOnce() throws Exception {
        // A fresh WatchManager so colours changed by other tests do not leak in; it is reset again
        // at the end.
        WatchManager.instance = new WatchManager();
        newWindow();
        SyncSession bob = (SyncSession) open(logFile()).getSyncSessions().get(1);
        // Index 2 is the Failed box; bob's session from the log failed.
        ColorComboBox failed = optionsOverviewColors().get(2);
        SwingUtilities.invokeAndWait(() -> {
            // OK applies the colour, which must reach the shown session's overview colour without
            // reopening the file.
            failed.setSelectedColor(Color.magenta);
            ((OptionsPropertySheet) SwingUtilities.getWindowAncestor(failed))._okButton.doClick();
        });
        assertEquals(Color.magenta, bob.getOverviewColor());
        WatchManager.instance = new WatchManager();
    }

    @Test
    public void optionsApplyThatFailsKeepsTheEditsToApply() throws Exception {
        newWindow();
        optionsOverviewColors();
        OptionsPropertySheet sheet = dialog(OptionsPropertySheet.class);
        // Puts "many" in the first text field of tab 0; applying must show the error formatted
        // with it and leave the sheet marked changed, so the edits can still be applied.
        SwingUtilities.invokeAndWait(() -> find((Container) sheet._tabbedPane.getComponentAt(0),
                JTextField.class).setText("many"));
        // invokeLater, because the failing apply shows a modal error box.
        SwingUtilities.invokeLater(() -> sheet.onApply());
        assertEquals(Resources.getResources("OptionsResources").getFormattedString("23", "many"), errorShown());
        waitFor(() -> sheet._isChanged);
    }

    @Test
    public void builtInWatchesStoredInOneLanguageShowInTheOptionsOfAnother() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // Watches are stored while the default locale is French, then read back under English.
            Locale.setDefault(Locale.FRANCE);
            WatchManager stored = new WatchManager();
            ((Watch) stored.getAllWatches().get(2)).setOverviewColor(Color.cyan);
            MLMonitor.settings.writeWatchManager(stored);
            Locale.setDefault(Locale.ENGLISH);
            WatchManager.instance = MLMonitor.settings.readWatchManager();
            newWindow();
            // The colour survives, and the watch shows the English name of resource 31.
            assertEquals(Color.cyan, optionsOverviewColors().get(2).getSelectedColor());
            assertEquals(Resources.getMLString("WatchDialogResources", "31"),
                    WatchManager.instance.getCurrentWatches().get(2).toString());
        } finally {
            Locale.setDefault(locale);
            // Removes the stored watches so later tests start from the built-in ones.
            MLMonitor.settings.removeProperty(Settings.WATCHES_KEY);
            WatchManager.instance = new WatchManager();
        }
    }

    /** A server on loopback that accepts the credentials and sends the stream, then MLE_SHUTTING_DOWN on release. */
    static int serve(CountDownLatch release) throws Exception {
        // Port 0 with a backlog of 1 on loopback; the port chosen is returned to the caller.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try (ServerSocket ss = server; Socket s = ss.accept()) {
                InputStream in = s.getInputStream();
                // Skips the two login fields, each a varint length from decodeInt followed by that
                // many bytes.
                for (int i = 0; i < 2; i++)
                    in.readNBytes((int) MLMonitorStream.decodeInt(in));
                OutputStream out = s.getOutputStream();
                // Fixed reply bytes sent ahead of the stream for every login.
                out.write(new byte[] { 0x30, (byte) 0xE8, 0x07, 0 });
                out.write(stream());
                out.flush();
                // Holds the connection open until the latch is released; the first part of the
                // live test never releases it, so there only the user's Disconnect ends the read.
                release.await();
                // Ends the stream, then waits for the monitor to close its side.
                out.write(0);
                out.flush();
                in.read();
            } catch (Exception e) {
                // the monitor went away
            }
        });
        // Daemon, so a server left waiting on its latch does not keep the JVM running.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    @Test
    public void liveReadIsAutoSavedWhileConnectedAndAtTheEnd() throws Exception {
        newWindow();
        File auto = new File(_dir, "auto.mlm");
        // Auto-save to auto.mlm with a 1000 ms delay.
        MLMonitor.settings.setBoolProperty("AutoSave", true);
        MLMonitor.settings.setStringProperty("AutoSaveFile", auto.getPath());
        MLMonitor.settings.setIntProperty("SaveDelay", 1000);

        // the user's Disconnect: no error shown, a last save of everything read
        _mw.connect("u", "p", "tcpip", "host=127.0.0.1;port=" + serve(new CountDownLatch(1)));
        // The file appears while still connected, before any disconnect.
        waitFor(() -> auto.exists() && _mw._disconnectItem.isEnabled());
        waitFor(() -> _mw._status != null && _mw._status.getSyncSessions().size() == 2);
        SwingUtilities.invokeAndWait(() -> _mw._disconnectItem.doClick());
        MLStatus live = _mw._status;
        // After Disconnect the status is no longer changing and Disconnect is turned off.
        assertFalse(live.isChanging() || _mw._disconnectItem.isEnabled());
        // Gives any error box time to show before checking that none did.
        Thread.sleep(300);
        for (Window w : Window.getWindows())
            assertFalse(w instanceof JDialog && w.isShowing());
        // The last save holds everything read: the same sessions as the live status.
        assertEquals(clients(live), clients(open(auto)));

        // the stream's end ends the connection
        auto.delete();
        CountDownLatch release = new CountDownLatch(1);
        _mw.connect("u", "p", "tcpip", "host=127.0.0.1;port=" + serve(release));
        waitFor(() -> _mw._status != null && _mw._status.getSyncSessions().size() == 2);
        // Releasing sends the end byte; the stream's end must re-enable Connect and trigger a
        // final save.
        release.countDown();
        waitFor(() -> _mw._connectItem.isEnabled() && auto.exists());
        assertEquals("alice+7000 bob-7000 ", clients(open(auto)));
        // Turns auto-save off for later tests sharing the settings.
        MLMonitor.settings.setBoolProperty("AutoSave", false);
    }

    @Test
    public void startLogsTimingOnlyWhenSwitchedOn() throws Exception {
        String log = logFile().getPath();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            // With mlmon.debug set to StartupTiming, main prints each startup step followed by ":
            // ".
            System.setProperty("mlmon.debug", "StartupTiming");
            MLMonitor.main(new String[] { log });
            String printed = captured.toString();
            for (String step : new String[] { "Settings read", "Watches read", "Main window built", "Main window shown" })
                assertTrue(printed, printed.contains(step + ": "));
            // main opened the log given as its argument.
            waitFor(() -> MainWindow.getFrame().getTitle().startsWith("server.log"));

            System.clearProperty("mlmon.debug");
            captured.reset();
            MLMonitor.main(new String[] { log });
            // Without the property nothing is printed.
            assertEquals("", captured.toString());
        } finally {
            System.setOut(out);
            System.clearProperty("mlmon.debug");
        }
    }
}
