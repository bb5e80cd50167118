/*
 * Offers colours in a combo box whose items are Color objects, each drawn as a framed swatch
 * instead of text. The constructor only installs the renderer, so the list stays empty until
 * populate adds the fourteen colours and, when greys is set, the five greys after them.
 * setSelectedColor appends any colour not yet listed before selecting it, so a stored custom
 * colour can still be shown.
 */
package welredex.ml.monitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of colours drawn as swatches. With greys it also offers black, white and greys,
 * for backgrounds and outlines.
 */
class ColorComboBox extends JComboBox {
    private static final Color[] COLORS = { Color.red, Color.orange, Color.yellow, Color.green,
            Color.cyan, Color.blue, Color.magenta, Color.pink, new Color(128, 0, 0),
            new Color(0, 128, 0), new Color(0, 0, 128), new Color(128, 128, 0),
            new Color(0, 128, 128), new Color(128, 0, 128) };

    private static final Color[] GREYS = { Color.white, Color.lightGray, Color.gray,
            Color.darkGray, Color.black };

    private boolean _greys;

    ColorComboBox() {
        this(false);
    }

    ColorComboBox(boolean greys) {
        _greys = greys;
        setRenderer(new SwatchRenderer());
    }

    void populate() {
        for (int i = 0; i < COLORS.length; i++)
            addItem(COLORS[i]);
        if (_greys)
            for (int i = 0; i < GREYS.length; i++)
                addItem(GREYS[i]);
    }

    /**
     * Selects the colour, adding it first if the list does not hold it. Null selects nothing.
     */
    void setSelectedColor(Color color) {
        // getIndexOf compares items with equals, so a Color with the same RGB and alpha as a
        // listed one selects that item instead of adding a second copy.
        if (color != null && ((DefaultComboBoxModel) getModel()).getIndexOf(color) == -1)
            addItem(color);
        setSelectedItem(color);
    }

    Color getSelectedColor() {
        return (Color) getSelectedItem();
    }

    private static class SwatchRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            // Null is passed as the value so that the superclass takes no text from the Color's
            // toString, while it still applies the selection colours and the focus border.
            super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
            setText(" ");
            final Color color = (Color) value;
            // A new icon is built on every call and captures this cell's colour.
            setIcon(new Icon() {
                public void paintIcon(Component c, Graphics g, int x, int y) {
                    // A null item, as when nothing is selected, leaves the 60 by 12 area blank.
                    if (color == null)
                        return;
                    g.setColor(color);
                    g.fillRect(x, y, getIconWidth(), getIconHeight());
                    g.setColor(Color.black);
                    // drawRect covers width + 1 by height + 1 pixels, so the sizes are reduced by
                    // one to keep the frame on the swatch's edge.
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
