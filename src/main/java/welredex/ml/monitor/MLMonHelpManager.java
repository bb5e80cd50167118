// A plain stand-in for the help system: the help pages are not part of this project, so it
// shows, in a modal message titled with the help id, the accessible description of the window
// that asked.
package welredex.ml.monitor;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class MLMonHelpManager {
    static void showHelpIndex(Component requester, String helpId) {
        Window window = requester instanceof Window ? (Window) requester
                : SwingUtilities.getWindowAncestor(requester);
        JOptionPane.showMessageDialog(requester,
                window.getAccessibleContext().getAccessibleDescription(), helpId,
                JOptionPane.INFORMATION_MESSAGE);
    }
}
