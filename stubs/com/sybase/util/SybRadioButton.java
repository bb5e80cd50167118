// Stands in for the radio button of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import javax.swing.JRadioButton;

public class SybRadioButton extends JRadioButton {
    public SybRadioButton(String text) {
        super(text);
    }
}
