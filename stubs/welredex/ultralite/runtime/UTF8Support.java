// Stands in for the UTF-8 helpers of the runtime library of another product of the same maker
// (a small replacement).
package welredex.ultralite.runtime;

public class UTF8Support {
    /**
     * The char whose UTF-8 encoding (1 to 3 bytes) starts at index.
     */
    public static char Utf8Decode(byte[] buf, int index) {
        int b = buf[index] & 0xff;
        if (b < 0x80)
            return (char) b;
        if (b < 0xe0)
            return (char) (((b & 0x1f) << 6) | (buf[index + 1] & 0x3f));
        return (char) (((b & 0x0f) << 12) | ((buf[index + 1] & 0x3f) << 6) | (buf[index + 2] & 0x3f));
    }

    /**
     * How many bytes the char takes in UTF-8.
     */
    public static int Utf8Size(char c) {
        if (c < 0x80)
            return 1;
        if (c < 0x800)
            return 2;
        return 3;
    }
}
