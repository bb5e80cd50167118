package welredex.ml.monitor;

import java.awt.Color;
import java.util.HashMap;

/**
 * One synchronization run by a worker. Phases 0..6: verify upload, preload upload, begin
 * synchronization, upload, prepare for download, download, end synchronization. A phase starts
 * when the one before it ends (phase 0 at the session's start).<p>
 *
 * Every access is synchronized on the MLStatus the session belongs to, which a live read fills
 * while the UI reads it.
 */
class SyncSession {

    static final int NUM_PHASES = 7;

    /** Connection statistics, CSVFileResources keys 16..39. **/
    static final int NUM_CONN_STATS = 24;

    /** Table statistics: 13 upload, 6 download and 2 sync values. **/
    static final int NUM_TABLE_STATS = 21;

    protected MLStatus _status;

    /** Set by MLStatus.addSyncSession. **/
    protected int _workerId = -1;
    protected int _syncNumber;

    protected long _startTime;
    protected String _client;
    protected String _version;

    /** Each phase's end time, -1 while not ended. **/
    protected long[] _phaseEndTimes = new long[NUM_PHASES];

    /** An interposed phase running (8 in logs: a database connection being opened), or -1. **/
    protected int _optionalPhase = -1;

    /** The latest time the session was told of. **/
    protected long _lastTime;

    /** The session's end, -1 while not known. **/
    protected long _endTime = -1;

    protected boolean _active = true;
    protected boolean _completed = false;

    protected int[] _connStats = new int[NUM_CONN_STATS];

    /** Integer table id -> int[NUM_TABLE_STATS]. **/
    protected HashMap _tableStats = new HashMap();

    /** What the worker was last sampled doing. **/
    protected String _stateTable;
    protected String _stateScript;
    protected int _stateValues;
    protected long _stateTime;

    /** Set by WatchManager.updateSyncSession; a null colour when no watch matched. **/
    protected int _displayPattern = PatternComboBox.PATTERN_NONE;
    protected Color _overviewColor;

    SyncSession(MLStatus status) {
        _status = status;
        for (int i = 0; i < NUM_PHASES; i++)
            _phaseEndTimes[i] = -1;
    }

    void setStartTime(long time) {
        synchronized (_status) {
            _startTime = time;
            _lastTime = time;
        }
    }

    long getStartTime() {
        synchronized (_status) {
            return _startTime;
        }
    }

    void setClient(String client) {
        synchronized (_status) {
            _client = client;
        }
    }

    String getClient() {
        synchronized (_status) {
            return _client;
        }
    }

    void setVersion(String version) {
        synchronized (_status) {
            _version = version;
        }
    }

    String getVersion() {
        synchronized (_status) {
            return _version;
        }
    }

    int getWorkerId() {
        synchronized (_status) {
            return _workerId;
        }
    }

    /** The name of the worker the session was added under. **/
    String getWorkerName() {
        synchronized (_status) {
            WorkerThread wt = _status.getWorkerThread(_workerId);
            return wt == null ? "" : wt.toString();
        }
    }

    int getSyncNumber() {
        synchronized (_status) {
            return _syncNumber;
        }
    }

    // Notes a time of this session, for its own end and the status's.
    private void timeSeen(long time) {
        if (time > _lastTime)
            _lastTime = time;
        _status.timeSeen(time);
    }

    /** The interposed phase while one runs, else the first phase not ended (7 once all have). **/
    int getCurrentPhase() {
        synchronized (_status) {
            if (_optionalPhase != -1)
                return _optionalPhase;
            int phase = 0;
            while (phase < NUM_PHASES && _phaseEndTimes[phase] >= 0)
                phase++;
            return phase;
        }
    }

    /** Ends every open phase up to this one at this time. **/
    void setPhaseEndTime(int phase, long time) {
        synchronized (_status) {
            for (int i = 0; i <= phase; i++) {
                if (_phaseEndTimes[i] < 0)
                    _phaseEndTimes[i] = time;
            }
            timeSeen(time);
        }
    }

