package welredex.ml.monitor;

/**
 * The save info of a status read from a monitor stream: the saver holding the raw bytes read.
 */
class MLMonitorStreamSaveInfo implements MLStatusSaveInfo {

    protected StreamSaver _saver;

    MLMonitorStreamSaveInfo(StreamSaver saver) {
        _saver = saver;
    }

    StreamSaver getSaver() {
        return _saver;
    }
}
