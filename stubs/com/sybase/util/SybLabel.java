// Stands in for the label of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import javax.swing.JLabel;

public class SybLabel extends JLabel {
    public SybLabel() {
    }

    public SybLabel(String text) {
        super(text);
    }
}
