/*
 * Tests MLConnection logins and live reads against a SyncServerStandIn that plays a text schedule
 * of sync sessions on the loopback address. Each test first calls start, which records the
 * protocol and runs the server on its own thread. open then connects with that protocol to the
 * server's port, and read drains the connection through MLMonitorStream until the server shuts
 * down, returning the completed MLStatus. tearDown stops the server, so it relies on start having
 * run.
 */
package welredex.ml.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import welredex.ml.server.SyncServerStandIn;

public class ConnectionTest {

    SyncServerStandIn _server;
    String _protocol;

    @After
    public void tearDown() {
        _server.stop();
    }

    /** Starts the stand-in on a free loopback port, playing the schedule from now. */
    void start(String protocol, String schedule) throws Exception {
        _protocol = protocol;
        // Port 0 lets the system pick a free port, which open reads back through getPort; "mon"
        // and "pw" are the login the tests use, and the schedule text is read from the string.
        _server = new SyncServerStandIn(InetAddress.getLoopbackAddress(), 0, protocol, null, null,
                "mon", "pw", new StringReader(schedule));
        // run blocks, so it goes on its own thread while the test thread connects as a client.
        new Thread(_server::run).start();
    }

    MLConnection open(String user, String password) throws Exception {
        // The string names port twice; the connection reaches the server only if the later value,
        // the real port, is the one used.
        return MLConnection.open(user, password, _protocol,
                "port=1;host=127.0.0.1;port=" + _server.getPort());
    }

    void assertRefused(String user, String password, int status) throws Exception {
        try {
            // A login that succeeds fails the test; only an AuthenticationException with the
            // expected status passes.
            open(user, password);
            fail();
        } catch (AuthenticationException e) {
            assertEquals(status, e.getStatus());
        }
    }

    /** Reads the connection's stream to its end (the server's shutdown). */
    MLStatus read(MLConnection conn) {
        // One-element array so the anonymous listener can hand the completed status back out.
        final MLStatus[] result = new MLStatus[1];
        new MLMonitorStream().read(conn.getInputStream(), new MLStatusFormatListener() {
            public void statusStarted(MLStatus status) { }
            public boolean setProgress(float progress) { return true; }
            // Any failure the stream reports fails the test at once.
            public void statusFailed(String message) { fail(message); }
            public void statusCompleted(MLStatus status) { result[0] = status; }
        });
        conn.close();
        // Null if the stream ended without statusCompleted being called.
        return result[0];
    }

    @Test
    public void authentication() throws Exception {
        start("tcpip", "1 alice v1 60 1 1 1 1 1 1 1 completed 0 0 -\n");
        // A bad password is refused; then, while one login is open, a second login of the same
        // user is refused as already in use.
        assertRefused("mon", "bad", MLMonitorStream.MLEAS_INVALID_USERID_OR_PASSWORD);
        MLConnection conn = open("mon", "pw");
        assertRefused("mon", "pw", MLMonitorStream.MLEAS_USERID_ALREADY_IN_USE);
        conn.close();
        // Gives the close time to reach the server before the same user logs in again.
        Thread.sleep(200);
        open("mon", "pw").close();

        // No socket for port 70000; nothing listens on port 0.
        Resources res = Resources.getResources("GeneralResources");
        // Each case pairs a connection string with the resource key of the ConnectException
        // message it must raise: 70000 is past the largest TCP port, and port 0 cannot be
        // connected to.
        String[][] cases = { { "port=70000", "70" }, { "port=0", "71" } };
        for (String[] c : cases) {
            try {
                MLConnection.open("mon", "pw", "tcpip", "host=127.0.0.1;" + c[0]);
                fail();
            } catch (ConnectException e) {
                assertEquals(res.getMLString(c[1]), e.getMessage());
            }
        }
    }

