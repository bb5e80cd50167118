package welredex.ml.monitor;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;

/**
 * Debug helper for the monitor package; it only adds the STARTUP_TIMING kind to what it inherits.
 */
class Dbg extends com.sybase.util.Dbg {

    // kinds
    static final String STARTUP_TIMING = "StartupTiming";

    static void initMonitorDebugMessageKinds() {
        // Only STARTUP_TIMING is handed to setKinds, so it is the one kind this class declares.
        setKinds(new String[] { STARTUP_TIMING });
    }

    // state for STARTUP_TIMING logging
    private static long _startupTime = 0;
    private static ArrayList _timingLog = null;
    private static long _lastTimingLogEntryTime = 0;

    /**
     * Keeps the step with its time since the start of the JVM and since the step before, while
     * STARTUP_TIMING is on; keeps nothing otherwise.
     */
    static void logStartupProgress(String message) {
        if (!isOn(STARTUP_TIMING))
            return;
        long now = System.currentTimeMillis();
        if (_timingLog == null) {
            _timingLog = new ArrayList();
            _startupTime = ManagementFactory.getRuntimeMXBean().getStartTime();
            _lastTimingLogEntryTime = _startupTime;
        }
        _timingLog.add(message + ": " + (now - _startupTime) + " ms since start, "
                + (now - _lastTimingLogEntryTime) + " ms since the step before");
        _lastTimingLogEntryTime = now;
    }

    /**
     * Prints the steps kept so far, one a line, and forgets them.
     */
    static void printStartupLog() {
        if (_timingLog == null)
            return;
        for (int i = 0; i < _timingLog.size(); i++)
            System.out.println(_timingLog.get(i));
        _timingLog = null;
    }

}
