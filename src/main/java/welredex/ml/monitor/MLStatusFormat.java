package welredex.ml.monitor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A format the monitor can load a status from (a log file, a monitor stream) and save it to.
 * Both calls report to the listener as they go.
 */
interface MLStatusFormat {

    /** Reads a new MLStatus from the stream, handing it to the listener as it is started. **/
    void read(InputStream in_stream, MLStatusFormatListener in_listener);

    /** Writes the status in this format. **/
    void write(OutputStream out_stream, MLStatus in_status, MLStatusFormatListener in_listener);
}
