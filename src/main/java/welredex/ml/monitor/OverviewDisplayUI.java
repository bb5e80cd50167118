package welredex.ml.monitor;

import java.awt.Color;

/**
 * The overview's options, kept in the Settings.
 */
class OverviewDisplayUI {

    protected Settings _settings;

    OverviewDisplayUI(Settings settings) {
        _settings = settings;
    }

    /** Whether the overview is at the bottom of the main window rather than in its own. **/
    boolean isOverviewAttached() {
        return _settings.getBoolProperty("OverviewAttached", true);
    }

    void setOverviewAttached(boolean attached) {
        _settings.setBoolProperty("OverviewAttached", attached);
    }

    /** The gap between bars, in percent of a bar's height, 0..400. **/
    int getOverviewBarGap() {
        return _settings.getIntProperty("OverviewBarGap", 0);
    }

    void setOverviewBarGap(int gap) {
        _settings.setIntProperty("OverviewBarGap", gap);
    }

    /** The outline of the region the chart shows. **/
    Color getOutlineColor() {
        return _settings.getColorProperty("OverviewOutlineColor", Color.black);
    }

    void setOutlineColor(Color color) {
        _settings.setColorProperty("OverviewOutlineColor", color);
    }

    Color getBackgroundColor() {
        return _settings.getColorProperty("OverviewBackgroundColor", Color.white);
    }

    void setBackgroundColor(Color color) {
        _settings.setColorProperty("OverviewBackgroundColor", color);
    }
}
