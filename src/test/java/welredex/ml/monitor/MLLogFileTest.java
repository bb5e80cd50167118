/*
 * Feeds a hand-written sync server log to MLLogFile.read and checks the MLStatus it completes
 * with. Recorder is the listener: it keeps every failure message and the last completed status,
 * and MLMonitorStreamTest reuses it. The log interleaves two workers' sessions, lines tagged with
 * a client name instead of a worker, and malformed or empty lines that must not be reported as
 * failures.
 */
package welredex.ml.monitor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MLLogFileTest {

    /** Records what a read reports. **/
    static class Recorder implements MLStatusFormatListener {
        /**
         * Stays null unless statusCompleted is called.
         */
        MLStatus completed;
        /**
         * Messages passed to statusFailed; empty means the read reported no failure.
         */
        List failures = new ArrayList();

        public void statusStarted(MLStatus status) {
        }

        public boolean setProgress(float progress) {
            // Never asks the read to stop.
            return true;
        }

        public void statusFailed(String message) {
            failures.add(message);
        }

        public void statusCompleted(MLStatus status) {
            completed = status;
        }
    }

    @Test
    public void readsSessionsOfSeveralWorkers() {
        String log = String.join("\n",
            "I. 12/18 10:00:00. <Main>: Ready to handle requests",
            "I. 12/18 10:00:01. <thread 1.1>: Synchronization request from: bob (version: v1)",
            "I. 12/18 10:00:02. <thread 1.2>: Synchronization request from: ann (version: v2)",
            "I. 12/18 10:00:03. <thread 1.1>: ODBC isolation set to: Read Committed",
            "W. 12/18 10:00:03. <thread 1.1>: Warning: while connecting",
            "I. 12/18 10:00:03. <thread 1.2>: COMMIT",
            "E. 12/18 10:00:04. [ann]: Error: upload failed",
            "I. 12/18 10:00:04. <thread 1.1>: COMMIT",
            "E",
            "E. 12/18 10:00:04. Error: no worker tag",
            "I. 12/18 10:00:05. <thread 1.1>: COMMIT",
            "I. 12/18 10:00:05. <thread 1.2>: Synchronization failed",
            "W. 12/18 10:00:06. <thread 1.1>: Warning: in upload",
            "E. 12/18 10:00:06. <thread 1.1>: Error: in upload",
            "I. 12/18 10:00:07. <thread 1.1>: COMMIT",
            "E. 12/18 10:00:08. <thread 1.1>: Error: in download",
            "I. 12/18 10:00:09. <thread 1.1>: COMMIT",
            "I. 12/18 10:00:10. <thread 1.1>: COMMIT",
            "I. 12/18 10:00:11. [bob]: Synchronization complete",
            "I. 12/18 10:00:12. <thread 1.2>: Synchronization request from: carl (version: v1)",
            "I. 12/18 10:00:12. [nobody]: Synchronization complete",
            "",
            "I. 12/18 10:00:13. <thread 1.2>: COMMIT");
        Recorder rec = new Recorder();
        new MLLogFile().read(new ByteArrayInputStream(log.getBytes()), rec);

        MLStatus status = rec.completed;
        // The bare "E" line, the error without a worker tag and the empty line are not reported as
        // failures.
        assertTrue(rec.failures.isEmpty());
        List sessions = status.getSyncSessions();
        assertEquals(3, sessions.size());
        // Lines without a known worker, like [nobody]'s, add no worker.
        assertEquals(2, status.getWorkerThreadCount());
        SyncSession bob = (SyncSession)sessions.get(0);
        SyncSession ann = (SyncSession)sessions.get(1);
        SyncSession carl = (SyncSession)sessions.get(2);
        // The status starts at bob's request, 10:00:01, not at the Main line, and ends at the last
        // line, 10:00:13, 12000 ms later.
        long t0 = status.getStartTime();
        assertEquals(t0, bob.getStartTime());
        assertEquals(12000, status.getEndTime() - t0);

        // bob: the connection's commit ends the optional phase, then each commit its phases.
        assertEquals("bob", bob.getClient());
        assertEquals("1.1", bob.getWorkerName());
        assertFalse(bob.isActive());
        assertTrue(bob.isCompleted());
        // Phase end times relative to t0: phase 3 runs from 4000 to 6000, the 2000 checked next,
        // and the last end, 9000 at 10:00:10, is bob's duration.
        long[] ends = { 4000, 4000, 4000, 6000, 8000, 8000, 9000 };
        for (int i = 0; i < SyncSession.NUM_PHASES; i++)
            assertEquals(ends[i], bob.getPhaseEndTime(i) - t0);
        assertEquals(2000, bob.getPhaseDuration(3));
        assertEquals(9000, bob.getDuration());
        // Warnings and errors are counted in total always, by phase in the upload.
        assertEquals(2, bob.getConnStat(19));
        assertEquals(1, bob.getConnStat(0));
        assertEquals(2, bob.getConnStat(20));
        assertEquals(1, bob.getConnStat(1));

        // ann: failed in the upload, her error line tagged with her name.
        assertEquals("v2", ann.getVersion());
        assertFalse(ann.isActive());
        assertFalse(ann.isCompleted());
        // Her [ann] error line counts as one upload error though it has no worker tag; she failed
        // in phase 3.
        assertEquals(1, ann.getConnStat(1));
        assertEquals(3, ann.getCurrentPhase());

        // carl: still open at the end, ended there, not completed.
        assertEquals("1.2", carl.getWorkerName());
        // Same String instance: the reader reuses one string per version name, so carl's "v1" is
        // bob's.
        assertSame(bob.getVersion(), carl.getVersion());
        assertFalse(carl.isActive());
        assertFalse(carl.isCompleted());
        // carl's request at 10:00:12 has no end line, so the status end, 10:00:13, closes it.
        assertEquals(status.getEndTime(), carl.getEndTime());
    }
}
