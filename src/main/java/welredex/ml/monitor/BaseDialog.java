/*
 * Base dialog that supplies OK, Cancel and Help buttons, Escape and F1 shortcuts, and shared
 * layout helpers. Subclasses create buttons through the get*Button factories, which store them in
 * the fields actionPerformed compares against the event source. Subclasses also override onOK,
 * onCancel, onInitDialog or onHelp. When the window opens, windowOpened runs onInitDialog and
 * registers the keys. The close box, Cancel and Escape reach onCancel, whose default calls fini to
 * unregister and dispose; OK closes only when onOK returns true.
 */
package welredex.ml.monitor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class BaseDialog extends JDialog implements ActionListener, WindowListener {
	protected SybButton _okButton;

	protected SybButton _cancelButton;

	protected SybButton _helpButton;

	/**
	 * Help topic passed to the help manager; it stays null with the three-argument constructor,
	 * which makes onHelp do nothing.
	 */
	protected String _helpId = null;

	protected JFrame _parent;

	protected int _buttons;

	protected final static int INSET_LEFT = 15;

	protected final static int INSET_TOP = 20;

	protected final static int INSET_BOTTOM = 10;

	protected final static int INSET_RIGHT = 15;

	protected final static int INSET_COMP_BOTTOM = 4;

	protected final static int INSET_COMP_TOP = 0;

	protected final static int INSET_COMP_LEFT = 7;

	protected final static int INSET_COMP_RIGHT = 7;

	protected final static int INSET_RADIO_BOTTOM = 2;

	protected final static int INSET_RADIO_LEFT = 45;

	// Key mnemonics.
	protected final static String ESCAPE_KEY_PRESS = "ESC";

	/**
	 * Action commands for the Escape and F1 bindings; actionPerformed compares them only after the
	 * event source matches none of the buttons.
	 */
	protected final static String F1_KEY_PRESS = "F1_KEY";

	protected BaseDialog(final JFrame parent, final String title, final boolean modal) {
		super(parent, title, modal);
		_parent = parent;
		// The dialog listens to its own window events, so that opening runs init and the close box
		// runs cancel; fini removes this listener.
		this.addWindowListener(this);
	}

	protected BaseDialog(final JFrame parent, final String title, final boolean modal,
			final String helpId) {
		this(parent, title, modal);
		_helpId = helpId;
	}

	/**
	 * pack comes before centring on _parent so the final size is used; for a modal dialog show
	 * blocks until the dialog is dismissed.
	 */
	void display() {
		this.pack();
		this.setLocationRelativeTo(_parent);
		UIUtils.ensureWindowIsVisible(this);
		this.show();
	}

	/**
	 * Buttons are matched by identity first; a button that was never created leaves its field
	 * null, which no event source equals. The key commands are checked only when no button
	 * matches, and F1 shares the Help branch.
	 */
	public void actionPerformed(final ActionEvent evt) {
		if (evt.getSource() == _okButton) {
			// A false return from onOK keeps the dialog open, for example when a subclass rejects
			// its input.
			if (this.onOK())
				fini();
		} else if (evt.getSource() == _cancelButton) {
			this.onCancel();
		} else if (evt.getSource() == _helpButton || evt.getActionCommand().equals(F1_KEY_PRESS)) {
			this.onHelp();
		} else if (evt.getActionCommand().equals(ESCAPE_KEY_PRESS)) {
			this.onCancel();
		}
	}

	/**
	 * Reverses the setup: stops window callbacks, drops the Escape binding and default button,
	 * strips component listeners from the content pane, then disposes.
	 */
	protected void fini() {
		// Unregister ourselves as a listener.
		this.removeWindowListener(this);

		// Detach the ESCAPE mnemonic.
		getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));

		// Detach default button.
		getRootPane().setDefaultButton(null);

		// Remove listeners from all components.
		DialogUtils.removeComponents(this.getContentPane());

		this.dispose();
	}

	void onHelp() {
		if (_helpId != null)
			MLMonHelpManager.showHelpIndex(this, _helpId);
	}

	/**
	 * Default accepts, so OK closes the dialog unless a subclass overrides this to validate.
	 */
	boolean onOK() {
		return true;
	}

	/**
	 * Hook called from windowOpened before the Escape and F1 keys are registered.
	 */
	void onInitDialog() {
	}

	/**
	 * Default closes the dialog; the shown callers ignore the return value.
	 */
	boolean onCancel() {
		this.fini();
		return true;
	}

	/**
	 * Each call creates a new button and replaces _okButton, so only the latest one is recognised
	 * by actionPerformed.
	 */
	protected SybButton getOKButton() {
		_okButton = new SybButton(Resources.getMLString("GeneralResources", "12"));
		_okButton.getAccessibleContext().setAccessibleDescription(
				Resources.getMLString("GeneralResources", "14"));
		_okButton.addActionListener(this);
		return _okButton;
	}

	protected SybButton getCancelButton() {
		_cancelButton = new SybButton(Resources.getMLString("GeneralResources",
				"15"));
		_cancelButton.getAccessibleContext().setAccessibleDescription(
				Resources.getMLString("GeneralResources", "17"));
		_cancelButton.addActionListener(this);
		return _cancelButton;
	}

	protected SybButton getHelpButton() {
		_helpButton = new SybButton(Resources
				.getMLString("GeneralResources", "18"));
		_helpButton.getAccessibleContext().setAccessibleDescription(
				Resources.getMLString("GeneralResources", "20"));
		_helpButton.addActionListener(this);
		return _helpButton;
	}

	// Window listener.
	public void windowClosing(final WindowEvent evt) {
		// Routes the close box through onCancel, so subclasses see the same path as the Cancel
		// button and Escape.
		this.onCancel();
	}

	public void windowOpened(final WindowEvent evt) {
		this.onInitDialog();

		// Enable ESCAPE and F1 mnemonics.
		getRootPane().registerKeyboardAction(this, ESCAPE_KEY_PRESS,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// F1 fires on key release (true), while Escape above fires on press; both use
		// WHEN_IN_FOCUSED_WINDOW, so they work from any focused child.
		getRootPane().registerKeyboardAction(this, F1_KEY_PRESS,
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public void windowClosed(final WindowEvent evt) {
	}

	public void windowIconified(final WindowEvent evt) {
	}

	public void windowDeiconified(final WindowEvent evt) {
	}

	public void windowActivated(final WindowEvent evt) {
	}

	public void windowDeactivated(final WindowEvent evt) {
	}

	/**
	 * Text area made to look like a word-wrapping label. It is disabled and not editable, so it
	 * takes no input. It copies a SybLabel's font and colours, and its disabled text is drawn in
	 * SystemColor.windowText. A null text argument leaves it empty.
	 */
	static JTextArea getMultiLineLabel(final String text) {
		JTextArea mll = new JTextArea();
		Component label = new SybLabel();
		mll.setFont(label.getFont()); // Use the label font.
		mll.setLineWrap(true);
		mll.setWrapStyleWord(true);
		mll.setEnabled(false);
		mll.setEditable(false);
		mll.setDisabledTextColor(SystemColor.windowText);
		mll.setForeground(label.getForeground());
		mll.setBackground(label.getBackground());
		if (text != null)
			mll.setText(text);
		return mll;
	}

	/**
	 * Panel with a lowered etched border captioned by title at the default justification and
	 * position; the caller sets its layout.
	 */
	static JPanel getTitledPanel(final String title) {
		JPanel p = new JPanel();
		TitledBorder t = BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED), title, TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION);
		p.setBorder(t);
		p.setBackground(SystemColor.control);
		return p;
	}

}
