/*
 * Reads a MobiLink server log as text, line by line, and rebuilds from it an MLStatus of
 * per-worker synchronization sessions, reporting start, progress, failure and completion to an
 * MLStatusFormatListener; write does nothing. getLogMessage classifies each line by substring
 * tests, parses its month/day/time prefix using the year fixed at construction, and decides which
 * worker the line belongs to. read then opens, advances or closes that worker's current
 * SyncSession according to the message type. _clientWorkerMap carries state from line to line: a
 * sync request tagged with a worker records which worker serves that client, so later lines tagged
 * only with the client can be attributed to it.
 */
package welredex.ml.monitor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * An MLStatusFormat for working with MobiLink log files.<p>
 *
 * At this time, only Read has been implemented.
**/

class MLLogFile implements MLStatusFormat {


    // Static Member Data --------------------------------------------------------

    static final int MT_UNKNOWN = 0;
    /**
     * These message-type codes are assigned by getLogMessage and switched on in read; a line left
     * at MT_UNKNOWN makes getLogMessage return null, so read skips it.
     */
    static final int MT_WARNING = 1;
    static final int MT_ERROR = 2;
    static final int MT_THREAD_READY = 3;
    static final int MT_SYNC_REQUESTED = 4;
    static final int MT_COMMIT_TRANSACTION = 5;
    static final int MT_ROLLBACK_TRANSACTION = 6;
    static final int MT_BEGIN_CONNECTION = 7;
    static final int MT_SYNC_COMPLETE = 8;
    static final int MT_SYNC_FAILED = 9;

    /**
     * The pattern is 14 characters long and matches the timestamp at columns 3 to 16 of a log
     * line, which getLogMessage takes with substring(3,17); since it has no year field, the year
     * is supplied separately from _year.
     */
    static final String DATE_FORMAT = "MM/dd HH:mm:ss";

    // Member data --------------------------------------------------------------

    /** A date-time format (parse and generate) compatible with log files. **/
    protected SimpleDateFormat _dateFormat;

    /** The year, used for parsing log file dates. **/
    protected int _year;

    /** Code to interpret dates in the log file. **/
    protected Calendar _calendar;

    /**
     * Maps a client name to the worker string that handled its sync request; only the first worker
     * recorded for a client is kept, and the entry is removed when that client's sync completes or
     * fails.
     */
    protected HashMap _clientWorkerMap;


    // Methods -------------------------------------------------------------------


    /** Initializes member data to the default state. **/
    MLLogFile()
    {
        _dateFormat = new SimpleDateFormat();
        _dateFormat.applyPattern(DATE_FORMAT);

        // Fixing the year here means every date parsed later is placed in the calendar year in
        // which this object was created.
        long currentTime = System.currentTimeMillis();
        setYear(currentTime);

        // This one calendar is reused by every getLogMessage call on the instance.
        _calendar = new GregorianCalendar();
        _clientWorkerMap = new HashMap();
    }

