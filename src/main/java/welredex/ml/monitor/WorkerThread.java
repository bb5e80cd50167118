package welredex.ml.monitor;

/**
 * A worker thread of the sync server, known by its name. Workers with equal names are equal.
 */
class WorkerThread {

    /** The name, or null for a log line whose worker is unknown. **/
    protected String _name;

    WorkerThread(String name) {
        _name = name;
    }

    /** A worker of the stream header: process 1, thread 3 is named "1.3". **/
    WorkerThread(int process, int thread) {
        this(process + "." + thread);
    }

    public String toString() {
        return _name == null ? "" : _name;
    }

    public boolean equals(Object o) {
        return (o instanceof WorkerThread) && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
