package welredex.ml.monitor;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message boxes of the monitor.
 */
class MessageBox {
    /**
     * A modal error box over the parent, titled GeneralResources 27.
     */
    static void showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message,
                Resources.getMLString("GeneralResources", "27"), JOptionPane.ERROR_MESSAGE);
    }
}