    // from MLStatusFormat.
    public void read(InputStream in_stream, MLStatusFormatListener in_listener) {
        // These maps return the first String seen for an equal client or version, so sessions with
        // the same name share one String object.
        HashMap clientLookupMap = new HashMap();
        HashMap versionLookupMap = new HashMap();
        // Cleared so that client tags from an earlier read cannot resolve to workers from that
        // earlier log.
        _clientWorkerMap.clear();

        MLStatus ml_status = new MLStatus();
        in_listener.statusStarted(ml_status);

        LineNumberReader reader = new LineNumberReader(new InputStreamReader(in_stream));
        try {
            String line;
            // The total is taken from available() once, and progress is 1 minus the remaining
            // fraction: 1000 bytes at the start with 250 still available gives 0.75.
            float total = in_stream.available();
            
            while (true) {
                line = reader.readLine();
                // Progress is reported before the null check, so the end of input also gets a
                // call; if the listener returns false, statusFailed(null) is sent and validate and
                // statusCompleted are skipped.
                if (!in_listener.setProgress(1.0f - in_stream.available() / total)) {
                    in_listener.statusFailed(null);
                    return;
                }

                if (line == null) {
                    break;
                }

                // Empty lines must be skipped here because getLogMessage reads charAt(0), which
                // would throw on an empty string.
                if (line.equals("")) {
                    continue;
                }

                LogMessage lm = getLogMessage(line, in_listener);
                if (lm == null) {
                    continue;
                }

                WorkerThread wt = lm.getWorkerThread();
                // Lines from the Main thread, or with no known worker, never create a worker id or
                // session.
                if (wt == null || wt.toString().equals("") || wt.toString().equals("Main"))
                    continue;

                int wtid = ml_status.getWorkerThreadId(wt);
                
                // -1 means the worker has no id yet, so it gets the current count plus one; the
                // first worker seen therefore gets 0 + 1 = 1.
                if (wtid == -1) {
                    wtid = ml_status.getWorkerThreadCount() + 1;
                    ml_status.setWorkerThreadId(wt, wtid);
                }

                long thetime = lm.getTime();
                switch (lm.getMessageType()) {
                case MT_WARNING: {
                    SyncSession ss = ml_status.getCurrentSyncSession(wtid);
                    if (ss == null)
                        break;

                    // Every warning increments counter 19; it also increments counter 0 when the
                    // current phase is 3, or counter 13 when it is 5.
                    ss.incConnStat(19);

                    switch (ss.getCurrentPhase()) {
                    case 3:
                        ss.incConnStat(0);
                        break;

                    case 5:
                        ss.incConnStat(13);
                        break;
                    }
                        break;
                }

                case MT_ERROR: {
                    SyncSession ss = ml_status.getCurrentSyncSession(wtid);
                    if (ss == null)
                        break;

                    // Errors follow the same pattern as warnings: counter 20 always, plus counter
                    // 1 in phase 3 or counter 14 in phase 5.
                    ss.incConnStat(20);

                    switch (ss.getCurrentPhase()) {
                    case 3:
                        ss.incConnStat(1);
                        break;

                    case 5:
                        ss.incConnStat(14);
                        break;
                    }
                    break;
                }

                // Thread-ready and rollback lines are recognized but change no state.
                case MT_THREAD_READY:
                    break;

                case MT_SYNC_REQUESTED: {
                    String user = lm.getClient();
                    String version = lm.getVersion();

                    // The new session starts at this line's time and is registered for the worker
                    // before its client and version are set on the same object.
                    SyncSession ss = new SyncSession(ml_status);
                    ss.setStartTime(thetime);
                    ml_status.addSyncSession(wtid, ss);

                    String puser = (String)clientLookupMap.get(user);
                    if (puser == null) {
                        clientLookupMap.put(user, user);
                        puser = user;
                    }
                    ss.setClient(puser);

                    String pversion = (String)versionLookupMap.get(version);
                    if (pversion == null) {
                        versionLookupMap.put(version, version);
                        pversion = version;
                    }
                    ss.setVersion(pversion);
                    break;
                }

                case MT_COMMIT_TRANSACTION: {
                    SyncSession cs = ml_status.getCurrentSyncSession(wtid);
                    if (cs == null)
                        break;

                    // A commit closes the phase that matches the current one: current phase 0 ends
                    // phase 2, 3 ends 3, 4 ends 5, 6 ends 6, and 8 closes the optional phase
                    // opened by a begin-connection line. Commits in any other phase are ignored.
                    switch (cs.getCurrentPhase()) {
                    case 0:
                        cs.setPhaseEndTime(2, thetime);
                        break;

                    case 3:
                        cs.setPhaseEndTime(3, thetime);
                        break;

                    case 4:
                        cs.setPhaseEndTime(5, thetime);
                        break;

                    case 6:
                        cs.setPhaseEndTime(6, thetime);
                        break;

                    case 8:
                        cs.endOptionalPhase(thetime);
                        break;
                    }
                    break;
                }

                case MT_ROLLBACK_TRANSACTION:
                    break;

                case MT_BEGIN_CONNECTION: {
                    SyncSession cs = ml_status.getCurrentSyncSession(wtid);
                    if (cs != null)
                        cs.startOptionalPhase(8, thetime);
                    break;
                }

                case MT_SYNC_COMPLETE: {
                    SyncSession cs = ml_status.getCurrentSyncSession(wtid);
                    if (cs != null) {
                        // The session is marked complete or failed, and ml_status is told that
                        // this worker's session has ended.
                        cs.setCompleteSession(true);
                        ml_status.syncSessionEnded(wtid);
                    }
                    break;
                }

                case MT_SYNC_FAILED: {
                    SyncSession cs = ml_status.getCurrentSyncSession(wtid);
                    if (cs != null) {
                        cs.setCompleteSession(false);
                        ml_status.syncSessionEnded(wtid);
                    }
                    break;
                }
                }
            }
        }
        catch (IOException e) {
            // Control still falls through to validate and statusCompleted after this call, so the
            // listener receives a failure and then a completion.
            in_listener.statusFailed(Resources.getResources("GeneralResources").getMLString("31"));
        }

        ml_status.validate();
        in_listener.statusCompleted(ml_status);
    }

    // from MLStatusFormat.
    public void write(OutputStream out_stream, MLStatus in_status, MLStatusFormatListener in_listener) {
    }

