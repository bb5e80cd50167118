package welredex.ml.monitor;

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

    static void logStartupProgress(String message) {
    }

    static void printStartupLog() {
    }

}
