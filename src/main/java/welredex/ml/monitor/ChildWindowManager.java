package welredex.ml.monitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Holds the three views of a status: the chart (with its rulers and a scroll bar across time), the
 * table and the overview. They share the status's session list, the chart's visible range and the
 * selected session. Everything here runs on the Swing thread.
 */
class ChildWindowManager implements ActionListener, AdjustmentListener, ListSelectionListener,
        PropertyChangeListener {

    /** The least range the chart shows, in ms. */
    static final long MIN_DURATION = 1000;

    /** The range a live status opens with, in ms; its first samples would give almost nothing. */
    static final long LIVE_DURATION = 60000;

    MLStatus _status;

    /** The status's sessions as of the last refresh, in start order: the table's rows. */
    List _sessions = new ArrayList();

    SyncSession _selected;

    long _visibleStart;

    long _visibleDuration = MIN_DURATION;

    SyncChart _chart;

    SyncChart _overview;

    SyncChart.Ruler _hRuler;

    SyncChart.Ruler _vRuler;

    JScrollPane _chartScroll;

    JScrollBar _timeBar;

    JPanel _chartPanel;

    SyncTableModel _tableModel;

    JTable _table;

    JScrollPane _tableScroll;

    /** Refreshes the views about once a second while the status is changing. */
    Timer _timer;

    /** The time at the scroll bar's minimum, and the ms one of its units stands for. */
    long _barMin;

    long _barScale = 1;

    /** Set while the scroll bar is moved from here, so its event is not taken for the user's. */
    boolean _settingBar;

    ChildWindowManager() {
        _chart = new SyncChart(this, false);
        _overview = new SyncChart(this, true);
        _hRuler = new SyncChart.Ruler(_chart, false);
        _vRuler = new SyncChart.Ruler(_chart, true);
        _chartScroll = new JScrollPane(_chart, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        _chartScroll.setPreferredSize(new Dimension(600, 200));
        _timeBar = new JScrollBar(JScrollBar.HORIZONTAL);
        _timeBar.addAdjustmentListener(this);
        _chartPanel = new JPanel(new BorderLayout());
        _chartPanel.add(_chartScroll, BorderLayout.CENTER);
        _chartPanel.add(_timeBar, BorderLayout.SOUTH);

        _tableModel = new SyncTableModel(this);
        _table = new JTable(_tableModel);
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _table.getSelectionModel().addListSelectionListener(this);
        _tableScroll = new JScrollPane(_table);

        _timer = new Timer(1000, this);
        applyOptions(true, true);
    }

    JComponent getChartComponent() {
        return _chartPanel;
    }

    JComponent getTableComponent() {
        return _tableScroll;
    }

    JComponent getOverviewComponent() {
        return _overview;
    }

    long getVisibleStart() {
        return _visibleStart;
    }

    long getVisibleDuration() {
        return _visibleDuration;
    }

    /**
     * A new status opens showing its whole time range (at least MIN_DURATION, or LIVE_DURATION
     * while it is changing) with nothing selected. The same status again (WatchManagerDialog after
     * a watch change) keeps the range and the selection and only refreshes the views.
     */
    void setNewMLStatus(MLStatus status) {
        if (status != _status) {
            _status = status;
            _selected = null;
            _visibleStart = status.getStartTime();
            _visibleDuration = Math.max(status.getEndTime() - _visibleStart,
                    status.isChanging() ? LIVE_DURATION : MIN_DURATION);
        }
        refresh();
        if (status.isChanging())
            _timer.start();
    }

    void setVisibleRange(long start, long duration) {
        _visibleStart = start;
        _visibleDuration = Math.max(duration, MIN_DURATION);
        updateViews();
    }

    /**
     * The chart and its rulers read ChartUI when they paint, and the overview reads
     * OverviewDisplayUI, so repainting them puts those options in force. The table's columns are
     * rebuilt from "VisibleColumnN" and "ColumnWidthN", read as OptionsPropertySheet's table page
     * stores them: N counts up from 0 until the first missing VisibleColumnN, and a missing width
     * is 90. With no column stored the table shows SyncColumnNames' defaults, and stores them.
     * A width the user gives a column is stored as its "ColumnWidthN".
     */
    void applyOptions(boolean overviewChanged, boolean tableChanged) {
        if (tableChanged) {
            SyncColumnNames names = new SyncColumnNames();
            List ids = new ArrayList();
            List widths = new ArrayList();
            for (int n = 0;; n++) {
                int id = MLMonitor.settings.getIntProperty("VisibleColumn" + n, -1);
                if (id == -1)
                    break;
                ids.add(new Integer(id));
                widths.add(new Integer(MLMonitor.settings.getIntProperty("ColumnWidth" + n, 90)));
            }
            if (ids.isEmpty()) {
                // Stored, so that the options' table page lists the same columns.
                String[] defaults = names.getDefaultNames();
                for (int i = 0; i < defaults.length; i++) {
                    ids.add(new Integer(names.getId(defaults[i])));
                    widths.add(new Integer(90));
                    MLMonitor.settings.setIntProperty("VisibleColumn" + i, names.getId(defaults[i]));
                }
            }
            int[] columns = new int[ids.size()];
            for (int i = 0; i < columns.length; i++)
                columns[i] = ((Integer) ids.get(i)).intValue();
            // The structure change makes the table build new columns, then they get their widths.
            SyncSession selected = _selected;
            _tableModel.setColumns(columns);
            for (int i = 0; i < columns.length; i++) {
                TableColumn column = _table.getColumnModel().getColumn(i);
                column.setPreferredWidth(((Integer) widths.get(i)).intValue());
                column.addPropertyChangeListener(this);
            }
            setSelectedSession(selected);
        }
        ChartUI chartUI = MLMonitor.settings.getChartUI();
        _chartScroll.setColumnHeaderView(chartUI.isHRulerShowing() ? _hRuler : null);
        _chartScroll.setRowHeaderView(chartUI.isVRulerShowing() ? _vRuler : null);
        _chartScroll.revalidate();
        _chartScroll.repaint();
        if (overviewChanged)
            _overview.repaint();
    }

    /**
     * Selects the session in the chart and the table (null selects none).
     */
    void setSelectedSession(SyncSession session) {
        _selected = session;
        int row = _sessions.indexOf(session);
        if (row == -1)
            _table.clearSelection();
        else if (_table.getSelectedRow() != row) {
            _table.setRowSelectionInterval(row, row);
            _table.scrollRectToVisible(_table.getCellRect(row, 0, true));
        }
        _chart.repaint();
    }

    /**
     * Takes a new snapshot of the sessions into the views. While the status is changing and
     * ChartUI's auto scroll is on, the visible range moves so that it ends at the latest time.
     * The range never starts before the status: a live status can be handed over before its
     * start time is known.
     */
    void refresh() {
        SyncSession selected = _selected;
        _sessions = _status.getSyncSessions();
        long end = _status.getEndTime();
        if (_status.isChanging() && MLMonitor.settings.getChartUI().isAutoScroll()
                && end > _visibleStart + _visibleDuration)
            _visibleStart = end - _visibleDuration;
        if (_visibleStart < _status.getStartTime())
            _visibleStart = _status.getStartTime();
        _tableModel.fireTableDataChanged();
        setSelectedSession(selected);
        updateViews();
    }

    /**
     * Sets the scroll bar to the visible range within the status's range (in units small enough
     * for an int), and repaints the chart, its rulers and the overview.
     */
    void updateViews() {
        long min = 0;
        long max = 0;
        if (_status != null) {
            min = Math.min(_status.getStartTime(), _visibleStart);
            max = Math.max(_status.getEndTime(), _visibleStart + _visibleDuration);
        }
        _barMin = min;
        _barScale = (max - min) / Integer.MAX_VALUE + 1;
        int extent = (int) (_visibleDuration / _barScale);
        _settingBar = true;
        _timeBar.setValues((int) ((_visibleStart - min) / _barScale), extent, 0,
                (int) ((max - min) / _barScale));
        _timeBar.setBlockIncrement(Math.max(extent, 1));
        _timeBar.setUnitIncrement(Math.max(extent / 10, 1));
        _settingBar = false;
        _chart.revalidate();
        _vRuler.revalidate();
        _chart.repaint();
        _hRuler.repaint();
        _vRuler.repaint();
        _overview.repaint();
    }

    // The timer: a refresh, and the last one once the status has stopped changing.
    public void actionPerformed(ActionEvent e) {
        refresh();
        if (!_status.isChanging())
            _timer.stop();
    }

    // The time scroll bar, moved by the user: the visible range starts where it is.
    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (_settingBar)
            return;
        _visibleStart = _barMin + _timeBar.getValue() * _barScale;
        _chart.repaint();
        _hRuler.repaint();
        _overview.repaint();
    }

    // A table column's width: stored for its position N when the user drags it.
    public void propertyChange(PropertyChangeEvent e) {
        TableColumn column = (TableColumn) e.getSource();
        if ("width".equals(e.getPropertyName())
                && column == _table.getTableHeader().getResizingColumn())
            MLMonitor.settings.setIntProperty("ColumnWidth" + column.getModelIndex(),
                    column.getWidth());
    }

    // The table's selection.
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
            return;
        int row = _table.getSelectedRow();
        SyncSession session = row == -1 ? null : (SyncSession) _sessions.get(row);
        if (session != _selected) {
            _selected = session;
            _chart.repaint();
        }
    }
}