    // Sets the year used for log dates from the given time.
    protected void setYear(long currentTime)
    {
        // Converts the millisecond time into its calendar year in the default time zone.
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date(currentTime));
        _year = cal.get(Calendar.YEAR);
    }

    protected String getParameter(String line, String param, String stopChar) {
        // The value starts one character past the end of param, which skips the separator. For the
        // line "from: bob (version: 9)", "from:" with " (" gives "bob", and "version:" with ")"
        // gives "9". A null stopChar returns the rest of the line.
        int pos = line.indexOf(param) + param.length() + 1;
        if (stopChar != null) {
            int end = line.indexOf(stopChar, pos);
            return line.substring(pos, end);
        }
        return line.substring(pos);
    }

    protected LogMessage getLogMessage(String line, MLStatusFormatListener in_listener) {
        int mtype = MT_UNKNOWN;
        Calendar cal = _calendar;
        LogMessage lm;
        // The tests run in this order and the first match wins, so any line starting with 'E'
        // counts as an error. Each short pre-check, such as "n req" or "iso", is a substring of
        // the longer phrase tested after it.
        if (line.charAt(0) == 'E') {
            mtype = MT_ERROR;
        }
        else if (line.indexOf(": Warning:") != -1) {
            mtype = MT_WARNING;
        }
        else if (line.indexOf(": Ready") != -1 && line.indexOf(": Ready to handle requests") != -1) {
            mtype = MT_THREAD_READY;
        }
        else if (line.indexOf("n req") != -1 && line.indexOf(": Synchronization request from:") != -1) {
            mtype = MT_SYNC_REQUESTED;
        }
        else if (line.indexOf(": COMMIT") != -1) {
            mtype = MT_COMMIT_TRANSACTION;
        }
        else if (line.indexOf(": ROLLBACK") != -1) {
            mtype = MT_ROLLBACK_TRANSACTION;
        }
        else if (line.indexOf("iso") != -1 && line.indexOf(": ODBC isolation set to:") != -1) {
            mtype = MT_BEGIN_CONNECTION;
        }
        else if (line.indexOf("n comp") != -1 && line.indexOf(": Synchronization complete") != -1) {
            mtype = MT_SYNC_COMPLETE;
        }
        else if (line.indexOf("n fail") != -1 && line.indexOf(": Synchronization failed") != -1) {
            mtype = MT_SYNC_FAILED;
        }

        // Unknown lines, and lines of 19 characters or fewer, give null; the length check keeps
        // charAt(19) within the line.
        if (mtype != MT_UNKNOWN && line.length() > 19) {
            // Parsing with a ParsePosition returns null instead of throwing; in that case the
            // listener is told, null is returned, and read goes on with the next line.
            Date date = _dateFormat.parse(line.substring(3,17), new ParsePosition(0));
            if (date == null) {
                in_listener.statusFailed("Bad time " + line.substring(3,17));
                return null;
            }
            cal.setTime(date);
            // The year parsed from a pattern without one is replaced by _year, while the month,
            // day and time are kept.
            cal.set(Calendar.YEAR, _year);
            Date date2 = cal.getTime();
            lm = new LogMessage(date2.getTime(), mtype);

            // A '<' at column 19 names the worker; "<thread 3>" yields "3", while "<Main>" yields
            // "Main", which read skips.
            if (line.charAt(19) == '<') {
                String worker = line.substring(20, line.indexOf(">", 20));
                if (worker.startsWith("thread ")) {
                    worker = worker.substring(7);
                }
                lm.setWorkerThread(worker);

                if (mtype == MT_SYNC_REQUESTED) {
                    String user = getParameter(line, "from:", " (");
                    // A worker is recorded for a client only if none is held yet, so the first
                    // request wins until the entry is removed.
                    if (!_clientWorkerMap.containsKey(user))
                        _clientWorkerMap.put(user, worker);
                    lm.setClient(user);
                    lm.setVersion(getParameter(line, "version:", ")"));
                }
            }
            else if (line.charAt(19) == '[') {
                // Lines tagged with a client are attributed to the worker that started its sync.
                if (mtype == MT_SYNC_REQUESTED)
                    return null;
                String user = line.substring(20, line.indexOf("]", 20));
                // If no request has been recorded for this client, get returns null, and that null
                // is passed to setWorkerThread.
                lm.setWorkerThread((String)_clientWorkerMap.get(user));
                if (mtype == MT_SYNC_COMPLETE || mtype == MT_SYNC_FAILED) {
                    // Removing the entry means later bracket lines for this client find no worker
                    // until the client's next worker-tagged request.
                    _clientWorkerMap.remove(user);
                }
            }
            return lm;
        }
        return null;
    }

    /**
     * Holds one classified line: its time in milliseconds, its type code, and an optional worker,
     * client and version. The client and version are filled in only for sync-request lines tagged
     * with a worker.
     */
    static class LogMessage {
        protected int _messageType;
        protected long _time;
        protected WorkerThread _worker;
        protected String _client;
        protected String _version;

        LogMessage(long time, int messageType) {
            _time = time;
            _worker = null;
            _client = null;
            _version = null;
            _messageType = messageType;
        }
        
        long getTime() {
            return _time;
        }
        
        WorkerThread getWorkerThread() {
            return _worker;
        }
        
        void setWorkerThread(String in_workerThreadName) {
            // Each call wraps the name in a new WorkerThread.
            _worker = new WorkerThread(in_workerThreadName);
        }
        
        String getClient() {
            return _client;
        }
        
        void setClient(String in_client) {
            _client = in_client;
        }
        
        String getVersion() {
            return _version;
        }
        
        void setVersion(String in_version) {
            _version = in_version;
        }
        
        int getMessageType() {
            return _messageType;
        }
        
    }
}
