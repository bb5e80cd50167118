package welredex.ml.monitor;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Passes every read through to the wrapped stream and keeps the bytes read, so that they can be
 * written out as the same stream. The byte store is synchronized, so a live read may go on while
 * another thread writes.
 */
class StreamSaver extends FilterInputStream {

    protected ByteArrayOutputStream _bytes = new ByteArrayOutputStream();

    StreamSaver(InputStream in) {
        super(in);
    }

    public int read() throws IOException {
        int b = in.read();
        if (b != -1)
            _bytes.write(b);
        return b;
    }

    public int read(byte[] buf, int off, int len) throws IOException {
        int n = in.read(buf, off, len);
        if (n > 0)
            _bytes.write(buf, off, n);
        return n;
    }

    /** Writes the bytes read so far. **/
    void write(OutputStream os, MLStatusFormatListener listener) throws IOException {
        _bytes.writeTo(os);
        os.flush();
    }
}
