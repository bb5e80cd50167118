/*
 * Reads and writes the chart's display options as named properties of the shared Settings, and
 * holds no state of its own. Each getter passes its default to Settings, which supplies it for a
 * key that has never been stored. Each setter writes the same key, so a value set here is what any
 * later getter call returns.
 */
package welredex.ml.monitor;

import java.awt.Color;

/**
 * The chart's options, kept in the Settings.
 */
class ChartUI {

    /** Default colours of phases 0..6. **/
    static final Color[] DEFAULT_SYNC_COLORS = {
        new Color(0x99CCFF), new Color(0x3366CC), new Color(0xFFCC66), new Color(0x66CC66),
        new Color(0xCC99FF), new Color(0xFF9966), new Color(0x999999)
    };

    protected Settings _settings;

    ChartUI(Settings settings) {
        _settings = settings;
    }

    /** In pixels, 4..40. **/
    int getBarMinHeight() {
        // With the default of 12 pixels, a bar keeps at least that height on screen.
        return _settings.getIntProperty("BarMinHeight", 12);
    }

    void setBarMinHeight(int height) {
        _settings.setIntProperty("BarMinHeight", height);
    }

    /** The gap between bars, in percent of a bar's height, 0..400. **/
    int getBarGap() {
        // For example, the default 50 applied to a 12-pixel bar leaves a 6-pixel gap before the
        // next bar.
        return _settings.getIntProperty("BarGap", 50);
    }

    void setBarGap(int gap) {
        _settings.setIntProperty("BarGap", gap);
    }

    boolean isHRulerShowing() {
        return _settings.getBoolProperty("HRulerShowing", true);
    }

    void setHRulerShowing(boolean showing) {
        _settings.setBoolProperty("HRulerShowing", showing);
    }

    boolean isVRulerShowing() {
        return _settings.getBoolProperty("VRulerShowing", true);
    }

    void setVRulerShowing(boolean showing) {
        _settings.setBoolProperty("VRulerShowing", showing);
    }

    /** Whether the chart follows the latest time of a live connection. **/
    boolean isAutoScroll() {
        return _settings.getBoolProperty("AutoScroll", true);
    }

    void setAutoScroll(boolean autoScroll) {
        _settings.setBoolProperty("AutoScroll", autoScroll);
    }

    /** The colour of phase 0..6. **/
    Color getSyncColor(int phase) {
        // The default array is indexed before Settings is asked, so a phase outside 0..6 throws
        // ArrayIndexOutOfBoundsException even when a property under that key is stored. For
        // example, phase 3 reads key "SyncColor3" with the default 0x66CC66.
        return _settings.getColorProperty("SyncColor" + phase, DEFAULT_SYNC_COLORS[phase]);
    }

    void setSyncColor(int phase, Color color) {
        // The key is built the same way as in getSyncColor, so a colour stored for phase 3 goes
        // under "SyncColor3".
        _settings.setColorProperty("SyncColor" + phase, color);
    }

    /** The chart's background. **/
    Color getChartColor() {
        return _settings.getColorProperty("ChartColor", Color.white);
    }

    void setChartColor(Color color) {
        _settings.setColorProperty("ChartColor", color);
    }

    Color getSyncOutlineColor() {
        return _settings.getColorProperty("SyncOutlineColor", Color.black);
    }

    void setSyncOutlineColor(Color color) {
        _settings.setColorProperty("SyncOutlineColor", color);
    }

    Color getSyncOutlineSelectedColor() {
        return _settings.getColorProperty("SyncOutlineSelectedColor", Color.red);
    }

    void setSyncOutlineSelectedColor(Color color) {
        _settings.setColorProperty("SyncOutlineSelectedColor", color);
    }
}
