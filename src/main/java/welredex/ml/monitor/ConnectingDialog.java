package welredex.ml.monitor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Modal dialog showing its title while a client runs on another thread. The constructor returns
 * once the client's run() has finished.
 */
class ConnectingDialog extends JDialog
{
	ConnectingDialog(MainWindow mainWin, final Runnable client, String title) {
		super(mainWin, title, true);
		JLabel label = new JLabel(title);
		label.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		getContentPane().add(label);
		// The user cannot close it: it goes away only when the client is done.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// The client starts only once the dialog is open, so a client that finishes at once
		// cannot dispose the dialog before setVisible(true) has shown it (which would then
		// block for ever). The dispose runs on the event thread, inside the modal loop.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				new Thread(new Runnable() {
					public void run() {
						try {
							client.run();
						} finally {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									dispose();
								}
							});
						}
					}
				}, "Connecting").start();
			}
		});
		pack();
		setLocationRelativeTo(mainWin);
		setVisible(true);
	}
}
