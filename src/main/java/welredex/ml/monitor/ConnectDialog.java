/*
 * Presents a modal form for a user ID, a password, a host, one of three network protocols each
 * with its own port, and extra stream parameters, prefilled from MLMonitor.settings. The
 * constructor builds the controls, strips the Enter binding from every text field, loads saved
 * values and then sets which port controls are enabled; radio-button actions re-run that enabling.
 * onOK validates the selected port, appends host and port to the stream parameters and hands a
 * ConnectingDialogClient to a ConnectingDialog. The client calls MainWindow.connect and saves
 * settings when connect returns normally, or routes each exception to a handler that queues a
 * ShowError on the Swing event thread.
 */
package welredex.ml.monitor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import welredex.ultralite.runtime.UlSynchOptions;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

// Modal dialog used for gathering connection information and
// passing it to the main window.
class ConnectDialog extends BaseDialog
implements ActionListener, IConnectDialogResources {

// Constants.

    private final static int FIELD_WIDTH = 10;
    /**
     * Spacing in pixels: VERT_SPACING separates rows, headings and the separator; HORIZ_INDENT
     * sets labels in under section headings and is doubled for the radio buttons.
     */
    private final static int VERT_SPACING = 8;
    private final static int HORIZ_SPACING = 5;
    private final static int HORIZ_INDENT = 16;

// Member variables.

    private JTextField _userIdField = null;
    private JPasswordField _passwordField = null;
    private JTextField _hostField = null;
    /**
     * Each protocol radio button is paired with its own port label and field, and only the
     * selected button's pair is enabled, by enableControls.
     */
    private SybRadioButton _tcpipProtocolRB = null;
    private SybLabel _tcpipPortLabel = null;
    private JTextField _tcpipPortField = null;
    private SybRadioButton _httpProtocolRB = null;
    private SybLabel _httpPortLabel = null;
    private JTextField _httpPortField = null;
    private SybRadioButton _httpsProtocolRB = null;
    private SybLabel _httpsPortLabel = null;
    private JTextField _httpsPortField = null;
    private JTextField _streamParmsField = null;
    /**
     * The dialog's string bundle; it is assigned in the constructor before layoutControls, which
     * reads every label text from it.
     */
    private Resources _res = null;

    // Reference to the (top-level) MainWindow object
    MainWindow _mainWindow = null;

    /**
     * Constructs a ConnectDialog object.
     * @param mainWin the MainWindow object
     */
    public ConnectDialog(MainWindow mainWin) {
        // The static Resources.getMLString lookup is used for the title because _res cannot be
        // assigned until after super returns.
        super(mainWin, Resources.getMLString("ConnectDialogResources", "1"), true, "HELP_MLMON_CONNECT");
        _mainWindow = mainWin;
        _res = Resources.getResources("ConnectDialogResources");
        this.getAccessibleContext().setAccessibleDescription(_res.getMLString("2"));
        // Order matters: layoutControls creates the fields that the keymap calls dereference,
        // initControls picks the protocol, and enableControls must come last so the enabled port
        // matches that choice.
        layoutControls();
        // Remove the "ENTER" key binding from the text fields.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // With the Enter binding removed from every field, Enter is left to the root pane, whose
        // default button layoutControls sets to OK.
        _userIdField.getKeymap().removeKeyStrokeBinding(enter);
        _passwordField.getKeymap().removeKeyStrokeBinding(enter);
        _hostField.getKeymap().removeKeyStrokeBinding(enter);
        _tcpipPortField.getKeymap().removeKeyStrokeBinding(enter);
        _httpPortField.getKeymap().removeKeyStrokeBinding(enter);
        _httpsPortField.getKeymap().removeKeyStrokeBinding(enter);
        _streamParmsField.getKeymap().removeKeyStrokeBinding(enter);
        initControls();
        enableControls();
    }

    // Layout the (individual) controls.
    private void layoutControls() {
        // One GridBagLayout panel holds the whole form, with row advanced after each complete row.
        // It sits inside a vertical BoxLayout panel with a 10-pixel border, and the button panel
        // is added directly to the content pane below it.
        Container container = getContentPane();
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl = null;
        SybLabel label = null;
        int row = 0;

        // The content pane's layout is assigned to gbl only briefly; gbl is reassigned to the
        // inner panel's layout, so every later setConstraints call applies to that panel.
        container.setLayout(gbl = new GridBagLayout());

        JPanel backgroundPanel = new JPanel();
        backgroundPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        backgroundPanel.setLayout(new BoxLayout(backgroundPanel, BoxLayout.Y_AXIS));

        JPanel panel = new JPanel();
        gbl = new GridBagLayout();
        panel.setLayout(gbl);

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;

        // Section headings carry an icon and span the full row (REMAINDER); setConstraints
        // followed by add has the same effect as add(label, gbc).
        ImageIcon icon = MLMonImages.getPropertySheetImageIcon("identification");
        label = new SybLabel(_res.getMLString("10"));
        label.setIconTextGap(10);
        label.setIcon(icon);
        gbc.gridx = 0;
        // A heading takes a whole row, so row is incremented here. In a label and field pair, the
        // label reads row and the field increments it, so both share one row.
        gbc.gridy = row++;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        gbl.setConstraints(label, gbc);
        panel.add(label);

        label = new SybLabel(_res.getMLString("11"));
        label.setDisplayedMnemonic(_res.getMLChar("12"));
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        // weightx 0 keeps the label column narrow, while the field's weightx 1 takes the extra
        // width.
        gbc.insets = new Insets(0, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, gbc);
        _userIdField = new JTextField(FIELD_WIDTH);
        gbc.gridx = 1;
        gbc.gridy = row++;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(_userIdField, gbc);
        label.setLabelFor(_userIdField);

        label = new SybLabel(_res.getMLString("13"));
        label.setDisplayedMnemonic(_res.getMLChar("14"));
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        // The password label and field both get a VERT_SPACING top inset, so they stay aligned on
        // their row.
        gbc.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, gbc);
        _passwordField = new JPasswordField(FIELD_WIDTH);
        gbc.gridx = 1;
        gbc.gridy = row++;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.insets = new Insets(VERT_SPACING, 0, 0, 0);
        panel.add(_passwordField, gbc);
        label.setLabelFor(_passwordField);

        JSeparator sep = new JSeparator();
        gbc.gridx = 0;
        gbc.gridy = row++;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.insets = new Insets(VERT_SPACING, 0, VERT_SPACING, 0);
        panel.add(sep, gbc);

        icon = MLMonImages.getPropertySheetImageIcon("host");
        label = new SybLabel(_res.getMLString("20"));
        label.setIconTextGap(10);
        label.setIcon(icon);
        gbc.gridx = 0;
        gbc.gridy = row++;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, VERT_SPACING, 0);
        gbl.setConstraints(label, gbc);
        panel.add(label);

        label = new SybLabel(_res.getMLString("21"));
        label.setDisplayedMnemonic(_res.getMLChar("22"));
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, gbc);
        _hostField = new JTextField(FIELD_WIDTH);
        gbc.gridx = 1;
        gbc.gridy = row++;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(_hostField, gbc);
        label.setLabelFor(_hostField);

        label = new SybLabel(_res.getMLString("30"));
        gbc.gridx = 0;
        gbc.gridy = row++;
        gbc.weightx = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, 0);
        panel.add(label, gbc);

        _tcpipProtocolRB = new SybRadioButton(_res.getMLString("31"));
        _tcpipProtocolRB.setMnemonic(_res.getMLChar("32"));
        // This is only the selection while building; initControls overwrites it from the saved
        // Protocol setting.
        _tcpipProtocolRB.setSelected(true);
        // All three buttons report to this dialog, where actionPerformed calls enableControls.
        _tcpipProtocolRB.addActionListener(this);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        // The button spans columns 0 and 1 with a 32-pixel indent; the port label sits in column 2
        // and the field in column 3.
        gbc.gridwidth = 2;
        gbc.insets = new Insets(0, 2 * HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(_tcpipProtocolRB, gbc);
        // All three port labels use the same text and mnemonic keys, "37" and "39".
        _tcpipPortLabel = new SybLabel(_res.getMLString("37"));
        _tcpipPortLabel.setDisplayedMnemonic(_res.getMLChar("39"));
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 30, 0, HORIZ_SPACING);
        panel.add(_tcpipPortLabel, gbc);
        _tcpipPortField = new JTextField(FIELD_WIDTH);
        gbc.gridx = 3;
        gbc.gridy = row++;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        // fill NONE keeps the port field at FIELD_WIDTH columns. Because gbc is reused, fill is
        // set back to HORIZONTAL right after the add.
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(_tcpipPortField, gbc);
        _tcpipPortLabel.setLabelFor(_tcpipPortField);
        gbc.fill = GridBagConstraints.HORIZONTAL;

        _httpProtocolRB = new SybRadioButton(_res.getMLString("33"));
        _httpProtocolRB.setMnemonic(_res.getMLChar("34"));
        _httpProtocolRB.addActionListener(this);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(0, 2 * HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(_httpProtocolRB, gbc);
        _httpPortLabel = new SybLabel(_res.getMLString("37"));
        _httpPortLabel.setDisplayedMnemonic(_res.getMLChar("39"));
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 30, 0, HORIZ_SPACING);
        panel.add(_httpPortLabel, gbc);
        _httpPortField = new JTextField(FIELD_WIDTH);
        gbc.gridx = 3;
        gbc.gridy = row++;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(_httpPortField, gbc);
        _httpPortLabel.setLabelFor(_httpPortField);
        gbc.fill = GridBagConstraints.HORIZONTAL;

        _httpsProtocolRB = new SybRadioButton(_res.getMLString("35"));
        _httpsProtocolRB.setMnemonic(_res.getMLChar("36"));
        _httpsProtocolRB.addActionListener(this);
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(0, 2 * HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(_httpsProtocolRB, gbc);
        _httpsPortLabel = new SybLabel(_res.getMLString("37"));
        _httpsPortLabel.setDisplayedMnemonic(_res.getMLChar("39"));
        gbc.gridx = 2;
        gbc.gridy = row;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 30, 0, HORIZ_SPACING);
        panel.add(_httpsPortLabel, gbc);
        _httpsPortField = new JTextField(FIELD_WIDTH);
        gbc.gridx = 3;
        gbc.gridy = row++;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(_httpsPortField, gbc);
        _httpsPortLabel.setLabelFor(_httpsPortField);
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // The group makes selection exclusive, so selecting one button clears the other two.
        ButtonGroup rbGroup = new ButtonGroup();
        rbGroup.add(_tcpipProtocolRB);
        rbGroup.add(_httpProtocolRB);
        rbGroup.add(_httpsProtocolRB);

        label = new SybLabel(_res.getMLString("40"));
        label.setDisplayedMnemonic(_res.getMLChar("41"));
        gbc.gridx = 0;
        gbc.gridy = row++;
        gbc.weightx = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, 0);
        panel.add(label, gbc);
        // The stream-parameters field starts in column 0 and spans the row under its label,
        // indented like the label.
        _streamParmsField = new JTextField(FIELD_WIDTH);
        gbc.gridx = 0;
        gbc.gridy = row++;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, 0);
        panel.add(_streamParmsField, gbc);
        label.setLabelFor(_streamParmsField);

        backgroundPanel.add(panel);
        container.add(backgroundPanel);

        // Create and layout the button panel
        gbc.gridx = 0;
        // row is now 12 (headings 0 and 4, separator 3, field rows 1, 2, 5 and 7 to 11, label rows
        // 6 and 10). So the button panel lands at content-pane gridy 12, below the background
        // panel, which was added with default constraints at gridy 0.
        gbc.gridy = row;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // These change the Insets object set for the stream parameters field. The button panel ends
        // up with top=20, left=15, bottom=10, right=0.
        gbc.insets.top = INSET_TOP;
        gbc.insets.left = INSET_LEFT;
        gbc.insets.bottom = INSET_BOTTOM;
        // gridheight REMAINDER with weighty 1 gives the button panel all extra vertical space, and
        // SOUTHEAST anchors it to the bottom-right of that space.
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.weighty = 1.0;

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        SybButton okButton = getOKButton();
        SybButton cancelButton = getCancelButton();
        SybButton helpButton = getHelpButton();

        // The three buttons are sized to the same width before they are added to the centered
        // FlowLayout.
        DialogUtils.makeComponentsSameWidth(new SybButton[]{okButton, cancelButton, helpButton});

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);

        container.add(buttonPanel, gbc);

        // OK becomes the default button, so Enter in any field (its own binding removed) triggers
        // OK.
        this.getRootPane().setDefaultButton(okButton);
        _userIdField.requestFocus();
    }

    // Initialize the controls with their values.
    private void initControls() {
        // Load the user ID, host and protocol settings.

        String host = null;
        // At most one of the two flags ends up true; HTTPS is the case where both stay false.
        boolean tcpipProtocol = false;

        // Any lookup failure leaves host null, and "localhost" is used instead. This is only the
        // default; a saved "Host" setting takes precedence below.
        try {
            // getLocalHost can fail to resolve the local name, so every exception is caught and
            // host keeps its null value.
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception ex) {
            // if we cannot obtain the hostname, default to localhost
        }
        if (host == null) {
            host = "localhost";
        }

        // "http" maps to HTTP and "https" to HTTPS, ignoring case. Any other value, including
        // unknown ones, maps to TCP/IP. For example, "HTTPS" leaves both flags false, which
        // selects HTTPS below.
        String protocol = MLMonitor.settings.getStringProperty("Protocol", "tcpip");
        boolean httpProtocol = (protocol.compareToIgnoreCase("http") == 0);
        if (!httpProtocol) {
            tcpipProtocol = (protocol.compareToIgnoreCase("https") != 0);
        }
        if (!UlSynchOptions.supportSecureSynch()) {
            // Disable and grey out the HTTPS RadioButton Group
            _httpsProtocolRB.setEnabled(false);
            _httpsPortLabel.setEnabled(false);
            _httpsPortField.setEnabled(false);
            // A saved "https" setting falls back to TCP/IP so that no disabled button stays
            // selected. For example, Protocol=https leaves both flags false, and tcpipProtocol
            // then becomes true.
            if (!tcpipProtocol && !httpProtocol) {
                tcpipProtocol = true;
            }
        }

        _userIdField.setText(MLMonitor.settings.getStringProperty("User", ""));
        // The detected local host name is only the default; a saved Host value wins.
        _hostField.setText(MLMonitor.settings.getStringProperty("Host", host));
        _tcpipProtocolRB.setSelected(tcpipProtocol);
        // The defaults are 2439, 80 and 443. All three port fields are filled whatever the
        // selection, so switching protocol shows the remembered port.
        _tcpipPortField.setText(String.valueOf(MLMonitor.settings.getIntProperty("TCPIPPort", 2439)));
        _httpProtocolRB.setSelected(httpProtocol);
        _httpPortField.setText(String.valueOf(MLMonitor.settings.getIntProperty("HTTPPort", 80)));
        // Exactly one of the three setSelected calls passes true, and the group keeps that one
        // selected.
        _httpsProtocolRB.setSelected(!httpProtocol && !tcpipProtocol);
        _httpsPortField.setText(String.valueOf(MLMonitor.settings.getIntProperty("HTTPSPort", 443)));
        _streamParmsField.setText(MLMonitor.settings.getStringProperty("StreamParameters", ""));
    }

    // Save the values selected.
    final void saveValues() {
        // User is stored as typed, while Host and StreamParameters are trimmed. Only the selected
        // protocol's port is written; the other ports keep their earlier saved values.
        MLMonitor.settings.setStringProperty("User", _userIdField.getText());
        MLMonitor.settings.setStringProperty("Host", _hostField.getText().trim());
        if (_httpProtocolRB.isSelected()) {
            MLMonitor.settings.setStringProperty("Protocol", "http");
            // parseInt throws NumberFormatException on non-numeric text. On the onOK path,
            // hasErrors has already parsed this same field.
            MLMonitor.settings.setIntProperty("HTTPPort", Integer.parseInt(_httpPortField.getText()));
        } else if (_httpsProtocolRB.isSelected()) {
            MLMonitor.settings.setStringProperty("Protocol", "https");
            MLMonitor.settings.setIntProperty("HTTPSPort", Integer.parseInt(_httpsPortField.getText()));
        } else {
            MLMonitor.settings.setStringProperty("Protocol", "tcpip");
            MLMonitor.settings.setIntProperty("TCPIPPort", Integer.parseInt(_tcpipPortField.getText()));
        }
        MLMonitor.settings.setStringProperty("StreamParameters", _streamParmsField.getText().trim());
    }

    // Determine whether or not the respective HTTP and TCPIP controls
    // can be enabled based on the RadioButton state.
    private void enableControls() {
        // Only the port labels and fields follow the selection; the radio buttons themselves are
        // never touched here, so an HTTPS button disabled by initControls stays disabled.
        boolean tcpip = _tcpipProtocolRB.isSelected();
        boolean http = _httpProtocolRB.isSelected();
        boolean https = _httpsProtocolRB.isSelected();
        _tcpipPortLabel.setEnabled(tcpip);
        _tcpipPortField.setEnabled(tcpip);
        _httpPortLabel.setEnabled(http);
        _httpPortField.setEnabled(http);
        _httpsPortLabel.setEnabled(https);
        _httpsPortField.setEnabled(https);
    }

    /**
     * Returns true after showing an error and focusing the selected protocol's port field when its
     * text is not an integer from 0 to 65535; returns false otherwise.
     */
    private boolean hasErrors() {

        // Check that the port of the selected protocol is valid.
        int port = -1;
        String message;
        JTextField focus;

        // The port field is chosen with the same precedence as saveValues: HTTP, then HTTPS, then
        // TCP/IP.
        if (_httpProtocolRB.isSelected()) {
            focus = _httpPortField;
        } else if (_httpsProtocolRB.isSelected()) {
            focus = _httpsPortField;
        } else {
            focus = _tcpipPortField;
        }

        try {
            // Empty or non-numeric text leaves port at -1, which fails the range check. For
            // example, "abc" gives -1 and an error, "70000" gives an error, and "0" passes.
            port = Integer.parseInt(focus.getText());
        } catch (NumberFormatException ex) {
            // ignore the exception
        }

        if (port < 0 || port > 65535) {
            message = _res.getMLString("50");
            // This error is parented to the main window, while ShowError parents its errors to
            // this dialog.
            MessageBox.showError(_mainWindow, message);
            focus.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Invoked when an action occurs.
     * @param e action event
     */
    @Override public void actionPerformed(ActionEvent e) {
        // Any source other than the three radio buttons, such as the dialog buttons, is passed to
        // BaseDialog.actionPerformed.
        Object source = e.getSource();
        if (source == _tcpipProtocolRB || source == _httpProtocolRB || source == _httpsProtocolRB) {
            enableControls();
        } else {
            super.actionPerformed(e);
        }
    }

    /**
     * OnCancel action (delegates to the base dialog).
     */
    @Override boolean onCancel() {
        return super.onCancel();
    }

    /**
     * OnOK action.  Gathers the connection information, creates a ConnectingDialog
     * and connects through the main window.
     * @return true if the connection succeeded; false otherwise
     */
    @Override boolean onOK() {
        // User and host are used untrimmed for the connection, although saveValues stores the host
        // trimmed.
        String user = _userIdField.getText();
        String password = new String(_passwordField.getPassword());
        String host = _hostField.getText();
        String port = null;
        String protocol = null;
        String additionalParms = _streamParmsField.getText();
        // The buffer starts with the user's extra parameters. For example, "timeout=30", host
        // "srv" and TCP/IP port 2439 give "timeout=30;host=srv;port=2439"; with no extra text, the
        // result starts with ";host=".
        StringBuffer streamParms = new StringBuffer(additionalParms);

        // The connecting dialog's title comes from the shared GeneralResources bundle, key "82",
        // not from this dialog's bundle.
        Resources res = Resources.getResources("GeneralResources");

        // Validation runs before any connection attempt; on an error, false is returned.
        if (hasErrors()) return false;

        // An empty password is passed to connect as null rather than as "".
        if (password.length() == 0) password = null;
        if (_tcpipProtocolRB.isSelected()) {
            protocol = "tcpip";
            port = _tcpipPortField.getText();
        } else if (_httpProtocolRB.isSelected()) {
            protocol = "http";
            port = _httpPortField.getText();
        } else if (_httpsProtocolRB.isSelected()) {
            protocol = "https";
            port = _httpsPortField.getText();
        }
        // Make sure that the stream parameters include a host parameter
        if (host.length() > 0) {
            streamParms.append(";host=").append(host);
        }

        // Make sure that the stream parameters include a port parameter
        if (port.length() > 0) {
            streamParms.append(";port=").append(port);
        }

        String title = res.getMLString("82");
        ConnectingDialogClient client = new ConnectingDialogClient(user, password, protocol, streamParms.toString());

        // Create the connecting dialog, which runs the client.
        new ConnectingDialog(_mainWindow, client, title);

        // Read after the ConnectingDialog constructor returns; it is true only if connect returned
        // without throwing.
        return client.successful();
    }

    // Handle errors thrown from MainWindow.connect()
    final void handleConnectException(ConnectException ce) {
        // The error text, key "60" formatted with the exception's localized message, is shown
        // later on the Swing event thread, and focus then goes to the host field.
        SwingUtilities.invokeLater(new ShowError(_res.getFormattedString("60", ce.getLocalizedMessage()), _hostField));
    }

    final void handleAuthenticationException(AuthenticationException ae) {
        // The status picks the message and the field to focus; the value is formatted into
        // messages 51 to 54. The two valid statuses show nothing, and any status not listed falls
        // to message 51 with focus on the host field.
        int responseCode = ae.getStatus();
        long additionalInfo = ae.getValue();
        switch (responseCode) {
        case MLMonitorStream.MLEAS_VALID:  // No error shown
        case MLMonitorStream.MLEAS_VALID_PASSWORD_EXPIRES_SOON:
            break;
        case MLMonitorStream.MLEAS_VALID_USERID_PASSWORD_EXPIRED:  // Incorrect user name or password
        case MLMonitorStream.MLEAS_INVALID_USERID_OR_PASSWORD:
            SwingUtilities.invokeLater(new ShowError(_res.getFormattedString("52", Long.toString(additionalInfo)), _userIdField));
            break;
        case MLMonitorStream.MLEAS_USERID_ALREADY_IN_USE:  // Already monitored from another location
            SwingUtilities.invokeLater(new ShowError(_res.getFormattedString("53", Long.toString(additionalInfo)), _userIdField));
            break;
        case MLMonitorStream.MLEAS_IO_ERROR:  // I/O error receiving the authentication result
            SwingUtilities.invokeLater(new ShowError(_res.getMLString("55"), _hostField));
            break;
        case MLMonitorStream.MLEAS_READ_ERROR:  // Error reading the authentication result
            SwingUtilities.invokeLater(new ShowError(_res.getFormattedString("54", Long.toString(additionalInfo)), _streamParmsField));
            break;
        default:
            SwingUtilities.invokeLater(new ShowError(_res.getFormattedString("51", Long.toString(additionalInfo)), _hostField));
            break;
        }
    }

    // Holds the connection information and performs the connect
    // when run by a ConnectingDialog object.
    class ConnectingDialogClient implements Runnable {
        /**
         * _ok starts false and is set only after connect returns normally. The other fields are
         * fixed when onOK builds the client.
         */
        boolean _ok;
        String _user;
        String _password;
        String _protocol;
        String _parms;

        ConnectingDialogClient(String user, String password, String protocol, String parms) {
            _user = user;
            _password = password;
            _protocol = protocol;
            _parms = parms;
        }

        public void run() {
            try {
                // Only AuthenticationException and ConnectException are caught; any other
                // exception propagates out of run.
                _mainWindow.connect(_user, _password, _protocol, _parms);
                // If we get this far, we have connected successfully.
                _ok = true;
                // Save the values provided by the user
                saveValues();
            } catch (AuthenticationException ae) {
                handleAuthenticationException(ae);
            } catch (ConnectException ce) {
                handleConnectException(ce);
            }
        }

        /**
         * Read by onOK once the connecting dialog has finished.
         */
        boolean successful() { return _ok; }
    }

    /**
     * Runnable for SwingUtilities.invokeLater: it shows one error message, then moves focus to the
     * given component.
     */
    class ShowError implements Runnable {
        String _message;
        JComponent _focus;

        ShowError(String message, JComponent focus) {
            _message = message;
            _focus = focus;
        }

        public void run() {
            // The error box is parented to this dialog; focus moves only if a component was
            // supplied.
            MessageBox.showError(ConnectDialog.this, _message);
            if (_focus != null) _focus.requestFocus();
        }
    }

}
