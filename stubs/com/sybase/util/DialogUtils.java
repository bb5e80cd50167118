// Stands in for the dialog helpers of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.EventListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class DialogUtils {
    /**
     * Gives every component the preferred width of the widest, keeping its own height.
     */
    public static void makeComponentsSameWidth(JComponent[] comps) {
        int width = 0;
        for (int i = 0; i < comps.length; i++)
            width = Math.max(width, comps[i].getPreferredSize().width);
        for (int i = 0; i < comps.length; i++)
            comps[i].setPreferredSize(new Dimension(width, comps[i].getPreferredSize().height));
    }

    /**
     * Tears a closing dialog down: removes, depth first, the listeners the application put on
     * each component (those of the look and feel stay), then the components themselves.
     */
    public static void removeComponents(Container container) {
        Component[] comps = container.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof Container)
                removeComponents((Container) comps[i]);
            removeListeners(comps[i]);
        }
        container.removeAll();
    }

    private static void removeListeners(Component c) {
        for (MouseListener l : c.getMouseListeners())
            if (isOwn(l))
                c.removeMouseListener(l);
        if (c instanceof AbstractButton)
            for (ActionListener l : ((AbstractButton) c).getActionListeners())
                if (isOwn(l))
                    ((AbstractButton) c).removeActionListener(l);
        if (c instanceof JComboBox)
            for (ActionListener l : ((JComboBox) c).getActionListeners())
                if (isOwn(l))
                    ((JComboBox) c).removeActionListener(l);
        if (c instanceof JTextField)
            for (ActionListener l : ((JTextField) c).getActionListeners())
                if (isOwn(l))
                    ((JTextField) c).removeActionListener(l);
        if (c instanceof JList)
            for (ListSelectionListener l : ((JList) c).getListSelectionListeners())
                if (isOwn(l))
                    ((JList) c).removeListSelectionListener(l);
        if (c instanceof JTextComponent) {
            Document doc = ((JTextComponent) c).getDocument();
            if (doc instanceof AbstractDocument)
                for (DocumentListener l : ((AbstractDocument) doc).getDocumentListeners())
                    if (isOwn(l))
                        doc.removeDocumentListener(l);
        }
    }

    /** Listeners of the platform's own packages belong to the look and feel. */
    private static boolean isOwn(EventListener l) {
        String name = l.getClass().getName();
        return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("sun.")
                || name.startsWith("com.sun."));
    }
}
