package welredex.ml.monitor;

/**
 * Follows an MLStatusFormat read or write.
 */
interface MLStatusFormatListener {

    /** The status being read or written; a read goes on filling it after this call. **/
    void statusStarted(MLStatus status);

    /** Progress from 0 to 1. A false return cancels the read. **/
    boolean setProgress(float progress);

    /** The read or write failed with this message; null after a cancel. **/
    void statusFailed(String message);

    /** The status is complete. **/
    void statusCompleted(MLStatus status);
}
