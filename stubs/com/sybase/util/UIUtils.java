// Stands in for the window helpers of the maker's Swing helper library (a small replacement).
package com.sybase.util;

import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public class UIUtils {
    /**
     * Moves the window onto the usable area of its screen, shrinking it first if it is larger.
     */
    public static void ensureWindowIsVisible(Window w) {
        GraphicsConfiguration gc = w.getGraphicsConfiguration();
        Rectangle screen = gc.getBounds();
        Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        int sx = screen.x + in.left;
        int sy = screen.y + in.top;
        int sw = screen.width - in.left - in.right;
        int sh = screen.height - in.top - in.bottom;
        int width = Math.min(w.getWidth(), sw);
        int height = Math.min(w.getHeight(), sh);
        int x = Math.max(sx, Math.min(w.getX(), sx + sw - width));
        int y = Math.max(sy, Math.min(w.getY(), sy + sh - height));
        w.setBounds(x, y, width, height);
    }
}