    /** As setPhaseEndTime, the time in ms after the start. **/
    void setPhaseEndTimeRelative(int phase, long time) {
        synchronized (_status) {
            setPhaseEndTime(phase, _startTime + time);
        }
    }

    /** Ends the current phase, and the session, at the time in ms after the start. **/
    void setPhaseEndTimeRelative(long time) {
        synchronized (_status) {
            long end = _startTime + time;
            int phase = getCurrentPhase();
            if (phase < NUM_PHASES)
                setPhaseEndTime(phase, end);
            timeSeen(end);
            _endTime = end;
        }
    }

    void startOptionalPhase(int phase, long time) {
        synchronized (_status) {
            _optionalPhase = phase;
            timeSeen(time);
        }
    }

    /** Ends the interposed phase; the earlier phase goes on. **/
    void endOptionalPhase(long time) {
        synchronized (_status) {
            _optionalPhase = -1;
            timeSeen(time);
        }
    }

    /** -1 when the phase has not started. **/
    long getPhaseStartTime(int phase) {
        synchronized (_status) {
            return phase == 0 ? _startTime : _phaseEndTimes[phase - 1];
        }
    }

    /** -1 when the phase has not ended. **/
    long getPhaseEndTime(int phase) {
        synchronized (_status) {
            return _phaseEndTimes[phase];
        }
    }

    /** In ms; a phase not ended lasts up to the session's end, a phase not reached 0. **/
    long getPhaseDuration(int phase) {
        synchronized (_status) {
            long start = getPhaseStartTime(phase);
            if (start < 0)
                return 0;
            long end = _phaseEndTimes[phase];
            return (end >= 0 ? end : getEndTime()) - start;
        }
    }

    /**
     * Ends the session, completed or failed. Without an end time of its own it ends at the latest
     * time it was told of.
     */
    void setCompleteSession(boolean completed) {
        synchronized (_status) {
            endSession(_endTime >= 0 ? _endTime : _lastTime, completed);
        }
    }

    // Ends the session at this time and shows it as the watches say.
    void endSession(long time, boolean completed) {
        synchronized (_status) {
            _endTime = time;
            _active = false;
            _completed = completed;
            WatchManager.instance.updateSyncSession(this);
        }
    }

    boolean isActive() {
        synchronized (_status) {
            return _active;
        }
    }

    boolean isCompleted() {
        synchronized (_status) {
            return _completed;
        }
    }

    /** The session's end; while it is active, the latest time of its status. **/
    long getEndTime() {
        synchronized (_status) {
            return _active ? _status.getEndTime() : _endTime;
        }
    }

    long getDuration() {
        synchronized (_status) {
            return getEndTime() - _startTime;
        }
    }

    void setConnStat(int i, int value) {
        synchronized (_status) {
            _connStats[i] = value;
        }
    }

    void incConnStat(int i) {
        synchronized (_status) {
            _connStats[i]++;
        }
    }

    int getConnStat(int i) {
        synchronized (_status) {
            return _connStats[i];
        }
    }

    void setTableStat(int tableId, int i, int value) {
        synchronized (_status) {
            int[] stats = (int[])_tableStats.get(Integer.valueOf(tableId));
            if (stats == null) {
                stats = new int[NUM_TABLE_STATS];
                _tableStats.put(Integer.valueOf(tableId), stats);
            }
            stats[i] = value;
        }
    }

    /** What the worker was last sampled doing: the table (null for none) and script. **/
    void setState(String table, String script, int values, long time) {
        synchronized (_status) {
            _stateTable = table;
            _stateScript = script;
            _stateValues = values;
            _stateTime = time;
            timeSeen(time);
        }
    }

    int getDisplayPattern() {
        synchronized (_status) {
            return _displayPattern;
        }
    }

    void setDisplayPattern(int pattern) {
        synchronized (_status) {
            _displayPattern = pattern;
        }
    }

    Color getOverviewColor() {
        synchronized (_status) {
            return _overviewColor;
        }
    }

    void setOverviewColor(Color color) {
        synchronized (_status) {
            _overviewColor = color;
        }
    }
}
