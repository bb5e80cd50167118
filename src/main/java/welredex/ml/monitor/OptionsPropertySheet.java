/*
 * Builds and runs the monitor's modal options dialog. It has five tabbed pages: general, table
 * columns, chart layout, chart colours and overview display. Each page reads its starting values
 * from the shared MLMonitor.settings when its panel is built, and routes every edit back to this
 * sheet, whose action and document listeners raise the changed flag. On OK or Apply, the pages
 * that can reject input are checked in turn and cache their parsed numbers. Only then does each
 * page's setProperties write those cached values, reporting whether anything differed so that the
 * main window is refreshed only when needed.
 */
package welredex.ml.monitor;

import com.sybase.util.Dbg;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.NotSerializableException;
import java.text.Collator;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the options dialog.
 */
class OptionsPropertySheet extends PropertySheet implements
        IOptionsResources, ActionListener, DocumentListener {
    /**
     * Resource bundle looked up once in the constructor and handed to every page, so labels,
     * mnemonics and error texts all come from the same bundle.
     */
    private Resources _resources;

    /**
     * Window whose display is refreshed after applied settings actually differ from the stored
     * ones.
     */
    private MainWindow _mainWindow;

    /**
     * The five page objects are created anew on every display call; onOK dereferences them, so it
     * only works after display has built them.
     */
    private ChartColorPage _chartColorPage;

    private ChartLayoutPage _chartLayoutPage;

    private GeneralPage _generalPage;

    private OverviewPage _overviewPage;

    private TablePage _tablePage;

    /**
     * The panels are kept so onHelp can compare the selected tab against them by identity and pick
     * the matching help topic.
     */
    private JPanel _chartColorPanel;

    private JPanel _chartLayoutPanel;

    private JPanel _generalPanel;

    private JPanel _overviewPanel;

    private JPanel _tablePanel;

    /**
     * Builds the modal sheet over the main frame and records the main window; no pages exist yet,
     * because they are built later in display.
     */
    OptionsPropertySheet(MainWindow mainWindow) {
        // The third argument makes the dialog modal; the title text depends on the platform, as
        // chosen by getPlatformTitle.
        super(MainWindow.getFrame(), OptionsPropertySheet.getPlatformTitle(),
                true, 15);

        // Describes the dialog to assistive technologies using a string from the options bundle.
        Resources resources = Resources.getResources("OptionsResources");
        getAccessibleContext().setAccessibleDescription(
                resources.getMLString("100"));

        _resources = resources;
        _mainWindow = mainWindow;
    }

    /**
     * Static so it can be called inside the super constructor call, before any instance fields are
     * set; macOS gets a different title string from the same bundle.
     */
    private static String getPlatformTitle() {
        if (Platform.isMacOS())
            return Resources.getMLString("OptionsResources", "2");
        return Resources.getMLString("OptionsResources", "1");
    }

    /**
     * Rebuilds every page from current settings, then adds the tabs and shows the sheet, so each
     * display starts from stored values rather than from edits left over from an earlier one.
     */
    void display() {
        Resources resources = _resources;

        // Each page object owns its controls and the values it parsed; the panels created below
        // belong to these objects.
        _generalPage = new GeneralPage();
        _tablePage = new TablePage();
        _chartLayoutPage = new ChartLayoutPage();
        _chartColorPage = new ChartColorPage();
        _overviewPage = new OverviewPage();

        // Passing this sheet in lets each page attach the sheet as the listener on its controls,
        // which is how edits reach the changed flag.
        _generalPanel = _generalPage.getPanel(this, resources);
        _tablePanel = _tablePage.getPanel(this, resources);
        _chartLayoutPanel = _chartLayoutPage.getPanel(this, resources);
        _chartColorPanel = _chartColorPage.getPanel(this, resources);
        _overviewPanel = _overviewPage.getPanel(this, resources);

        // Tab order is fixed here: general, table, chart layout, chart colours, overview; onHelp
        // does not depend on this order because it compares panels directly.
        addPage(_generalPanel, resources.getMLString("79"));
        addPage(_tablePanel, resources.getMLString("101"));
        addPage(_chartLayoutPanel, resources.getMLString("3"));
        addPage(_chartColorPanel, resources.getMLString("22"));
        addPage(_overviewPanel, resources.getMLString("26"));

        // Shows the dialog; because the sheet is modal, this call is expected to block until the
        // user closes it.
        super.display();
    }

    /**
     * Validates and then applies all pages, returning false to keep the dialog open when any input
     * is rejected. Validation must come first, since hasErrors stores the parsed numbers that
     * setProperties writes. For example, if only a chart colour changed, generalPageChanged
     * becomes true and refreshDisplay is called with all three flags false.
     */
    boolean onOK() {
        // Nothing was edited since the last apply, so there is nothing to check or write and the
        // dialog may close.
        if (!_isChanged)
            return true;

        GeneralPage gp = _generalPage;
        TablePage tp = _tablePage;
        ChartColorPage ccp = _chartColorPage;
        ChartLayoutPage clp = _chartLayoutPage;
        OverviewPage op = _overviewPage;

        // Checks run in the order general, table, chart layout, overview, and stop at the first
        // page that fails; that page has already shown an error and, for text fields, moved focus
        // to the bad field. The colour page has no check because its combo boxes only ever hold a
        // chosen colour.
        if (gp.hasErrors(this, _resources))
            return false;
        if (tp.hasErrors(this, _resources))
            return false;
        if (clp.hasErrors(this, _resources))
            return false;
        if (op.hasErrors(this, _resources))
            return false;

        // generalChanged reflects the general page alone and goes to refreshDisplay as its own
        // argument; generalPageChanged additionally folds in both chart pages, which only decide
        // whether a refresh happens at all.
        boolean generalChanged = gp.setProperties();
        boolean generalPageChanged = generalChanged;
        // Every setProperties call is made unconditionally rather than short-circuited with ||, so
        // each page writes its values even after an earlier page already reported a change.
        if (ccp.setProperties())
            generalPageChanged = true;
        if (clp.setProperties())
            generalPageChanged = true;
        boolean overviewChanged = op.setProperties();
        boolean tableChanged = tp.setProperties();

        // The main window is refreshed once, and only when at least one page reported a difference
        // from the stored settings.
        if (generalPageChanged || overviewChanged || tableChanged)
            _mainWindow.refreshDisplay(overviewChanged, generalChanged,
                    tableChanged);

        return true;
    }

    /**
     * Clears the changed flag only when every page passed and was applied.
     */
    void onApply() {
        // onOK also returns true when nothing had changed, in which case the flag is cleared
        // again; on a validation failure the flag stays set, so a later OK validates again.
        if (onOK())
            setChanged(false);
    }

    /**
     * Opens help for whichever tab is currently selected; if the selected component matches none
     * of the five panels, no help is shown.
     */
    void onHelp() {
        String helpId = null;
        // The cast assumes every tab component is a JPanel, which holds because display only adds
        // the five page panels.
        JPanel currentPage = (JPanel) _tabbedPane.getSelectedComponent();

        if (currentPage == _generalPanel) {
            helpId = "HELP_MLMON_OPTIONS_GENERAL";
        } else if (currentPage == _chartLayoutPanel) {
            helpId = "HELP_MLMON_OPTIONS_CHART_LAYOUT";
        } else if (currentPage == _chartColorPanel) {
            helpId = "HELP_MLMON_OPTIONS_CHART_COLORS";
        } else if (currentPage == _overviewPanel) {
            helpId = "HELP_MLMON_OPTIONS_OVERVIEW";
        } else if (currentPage == _tablePanel) {
            helpId = "HELP_MLMON_OPTIONS_TABLE";
        }

        if (helpId != null)
            MLMonHelpManager.showHelpIndex(this, helpId);
    }

    /**
     * Any action from a control registered to the sheet counts as an edit; the event is then
     * passed on to the base sheet's own handler.
     */
    public void actionPerformed(ActionEvent evt) {
        setChanged(true);
        super.actionPerformed(evt);
    }

    /**
     * Attribute changes, insertions and removals in any registered text field document all mark
     * the sheet changed, even when the edit restores the original text.
     */
    public void changedUpdate(DocumentEvent evt) {
        setChanged(true);
    }

    public void insertUpdate(DocumentEvent evt) {
        setChanged(true);
    }

    public void removeUpdate(DocumentEvent evt) {
        setChanged(true);
    }

    /*************************************************************************/
    // GeneralPage
    /*************************************************************************/
    static class GeneralPage implements ActionListener {
        /**
         * Text field holding the maximum sync count; its parsed value is cached in _maxSyncs by
         * hasErrors.
         */
        private JTextField _maxSyncsField;

        private SybCheckBox _replaceOldCheckBox;

        private SybCheckBox _autoSaveCheckBox;

        private SybLabel _fileLabel;

        private JTextField _fileField;

        private SybButton _browseButton;

        private SybLabel _saveDelayLabel;

        private JTextField _saveDelayField;

        private SybLabel _saveDelayUnitsLabel;

        private SybCheckBox _promptConnectCheckBox;

        /**
         * Save delay in seconds as parsed by hasErrors; setProperties multiplies it by 1000
         * because the setting is kept in milliseconds.
         */
        private int _delay;

        /**
         * Maximum sync count as parsed by hasErrors, at least _minMaxSyncs; it is only meaningful
         * after a successful hasErrors call.
         */
        private int _maxSyncs;

        /**
         * Owning sheet, set by getPanel; the page forwards check box events to it and uses it as
         * the parent of the file chooser.
         */
        private OptionsPropertySheet _parent;

        /**
         * Lays out the general page in a GridBagLayout, one row after another, filling each
         * control from the stored settings. The single constraints object is reused for every row,
         * so any field a row changes carries into later rows unless it is reset, which is why the
         * rows keep resetting insets, ipady, fill and gridwidth.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            // Must be set before any event can arrive, because actionPerformed and
            // handleBrowseFile both use _parent.
            _parent = parent; // forward action events to parent

            Settings settings = MLMonitor.settings;

            jpanel.setLayout(new GridBagLayout());
            // row 0
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = INSET_TOP; // pixels between top of this component and
            // others
            gbc.insets.bottom = INSET_COMP_BOTTOM; // pixels between bottom of this component
            // and others
            gbc.weightx = 0.0;
            gbc.gridwidth = 2;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            // Initial state is the stored PromptConnect value, defaulting to selected; this page
            // listens so it can forward the event to the sheet.
            _promptConnectCheckBox = new SybCheckBox(resources
                    .getMLString("95"), settings
                    .getBoolProperty("PromptConnect", true));
            _promptConnectCheckBox.setMnemonic(resources
                    .getMLChar("96"));
            _promptConnectCheckBox.addActionListener(this);
            jpanel.add(_promptConnectCheckBox, gbc);

            // row 1
            {
                // The separator spans the full width; each separator row sets ipady to the
                // separator's preferred height to add vertical padding around it.
                JComponent separator = new JSeparator();
                gbc.gridx = 0;
                gbc.gridy++; // newline
                gbc.insets.top = 0;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.ipady = (int) separator.getPreferredSize().getHeight();
                jpanel.add(separator, gbc);
            }

            // row 2
            gbc.gridx = 0;
            gbc.gridy++; // newline
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = 0;
            // Clears the separator padding left in the shared constraints so the row below has its
            // natural height.
            gbc.ipady = 0;
            gbc.fill = GridBagConstraints.NONE;
            SybLabel label = new SybLabel(resources.getMLString("80"));
            label.setDisplayedMnemonic(resources
                    .getMLChar("81"));
            jpanel.add(label, gbc);

            gbc.gridx = 2; // skip a column
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Shows the stored MaxSyncs value, 100000 when none is stored; the document listener
            // is added after the text is set, so the initial text does not mark the sheet changed.
            _maxSyncsField = new JTextField(String.valueOf(settings
                    .getIntProperty("MaxSyncs", 100000)));
            _maxSyncsField.getDocument().addDocumentListener(parent);
            label.setLabelFor(_maxSyncsField);
            jpanel.add(_maxSyncsField, gbc);

            // row 3
            gbc.gridx = 0;
            gbc.gridy++; // newline
            gbc.insets.left = INSET_LEFT;
            gbc.insets.top = 0;
            gbc.fill = GridBagConstraints.NONE;
            // ReplaceOld starts selected when no value is stored; this page forwards its clicks to
            // the sheet.
            _replaceOldCheckBox = new SybCheckBox(resources
                    .getMLString("92"), settings
                    .getBoolProperty("ReplaceOld", true));
            _replaceOldCheckBox.setMnemonic(resources
                    .getMLChar("93"));
            _replaceOldCheckBox.addActionListener(this);
            jpanel.add(_replaceOldCheckBox, gbc);

            // row 5
            {
                JComponent separator = new JSeparator();
                gbc.gridx = 0;
                gbc.gridy++; // newline
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.ipady = (int) separator.getPreferredSize().getHeight();
                jpanel.add(separator, gbc);
                // Reset right away so the padding meant for the separator does not carry into the
                // check box row.
                gbc.ipady = 0;
            }

            // row 6
            gbc.gridy++; // newline
            gbc.weightx = 0.0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.anchor = GridBagConstraints.WEST;
            // The AutoSave state also controls whether the file and delay controls are enabled;
            // see enableControls.
            _autoSaveCheckBox = new SybCheckBox(resources
                    .getMLString("82"), settings
                    .getBoolProperty("AutoSave", false));
            _autoSaveCheckBox.setMnemonic(resources
                    .getMLChar("83"));
            _autoSaveCheckBox.addActionListener(this);
            jpanel.add(_autoSaveCheckBox, gbc);

            // row 7
            gbc.gridx = 0;
            gbc.gridy++; // newline
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 0.0;
            // A fixed 30-pixel left inset indents the autosave file and delay controls under the
            // AutoSave check box.
            gbc.insets.left = 30;
            gbc.insets.right = INSET_RIGHT;
            _fileLabel = new SybLabel(resources
                    .getMLString("84"));
            _fileLabel.setDisplayedMnemonic(resources
                    .getMLChar("85"));
            jpanel.add(_fileLabel, gbc);

            // row 8
            gbc.gridy++; // newline
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // the default autosave file lives in the previously selected
            // directory, or in the working directory if there is none
            StringBuffer autosaveFile = new StringBuffer();
            String prevDir = settings.getStringProperty("PrevDir", null);
            if (prevDir != null)
                autosaveFile.append(prevDir);
            else
                autosaveFile.append(System.getProperty("user.dir"));
            String sep = System.getProperty("file.separator");
            // Compares the last character with the platform separator so it is not doubled; for
            // example, a directory of /work becomes /work/autosave.mlm, and /work/ stays /work/
            // before the name is added.
            if (!sep.equalsIgnoreCase(autosaveFile.substring(autosaveFile
                    .length() - 1)))
                autosaveFile.append(sep);
            autosaveFile.append("autosave.mlm");
            // The stored AutoSaveFile takes priority over the computed path; 15 is the field's
            // column count, which only sets its preferred width.
            _fileField = new JTextField(settings.getStringProperty(
                    "AutoSaveFile", autosaveFile.toString()), 15);
            _fileField.getDocument().addDocumentListener(parent);
            _fileLabel.setLabelFor(_fileField);
            jpanel.add(_fileField, gbc);

            // row 9, the browse button
            gbc.gridy++; // newline
            // gridx is 0 at this point, so the browse button sits in column 1 on its own row,
            // anchored to the right edge.
            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = 0;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            _browseButton = new SybButton(resources
                    .getMLString("87"));
            _browseButton.setMnemonic(resources
                    .getMLChar("88"));
            // Keeps the browse button from becoming the sheet's default button, so Enter does not
            // open the file chooser.
            _browseButton.setDefaultCapable(false);
            _browseButton.addActionListener(this);
            jpanel.add(_browseButton, gbc);

            // row 10, save delay
            gbc.gridx = 0;
            gbc.gridy++; // newline
            gbc.gridwidth = 1;
            gbc.weightx = 0.0;
            gbc.insets.left = 30;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_BOTTOM;
            gbc.anchor = GridBagConstraints.WEST;
            _saveDelayLabel = new SybLabel(resources
                    .getMLString("89"));
            _saveDelayLabel.setDisplayedMnemonic(resources
                    .getMLChar("90"));
            jpanel.add(_saveDelayLabel, gbc);

            // save delay field
            gbc.gridx++; // next column
            gbc.gridwidth = 2;
            gbc.weightx = 1.0;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // SaveDelay is stored in milliseconds and shown in whole seconds; the default 120000
            // shows as 120, and integer division drops any remainder, so 90500 would show as 90.
            _saveDelayField = new JTextField(String.valueOf(settings
                    .getIntProperty("SaveDelay", 120000) / 1000));
            _saveDelayField.getDocument().addDocumentListener(parent);
            _saveDelayLabel.setLabelFor(_saveDelayField);
            jpanel.add(_saveDelayField, gbc);

            // save delay units label
            gbc.gridx += 2;
            gbc.weightx = 0.0;
            gbc.gridwidth = 1;
            gbc.insets.right = INSET_RIGHT;
            gbc.fill = GridBagConstraints.NONE;
            _saveDelayUnitsLabel = new SybLabel(resources
                    .getMLString("77"));
            jpanel.add(_saveDelayUnitsLabel, gbc);

            // last row, for padding
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weighty = 1.0;
            jpanel.add(new JPanel(), gbc);

            // Must run after every autosave control exists, since it touches all of them; it makes
            // the initial enabled state match the stored AutoSave value.
            enableControls();
            return jpanel;
        }

        /**
         * The browse button opens the chooser itself and is not forwarded, because the sheet
         * learns of a chosen file through the file field's document listener. Every other source
         * is forwarded so it marks the sheet changed.
         */
        public void actionPerformed(ActionEvent evt) {
            Object obj = evt.getSource();

            if (obj == _browseButton)
                handleBrowseFile();
            else {
                // The AutoSave check box toggles the dependent controls before the change is
                // forwarded.
                if (obj == _autoSaveCheckBox)
                    enableControls();

                // Guards against events that arrive before getPanel has set the parent.
                if (_parent != null)
                    _parent.actionPerformed(evt);
            }
        }

        /**
         * Lets the user pick the autosave file with a chooser that starts from the path currently
         * in the field. A chosen path is written into the field, and its directory is stored as
         * PrevDir straight away, separate from the dialog's OK or Cancel.
         */
        public void handleBrowseFile() {
            Resources resources = Resources.getResources("GeneralResources");
            Settings settings = MLMonitor.settings;

            // The chooser is filtered to .mlm files, with a description taken from the general
            // resource bundle.
            SybFileChooser dlg = new SybFileChooser(18);
            SybFileFilter fileFilter = new SybFileFilter("mlm",
                    resources.getMLString("49"));

            dlg.setFilters(new SybFileFilter[] { fileFilter }, 0);
            dlg.setDefaultExtension("mlm");

            File initFile = new File(_fileField.getText());
            // When the chooser is cancelled nothing changes, so the field and the changed flag are
            // left as they were.
            if (dlg.showDialog(_parent, null, initFile)) {
                // A name with no dot at all gets .mlm added, so log becomes log.mlm while log.txt
                // is kept; only the file name is checked, not the directory part.
                File selFile = dlg.getSelectedFile();
                String selPath = selFile.getAbsolutePath();

                // append ".mlm" to selected file if its name has no extension
                if (selFile.getName().indexOf('.') == -1)
                    selPath = selPath.concat(".mlm");

                // Replacing the text fires the document listener, which is what marks the sheet
                // changed after a browse.
                _fileField.setText(selPath);
                // Saved at once, so the next default autosave path and the next chooser use this
                // directory even if the dialog is then cancelled.
                settings.setStringProperty("PrevDir", selFile
                        .getParent());
            }
        }

        /**
         * Enables or disables the browse button, file label and field, and the delay label, field
         * and units together, following the AutoSave check box.
         */
        private void enableControls() {
            boolean enabled = _autoSaveCheckBox.isSelected();

            _browseButton.setEnabled(enabled);
            _fileLabel.setEnabled(enabled);
            _fileField.setEnabled(enabled);
            _saveDelayLabel.setEnabled(enabled);
            _saveDelayField.setEnabled(enabled);
            _saveDelayUnitsLabel.setEnabled(enabled);
        }

        /**
         * Lowest save delay accepted, in seconds.
         */
        final static private int _minDelay = 1;

        /**
         * Lowest maximum sync count accepted.
         */
        final static private int _minMaxSyncs = 2;

        /**
         * Parses the save delay and then the maximum sync count, stopping at the first bad value
         * with an error box and focus on that field. On success both values are cached for
         * setProperties. The delay is checked even when its field is disabled.
         */
        boolean hasErrors(Component parent, Resources resources) {
            JTextField saveDelayField = _saveDelayField;
            JTextField maxSyncsField = _maxSyncsField;
            int delay, maxSyncs;

            try {
                // Integer.valueOf rejects empty text, surrounding spaces and values outside the
                // int range by throwing NumberFormatException, which is reported with the
                // offending text.
                delay = Integer.valueOf(saveDelayField.getText()).intValue();
            } catch (NumberFormatException ex) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "23", saveDelayField.getText()));
                saveDelayField.requestFocus();
                return true;
            }

            // Only a lower bound is checked here: 0 or -5 is rejected with a message naming the
            // minimum of 1, while 1 is accepted.
            if (delay < _minDelay) {
                MessageBox
                        .showError(parent, resources.getFormattedString(
                                "78", Integer
                                        .toString(_minDelay)));
                saveDelayField.requestFocus();
                return true;
            }

            // Stored before the second field is checked, so a later failure leaves this value
            // updated but is harmless, because setProperties only runs after a full pass.
            _delay = delay;

            try {
                maxSyncs = Integer.valueOf(maxSyncsField.getText()).intValue();
            } catch (NumberFormatException ex) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "23", maxSyncsField.getText()));
                maxSyncsField.requestFocus();
                return true;
            }

            // For example, 1 is rejected and 2 is accepted.
            if (maxSyncs < _minMaxSyncs) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "94", Integer.toString(_minMaxSyncs)));
                maxSyncsField.requestFocus();
                return true;
            }

            _maxSyncs = maxSyncs;

            return false;
        }

        /**
         * Compares each control with its stored setting and writes only the settings that differ,
         * returning true if any write happened. _delay and _maxSyncs must have been set by a
         * successful hasErrors call first.
         */
        boolean setProperties() {
            boolean changed = false;
            Settings settings = MLMonitor.settings;

            boolean selected = _promptConnectCheckBox.isSelected();

            if (settings.getBoolProperty("PromptConnect", true) != selected) {
                settings.setBoolProperty("PromptConnect", selected);
                changed = true;
            }

            // Uses the same 100000 default as getPanel, so an unstored value that the user left at
            // the default counts as unchanged.
            if (settings.getIntProperty("MaxSyncs", 100000) != _maxSyncs) {
                settings.setIntProperty("MaxSyncs", _maxSyncs);
                changed = true;
            }

            selected = _replaceOldCheckBox.isSelected();

            if (settings.getBoolProperty("ReplaceOld", true) != selected) {
                settings.setBoolProperty("ReplaceOld", selected);
                changed = true;
            }

            selected = _autoSaveCheckBox.isSelected();

            if (settings.getBoolProperty("AutoSave", false) != selected) {
                settings.setBoolProperty("AutoSave", selected);
                changed = true;
            }

            // When no AutoSaveFile is stored the old value is null and equals is false, so the
            // first apply always writes the path shown in the field, including the computed
            // default.
            String newFile = _fileField.getText();
            String oldFile = settings.getStringProperty("AutoSaveFile",
                    null);

            if (!newFile.equals(oldFile)) {
                settings.setStringProperty("AutoSaveFile", newFile);
                changed = true;
            }

            // Compares in milliseconds: entering 90 compares 90000 with the stored value and
            // writes 90000 if they differ.
            if (settings.getIntProperty("SaveDelay", 120000) != _delay * 1000) {
                settings.setIntProperty("SaveDelay", _delay * 1000);
                changed = true;
            }

            return changed;
        }
    }

    /*************************************************************************/
    // ChartLayoutPage
    /*************************************************************************/
    static class ChartLayoutPage {
        private JTextField _barMinHeightField;

        private JTextField _barGapField;

        private SybCheckBox _hRulerCheckbox;

        private SybCheckBox _vRulerCheckbox;

        private SybCheckBox _autoScrollCheckBox;

        /**
         * Minimum bar height as parsed by hasErrors, always within _minMinHeight to _maxMinHeight
         * when setProperties uses it.
         */
        private int _height;

        /**
         * Accepted range for the minimum bar height is 4 to 40 inclusive.
         */
        final static private int _minMinHeight = 4;

        final static private int _maxMinHeight = 40;

        /**
         * Bar gap as parsed by hasErrors; the accepted range is 0 to 400 inclusive.
         */
        private int _gap;

        final static private int _minGap = 0;

        final static private int _maxGap = 400;

        /**
         * Builds the chart layout page: rows for minimum bar height and bar gap (each a label, a
         * field and a units label), a separator, the two ruler check boxes, another separator and
         * the auto-scroll check box. Values come from the chart settings object that setProperties
         * later writes to.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            ChartUI chartUI = MLMonitor.settings.getChartUI();

            jpanel.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = INSET_TOP;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            SybLabel label = new SybLabel(
                    resources.getMLString("12"));
            label.setDisplayedMnemonic(resources.getMLChar("13"));
            jpanel.add(label, gbc);
            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Four columns sets only the preferred width; longer numbers can still be typed and
            // are then checked by hasErrors.
            _barMinHeightField = new JTextField(Integer.toString(chartUI
                    .getBarMinHeight()), 4);
            label.setLabelFor(_barMinHeightField);
            jpanel.add(_barMinHeightField, gbc);
            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.right = INSET_RIGHT;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            jpanel.add(new SybLabel(resources.getMLString("14")), gbc);

            gbc.gridx = 0;
            gbc.gridy++; // row 2
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            label = new SybLabel(resources.getMLString("15"));
            label.setDisplayedMnemonic(resources.getMLChar("16"));
            jpanel.add(label, gbc);
            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            _barGapField = new JTextField(Integer.toString(chartUI.getBarGap()),
                    4);
            label.setLabelFor(_barGapField);
            jpanel.add(_barGapField, gbc);
            gbc.gridx++;
            gbc.gridwidth = 1;
            gbc.insets.right = INSET_RIGHT;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            jpanel.add(new SybLabel(resources.getMLString("17")), gbc);

            // row 3
            {
                // This separator row does not reset ipady inside its block; the next row sets it
                // back to 0 before adding its check box.
                JComponent separator = new JSeparator();
                gbc.gridx = 0;
                gbc.gridy++; // newline
                gbc.insets.left = INSET_LEFT;
                gbc.insets.right = INSET_RIGHT;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.ipady = (int) separator.getPreferredSize().getHeight();
                jpanel.add(separator, gbc);
            }

            gbc.gridx = 0;
            gbc.gridy++; // row 4
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.ipady = 0;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            _hRulerCheckbox = new SybCheckBox(
                    resources.getMLString("18"), chartUI
                            .isHRulerShowing());
            _hRulerCheckbox.setMnemonic(resources
                    .getMLChar("20"));
            jpanel.add(_hRulerCheckbox, gbc);

            // row 5
            gbc.gridy++;
            gbc.insets.top = 0;
            _vRulerCheckbox = new SybCheckBox(resources
                    .getMLString("19"), chartUI.isVRulerShowing());
            _vRulerCheckbox.setMnemonic(resources
                    .getMLChar("21"));
            jpanel.add(_vRulerCheckbox, gbc);

            // row 6
            {
                JComponent separator = new JSeparator();
                gbc.gridx = 0;
                gbc.gridy++; // newline
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.ipady = (int) separator.getPreferredSize().getHeight();
                jpanel.add(separator, gbc);
                gbc.ipady = 0;
            }

            // row 7
            gbc.gridy++;
            gbc.weightx = 0.0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.anchor = GridBagConstraints.WEST;
            _autoScrollCheckBox = new SybCheckBox(resources
                    .getMLString("73"), chartUI.isAutoScroll());
            _autoScrollCheckBox.setMnemonic(resources
                    .getMLChar("74"));
            jpanel.add(_autoScrollCheckBox, gbc);

            // last row
            gbc.gridy++;
            // The trailing empty panel fills both ways with full weights, pushing the real rows up
            // to the top left.
            gbc.gridx = 0;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets.left = INSET_LEFT;
            jpanel.add(new JPanel(), gbc);

            // Listeners are attached only once every control already holds its stored value, so
            // filling the page cannot mark the sheet changed.
            _barMinHeightField.getDocument().addDocumentListener(parent);
            _barGapField.getDocument().addDocumentListener(parent);
            _hRulerCheckbox.addActionListener(parent);
            _vRulerCheckbox.addActionListener(parent);
            _autoScrollCheckBox.addActionListener(parent);

            return jpanel;
        }

        /**
         * Parses the height and then the gap, stopping at the first invalid value with a message
         * and focus on that field. Example: a height of 3 or 41 is rejected with the 4 to 40 range
         * in the message, and a gap of 401 is rejected with 0 to 400.
         */
        boolean hasErrors(Component parent, Resources resources) {
            JTextField heightField = _barMinHeightField;
            JTextField gapField = _barGapField;
            int height, gap;

            try {
                height = Integer.valueOf(heightField.getText()).intValue();
            } catch (NumberFormatException ex) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "23", heightField.getText()));
                heightField.requestFocus();
                return true;
            }

            if (height < _minMinHeight || height > _maxMinHeight) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "24",
                        Integer.toString(_minMinHeight),
                        Integer.toString(_maxMinHeight)));
                heightField.requestFocus();
                return true;
            }

            // Cached for setProperties only once the value is known to be in range.
            _height = height;

            try {
                gap = Integer.valueOf(gapField.getText()).intValue();
            } catch (NumberFormatException ex) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "23", gapField.getText()));
                gapField.requestFocus();
                return true;
            }

            if (gap < _minGap || gap > _maxGap) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "25", Integer.toString(_minGap), Integer
                                .toString(_maxGap)));
                gapField.requestFocus();
                return true;
            }

            _gap = gap;
            return false;
        }

        /**
         * Writes each layout value to the chart settings object only when it differs, returning
         * true if any value was written; _height and _gap come from the last successful hasErrors
         * call.
         */
        boolean setProperties() {
            ChartUI chartUI = MLMonitor.settings.getChartUI();
            boolean changed = false;

            if (_height != chartUI.getBarMinHeight()) {
                chartUI.setBarMinHeight(_height);
                changed = true;
            }

            if (_gap != chartUI.getBarGap()) {
                chartUI.setBarGap(_gap);
                changed = true;
            }

            if (chartUI.isHRulerShowing() != _hRulerCheckbox.isSelected()) {
                chartUI.setHRulerShowing(_hRulerCheckbox.isSelected());
                changed = true;
            }

            if (chartUI.isVRulerShowing() != _vRulerCheckbox.isSelected()) {
                chartUI.setVRulerShowing(_vRulerCheckbox.isSelected());
                changed = true;
            }

            if (chartUI.isAutoScroll() != _autoScrollCheckBox.isSelected()) {
                chartUI.setAutoScroll(_autoScrollCheckBox.isSelected());
                changed = true;
            }

            return changed;
        }
    }

    /*************************************************************************/
    // ChartColorPage
    /*************************************************************************/
    static class ChartColorPage {
        /**
         * One combo box per sync phase colour; the seven phase boxes match chart sync colour
         * indexes 0 to 6 in field order, and getPanel and setProperties both rely on that mapping.
         */
        private ColorComboBox _verifyUploadCB;

        private ColorComboBox _preloadUploadCB;

        private ColorComboBox _beginSyncCB;

        private ColorComboBox _uploadCB;

        private ColorComboBox _prepForDownloadCB;

        private ColorComboBox _downloadCB;

        private ColorComboBox _endSyncCB;

        private ColorComboBox _chartBackgroundCB;

        private ColorComboBox _syncOutlineSelectedCB;

        private ColorComboBox _syncOutlineCB;

        /**
         * Builds the colour page: a column of seven phase labels beside a column of phase colour
         * combo boxes, then a separator and rows for the selected outline, outline and background
         * colours. Each box is filled and set to the current colour before the sheet is attached
         * as its listener.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel mainPanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            ChartUI chartUI = MLMonitor.settings.getChartUI();

            mainPanel.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.weightx = 0.0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = INSET_TOP;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.fill = GridBagConstraints.NONE;
            SybLabel verifyUploadLabel = new SybLabel(resources
                    .getMLString("4"));
            verifyUploadLabel.setDisplayedMnemonic(resources
                    .getMLChar("8"));
            mainPanel.add(verifyUploadLabel, gbc);
            gbc.gridy++; // new row
            gbc.insets.top = 0;
            SybLabel preloadUploadLabel = new SybLabel(resources.getMLString("5"));
            preloadUploadLabel.setDisplayedMnemonic(resources
                    .getMLChar("9"));
            mainPanel.add(preloadUploadLabel, gbc);
            gbc.gridy++; // new row
            SybLabel beginSyncLabel = new SybLabel(resources.getMLString("67"));
            beginSyncLabel.setDisplayedMnemonic(resources.getMLChar("70"));
            mainPanel.add(beginSyncLabel, gbc);
            gbc.gridy++; // new row
            SybLabel uploadLabel = new SybLabel(resources.getMLString("68"));
            uploadLabel.setDisplayedMnemonic(resources.getMLChar("71"));
            mainPanel.add(uploadLabel, gbc);
            gbc.gridy++; // new row
            SybLabel prepForDownloadLabel = new SybLabel(resources.getMLString("69"));
            prepForDownloadLabel.setDisplayedMnemonic(resources.getMLChar("72"));
            mainPanel.add(prepForDownloadLabel, gbc);
            gbc.gridy++; // new row
            SybLabel downloadLabel = new SybLabel(resources
                    .getMLString("6"));
            downloadLabel.setDisplayedMnemonic(resources
                    .getMLChar("10"));
            mainPanel.add(downloadLabel, gbc);
            gbc.gridy++; // new row
            SybLabel endSyncLabel = new SybLabel(resources.getMLString("7"));
            endSyncLabel.setDisplayedMnemonic(resources
                    .getMLChar("11"));
            mainPanel.add(endSyncLabel, gbc);

            gbc.gridx++;
            gbc.gridy = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.top = INSET_TOP;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1.0;
            // The phase boxes use the no-argument constructor, while the outline and background
            // boxes below pass true.
            _verifyUploadCB = new ColorComboBox();
            _preloadUploadCB = new ColorComboBox();
            _beginSyncCB = new ColorComboBox();
            _uploadCB = new ColorComboBox();
            _prepForDownloadCB = new ColorComboBox();
            _downloadCB = new ColorComboBox();
            _endSyncCB = new ColorComboBox();

            // populate is called before setSelectedColor, so each box already holds its choices
            // when the current colour is selected.
            _verifyUploadCB.populate();
            _preloadUploadCB.populate();
            _beginSyncCB.populate();
            _uploadCB.populate();
            _prepForDownloadCB.populate();
            _downloadCB.populate();
            _endSyncCB.populate();

            mainPanel.add(_verifyUploadCB, gbc);
            gbc.gridy++;
            gbc.insets.top = 0;
            mainPanel.add(_preloadUploadCB, gbc);
            gbc.gridy++;
            mainPanel.add(_beginSyncCB, gbc);
            gbc.gridy++;
            mainPanel.add(_uploadCB, gbc);
            gbc.gridy++;
            mainPanel.add(_prepForDownloadCB, gbc);
            gbc.gridy++;
            mainPanel.add(_downloadCB, gbc);
            gbc.gridy++;
            mainPanel.add(_endSyncCB, gbc);

            // Index order here has to match the one used in setProperties, or colours would be
            // written to the wrong phase.
            _verifyUploadCB.setSelectedColor(chartUI.getSyncColor(0));
            _preloadUploadCB.setSelectedColor(chartUI.getSyncColor(1));
            _beginSyncCB.setSelectedColor(chartUI.getSyncColor(2));
            _uploadCB.setSelectedColor(chartUI.getSyncColor(3));
            _prepForDownloadCB.setSelectedColor(chartUI.getSyncColor(4));
            _downloadCB.setSelectedColor(chartUI.getSyncColor(5));
            _endSyncCB.setSelectedColor(chartUI.getSyncColor(6));

            verifyUploadLabel.setLabelFor(_verifyUploadCB);
            preloadUploadLabel.setLabelFor(_preloadUploadCB);
            beginSyncLabel.setLabelFor(_beginSyncCB);
            uploadLabel.setLabelFor(_uploadCB);
            prepForDownloadLabel.setLabelFor(_prepForDownloadCB);
            downloadLabel.setLabelFor(_downloadCB);
            endSyncLabel.setLabelFor(_endSyncCB);

            // Placed one row below the last phase box, since gridy was still pointing at that row.
            JComponent separator = new JSeparator();
            gbc.gridx = 0;
            gbc.gridy++; // newline
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.ipady = (int) separator.getPreferredSize().getHeight();
            mainPanel.add(separator, gbc);
            gbc.ipady = 0;

            // Selected sync outline color label
            SybLabel label = new SybLabel(resources.getMLString("50"));
            label.setDisplayedMnemonic(resources.getMLChar("51"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.gridwidth = 1;
            mainPanel.add(label, gbc);

            // Selected sync outline color combo box
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            // The same pattern repeats for each extra colour: create, link to its label, populate,
            // add, select the current colour, then keep the box in a field for setProperties.
            ColorComboBox colorBox = new ColorComboBox(true);
            label.setLabelFor(colorBox);
            colorBox.populate();
            mainPanel.add(colorBox, gbc);
            colorBox.setSelectedColor(MLMonitor.settings.getChartUI()
                    .getSyncOutlineSelectedColor());
            _syncOutlineSelectedCB = colorBox;

            // Sync outline color label
            label = new SybLabel(resources.getMLString("52"));
            label.setDisplayedMnemonic(resources
                    .getMLChar("53"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.gridwidth = 1;
            mainPanel.add(label, gbc);

            // Sync outline color combo box
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            colorBox = new ColorComboBox(true);
            label.setLabelFor(colorBox);
            colorBox.populate();
            mainPanel.add(colorBox, gbc);
            colorBox.setSelectedColor(MLMonitor.settings.getChartUI()
                    .getSyncOutlineColor());
            _syncOutlineCB = colorBox;

            // Background color
            label = new SybLabel(
                    resources.getMLString("48"));
            label.setDisplayedMnemonic(resources
                    .getMLChar("49"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_BOTTOM;
            gbc.gridwidth = 1;
            mainPanel.add(label, gbc);

            // Background color combo box
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            colorBox = new ColorComboBox(true);
            label.setLabelFor(colorBox);
            colorBox.populate();
            mainPanel.add(colorBox, gbc);
            colorBox.setSelectedColor(MLMonitor.settings.getChartUI()
                    .getChartColor());
            _chartBackgroundCB = colorBox;

            // Attached last, after every box holds its stored colour, so the initial selections
            // cannot mark the sheet changed.
            _verifyUploadCB.addActionListener(parent);
            _preloadUploadCB.addActionListener(parent);
            _beginSyncCB.addActionListener(parent);
            _uploadCB.addActionListener(parent);
            _prepForDownloadCB.addActionListener(parent);
            _downloadCB.addActionListener(parent);
            _endSyncCB.addActionListener(parent);
            _syncOutlineSelectedCB.addActionListener(parent);
            _syncOutlineCB.addActionListener(parent);
            _chartBackgroundCB.addActionListener(parent);

            return mainPanel;
        }

        /**
         * Compares each of the ten chart colours with its box using equals and writes only those
         * that differ, returning true if any was written. Nothing here needs validation, so it
         * does not depend on a hasErrors call.
         */
        boolean setProperties() {
            ChartUI chartUI = MLMonitor.settings.getChartUI();
            boolean changed = false;

            // The comparison calls equals on the stored colour, so the chart settings must return
            // a non-null colour for each phase index.
            if (!chartUI.getSyncColor(0).equals(
                    _verifyUploadCB.getSelectedColor())) {
                chartUI.setSyncColor(0,
                        _verifyUploadCB.getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncColor(1).equals(
                    _preloadUploadCB.getSelectedColor())) {
                chartUI.setSyncColor(1,
                        _preloadUploadCB.getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncColor(2).equals(
                    _beginSyncCB.getSelectedColor())) {
                chartUI.setSyncColor(2, _beginSyncCB
                        .getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncColor(3).equals(
                    _uploadCB.getSelectedColor())) {
                chartUI.setSyncColor(3, _uploadCB
                        .getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncColor(4).equals(
                    _prepForDownloadCB.getSelectedColor())) {
                chartUI.setSyncColor(4,
                        _prepForDownloadCB.getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncColor(5).equals(
                    _downloadCB.getSelectedColor())) {
                chartUI.setSyncColor(5, _downloadCB
                        .getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncColor(6).equals(
                    _endSyncCB.getSelectedColor())) {
                chartUI.setSyncColor(6, _endSyncCB
                        .getSelectedColor());
                changed = true;
            }

            if (!chartUI.getChartColor().equals(
                    _chartBackgroundCB.getSelectedColor())) {
                chartUI.setChartColor(_chartBackgroundCB.getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncOutlineSelectedColor().equals(
                    _syncOutlineSelectedCB.getSelectedColor())) {
                chartUI.setSyncOutlineSelectedColor(_syncOutlineSelectedCB
                        .getSelectedColor());
                changed = true;
            }

            if (!chartUI.getSyncOutlineColor().equals(
                    _syncOutlineCB.getSelectedColor())) {
                chartUI.setSyncOutlineColor(_syncOutlineCB.getSelectedColor());
                changed = true;
            }

            return changed;
        }
    }

    /*************************************************************************/
    // OverviewPage
    /*************************************************************************/
    static class OverviewPage {
        private SybCheckBox _embedCheckbox;

        private JTextField _barGapField;

        private ColorComboBox _activeSyncCB;

        private ColorComboBox _completedSyncCB;

        private ColorComboBox _failedSyncCB;

        private ColorComboBox _regionOutlineCB;

        private ColorComboBox _backgroundCB;

        /**
         * Overview bar gap as parsed by hasErrors, always between 0 and 400 when setProperties
         * runs.
         */
        private int _gap;

        final static private int _minGap = 0;

        final static private int _maxGap = 400;

        /**
         * The three watches whose overview colours this page edits, found by name in getPanel;
         * setProperties dereferences them, so all three must have been found.
         */
        private Watch _activeWatch = null;

        private Watch _completedWatch = null;

        private Watch _failedWatch = null;

        /**
         * Builds the overview page after locating the watches for active, completed and failed
         * syncs by their localized names. Rows hold the attach check box, a bar gap box, a
         * heading, three watch colour rows, a separator, the outline colour and the background
         * colour. Listeners are attached at the end by initControls.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            OverviewDisplayUI overviewUI = MLMonitor.settings
                    .getOverviewDisplayUI();

            // Initialize watches
            Resources wdresources = Resources
                    .getResources("WatchDialogResources");
            // These names come from the watch dialog's bundle, so the match works only when the
            // watches carry those same localized names.
            String activeName = wdresources.getMLString("29");
            String completedName = wdresources
                    .getMLString("30");
            String failedName = wdresources.getMLString("31");
            // Only reads the list; the matched Watch objects are later modified in place by
            // setProperties.
            List watches = WatchManager.instance.getAllWatches();
            int targets = 0;

            int i = 0;
            // Stops as soon as all three are found. Each name is matched only once, so a later
            // watch with a name already matched is skipped.
            while (i < watches.size() && targets < 3) {
                Watch watch = (Watch) watches.get(i);
                String name = watch.getName();

                if (_activeWatch == null && name.equals(activeName)) {
                    _activeWatch = watch;
                    ++targets;
                } else if (_completedWatch == null && name.equals(completedName)) {
                    _completedWatch = watch;
                    ++targets;
                } else if (_failedWatch == null && name.equals(failedName)) {
                    _failedWatch = watch;
                    ++targets;
                }
                ++i;
            }

            // Asserts that all three named watches were found, since the colour rows below read
            // from each of them.
            Dbg.wassert(targets == 3);

            jpanel.setLayout(new GridBagLayout());
            // row 1
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = INSET_TOP;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            SybCheckBox checkBox = new SybCheckBox(resources
                    .getMLString("29"));
            checkBox.setMnemonic(resources.getMLChar("30"));
            jpanel.add(checkBox, gbc);
            _embedCheckbox = checkBox;
            // Initial state comes from whether the overview is attached in the overview display
            // settings.
            _embedCheckbox.setSelected(overviewUI.isOverviewAttached());

            // row 2, bar gap label, field and units in a horizontal box
            Container subPanel = Box.createHorizontalBox();

            // The label, field and units label go in a horizontal box so they stay together as a
            // single grid cell, with 14-pixel struts between them.
            SybLabel label = new SybLabel(resources.getMLString("15"));
            label.setDisplayedMnemonic(resources.getMLChar("16"));
            subPanel.add(label);
            subPanel.add(Box.createHorizontalStrut(14));
            _barGapField = new JTextField(Integer.toString(overviewUI
                    .getOverviewBarGap()), 4);
            label.setLabelFor(_barGapField);
            subPanel.add(_barGapField);
            subPanel.add(Box.createHorizontalStrut(14));
            subPanel.add(new SybLabel(resources.getMLString("17")), gbc);
            gbc.gridx = 0;
            gbc.gridy++; // row 2
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            jpanel.add(subPanel, gbc);

            // row 2
            {
                JComponent separator = new JSeparator();
                gbc.gridx = 0;
                gbc.gridy++; // newline
                gbc.insets.left = INSET_LEFT;
                gbc.insets.right = INSET_RIGHT;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.ipady = (int) separator.getPreferredSize().getHeight();
                jpanel.add(separator, gbc);
                gbc.ipady = 0;
            }

            // row 3
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.WEST;
            label = new SybLabel(resources.getMLString("31"));
            jpanel.add(label, gbc);
            // row 4
            label = new SybLabel(resources.getMLString("32"));
            label.setDisplayedMnemonic(resources
                    .getMLChar("33"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            jpanel.add(label, gbc);
            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            ColorComboBox colorBox = new ColorComboBox(true);
            label.setLabelFor(colorBox);
            colorBox.populate();
            jpanel.add(colorBox, gbc);
            // The active watch is read here to preselect its colour, so it must have been found
            // earlier.
            Dbg.wassert(_activeWatch != null);
            colorBox.setSelectedColor(_activeWatch.getOverviewColor());
            _activeSyncCB = colorBox;

            // row 4+1, completed synchronizations
            label = new SybLabel(resources.getMLString("34"));
            label.setDisplayedMnemonic(resources
                    .getMLChar("35"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            jpanel.add(label, gbc);
            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            colorBox = new ColorComboBox(true);
            label.setLabelFor(colorBox);
            colorBox.populate();
            jpanel.add(colorBox, gbc);
            Dbg.wassert(_completedWatch != null);
            colorBox.setSelectedColor(_completedWatch.getOverviewColor());
            _completedSyncCB = colorBox;

            // row 4+2, failed synchronizations
            label = new SybLabel(resources.getMLString("36"));
            label.setDisplayedMnemonic(resources
                    .getMLChar("37"));
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.weightx = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            jpanel.add(label, gbc);
            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            colorBox = new ColorComboBox(true);
            label.setLabelFor(colorBox);
            colorBox.populate();
            jpanel.add(colorBox, gbc);
            Dbg.wassert(_failedWatch != null);
            colorBox.setSelectedColor(_failedWatch.getOverviewColor());
            _failedSyncCB = colorBox;

            // row 5
            {
                JComponent separator = new JSeparator();
                gbc.gridx = 0;
                gbc.gridy++; // newline
                gbc.insets.left = INSET_LEFT;
                gbc.insets.right = INSET_RIGHT;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.ipady = (int) separator.getPreferredSize().getHeight();
                jpanel.add(separator, gbc);
                gbc.ipady = 0;
            }

            // row 6
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            label = new SybLabel(resources.getMLString("38"));
            jpanel.add(label, gbc);
            label.setDisplayedMnemonic(resources
                    .getMLChar("39"));
            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            colorBox = new ColorComboBox(true);
            colorBox.populate();
            jpanel.add(colorBox, gbc);
            _regionOutlineCB = colorBox;
            _regionOutlineCB.setSelectedColor(overviewUI.getOutlineColor());
            label.setLabelFor(colorBox);

            gbc.gridx = 0;
            gbc.gridy++; // row 7
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_BOTTOM;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            label = new SybLabel(resources
                    .getMLString("27"));
            jpanel.add(label, gbc);
            label.setDisplayedMnemonic(resources
                    .getMLChar("28"));

            gbc.gridx++;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            colorBox = new ColorComboBox(true);
            colorBox.populate();
            jpanel.add(colorBox, gbc);
            _backgroundCB = colorBox;
            _backgroundCB.setSelectedColor(overviewUI.getBackgroundColor());
            label.setLabelFor(colorBox);

            // last row, for padding
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridheight = GridBagConstraints.REMAINDER;
            gbc.weighty = 1.0;
            jpanel.add(new JPanel(), gbc);

            // Runs last, so none of the preselected values above can mark the sheet changed.
            initControls(parent);

            return jpanel;
        }

        /**
         * Makes the sheet the listener for every control on this page, so any change to the attach
         * box, the gap text or any colour box raises the changed flag.
         */
        private void initControls(OptionsPropertySheet parent) {
            _embedCheckbox.addActionListener(parent);
            _barGapField.getDocument().addDocumentListener(parent);
            _regionOutlineCB.addActionListener(parent);
            _backgroundCB.addActionListener(parent);
            _activeSyncCB.addActionListener(parent);
            _completedSyncCB.addActionListener(parent);
            _failedSyncCB.addActionListener(parent);
        }

        /**
         * Parses the overview bar gap and accepts 0 to 400 inclusive; for example, -1 or 500 shows
         * the range message and focuses the field, and an empty field shows the parse message.
         */
        boolean hasErrors(Component parent, Resources resources) {
            JTextField gapField = _barGapField;
            int gap;

            try {
                gap = Integer.valueOf(gapField.getText()).intValue();
            } catch (NumberFormatException ex) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "23", gapField.getText()));
                gapField.requestFocus();
                return true;
            }

            if (gap < _minGap || gap > _maxGap) {
                MessageBox.showError(parent, resources.getFormattedString(
                        "25", Integer.toString(_minGap), Integer
                                .toString(_maxGap)));
                gapField.requestFocus();
                return true;
            }

            _gap = gap;
            return false;
        }

        /**
         * Writes the attach state, bar gap and two overview colours to the overview settings, and
         * the three watch colours to their Watch objects, each only when it differs. Returns true
         * if anything was written.
         */
        boolean setProperties() {
            OverviewDisplayUI overviewUI = MLMonitor.settings
                    .getOverviewDisplayUI();
            boolean changed = false;
            boolean watchChanged = false;

            if (_embedCheckbox.isSelected() != overviewUI.isOverviewAttached()) {
                overviewUI.setOverviewAttached(_embedCheckbox.isSelected());
                changed = true;
            }

            if (_gap != overviewUI.getOverviewBarGap()) {
                overviewUI.setOverviewBarGap(_gap);
                changed = true;
            }

            if (!overviewUI.getOutlineColor().equals(
                    _regionOutlineCB.getSelectedColor())) {
                overviewUI.setOutlineColor(_regionOutlineCB.getSelectedColor());
                changed = true;
            }

            if (!overviewUI.getBackgroundColor().equals(
                    _backgroundCB.getSelectedColor())) {
                overviewUI.setBackgroundColor(_backgroundCB.getSelectedColor());
                changed = true;
            }

            // Watch colours are set on the Watch objects themselves, so these changes also mark
            // watchChanged, which triggers a separate save below.
            if (!_activeWatch.getOverviewColor().equals(
                    _activeSyncCB.getSelectedColor())) {
                _activeWatch.setOverviewColor(_activeSyncCB.getSelectedColor());
                changed = true;
                watchChanged = true;
            }

            if (!_completedWatch.getOverviewColor().equals(
                    _completedSyncCB.getSelectedColor())) {
                _completedWatch
                        .setOverviewColor(_completedSyncCB.getSelectedColor());
                changed = true;
                watchChanged = true;
            }

            if (!_failedWatch.getOverviewColor().equals(
                    _failedSyncCB.getSelectedColor())) {
                _failedWatch.setOverviewColor(_failedSyncCB.getSelectedColor());
                changed = true;
                watchChanged = true;
            }

            // The watch manager is written to settings as a whole, once, and only when a watch
            // colour changed; the other overview values need no such step.
            if (watchChanged) {
                try {
                    // If serialization fails, a debug assertion carries the message, and the
                    // method still reports the change as applied.
                    MLMonitor.settings.writeWatchManager(WatchManager.instance);
                } catch (NotSerializableException ex) {
                    Dbg.wassert(false, "Not Serializable Exception: "
                            + ex.getMessage());
                }
            }

            return changed;
        }
    }

    /*************************************************************************/
    // TablePage
    /*************************************************************************/
    static class TablePage implements ActionListener, ListSelectionListener,
            MouseListener {
        /**
         * Sorted list of column names not shown in the table; its model is kept in collator order
         * by insertColumnSorted.
         */
        JList _availableList;

        DefaultListModel _availableModel;

        /**
         * Ordered list of the columns the table shows; the list position becomes the n in the
         * VisibleColumn and ColumnWidth keys.
         */
        JList _usedList;

        DefaultListModel _usedModel;

        SybButton _addButton;

        SybButton _removeButton;

        SybButton _upButton;

        SybButton _downButton;

        SybButton _defaultButton;

        /**
         * Maps column id to the width loaded from settings, so a column that moves to a new
         * position keeps its width when saved; ids missing from it are saved with width 90.
         */
        Hashtable _columnWidths = new Hashtable();

        OptionsPropertySheet _parent;

        /**
         * Translates between column ids and display names and supplies the default column set.
         */
        SyncColumnNames _colNames = new SyncColumnNames();

        /**
         * Set by setDefaults so that the next setProperties rewrites every position, even those
         * whose stored id already matches.
         */
        boolean _resetAll;

        /**
         * Cached fixed cell width for both lists, in pixels; 0 until getListWidth first computes
         * it.
         */
        private int _listWidth;

        /**
         * Number of used columns loaded from settings, and after each apply the count saved;
         * setProperties uses it to decide which old keys to remove.
         */
        int _numColumns;

        /**
         * Bounds on the list cell width in pixels; getListWidth clamps the widest column name to
         * 50 to 250.
         */
        static private final int MAX_LIST_WIDTH = 250;

        static private final int MIN_LIST_WIDTH = 50;

        /**
         * Builds the table column page: the available list, the add, remove and default buttons,
         * and the used list with its up and down buttons, side by side. Then it fills the lists.
         * The order matters: _parent must be set before the sub-panels, because getListWidth
         * measures text with the parent's font.
         */
        JPanel getPanel(OptionsPropertySheet parent, Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            _parent = parent; // forward action events to parent

            jpanel.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            // The two list panels split spare width equally, while the button column in the middle
            // keeps its natural size.
            gbc.weightx = .5;
            gbc.weighty = 1.0;
            gbc.insets.left = 0;
            gbc.insets.right = 0;
            gbc.insets.top = 0;
            gbc.insets.bottom = 0;
            jpanel.add(getAvailablePanel(parent, resources), gbc);
            gbc.gridx++;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.NONE;
            jpanel.add(getButtonPanel(parent, resources), gbc);
            gbc.gridx++;
            gbc.weightx = 0.5;
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.BOTH;
            jpanel.add(getUsedPanel(parent, resources), gbc);

            // Attached before populate, so the initial selections fire valueChanged and enable the
            // matching buttons; valueChanged does not reach the sheet, so filling the lists does
            // not mark it changed.
            _availableList.addListSelectionListener(this);
            _availableList.addMouseListener(this);
            _usedList.addListSelectionListener(this);
            _usedList.addMouseListener(this);

            // Fills both lists from the column names and the stored VisibleColumn keys; it must
            // run after both models exist.
            populate();
            return jpanel;
        }

        /**
         * Builds the labelled, scrollable available list with single selection and a fixed cell
         * width.
         */
        private JPanel getAvailablePanel(OptionsPropertySheet parent,
                Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();

            jpanel.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets.left = INSET_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = INSET_TOP;
            gbc.insets.bottom = INSET_COMP_BOTTOM;

            SybLabel label = new SybLabel(resources.getMLString("102"));
            label.setDisplayedMnemonic(resources.getMLChar("103"));
            jpanel.add(label, gbc);
            gbc.gridy++;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_BOTTOM;
            _availableModel = new DefaultListModel();
            _availableList = new JList(_availableModel);
            _availableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            label.setLabelFor(_availableList);
            // A fixed cell width lets the list skip measuring each cell and keeps both lists the
            // same width.
            _availableList.setFixedCellWidth(getListWidth());

            JScrollPane scrollPane = new JScrollPane(_availableList);
            // A vertical scroll bar is always shown, so the list width does not jump when items
            // are added; on macOS the horizontal bar is always shown as well.
            scrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            if (Platform.isMacOS()){
                scrollPane.setHorizontalScrollBarPolicy(
                        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
            jpanel.add(scrollPane, gbc);
            return jpanel;
        }

        /**
         * Builds the labelled, scrollable used list and, below it, a small panel holding the up
         * and down buttons, which start disabled until a selection enables them.
         */
        private JPanel getUsedPanel(OptionsPropertySheet parent,
                Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();
            JPanel upDownPanel = new JPanel();

            jpanel.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_RIGHT;
            gbc.insets.top = INSET_TOP;
            gbc.insets.bottom = INSET_COMP_BOTTOM;

            SybLabel label = new SybLabel(resources.getMLString("104"));
            label.setDisplayedMnemonic(resources.getMLChar("105"));
            jpanel.add(label, gbc);
            gbc.gridy++;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            _usedModel = new DefaultListModel();
            _usedList = new JList(_usedModel);
            _usedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            label.setLabelFor(_usedList);
            _usedList.setFixedCellWidth(getListWidth());

            JScrollPane scrollPane = new JScrollPane(_usedList);
            scrollPane
                    .setVerticalScrollBarPolicy(
                            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            if (Platform.isMacOS()){
                scrollPane.setHorizontalScrollBarPolicy(
                        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
            jpanel.add(scrollPane, gbc);

            // up-down arrow panel
            gbc.gridy++;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            jpanel.add(upDownPanel, gbc);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets.left = 0;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.bottom = 0;
            gbc.insets.top = 0;
            gbc.fill = GridBagConstraints.NONE;
            // The up and down buttons show arrow images and carry mnemonics and tooltips from the
            // bundle, since they have no text.
            _upButton = new SybButton(MLMonImages
                    .getPushButtonImageIcon("arrowUp"));
            _upButton.addActionListener(this);
            _upButton.setMnemonic(resources.getMLChar("112"));
            _upButton.setToolTipText(resources.getMLString("111"));
            upDownPanel.add(_upButton, gbc);
            gbc.gridx++;
            gbc.insets.right = 0;
            gbc.insets.left = INSET_COMP_LEFT;
            _downButton = new SybButton(MLMonImages
                    .getPushButtonImageIcon("arrowDown"));
            _downButton.addActionListener(this);
            _downButton.setMnemonic(resources.getMLChar("114"));
            _downButton.setToolTipText(resources.getMLString("113"));
            upDownPanel.add(_downButton, gbc);
            _upButton.setEnabled(false);
            _downButton.setEnabled(false);
            return jpanel;
        }

        /**
         * Builds the centre column with the add, remove and default buttons, sized to the same
         * width. Add and remove start disabled; the default button is always enabled.
         */
        private JPanel getButtonPanel(OptionsPropertySheet parent,
                Resources resources) {
            JPanel jpanel = new JPanel();
            GridBagConstraints gbc = new GridBagConstraints();

            jpanel.setLayout(new GridBagLayout());
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets.left = INSET_COMP_LEFT;
            gbc.insets.right = INSET_COMP_RIGHT;
            gbc.insets.top = INSET_TOP;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            _addButton = new SybButton(MLMonImages
                    .getPushButtonImageIcon("arrowRight"));
            _addButton.setMnemonic(resources.getMLChar("108"));
            _addButton.setToolTipText(resources.getMLString("107"));
            _addButton.addActionListener(this);
            jpanel.add(_addButton, gbc);
            gbc.gridy++;
            gbc.insets.top = 0;
            gbc.insets.bottom = INSET_COMP_BOTTOM;
            _removeButton = new SybButton(MLMonImages
                    .getPushButtonImageIcon("arrowLeft"));
            _removeButton.setMnemonic(resources.getMLChar("110"));
            _removeButton.setToolTipText(resources.getMLString("109"));
            _removeButton.addActionListener(this);
            jpanel.add(_removeButton, gbc);
            gbc.gridy++;
            gbc.insets.bottom = INSET_BOTTOM;
            _defaultButton = new SybButton(resources.getMLString("115"));
            _defaultButton.setMnemonic(resources.getMLChar("116"));
            _defaultButton.addActionListener(this);
            jpanel.add(_defaultButton, gbc);
            SybButton[] buttonSet = new SybButton[3];
            buttonSet[0] = _addButton;
            buttonSet[1] = _removeButton;
            buttonSet[2] = _defaultButton;
            // Makes the three buttons share one width so the icon buttons line up with the text
            // button.
            DialogUtils.makeComponentsSameWidth(buttonSet);
            _addButton.setEnabled(false);
            _removeButton.setEnabled(false);
            return jpanel;
        }

        /**
         * Returns the list cell width, computing it once from the widest column name in the
         * parent's font and clamping it to 50 to 250. For example, names up to 310 pixels wide
         * give 250, and names no wider than 30 give 50.
         */
        int getListWidth() {
            // A cached value already within range is reused, so both lists get the same width
            // without measuring again.
            if (_listWidth >= MIN_LIST_WIDTH && _listWidth <= MAX_LIST_WIDTH)
                // it's set and is acceptable, just return
                return _listWidth;
            // Depends on _parent being set; getPanel sets it before building the list panels.
            Font lfont = _parent.getFont();
            FontMetrics fontMetrics = _parent.getFontMetrics(lfont);

            int numColumns = _colNames.getNumColumns();
            for (int i = 0; i < numColumns; i++) {
                String colName = _colNames.getName(i);
                int width = fontMetrics.stringWidth(colName);
                if (width > _listWidth)
                    _listWidth = width;
            }

            // Clamps the widest measured name into the allowed range and keeps it as the cached
            // width.
            if (_listWidth > MAX_LIST_WIDTH)
                _listWidth = MAX_LIST_WIDTH;
            else if (_listWidth < MIN_LIST_WIDTH)
                _listWidth = MIN_LIST_WIDTH;
            return _listWidth;
        }

        /**
         * Puts every known column into the available list in sorted order, then moves those named
         * by the consecutive VisibleColumn0, VisibleColumn1, and so on keys into the used list in
         * key order, recording their widths. Reading stops at the first missing key.
         */
        private void populate() {
            int numColumns = _colNames.getNumColumns();

            // all columns start out as available (unused in table)
            for (int i = 0; i < numColumns; ++i) {
                // Each name goes through the sorted insert, so the available list is in collator
                // order whatever order the names are supplied in.
                insertColumnSorted(_colNames.getName(i));
            }

            // initialize the column widths and "used" columns
            int numProperties = 0;
            int colId = 0;
            _numColumns = 0;
            // For example, with VisibleColumn0 set to 3, VisibleColumn1 set to 7 and no
            // VisibleColumn2, the loop moves columns 3 and 7 into the used list and ends with
            // _numColumns equal to 2.
            while (colId != -1) {
                String key = "VisibleColumn" + numProperties;
                colId = MLMonitor.settings.getIntProperty(key, -1);
                // more columns available
                if (colId != -1) {
                    key = "ColumnWidth" + numProperties;
                    // A stored position with no ColumnWidth key gets width 90, the same fallback
                    // setProperties uses.
                    int colWidth = MLMonitor.settings.getIntProperty(key,
                            90);
                    String label = _colNames.getName(colId);

                    // The name moves from available to used, keeping each column in exactly one
                    // list.
                    _availableModel.removeElement(label);
                    _usedModel.addElement(label);
                    // The width is keyed by column id rather than by position, so it stays with
                    // the column when the column is later moved.
                    _columnWidths.put(new Integer(colId), new Integer(colWidth));
                    ++_numColumns;
                }
                ++numProperties;
            }

            Dbg.wassert(_numColumns > 0);

            // Selects the first entry in each non-empty list; through the listener this also
            // enables add, remove and the up and down buttons as they apply.
            if (_availableModel.size() > 0)
                _availableList.setSelectedIndex(0);
            if (_usedModel.size() > 0)
                _usedList.setSelectedIndex(0);
        }

        /**
         * Inserts the name before the first entry that the default-locale collator orders after
         * it, so the list stays sorted. Example: inserting Beta into Alpha, Gamma stops at Gamma
         * and lands at index 1. A name equal to an existing entry goes after it.
         */
        private void insertColumnSorted(String column) {
            int insertIndex = 0;
            Collator collator = Collator.getInstance();

            while (insertIndex < _availableModel.size()) {
                String item = (String) _availableModel.getElementAt(insertIndex);
                // A linear scan, which is enough for the short column lists handled here.
                if (collator.compare(column, item) < 0)
                    break;
                ++insertIndex;
            }

            _availableModel.add(insertIndex, column);
        }

        /**
         * Writes the used list to settings, one VisibleColumn and ColumnWidth pair per position,
         * then removes keys left from the earlier count. Returns whether anything was written or
         * removed, and resets _numColumns and _resetAll for the next apply.
         */
        boolean setProperties() {
            boolean changed = false;
            int colposition = 0;

            // save state of each column in this panel to the settings file
            // using "VisibleColumn" & "ColumnWidth" appended with its position
            // in respective lists
            for (colposition = 0; colposition < (_usedModel.size()); ++colposition) {
                // Position colposition becomes the key suffix, so the on-screen order of the used
                // list is the order that is saved.
                String column = (String) _usedModel.get(colposition);
                Integer colId = new Integer(_colNames.getId(column));

                String key = "VisibleColumn" + colposition;
                // A position is rewritten only when its stored id differs, or when the defaults
                // were restored since the last apply.
                if (MLMonitor.settings.getIntProperty(key, -1) != colId
                        .intValue()
                        || _resetAll) {
                    MLMonitor.settings.setIntProperty(key, colId.intValue());
                    int colWidth;
                    // A column added during this session has no stored width and is saved with
                    // width 90.
                    if (_columnWidths.containsKey(colId)) {
                        colWidth = ((Integer) _columnWidths.get(colId))
                                .intValue();
                    } else
                        colWidth = 90;

                    key = "ColumnWidth" + colposition;
                    MLMonitor.settings.setIntProperty(key, colWidth);
                    changed = true;
                }
            }
            // The count of used columns saved, which becomes the new _numColumns after the cleanup
            // below.
            int usedCount = colposition;

            // clean-up any old columns
            for (; colposition <= (_numColumns); ++colposition) {
                // Removes the keys from usedCount through the previous count inclusive. With 5
                // loaded and 3 used now, positions 3 to 5 are removed; the loop runs whenever the
                // used count has not grown, and any pass marks the page changed.
                String key = "VisibleColumn" + colposition;
                MLMonitor.settings.removeProperty(key);
                key = "ColumnWidth" + colposition;
                MLMonitor.settings.removeProperty(key);
                changed = true;
            }
            // Records the new count so the next apply cleans up from here, and clears the reset so
            // later applies compare positions again.
            _numColumns = usedCount;
            _resetAll = false;

            return changed;
        }

        /**
         * The table must keep at least one visible column; an empty used list shows an error and
         * blocks OK.
         */
        boolean hasErrors(Component parent, Resources resources) {
            if (_usedModel.size() < 1) {
                MessageBox.showError(parent, resources.getMLString("106"));
                return true;
            }

            return false;
        }

        /**
         * Handles the five buttons and then forwards every event to the sheet, which marks it
         * changed even when a button had nothing to do. Each list change is followed by a deferred
         * ensureIndexIsVisible, so the selection is scrolled into view after the list has
         * processed the update.
         */
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();

            // Add moves the selected available name to the end of the used list.
            if (obj == _addButton) {
                String selValue = (String) _availableList.getSelectedValue();
                int index = _availableList.getSelectedIndex();

                if (selValue == null) {/* nothing to do */
                } else {
                    _usedModel.addElement(selValue);
                    _availableModel.removeElement(selValue);
                    // Keeps the selection at the same index, or on the new last item when the
                    // removed one was last, so repeated clicks keep moving entries.
                    if (index < _availableModel.size())
                        _availableList.setSelectedIndex(index);
                    else
                        _availableList.setSelectedIndex(_availableModel.size() - 1);
                    // The used list grew, so the item that was last may now be able to move down.
                    updateUpDownButtons();
                    // Deferred so scrolling happens after the list has handled the model change.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            _availableList.ensureIndexIsVisible(_availableList
                                    .getSelectedIndex());
                        }
                    });
                }
            } else if (obj == _removeButton) {
                String selValue = (String) _usedList.getSelectedValue();
                int index = _usedList.getSelectedIndex();

                if (selValue == null) {/* nothing to do */
                } else {
                    // Remove puts the name back into the available list at its sorted place and
                    // then drops it from the used list.
                    TablePage.this.insertColumnSorted(selValue);
                    _usedModel.removeElement(selValue);
                    if (index < _usedModel.size())
                        _usedList.setSelectedIndex(index);
                    else
                        _usedList.setSelectedIndex(_usedModel.size() - 1);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            _usedList.ensureIndexIsVisible(_usedList
                                    .getSelectedIndex());
                        }
                    });
                }
            } else if (obj == _upButton) {
                // Up swaps the selected used entry with the one above it; with no selection the
                // index is -1, and at the top it is 0, so nothing happens.
                int index = _usedList.getSelectedIndex();

                if (index <= 0) { /* nothing to do */
                } else {
                    String value = (String) _usedModel.get(index);
                    // Removing and re-inserting one position earlier moves the entry, and
                    // selecting its new index keeps it selected for the next click.
                    _usedModel.remove(index);
                    _usedModel.add(index - 1, value);
                    _usedList.setSelectedIndex(index - 1);
                    Rectangle rect = _usedList.getCellBounds(index - 1,
                            index - 1);
                    _usedList.scrollRectToVisible(rect);
                    updateUpDownButtons();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            _usedList.ensureIndexIsVisible(_usedList
                                    .getSelectedIndex());
                        }
                    });
                }
            } else if (obj == _downButton) {
                int index = _usedList.getSelectedIndex();

                // Down does nothing with no selection or on the last entry; otherwise it moves the
                // entry one position later.
                if (index >= (_usedModel.size() - 1) || index < 0) { /* nothing to do */
                } else {
                    String value = (String) _usedModel.get(index);
                    _usedModel.remove(index);
                    _usedModel.add(index + 1, value);
                    _usedList.setSelectedIndex(index + 1);
                    Rectangle rect = _usedList
                            .getCellBounds(index + 1, index + 1);
                    _usedList.scrollRectToVisible(rect);
                    updateUpDownButtons();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            _usedList.ensureIndexIsVisible(_usedList
                                    .getSelectedIndex());
                        }
                    });
                }
            } else if (obj == _defaultButton) {
                // Restores the default columns; the deferred scroll then shows whatever is
                // selected in the used list.
                setDefaults();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        _usedList.ensureIndexIsVisible(_usedList
                                .getSelectedIndex());
                    }
                });
            }
            // Every button click, including one that changed nothing, reaches the sheet and sets
            // its changed flag.
            _parent.actionPerformed(e);
        }

        /**
         * Moves every used column back into the sorted available list, then moves the default
         * names into the used list in their default order. It sets _resetAll so the next apply
         * rewrites every position.
         */
        void setDefaults() {
            _resetAll = true;
            // Removing from index 0 each time empties the used list in order while each name is
            // put back in sorted order.
            while (_usedModel.getSize() > 0) {
                String label = (String) _usedModel.get(0);
                _usedModel.remove(0);
                this.insertColumnSorted(label);
            }

            // Each default name is taken out of the available list and appended to the used list,
            // so the default order becomes the saved order.
            String[] defaultColumns = _colNames.getDefaultNames();
            for (int i = 0; i < defaultColumns.length; ++i) {
                String label = defaultColumns[i];
                _availableModel.removeElement(label);
                _usedModel.addElement(label);
                // For each default position i, the width stored under key i is dropped; any id
                // with no width left is saved with width 90.
                _columnWidths.remove(new Integer(i));
            }
        }

        /**
         * Selection changes only update button enabling: add follows the available list, and
         * remove, up and down follow the used list. They do not mark the sheet changed.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == _availableList) {
                boolean enabled = (_availableList.getSelectedIndex() != -1);
                _addButton.setEnabled(enabled);
            } else if (e.getSource() == _usedList) {
                updateUpDownButtons();
            }
        }

        /**
         * A double-click on an item moves it to the other list, the same as add or remove; it then
         * marks the sheet changed.
         */
        public void mouseClicked(MouseEvent e) {
            // Single clicks only select, which the list handles itself.
            if (e.getClickCount() != 2)
                return;

            if (e.getSource() == _availableList) {
                int index = _availableList.getSelectedIndex();
                Rectangle rect = _availableList.getCellBounds(index, index);
                // The click must land inside the selected cell's bounds, so a double-click on the
                // empty space below the items moves nothing; getCellBounds returns null when
                // nothing is selected.
                if (rect != null && rect.contains(e.getPoint())) {
                    String selValue = (String) _availableList
                            .getSelectedValue();
                    if (selValue == null) { /* nothing to do */
                    } else {
                        _usedModel.addElement(selValue);
                        _availableModel.removeElement(selValue);
                    }
                }
            } else if (e.getSource() == _usedList) {
                int index = _usedList.getSelectedIndex();
                Rectangle rect = _usedList.getCellBounds(index, index);
                if (rect != null && rect.contains(e.getPoint())) {
                    String selValue = (String) _usedList.getSelectedValue();
                    if (selValue == null) { /* nothing to do */
                    } else {
                        TablePage.this.insertColumnSorted(selValue);
                        _usedModel.removeElement(selValue);
                    }
                }
            }
            // Reached for every double-click on either list, even one outside the selected cell.
            _parent.setChanged(true);
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        /**
         * Enables remove whenever the used list has a selection, up unless the first entry is
         * selected, and down unless the last is. With a single entry both arrows are disabled, and
         * with no selection all three are.
         */
        void updateUpDownButtons() {
            int selIndex = _usedList.getSelectedIndex();
            boolean enabled = (selIndex != -1);
            boolean enableUp = enabled;
            boolean enableDown = enabled;

            _removeButton.setEnabled(enabled);

            // Index 0 cannot move up; the next check disables down for the last index, and both
            // apply when the list has one item.
            if (selIndex == 0) {
                enableUp = false;
            }
            if (selIndex == _usedModel.size() - 1) {
                enableDown = false;
            }

            _upButton.setEnabled(enableUp);
            _downButton.setEnabled(enableDown);
        }
    }
}
