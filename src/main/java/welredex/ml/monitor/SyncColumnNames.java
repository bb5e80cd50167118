package welredex.ml.monitor;

/**
 * The sync table's columns. Ids 0 to 38 are named by CSVFileResources keys 1 to 39: 0 sync
 * number, 1 active, 2 completed, 3 worker, 4 user, 5 version, 6 start time, 7 duration, 8 to 14
 * the durations of phases 0 to 6, 15 to 38 the connection statistics 0 to 23.
 */
class SyncColumnNames {
    private static final int NUM_COLUMNS = 39;

    /** The default columns are the first ids, up to the phase durations. */
    private static final int NUM_DEFAULTS = 15;

    private Resources _resources = Resources.getResources("CSVFileResources");

    int getNumColumns() {
        return NUM_COLUMNS;
    }

    String getName(int id) {
        return _resources.getMLString(String.valueOf(id + 1));
    }

    /**
     * The id of the column with that name, or -1.
     */
    int getId(String name) {
        for (int id = 0; id < NUM_COLUMNS; id++)
            if (getName(id).equals(name))
                return id;
        return -1;
    }

    String[] getDefaultNames() {
        String[] names = new String[NUM_DEFAULTS];
        for (int id = 0; id < NUM_DEFAULTS; id++)
            names[id] = getName(id);
        return names;
    }
}
