package welredex.ml.monitor;

import java.util.Date;

/**
 * An absolute time of the monitor stream: one 64-bit count of microseconds since 1970-01-01 UTC,
 * sent as two 32-bit words, high word first.
 */
class DateTime {

    protected long _micros;

    DateTime(int high, int low) {
        _micros = ((long)high << 32) | (low & 0xFFFFFFFFL);
    }

    Date dateTimeToJavaDate() {
        return new Date(Math.floorDiv(_micros, 1000L));
    }
}
