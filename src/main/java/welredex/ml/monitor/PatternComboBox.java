/*
 * Offers the fill patterns as Integer items whose list index equals the pattern value, so
 * selecting by index selects by pattern. The static paintPattern draws a hatching into any
 * rectangle, clipped to it. The renderer shows each item as a 60 by 12 swatch: white, hatched by
 * paintPattern, with a black border.
 */
package welredex.ml.monitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of the fill patterns a watch can draw over a sync bar, drawn as swatches. Patterns
 * are ints: PATTERN_NONE (an empty swatch) and the hatchings 1 to NUM_PATTERNS - 1.
 */
class PatternComboBox extends JComboBox {
    static final int PATTERN_NONE = 0;

    static final int PATTERN_HORIZONTAL = 1;

    static final int PATTERN_VERTICAL = 2;

    static final int PATTERN_DIAGONAL_UP = 3;

    static final int PATTERN_DIAGONAL_DOWN = 4;

    static final int PATTERN_CROSS = 5;

    static final int PATTERN_DIAGONAL_CROSS = 6;

    static final int NUM_PATTERNS = 7;

    /** Pixels between the lines of a hatching. */
    private static final int SPACING = 4;

    PatternComboBox() {
        // Items go in pattern order so that index i holds Integer i, which setSelectedPattern and
        // getSelectedPattern rely on.
        for (int i = 0; i < NUM_PATTERNS; i++)
            addItem(Integer.valueOf(i));
        setRenderer(new SwatchRenderer());
    }

    void setSelectedPattern(int pattern) {
        setSelectedIndex(pattern);
    }

    int getSelectedPattern() {
        return getSelectedIndex();
    }

    /**
     * Draws the pattern in black over the rectangle; PATTERN_NONE draws nothing.
     */
    static void paintPattern(Graphics g, int pattern, int x, int y, int w, int h) {
        if (pattern == PATTERN_NONE)
            return;
        // Drawing on a copy keeps the clip and colour changes off the caller's Graphics.
        Graphics g2 = g.create();
        g2.clipRect(x, y, w, h);
        g2.setColor(Color.black);
        boolean horizontal = pattern == PATTERN_HORIZONTAL || pattern == PATTERN_CROSS;
        boolean vertical = pattern == PATTERN_VERTICAL || pattern == PATTERN_CROSS;
        boolean up = pattern == PATTERN_DIAGONAL_UP || pattern == PATTERN_DIAGONAL_CROSS;
        boolean down = pattern == PATTERN_DIAGONAL_DOWN || pattern == PATTERN_DIAGONAL_CROSS;
        // Running i up to w + h lets the diagonals, whose ends are offset by h, sweep the whole
        // rectangle while the clip trims the overhang. For example, with w 60 and h 12, i goes 0,
        // 4 … 68, and the up line at 68 runs from x+68 to x+56.
        for (int i = 0; i < w + h; i += SPACING) {
            // Horizontal lines stop once i reaches h, vertical ones once it reaches w.
            if (horizontal && i < h)
                g2.drawLine(x, y + i, x + w, y + i);
            if (vertical && i < w)
                g2.drawLine(x + i, y, x + i, y + h);
            if (up)
                g2.drawLine(x + i, y, x + i - h, y + h);
            if (down)
                g2.drawLine(x + i - h, y, x + i, y + h);
        }
        g2.dispose();
    }

    private static class SwatchRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            // The value is passed as null so the Integer's text is not shown; only the icon
            // identifies the pattern.
            super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
            setText(" ");
            // With no selection the value is null, which draws an empty swatch.
            final int pattern = value == null ? PATTERN_NONE : ((Integer) value).intValue();
            setIcon(new Icon() {
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    g.setColor(Color.white);
                    g.fillRect(x, y, getIconWidth(), getIconHeight());
                    paintPattern(g, pattern, x, y, getIconWidth(), getIconHeight());
                    g.setColor(Color.black);
                    // The border is one pixel in so its right and bottom edges stay inside the
                    // icon.
                    g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
                }

                public int getIconWidth() {
                    return 60;
                }

                public int getIconHeight() {
                    return 12;
                }
            });
            return this;
        }
    }
}
