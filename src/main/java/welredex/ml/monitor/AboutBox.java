/*
 * Shows a modal dialog with a version line, an optional beta notice below it and a single centred
 * button. open builds the dialog, shows it and tears it down once it is hidden. Because the dialog
 * is modal, setVisible(true) in open blocks until actionPerformed hides it, which happens on a
 * button click, Enter (default button) or Escape. After that, destroyGUI unregisters what
 * createGUI set up and disposes the window.
 */
package welredex.ml.monitor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

class AboutBox extends JDialog implements ActionListener {
	/**
	 * Action command sent with the Escape keystroke; actionPerformed ignores the command and hides
	 * the dialog on every event it receives.
	 */
	private final String ESCAPE_KEY_COMMAND = "EscapeKey";
	/**
	 * Compile-time switch that makes createGUI add the beta text area under the version label.
	 */
	private static final boolean IS_BETA = true;
	private SybButton _ok;

	/**
	 * Each AboutBox is used once: destroyGUI runs only after the modal setVisible(true) returns,
	 * which happens when the dialog is hidden.
	 */
	static void open(final JFrame frame) {
		AboutBox dlg = new AboutBox(frame);
		UIUtils.ensureWindowIsVisible(dlg);
		dlg.setVisible(true);
		dlg.destroyGUI();
	}

	private AboutBox(final JFrame frame) {
		// true makes the dialog modal, which open relies on to wait before tearing down.
		super(frame, true);
		this.createGUI(frame);
	}

	private void createGUI(final JFrame frame) {
		Resources rc = Resources.getResources("GeneralResources");

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Version text in the top row, OK button in the bottom row.
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;

		_ok = new SybButton(rc.getMLString("12"));
		_ok.getAccessibleContext().setAccessibleDescription(
				rc.getMLString("14"));
		_ok.addActionListener(this);

		// OK Button.
		JPanel bp = new JPanel();
		bp.setLayout(new BoxLayout(bp, BoxLayout.X_AXIS));
		bp.add(Box.createHorizontalGlue());
		bp.add(_ok);
		bp.add(Box.createHorizontalGlue());
		// Button row sits in row 1 across two columns, with a 10-pixel top inset separating it
		// from the text in row 0.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 0, 0);
		layout.setConstraints(bp, c);
		panel.add(bp);

		// Escape reaches actionPerformed just like the button does; destroyGUI unregisters this
		// same keystroke.
		this.getRootPane().registerKeyboardAction(this, ESCAPE_KEY_COMMAND,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Version and beta notice.
		JPanel p1 = new JPanel();
		p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));

		// Version
		StringBuffer version = new StringBuffer();
		// Builds the string "9.0.1", which, with "2052", fills the two arguments of the formatted
		// resource "78".
		version.append(Integer.toString(9));
		version.append(".");
		version.append(Integer.toString(0));
		version.append(".");
		version.append(Integer.toString(1));
		SybLabel cp = new SybLabel(rc.getFormattedString("78",
				version.toString(), Integer.toString(2052)));
		cp.setAlignmentX(Component.LEFT_ALIGNMENT);
		p1.add(cp);
		p1.add(Box.createVerticalStrut(10));

		// Beta notice.
		if (AboutBox.IS_BETA) {
			JTextArea beta = new JTextArea(rc.getMLString("79"));
			beta.setEditable(false);
			beta.setBackground(cp.getBackground());
			beta.setFont(cp.getFont());
			beta.setAlignmentX(Component.LEFT_ALIGNMENT);
			beta.setEnabled(false);
			beta.setDisabledTextColor(cp.getForeground());
			p1.add(beta);
		}
		// Every field the button row changed is reset, because c is reused; otherwise gridwidth 2
		// and the top inset would carry over to the text block.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(p1, c);
		panel.add(p1);

		// Makes Enter trigger the button, which hides the dialog.
		this.getRootPane().setDefaultButton(_ok);
		_ok.requestFocus();
		this.getContentPane().add(panel);
		this.setTitle(rc.getMLString("77"));
		// pack sizes the dialog before setLocationRelativeTo, so centring on frame uses the final
		// size.
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(frame);
	}

	/**
	 * Must run only once per dialog, because it sets _ok to null; it removes the Escape binding,
	 * default button and listener before clearing components and disposing.
	 */
	private void destroyGUI() {
		this.getRootPane().unregisterKeyboardAction(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
		this.getRootPane().setDefaultButton(null);
		_ok.removeActionListener(this);
		_ok = null;
		DialogUtils.removeComponents(this);
		this.dispose();
	}

	/**
	 * Hiding is the only action here; it ends the blocking setVisible call in open, which then
	 * calls destroyGUI.
	 */
	public void actionPerformed(final ActionEvent evt) {
		this.setVisible(false);
	}

}
