// Stands in for the check box of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import javax.swing.JCheckBox;

public class SybCheckBox extends JCheckBox {
    public SybCheckBox(String text) {
        super(text);
    }

    public SybCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
