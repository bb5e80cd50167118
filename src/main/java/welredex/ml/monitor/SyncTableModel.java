package welredex.ml.monitor;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * The table view's rows: a row per session of the manager's snapshot, a column per SyncColumnNames
 * id chosen in the options. Values read as the watch conditions read them: yes/no, the start time
 * in the full date format, durations in ms, statistics as counts.
 */
class SyncTableModel extends AbstractTableModel {

    ChildWindowManager _manager;

    /** The SyncColumnNames id of each column, in order. */
    int[] _columns = new int[0];

    SyncColumnNames _colNames = new SyncColumnNames();

    SimpleDateFormat _dateFormat;

    String _yesStr;

    String _noStr;

    SyncTableModel(ChildWindowManager manager) {
        _manager = manager;
        _dateFormat = new SimpleDateFormat(MLMonitor.settings.getFullDateFormat());
        Resources res = Resources.getResources("GeneralResources");
        _yesStr = res.getMLString("56");
        _noStr = res.getMLString("57");
    }

    void setColumns(int[] columns) {
        _columns = columns;
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return _manager._sessions.size();
    }

    public int getColumnCount() {
        return _columns.length;
    }

    public String getColumnName(int column) {
        return _colNames.getName(_columns[column]);
    }

    /**
     * Ids: 0 sync number, 1 active, 2 completed, 3 worker, 4 user, 5 version, 6 start time,
     * 7 duration, 8..14 the durations of phases 0..6, 15..38 connection statistics 0..23.
     */
    public Object getValueAt(int row, int column) {
        SyncSession ss = (SyncSession) _manager._sessions.get(row);
        int id = _columns[column];
        switch (id) {
        case 0:
            return new Integer(ss.getSyncNumber());
        case 1:
            return ss.isActive() ? _yesStr : _noStr;
        case 2:
            return ss.isCompleted() ? _yesStr : _noStr;
        case 3:
            return ss.getWorkerName();
        case 4:
            return ss.getClient();
        case 5:
            return ss.getVersion();
        case 6:
            return _dateFormat.format(new Date(ss.getStartTime()));
        case 7:
            return new Long(ss.getDuration());
        }
        if (id < 15)
            return new Long(ss.getPhaseDuration(id - 8));
        return new Integer(ss.getConnStat(id - 15));
    }
}
