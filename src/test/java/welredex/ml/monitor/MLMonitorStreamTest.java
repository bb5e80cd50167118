/*
 * Builds binary monitor streams byte by byte, reads them through MLMonitorStream from a file and
 * checks the sessions, then writes the status back and compares the bytes. The helpers num,
 * symbol, event, start, values and stats all append to one shared DataOutputStream and return
 * this, so calls chain in stream order; the byte array is taken only after the closing 0 is
 * written. read goes through a temporary file and MLLogFileTest.Recorder and asserts that no
 * failure was reported.
 */
package welredex.ml.monitor;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class MLMonitorStreamTest {

    /**
     * Microseconds in the stream; the status reports milliseconds, hence T0 / 1000 below.
     */
    static final long T0 = 1700000000000000L; // microseconds

    private final ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
    private final DataOutputStream _out = new DataOutputStream(_bytes);

    /**
     * Writes each non-negative value in 7-bit groups, lowest first, with the high bit set on every
     * byte but the last: 300 becomes 0xAC, 0x02.
     */
    private MLMonitorStreamTest num(long... values) throws IOException {
        for (long v : values) {
            while (v > 0x7F) {
                _out.write((int)(v & 0x7F) | 0x80);
                v >>>= 7;
            }
            _out.write((int)v);
        }
        return this;
    }

    /**
     * A symbol record: event byte, index, length, then the name's characters one byte each.
     */
    private MLMonitorStreamTest symbol(int event, int index, String name) throws IOException {
        _out.write(event);
        num(index, name.length());
        _out.writeBytes(name);
        return this;
    }

    // A worker event at ms after the session's start.
    private MLMonitorStreamTest event(int event, int ms, int worker) throws IOException {
        _out.write(event);
        // The offset goes out in microseconds, then the worker number.
        return num(ms * 1000L, worker);
    }

    /**
     * A session-start record: event 1, the absolute time as 8 big-endian bytes, then the worker.
     */
    private MLMonitorStreamTest start(long micros, int worker) throws IOException {
        _out.write(1);
        _out.writeLong(micros);
        return num(worker);
    }

    // Connection statistics from, ..., to with the values from + 1, ...
    private MLMonitorStreamTest values(int from, int to) throws IOException {
        // Stat i gets value i + 1, which the getConnStat(i) checks rely on.
        for (int i = from; i <= to; i++)
            num(i + 1);
        return this;
    }

    // The same, then no table.
    private MLMonitorStreamTest stats(int from, int to) throws IOException {
        // The trailing 0 is the table count.
        return values(from, to).num(0);
    }

    private MLStatus read(byte[] stream) throws IOException {
        File file = File.createTempFile("stream", ".mlm");
        file.deleteOnExit();
        Files.write(file.toPath(), stream);
        MLLogFileTest.Recorder rec = new MLLogFileTest.Recorder();
        try (FileInputStream in = new FileInputStream(file)) {
            new MLMonitorStream().read(in, rec);
        }
        assertTrue(rec.failures.isEmpty());
        return rec.completed;
    }

    @Test
    public void readsSavesAndReadsBack() throws IOException {
        // This first header value differs from readsTheFirstVersion's 10; with it the user and
        // version indices follow event 2.
        num(20);
        _out.writeLong(T0);
        num(1, 2); // one process of two workers
        // Event 0x20 names users, 0x21 versions and 0x22 tables; bob is user 1 and ann user 2.
        symbol(0x20, 1, "bob").symbol(0x20, 2, "ann").symbol(0x21, 1, "v1").symbol(0x22, 1, "t1");
        // bob starts on worker 1 at T0 + 1 s, ann on worker 2 at T0 + 1.05 s.
        start(T0 + 1000000, 1).start(T0 + 1050000, 2);
        // Event 2 carries user and version indices: bob's 1, 1 and ann's 2, 1.
        event(2, 100, 1).num(1, 1).event(2, 100, 2).num(2, 1);
        event(3, 200, 1).event(3, 200, 2).event(4, 300, 1);
        // ann fails in begin synchronization
        event(9, 300, 2).stats(19, 23);
        // bob's events 2 to 8 come 100 ms apart, giving seven 100 ms phases and a 700 ms duration;
        // stats 0-12, 13-18 and 19-23 follow events 5, 7 and 8.
        event(5, 400, 1).stats(0, 12).event(6, 500, 1).event(7, 600, 1).stats(13, 18);
        event(8, 700, 1).values(19, 23).num(1, 5, 6, 0); // completed, with a table's two values
        // A sync of worker 2 whose start event was missed: read, and left out. Its user index 0,
        // if left unread, would be taken for MLE_SHUTTING_DOWN.
        event(2, 100, 2).num(0, 1).event(3, 200, 2).event(5, 300, 2).stats(0, 12);
        // This session ends with event 8 but is still not among the sessions read.
        event(8, 400, 2).stats(19, 23);
        // A new start on worker 2 with user 1 gives the third session: bob on 1.2, left open.
        start(T0 + 3000000, 2).event(2, 100, 2).num(1, 1);
        // Record 0x10 carries the time T0 + 4 s, which becomes the status end and closes the open
        // session.
        _out.write(0x10);
        _out.writeLong(T0 + 4000000);
        num(1, 3, 5, 0, 1, 0); // worker 1 in table t1, worker 2 in a connection script
        // The closing 0 ends the stream.
        _out.write(0);
        byte[] stream = _bytes.toByteArray();

        MLStatus status = read(stream);
        List sessions = status.getSyncSessions();
        assertEquals(3, sessions.size());
        long t0 = T0 / 1000;
        assertEquals(t0, status.getStartTime());
        assertEquals(t0 + 4000, status.getEndTime());

        SyncSession bob = (SyncSession)sessions.get(0);
        assertEquals("bob", bob.getClient());
        assertEquals("v1", bob.getVersion());
        assertEquals("1.1", bob.getWorkerName());
        assertEquals(t0 + 1000, bob.getStartTime());
        assertTrue(bob.isCompleted());
        // Duration runs from the start record to event 8 at 700 ms.
        assertEquals(700, bob.getDuration());
        for (int i = 0; i < SyncSession.NUM_PHASES; i++)
            assertEquals(100, bob.getPhaseDuration(i));
        for (int i = 0; i < SyncSession.NUM_CONN_STATS; i++)
            assertEquals(i + 1, bob.getConnStat(i));

        SyncSession ann = (SyncSession)sessions.get(1);
        assertEquals("ann", ann.getClient());
        assertFalse(ann.isActive());
        assertFalse(ann.isCompleted());
        // ann failed at 300 ms before phase 3 ran, so that phase lasts 0; her stats 19-23 came
        // with event 9, stat 23 holding 24.
        assertEquals(300, ann.getDuration());
        assertEquals(0, ann.getPhaseDuration(3));
        assertEquals(24, ann.getConnStat(23));

        // The session after the missed one is read from the right bytes; open at the end.
        SyncSession last = (SyncSession)sessions.get(2);
        assertEquals("bob", last.getClient());
        assertEquals("1.2", last.getWorkerName());
        assertEquals(t0 + 3000, last.getStartTime());
        assertFalse(last.isActive());
        assertFalse(last.isCompleted());
        assertEquals(t0 + 4000, last.getEndTime());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        MLLogFileTest.Recorder rec = new MLLogFileTest.Recorder();
        new MLMonitorStream().write(saved, status, rec);
        assertSame(status, rec.completed);
        // The written stream equals the one read, byte for byte, and reads back to the same three
        // sessions.
        assertArrayEquals(stream, saved.toByteArray());
        assertEquals(3, read(saved.toByteArray()).getSyncSessions().size());

        // A write that fails is reported as failed, not also as completed.
        rec = new MLLogFileTest.Recorder();
        // Every byte written throws, so the write must report one failure and never complete.
        new MLMonitorStream().write(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        }, status, rec);
        assertEquals(1, rec.failures.size());
        assertNull(rec.completed);
    }

    /** The first version sends the user and version with the begin synchronization event. */
    @Test
    public void readsTheFirstVersion() throws IOException {
        // The other header value: here user and version indices follow event 3 instead of event 2.
        num(10);
        _out.writeLong(T0);
        num(1, 1);
        symbol(0x20, 1, "bob").symbol(0x21, 1, "v1");
        // Event 2 has no indices here; 1, 1 follow event 3, and event 9 at 300 ms ends bob's
        // session.
        start(T0, 1).event(2, 100, 1).event(3, 200, 1).num(1, 1).event(9, 300, 1).stats(19, 23);
        _out.write(0);

        SyncSession bob = (SyncSession)read(_bytes.toByteArray()).getSyncSessions().get(0);
        assertEquals("bob", bob.getClient());
        assertEquals("v1", bob.getVersion());
        assertEquals(300, bob.getDuration());
    }
}
