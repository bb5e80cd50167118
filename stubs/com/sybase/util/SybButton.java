// Stands in for the button of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import javax.swing.Icon;
import javax.swing.JButton;

public class SybButton extends JButton {
    public SybButton(String text) {
        super(text);
    }

    public SybButton(Icon icon) {
        super(icon);
    }
}
