package welredex.ml.monitor;

import javax.swing.ImageIcon;

/**
 * The monitor's images, loaded from images/<name>.png beside this class on the classpath. The
 * art is missing, so each file is a blank placeholder.
 */
class MLMonImages {
    /** "identification" and "host", shown beside the connect dialog's groups. */
    static ImageIcon getPropertySheetImageIcon(String name) {
        return getImageIcon(name);
    }

    /** "arrowUp", "arrowDown", "arrowLeft" and "arrowRight", on push buttons. */
    static ImageIcon getPushButtonImageIcon(String name) {
        return getImageIcon(name);
    }

    private static ImageIcon getImageIcon(String name) {
        return new ImageIcon(MLMonImages.class.getResource("images/" + name + ".png"));
    }
}
