// Stands in for the file filter of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SybFileFilter extends FileFilter {
    private String _extension;

    private String _description;

    public SybFileFilter(String extension, String description) {
        _extension = extension;
        _description = description;
    }

    /** Directories, and files whose name ends in "." and the extension (any case). */
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + _extension.toLowerCase());
    }

    public String getDescription() {
        return _description;
    }
}