    @Test
    public void liveReadOverHttp() throws Exception {
        // Columns follow the comment line, and a '-' marks a phase that never ran: alice's phases
        // 0.1+0.1+0.1+0.3+0.1+0.3+0.1 s give 1100 ms, bob's five run phases 0.5 s, carol's seven
        // 0.1 s phases 0.7 s.
        start("http", "# worker user version start, 7 phases, result, rows up/down, tables\n"
                + "1 alice v1 0.2 0.1 0.1 0.1 0.3 0.1 0.3 0.1 completed 10 20 customer,orders\n"
                + "2 bob v2 0.4 0.1 0.1 0.1 0.2 - - - failed 5 0 orders\n"
                + "1 carol v1 1.5 0.1 0.1 0.1 0.1 0.1 0.1 0.1 completed 3 4 -\n");
        MLStatus status = read(open("mon", "pw"));

        List sessions = status.getSyncSessions();
        assertEquals(3, sessions.size());
        String[] clients = { "alice", "bob", "carol" }, versions = { "v1", "v2", "v1" },
                workers = { "1.1", "1.2", "1.1" };
        // Starts are milliseconds after the status start, taken from the schedule's start seconds:
        // alice's 0.2 s gives 200.
        long[] starts = { 200, 400, 1500 }, durations = { 1100, 500, 700 };
        for (int i = 0; i < 3; i++) {
            SyncSession s = (SyncSession) sessions.get(i);
            assertEquals(clients[i], s.getClient());
            assertEquals(versions[i], s.getVersion());
            assertEquals(workers[i], s.getWorkerName());
            assertEquals(starts[i], s.getStartTime() - status.getStartTime());
            assertEquals(durations[i], s.getDuration());
            assertEquals(i != 1, s.isCompleted());
            // The server's shutdown ended the stream, so no session is left active.
            assertFalse(s.isActive());
        }
        SyncSession alice = (SyncSession) sessions.get(0), bob = (SyncSession) sessions.get(1);
        // alice's phase 3 took 0.3 s; her 10 rows up and 20 down land in stats 2 and 15, and her
        // two tables, customer and orders, give 2 in stat 22.
        assertEquals(300, alice.getPhaseDuration(3));
        assertEquals(10, alice.getConnStat(2));
        assertEquals(20, alice.getConnStat(15));
        assertEquals(2, alice.getConnStat(22));
        // bob failed and has 1 in stat 20; his phase 4, a '-', has duration 0.
        assertEquals(1, bob.getConnStat(20));
        assertEquals(0, bob.getPhaseDuration(4));
    }

    /**
     * alice began before the monitor joined; bob is kept out by MaxSyncs, so his events are
     * skipped: the user and version of his preload too, else the sample at 1 s that follows it is
     * read from the wrong byte (its timestamp's first byte, 0, as a shutdown).
     */
    @Test
    public void lateJoinAndSkippedSession() throws Exception {
        // MLMonitor.settings is static, so it is swapped for this test and restored in the finally
        // block.
        Settings saved = MLMonitor.settings;
        MLMonitor.settings = new Settings(File.createTempFile("connection", ".properties"));
        // With room for one session and old ones not replaced, bob's session, which comes second,
        // is dropped.
        MLMonitor.settings.setIntProperty("MaxSyncs", 1);
        MLMonitor.settings.setBoolProperty("ReplaceOld", false);
        try {
            start("tcpip", "1 alice v1 0 0.1 0.1 0.1 1.0 0.1 0.5 0.1 completed 10 20 customer\n"
                    + "2 bob v2 0.8 0.1 0.3 0.1 0.1 0.1 0.1 0.1 completed 1 2 customer\n");
            // The monitor joins partway into alice's session; her start is then reported as the
            // status start.
            Thread.sleep(500);
            MLStatus status = read(open("mon", "pw"));

            List sessions = status.getSyncSessions();
            assertEquals(1, sessions.size());
            SyncSession alice = (SyncSession) sessions.get(0);
            assertEquals("alice", alice.getClient());
            assertEquals(status.getStartTime(), alice.getStartTime());
            // Phase 0 is 0.1 s and phase 3 is 1.0 s in the schedule.
            assertEquals(100, alice.getPhaseDuration(0));
            assertEquals(1000, alice.getPhaseDuration(3));
            assertEquals(20, alice.getConnStat(15));
            assertTrue(alice.isCompleted());
            // bob, on worker 2, was never made current.
            assertNull(status.getCurrentSyncSession(2));
        } finally {
            MLMonitor.settings = saved;
        }
    }
}
