package welredex.ml.monitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

/**
 * Paints the sessions of the manager's snapshot, a row per worker thread (worker id 1 in the top
 * row) and time from left to right. As the chart it shows the manager's visible range: each
 * session a bar in ChartUI's phase colours, its watch's pattern over it, outlined (the selected
 * one in the selected outline colour); a click selects the session under it. As the overview it
 * shows the whole status: each session a thin bar in its watch's overview colour, and the chart's
 * visible range outlined; a click centres the chart's range on the time clicked.
 */
class SyncChart extends JComponent {

    ChildWindowManager _manager;

    boolean _isOverview;

    SyncChart(ChildWindowManager manager, boolean isOverview) {
        _manager = manager;
        _isOverview = isOverview;
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                clicked(e.getX(), e.getY());
            }
        });
    }

    int getRowCount() {
        MLStatus status = _manager._status;
        return status == null ? 0 : status.getWorkerThreadCount();
    }

    /** The time at the left edge. */
    long getStart() {
        return _isOverview ? _manager._status.getStartTime() : _manager._visibleStart;
    }

    /** The time across the width, never 0. */
    long getDuration() {
        if (!_isOverview)
            return _manager._visibleDuration;
        return Math.max(_manager._status.getEndTime() - _manager._status.getStartTime(), 1);
    }

    /**
     * A chart row holds a bar of at least the bar minimum height plus the bar gap (a percentage
     * of the bar's height); rows grow to fill a taller chart. The overview's rows always fill it.
     */
    int getRowHeight() {
        int rows = Math.max(getRowCount(), 1);
        if (_isOverview)
            return Math.max(getHeight() / rows, 1);
        return Math.max(getMinRowHeight(), getHeight() / rows);
    }

    int getMinRowHeight() {
        ChartUI chartUI = MLMonitor.settings.getChartUI();
        return chartUI.getBarMinHeight() * (100 + chartUI.getBarGap()) / 100;
    }

    int getBarHeight() {
        int gap = _isOverview ? MLMonitor.settings.getOverviewDisplayUI().getOverviewBarGap()
                : MLMonitor.settings.getChartUI().getBarGap();
        return Math.max(getRowHeight() * 100 / (100 + gap), 1);
    }

    /** The x of a time, kept just outside the component when the time is off it. */
    int toX(long time) {
        long x = (time - getStart()) * getWidth() / getDuration();
        return (int) Math.max(-1, Math.min(getWidth() + 1, x));
    }

    public Dimension getPreferredSize() {
        if (_isOverview)
            return new Dimension(600, 60);
        // Narrow, so that the viewport always stretches the chart to its own width.
        return new Dimension(1, getRowCount() * getMinRowHeight());
    }

    protected void paintComponent(Graphics g) {
        ChartUI chartUI = MLMonitor.settings.getChartUI();
        OverviewDisplayUI overviewUI = MLMonitor.settings.getOverviewDisplayUI();
        g.setColor(_isOverview ? overviewUI.getBackgroundColor() : chartUI.getChartColor());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (_manager._status == null)
            return;

        int rowHeight = getRowHeight();
        int barHeight = getBarHeight();
        List sessions = _manager._sessions;
        for (int i = 0; i < sessions.size(); i++) {
            SyncSession ss = (SyncSession) sessions.get(i);
            int y = (ss.getWorkerId() - 1) * rowHeight + (rowHeight - barHeight) / 2;
            int x0 = toX(ss.getStartTime());
            int x1 = toX(ss.getEndTime());
            if (x1 < 0 || x0 > getWidth())
                continue;
            if (_isOverview) {
                Color color = ss.getOverviewColor();
                if (color != null) {
                    g.setColor(color);
                    g.fillRect(x0, y, Math.max(x1 - x0, 1), barHeight);
                }
                continue;
            }
            // A phase not yet ended runs to the session's end (the latest time while active).
            for (int phase = 0; phase < SyncSession.NUM_PHASES; phase++) {
                long start = ss.getPhaseStartTime(phase);
                if (start == -1)
                    continue;
                long end = ss.getPhaseEndTime(phase);
                int px0 = toX(start);
                g.setColor(chartUI.getSyncColor(phase));
                g.fillRect(px0, y, toX(end == -1 ? ss.getEndTime() : end) - px0, barHeight);
            }
            PatternComboBox.paintPattern(g, ss.getDisplayPattern(), x0, y, x1 - x0, barHeight);
            g.setColor(ss == _manager._selected ? chartUI.getSyncOutlineSelectedColor()
                    : chartUI.getSyncOutlineColor());
            g.drawRect(x0, y, x1 - x0, barHeight - 1);
        }

        if (_isOverview) {
            int x0 = toX(_manager._visibleStart);
            int x1 = toX(_manager._visibleStart + _manager._visibleDuration);
            g.setColor(overviewUI.getOutlineColor());
            g.drawRect(x0, 0, Math.max(x1 - x0, 1), getHeight() - 1);
        }
    }

    /**
     * In the chart: selects the session whose bar (or a pixel beside it) is under the point, or
     * none. In the overview: moves the chart's range, keeping its duration, to centre on that time.
     */
    void clicked(int x, int y) {
        if (_manager._status == null)
            return;
        if (_isOverview) {
            long time = getStart() + x * getDuration() / Math.max(getWidth(), 1);
            _manager.setVisibleRange(time - _manager._visibleDuration / 2, _manager._visibleDuration);
            return;
        }
        int workerId = y / getRowHeight() + 1;
        SyncSession hit = null;
        List sessions = _manager._sessions;
        for (int i = 0; i < sessions.size(); i++) {
            SyncSession ss = (SyncSession) sessions.get(i);
            if (ss.getWorkerId() == workerId && x >= toX(ss.getStartTime()) - 1
                    && x <= toX(ss.getEndTime()) + 1)
                hit = ss;
        }
        _manager.setSelectedSession(hit);
    }

    /**
     * The chart's rulers: the vertical one (the scroll pane's row header) names each row's worker
     * thread; the horizontal one (the column header) marks times across the visible range, at a
     * step that leaves room for each label.
     */
    static class Ruler extends JComponent {

        /** The steps the time ruler chooses from, in ms. */
        static final long[] STEPS = { 10, 50, 100, 500, 1000, 5000, 10000, 30000, 60000, 300000,
                600000, 1800000, 3600000, 4 * 3600000, 12 * 3600000, 24 * 3600000 };

        SyncChart _chart;

        boolean _vertical;

        Ruler(SyncChart chart, boolean vertical) {
            _chart = chart;
            _vertical = vertical;
        }

        public Dimension getPreferredSize() {
            FontMetrics fm = getFontMetrics(getFont());
            if (!_vertical)
                return new Dimension(1, fm.getHeight() + 6);
            int width = 0;
            for (int id = 1; id <= _chart.getRowCount(); id++)
                width = Math.max(width, fm.stringWidth(_chart._manager._status.getWorkerThread(id)
                        .toString()));
            return new Dimension(width + 8, _chart.getPreferredSize().height);
        }

        protected void paintComponent(Graphics g) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            if (_chart._manager._status == null)
                return;
            g.setColor(getForeground());
            FontMetrics fm = g.getFontMetrics();
            if (_vertical) {
                int rowHeight = _chart.getRowHeight();
                for (int id = 1; id <= _chart.getRowCount(); id++)
                    g.drawString(_chart._manager._status.getWorkerThread(id).toString(), 4,
                            (id - 1) * rowHeight + (rowHeight + fm.getAscent()) / 2);
                return;
            }
            long start = _chart.getStart();
            long duration = _chart.getDuration();
            int labelWidth = fm.stringWidth("00:00:00.000") + 10;
            int s = 0;
            while (s < STEPS.length - 1 && STEPS[s] * getWidth() / duration < labelWidth)
                s++;
            long step = STEPS[s];
            SimpleDateFormat format = new SimpleDateFormat(step < 1000 ? "HH:mm:ss.SSS" : "HH:mm:ss");
            for (long t = (start + step - 1) / step * step; t <= start + duration; t += step) {
                int x = _chart.toX(t);
                g.drawLine(x, getHeight() - 4, x, getHeight());
                g.drawString(format.format(new Date(t)), x + 2, fm.getAscent() + 1);
            }
        }
    }
}
