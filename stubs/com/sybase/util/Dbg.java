// Stands in for the debug helper of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import java.util.Arrays;
import java.util.List;

public class Dbg {
    /** The system property naming the kinds to switch on, comma separated. */
    static final String PROPERTY = "mlmon.debug";

    private static List _kinds = Arrays.asList(new String[0]);

    /**
     * Registers the debug kinds a subclass declares; only registered kinds can be switched on.
     */
    protected static void setKinds(String[] kinds) {
        _kinds = Arrays.asList(kinds);
    }

    /**
     * A kind is on when it is registered and named in the system property mlmon.debug, e.g.
     * -Dmlmon.debug=StartupTiming.
     */
    public static boolean isOn(String kind) {
        String on = System.getProperty(PROPERTY, "");
        return _kinds.contains(kind) && Arrays.asList(on.split("\\s*,\\s*")).contains(kind);
    }

    public static void wassert(boolean condition) {
        wassert(condition, "assertion failed");
    }

    /**
     * Reports a failed assertion, its message and the stack, on stderr and goes on.
     */
    public static void wassert(boolean condition, String message) {
        if (!condition)
            new AssertionError(message).printStackTrace();
    }
}
