package welredex.ml.monitor;

import javax.swing.JComboBox;

/**
 * The time units a duration can be typed in: milliseconds (selected first), seconds, minutes,
 * hours and days, shown with the GeneralResources suffixes 64 to 68.
 */
class TimeUnitComboBox extends JComboBox {
    private static final long[] UNITS = { 1L, 1000L, 60 * 1000L, 60 * 60 * 1000L, 24 * 60 * 60 * 1000L };

    TimeUnitComboBox() {
        Resources resources = Resources.getResources("GeneralResources");
        for (int i = 0; i < UNITS.length; i++)
            addItem(resources.getMLString(String.valueOf(64 + i)));
    }

    /**
     * The selected unit in ms, e.g. 60000 for minutes.
     */
    long getSelectedUnit() {
        return UNITS[getSelectedIndex()];
    }
}
