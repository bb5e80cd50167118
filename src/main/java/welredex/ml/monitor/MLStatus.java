package welredex.ml.monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The synchronizations a log file or a monitor stream holds, and the workers that ran them.<p>
 *
 * A live connection fills it on a reader thread while the UI reads it, so every access to it and
 * to its sessions is synchronized on the MLStatus.
 */
class MLStatus {

    /** What the format that read this status needs to save it again; may be null. **/
    protected MLStatusSaveInfo _saveInfo;

    /** WorkerThread -> Integer id, and Integer id -> WorkerThread. **/
    protected HashMap _workerIds = new HashMap();
    protected HashMap _workers = new HashMap();

    /** The sessions kept, in start order. **/
    protected ArrayList _sessions = new ArrayList();

    /** Integer worker id -> the SyncSession that worker is running. **/
    protected HashMap _currentSessions = new HashMap();

    /** The number the next session added gets. **/
    protected int _nextSyncNumber = 1;

    /** -1 until known. **/
    protected long _startTime = -1;

    /** The latest time seen, -1 before any. **/
    protected long _endTime = -1;

    protected boolean _changing = false;

    /** Table id -> table name. **/
    protected Map _tableNameMap;

    MLStatus() {
        this(null);
    }

    MLStatus(MLStatusSaveInfo saveInfo) {
        _saveInfo = saveInfo;
    }

    synchronized MLStatusSaveInfo getSaveInfo() {
        return _saveInfo;
    }

    /** Returns -1 for a worker without an id. **/
    synchronized int getWorkerThreadId(WorkerThread wt) {
        Integer id = (Integer)_workerIds.get(wt);
        return id == null ? -1 : id.intValue();
    }

    synchronized void setWorkerThreadId(WorkerThread wt, int id) {
        _workerIds.put(wt, Integer.valueOf(id));
        _workers.put(Integer.valueOf(id), wt);
    }

    synchronized int getWorkerThreadCount() {
        return _workerIds.size();
    }

    synchronized WorkerThread getWorkerThread(int id) {
        return (WorkerThread)_workers.get(Integer.valueOf(id));
    }

    /**
     * Keeps the session as the worker's current one. When MaxSyncs sessions are kept already,
     * ReplaceOld drops the oldest; otherwise the new session is not kept, and the worker has no
     * current session until its next one.
     */
    synchronized void addSyncSession(int workerId, SyncSession session) {
        Settings settings = MLMonitor.settings;
        int maxSyncs = settings == null ? 100000 : settings.getIntProperty("MaxSyncs", 100000);
        boolean replaceOld = settings == null ? true : settings.getBoolProperty("ReplaceOld", true);

        _currentSessions.remove(Integer.valueOf(workerId));
        if (_sessions.size() >= maxSyncs) {
            if (!replaceOld)
                return;
            SyncSession oldest = (SyncSession)_sessions.remove(0);
            _currentSessions.values().remove(oldest);
        }

        session._workerId = workerId;
        session._syncNumber = _nextSyncNumber++;
        _sessions.add(session);
        _currentSessions.put(Integer.valueOf(workerId), session);
        timeSeen(session.getStartTime());
        WatchManager.instance.updateSyncSession(session);
    }

    synchronized SyncSession getCurrentSyncSession(int workerId) {
        return (SyncSession)_currentSessions.get(Integer.valueOf(workerId));
    }

    /** The worker has no current session any more. **/
    synchronized void syncSessionEnded(int workerId) {
        _currentSessions.remove(Integer.valueOf(workerId));
    }

    /** A copy of the sessions kept, in start order. **/
    synchronized List getSyncSessions() {
        return new ArrayList(_sessions);
    }

    synchronized void setStartTime(long time) {
        _startTime = time;
    }

    synchronized long getStartTime() {
        return _startTime;
    }

    /** The latest time seen: session starts, phase ends, session ends and samples. **/
    synchronized long getEndTime() {
        return _endTime;
    }

    synchronized void sampleReceived(long time) {
        timeSeen(time);
    }

    synchronized void timeSeen(long time) {
        if (time > _endTime)
            _endTime = time;
    }

    synchronized void setChanging(boolean changing) {
        _changing = changing;
    }

    synchronized boolean isChanging() {
        return _changing;
    }

    synchronized void setTableNameMap(Map map) {
        _tableNameMap = map;
    }

    /**
     * Once a file is read: the start time is the earliest of the one read and the sessions'
     * starts, the end time not before it, and each session still open ends, not completed, at
     * the end time.
     */
    synchronized void validate() {
        for (Iterator it = _sessions.iterator(); it.hasNext(); ) {
            long start = ((SyncSession)it.next()).getStartTime();
            if (_startTime < 0 || start < _startTime)
                _startTime = start;
        }
        if (_startTime < 0)
            _startTime = Math.max(_endTime, 0);
        if (_endTime < _startTime)
            _endTime = _startTime;

        _currentSessions.clear();
        for (Iterator it = _sessions.iterator(); it.hasNext(); ) {
            SyncSession session = (SyncSession)it.next();
            if (session.isActive())
                session.endSession(_endTime, false);
        }
    }
}
