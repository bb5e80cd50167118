// Stands in for the platform query of the maker's Swing helper library (a small replacement).
package com.sybase.util;

public class Platform {
    public static boolean isMacOS() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
