// Stands in for the file chooser of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class SybFileChooser {
    /** The one mode its caller uses: choose a file to write to. */
    public static final int SAVE_FILE = 18;

    private JFileChooser _chooser = new JFileChooser();

    private String _defaultExtension;

    public SybFileChooser(int mode) {
        if (mode == SAVE_FILE)
            _chooser.setDialogType(JFileChooser.SAVE_DIALOG);
    }

    public void setFilters(SybFileFilter[] filters, int selected) {
        for (int i = 0; i < filters.length; i++)
            _chooser.addChoosableFileFilter(filters[i]);
        _chooser.setFileFilter(filters[selected]);
    }

    public void setDefaultExtension(String extension) {
        _defaultExtension = extension;
    }

    /**
     * Shows the chooser at the initial file (null title: the look and feel's own); true when the
     * user approved a file.
     */
    public boolean showDialog(Component parent, String title, File initial) {
        if (title != null)
            _chooser.setDialogTitle(title);
        if (initial != null)
            _chooser.setSelectedFile(initial);
        return _chooser.showDialog(parent, null) == JFileChooser.APPROVE_OPTION;
    }

    /** The chosen file; a name without an extension gets the default extension. */
    public File getSelectedFile() {
        File f = _chooser.getSelectedFile();
        if (_defaultExtension != null && f.getName().indexOf('.') == -1)
            f = new File(f.getPath() + "." + _defaultExtension);
        return f;
    }
}
