/*
 * Builds and runs a dialog that edits a Watch: a name field, a table of conditions with controls
 * to compose new ones, and pattern and colour choices. showNewDialog and showEditDialog set
 * _watch, and then layoutControl builds every control from it before display runs, so the watch
 * has to be set first. Choosing a property calls actionPerformed, which rebuilds the operator
 * list, resets the value text and shows or hides the time-unit combo. The Add button then turns
 * the property, the operator index and the text into a Watch.Condition through getNewCondition.
 * Conditions are edited in a copied list and are written back, with the name and display settings,
 * only when onOK accepts the input.
 */
package welredex.ml.monitor;

import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.Collator;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Modal editor for one Watch: a name, a list of conditions and display settings. Property ids run
 * 2 to 39 and map to condition kinds in getNewCondition. The operator's combo index is passed on
 * as the operator code.
 */
class WatchDialog extends BaseDialog implements IWatchDialogResources
{
    /**
     * The four value kinds a property can have; the kind decides which extra operators are offered
     * and what default text the value field gets.
     */
    private static final int PROPERTY_TYPE_BOOLEAN = 0;
    private static final int PROPERTY_TYPE_DATE = 1;
    private static final int PROPERTY_TYPE_STRING = 2;
    private static final int PROPERTY_TYPE_INTEGER = 3;

    protected Resources _resources;
    protected MainWindow _mainWindow;
    protected SimpleDateFormat _dateFormat;
    String _yesStr;
    String _noStr;
    protected JComboBox _comboProperty;
    protected JComboBox _comboOperator;
    protected JTextField _textValue;
    protected SybButton _buttonAdd;
    protected SybButton _buttonRemove;
    protected Watch _watch;
    /**
     * Set to _watch by onOK and cleared by onCancel; both show methods read it after display
     * returns to learn whether the user accepted.
     */
    protected Watch _result;
    protected JTextField _textName;
    protected JTable _tableConditions;
    protected WatchConditionTableModel _conditionModel;
    /**
     * Kind of the property chosen last; it starts at -1, which matches no kind, so the first
     * selection always counts as a change of kind and fills in a default value.
     */
    protected int _propertyType;
    protected ColorComboBox _color;
    protected PatternComboBox _pattern;
    protected TimeUnitComboBox _comboUnit;
    /**
     * Maps a combo index to a property id, filled by getPropertyList, because the combo lists the
     * names sorted rather than in id order.
     */
    protected TreeMap _propertyMap;

    /**
     * Creates new WatchDialog
     */
    public WatchDialog(MainWindow parent)
    {
        super(parent, Resources.getMLString("WatchDialogResources", "1"), true);
        _mainWindow = parent;
        _resources = Resources.getResources("WatchDialogResources");
        getAccessibleContext().setAccessibleDescription(_resources
            .getMLString("58"));
        // The same format shows the current time as the default start-time value and parses what
        // the user typed, so the default text always parses back.
        _dateFormat = new SimpleDateFormat();
        _dateFormat.applyPattern(MLMonitor.settings.getFullDateFormat());
        Resources res = Resources.getResources("GeneralResources");
        _yesStr = res.getMLString("56"); // "yes"
        _noStr = res.getMLString("57"); // "no"
        _propertyMap = new TreeMap();
        // -1 is not one of the PROPERTY_TYPE constants, so the first property chosen is always
        // treated as a new kind.
        _propertyType = -1;
    }

    /**
     * A blank new Watch is edited; on OK the method returns that watch, and on cancel it returns
     * the null that onCancel stores.
     */
    Watch showNewDialog()
    {
        setTitle(_resources.getMLString("2"));
        _watch = new Watch("");
        _helpId = "HELP_MLMON_NEW_WATCH";
        layoutControl();
        display();
        return _result;
    }

    /**
     * The given watch itself is edited: onOK writes the name, conditions and display settings
     * straight into w, while cancelling leaves w untouched because the table works on a copy of
     * its conditions.
     */
    boolean showEditDialog(Watch w)
    {
        _watch = w;
        _helpId = "HELP_MLMON_EDIT_WATCH";
        // layoutControl reads the name, conditions, pattern, colour and system flag from _watch,
        // so it must run after the assignment above.
        layoutControl();
        display();
        return (_result != null);
    }

    /**
     * With no selection the combo index is -1, which has no entry in _propertyMap, so the method
     * returns 0; every caller treats 0 as nothing chosen and does nothing.
     */
    protected int getSelectedProperty()
    {
        Object o = _propertyMap.get(new Integer(_comboProperty
            .getSelectedIndex()));
        if (o == null) {
            return 0;
        }
        return ((Integer) o).intValue();
    }

    protected String[] getPropertyList()
    {
        Resources res = Resources.getResources("CSVFileResources");
        // Id 1, the sync number, has no condition kind.
        int nStart = 2;
        // The id range 2..39 must agree with the ranges tested in getNewCondition and
        // actionPerformed.
        int nEnd = 39;

        // One slot per id from nStart to nEnd, 38 in all.
        String listStr[] = new String[nEnd - nStart + 1];

        // Sort the property names, remembering each one's property id
        TreeMap map = new TreeMap(Collator.getInstance());
        // The map uses the locale's Collator, so names sort by language rules rather than by raw
        // character codes, and each name keeps the id it came from.
        for (int i = nStart; i <= nEnd; i++) {
            map.put(res.getMLString(String.valueOf(i)),
                new Integer(i));
        }

        int index = 0;
        // Taking firstKey and removing it each time empties the map in ascending order; if the
        // name for id 12 sorts first, combo index 0 maps to 12 in _propertyMap.
        while (map.size() > 0) {
            String key = (String) map.firstKey();
            Integer value = (Integer) map.remove(key);

            listStr[index] = key;
            _propertyMap.put(new Integer(index), value);
            index++;
        }

        return listStr;
    }

    /**
     * Two label and combo rows, for the display pattern and the overview colour, each combo
     * starting at the watch's current value.
     */
    protected JPanel getDisplayPanel()
    {
        JPanel panel = BaseDialog.getTitledPanel(_resources.getMLString("24"));

        JComponent pairs[] = new JComponent [2];
        SybLabel label;
        SybLabel label1;

        GridBagConstraints c = new GridBagConstraints();
        panel.setLayout(new GridBagLayout());

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.insets.left = INSET_COMP_LEFT;
        c.insets.top = 0;
        c.insets.right = INSET_COMP_RIGHT;
        c.insets.bottom = INSET_COMP_BOTTOM;
        c.anchor = GridBagConstraints.WEST;
        label = new SybLabel(_resources.getMLString("25"));
        label.setDisplayedMnemonic(_resources.getMLChar("56"));
        panel.add(label, c);

        c.gridy++;
        label1 = new SybLabel(_resources.getMLString("26")); // "Overview color:"
        label1.setDisplayedMnemonic(_resources.getMLChar("57"));
        panel.add(label1, c);

        c.gridx++;
        c.gridy = 0;
        c.weightx = 1.0;

        _pattern = new PatternComboBox();
        _pattern.setSelectedPattern(_watch.getDisplayPattern());
        label.setLabelFor(_pattern);
        panel.add(_pattern, c);

        c.gridy++;
        _color = new ColorComboBox();
        _color.populate();
        _color.setSelectedColor(_watch.getOverviewColor());
        label1.setLabelFor(_color);
        panel.add(_color, c);

        pairs[0] = _pattern;
        pairs[1] = _color;
        // Both combos get one common width so that the two rows line up.
        DialogUtils.makeComponentsSameWidth(pairs);
        return panel;
    }

    protected JPanel getConditionsPanel()
    {
        JPanel panel = BaseDialog.getTitledPanel(_resources.getMLString("6"));
        GridBagConstraints c1 = new GridBagConstraints();
        GridBagConstraints c2 = new GridBagConstraints();
        SybButton buttons[] = new SybButton [2];
        JComponent pairs[] = new JComponent [3];
        SybLabel label;
        SybLabel label1;
        SybLabel label2;

        panel.setLayout(new GridBagLayout());

        c1.gridx = 0;
        c1.gridy = 0;
        c1.gridwidth = GridBagConstraints.REMAINDER;
        c1.fill = GridBagConstraints.BOTH;
        c1.weightx = 1.0;
        c1.weighty = 1.0;
        c1.insets.left = INSET_COMP_LEFT;
        c1.insets.top = 0;
        c1.insets.right = INSET_COMP_RIGHT;
        c1.insets.bottom = INSET_COMP_BOTTOM;

        JTable table = new JTable();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The model copies the watch's list, so Add and Remove change nothing in the watch until
        // onOK writes the model's list back.
        _conditionModel = new WatchConditionTableModel(_watch.getConditions());
        table.setModel(_conditionModel);
        Dimension d = new Dimension(400, 150);
        table.setPreferredScrollableViewportSize(d);
        _tableConditions = table;
        JScrollPane scrollPane = new JScrollPane(table);
        // On macOS the vertical scroll bar is always shown, not only when the rows overflow.
        if(Platform.isMacOS())
        {
            scrollPane
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }
        panel.add(scrollPane, c1);

        // Combo boxes and text field
        c1.gridy++;
        c1.gridwidth = 1;
        c1.fill = GridBagConstraints.NONE;
        c1.anchor = GridBagConstraints.WEST;
        c1.weightx = 0.0;
        c1.weighty = 0.0;

        label = new SybLabel(_resources.getMLString("5")); // "Property:"
        label.setDisplayedMnemonic(_resources.getMLChar("53"));
        panel.add(label, c1);
        c1.gridy++;

        label1 = new SybLabel(_resources.getMLString("7")); // "Operator:"
        label1.setDisplayedMnemonic(_resources.getMLChar("54"));
        panel.add(label1, c1);
        c1.gridy++;

        label2 = new SybLabel(_resources.getMLString("8")); // "Value:"
        label2.setDisplayedMnemonic(_resources.getMLChar("55"));
        panel.add(label2, c1);
        c1.gridx++;
        // Going back to row 1 puts each field beside its label in column 1; after the value field,
        // column 2 of that row holds the unit combo.
        c1.gridy = 1;

        _comboProperty = new JComboBox(getPropertyList());
        _comboProperty.addActionListener(this);
        label.setLabelFor(_comboProperty);
        panel.add(_comboProperty, c1);
        c1.gridy++;

        _comboOperator = new JComboBox();
        label1.setLabelFor(_comboOperator);
        panel.add(_comboOperator, c1);
        c1.gridy++;

        _textValue = new JTextField(20);
        label2.setLabelFor(_textValue);
        panel.add(_textValue, c1);
        c1.gridx++;
        c1.weightx = 1.0;
        c1.insets.left = 0;
        _comboUnit = new TimeUnitComboBox();

        // Hidden until a duration property is chosen; getNewCondition multiplies by its unit only
        // while it is visible.
        _comboUnit.setVisible(false);
        panel.add(_comboUnit, c1);
        // Reserves the unit combo's whole size in its cell even while it is hidden, so the packed
        // dialog has room for it when it shows
        panel.add(Box.createRigidArea(_comboUnit.getPreferredSize()), c1);

        pairs[0] = _comboProperty;
        pairs[1] = _comboOperator;
        pairs[2] = _textValue;
        DialogUtils.makeComponentsSameWidth(pairs);

        _buttonAdd = new SybButton(_resources.getMLString("3")); // "Add"
        _buttonAdd.setMnemonic(_resources.getMLChar("43"));
        _buttonAdd.addActionListener(this);

        _buttonRemove = new SybButton(_resources.getMLString("4")); // "Remove"
        _buttonRemove.setMnemonic(_resources.getMLChar("44"));
        _buttonRemove.addActionListener(this);

        buttons[0] = _buttonAdd;
        buttons[1] = _buttonRemove;
        DialogUtils.makeComponentsSameWidth(buttons);

        JPanel add_remove = new JPanel();
        add_remove.setLayout(new GridBagLayout());

        c2.gridx = 0;
        c2.gridy = 0;
        c2.weightx = 1.0;
        c2.anchor = GridBagConstraints.EAST;
        c2.insets.left = INSET_COMP_LEFT;
        c2.insets.top = 0;
        c2.insets.right = INSET_COMP_RIGHT;
        c2.insets.bottom = INSET_COMP_BOTTOM;

        add_remove.add(buttons[0], c2);
        c2.gridy++;

        add_remove.add(buttons[1], c2);
        // The Add and Remove panel fills column 3 from row 1 to the end of the grid, beside the
        // three input rows.
        c1.gridx++;
        c1.gridy = 1;
        c1.gridwidth = GridBagConstraints.REMAINDER;
        c1.gridheight = GridBagConstraints.REMAINDER;
        c1.fill = GridBagConstraints.BOTH;
        panel.add(add_remove, c1);

        // Clears the combo's default first-item selection so that no property starts chosen;
        // actionPerformed then sees property 0 and returns, leaving the operator list empty.
        _comboProperty.setSelectedIndex(-1);

        // Selecting the first row gives Remove a target straight away.
        if (_tableConditions.getRowCount() > 0) {
            _tableConditions.changeSelection(0, 0, false, false);
        }
        // A system watch keeps its conditions and name: the name cannot be edited and conditions
        // cannot be added or removed, though pattern and colour still can.
        if (_watch.getSystem())
        {
            // _textName already exists here because layoutControl creates it before it calls
            // getConditionsPanel.
            _textName.setEditable(false);
            _buttonAdd.setEnabled(false);
            _buttonRemove.setEnabled(false);
        }
        return panel;
    }

    /**
     * Lays out the name row, the conditions panel, the display panel and the OK, Cancel and Help
     * buttons in one column of a grid bag, all built from _watch.
     */
    protected void layoutControl()
    {
        Container p = getContentPane();
        SybButton buttons[] = new SybButton [3];
        GridBagConstraints c = new GridBagConstraints();
        p.setLayout(new GridBagLayout());

        c.gridx = 0;
        c.gridy = 0;
        c.insets.left = INSET_LEFT;
        c.insets.top = INSET_TOP;
        c.insets.right = INSET_COMP_RIGHT;
        c.insets.bottom = INSET_COMP_BOTTOM;
        SybLabel label = new SybLabel(_resources.getMLString("19"));
        label.setDisplayedMnemonic(_resources.getMLChar("52"));

        p.add(label, c);
        c.gridx++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets.left = INSET_COMP_LEFT;
        c.insets.right = INSET_RIGHT;
        _textName = new JTextField(_watch.getName());
        label.setLabelFor(_textName);
        p.add(_textName, c);

        c.gridx = 0;
        c.gridy++;
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        c.insets.left = INSET_LEFT;
        c.insets.top = 0;
        // Only the conditions panel gets vertical weight, so extra height goes to the table.
        p.add(getConditionsPanel(), c);
        c.gridy++;

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.0;
        p.add(getDisplayPanel(), c);
        c.gridy++;

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttons[0] = getOKButton();
        buttons[1] = getCancelButton();
        buttons[2] = getHelpButton();
        DialogUtils.makeComponentsSameWidth(buttons);

        buttonPanel.add(buttons[0]);
        buttonPanel.add(buttons[1]);
        buttonPanel.add(buttons[2]);
        p.add(buttonPanel, c);
        // Enter activates OK, and so onOK.
        getRootPane().setDefaultButton(buttons[0]);
    }

    boolean onCancel()
    {
        _result = null;
        return super.onCancel();
    }

    /**
     * Rejects an empty name or an empty condition list with a message and focus on the faulty
     * control, returning false without touching the watch; otherwise it copies all edits into
     * _watch and returns true.
     */
    boolean onOK()
    {
        if (_textName.getText().equals("")) {
            MessageBox.showError(_mainWindow, _resources.getMLString("27"));
            _textName.requestFocus();
            return false;
        }
        if (_tableConditions.getRowCount() == 0) {
            MessageBox.showError(_mainWindow, _resources.getMLString("28"));
            _tableConditions.requestFocus();
            return false;
        }

        _watch.setName(_textName.getText());
        // Hands over the model's own list, so the watch and the model share one list from here on.
        _watch.setConditions(_conditionModel.getConditions());
        _watch.setDisplayPattern(_pattern.getSelectedPattern());
        _watch.setOverviewColor(_color.getSelectedColor());

        _result = _watch;
        return true;
    }

    /**
     * Table model over a private copy of the conditions, with one row per condition and columns
     * for the property text, the operator text and the value.
     */
    private static class WatchConditionTableModel extends AbstractTableModel
    {
        private ArrayList _conditions;
        private Resources _resources;

        WatchConditionTableModel(List conditions)
        {
            _resources = Resources.getResources("WatchDialogResources");
            _conditions = new ArrayList();
            _conditions.addAll(conditions);
        }

        public int getRowCount()
        {
            return _conditions.size();
        }

        public int getColumnCount()
        {
            return 3;
        }

        public String getColumnName(int column)
        {
            String id = null;
            switch (column) {
                case 0:
                id = "16"; // "Property"
                break;

                case 1:
                id = "17"; // "Operator"
                break;

                case 2:
                id = "18"; // "Value"
                break;
            }
            return _resources.getMLString(id);
        }

        public Object getValueAt(int row, int column)
        {
            Watch.Condition c = (Watch.Condition) _conditions.get(row);
            switch (column) {
                case 0:
                return c.getPropertyString();

                case 1:
                return c.getOperatorString();

                case 2:
                return c.getValue();
            }
            return null;
        }

        void remove(int row)
        {
            // -1 comes from a table with no selected row and is ignored.
            if (row > -1) {
                _conditions.remove(row);
                // Notify table model listeners
                fireTableRowsDeleted(row, row);
            }
        }

        void add(Watch.Condition condition)
        {
            // A condition that equals one already in the list is not added again and fires no
            // event.
            if (_conditions.indexOf(condition) == -1) {
                _conditions.add(condition);
                // Notify table model listeners
                fireTableRowsInserted(_conditions.size() - 1,
                    _conditions.size() - 1);
            }
        }

        List getConditions()
        {
            return _conditions;
        }
    }

    /**
     * Builds a condition from the chosen property, the operator index and the value text. When the
     * input is invalid it shows an error, focuses the value field and returns null. It also
     * returns null, with no message, when no property is chosen.
     */
    Watch.Condition getNewCondition()
    {
        String value = _textValue.getText();
        Watch.Condition condition = null;
        int property = getSelectedProperty();
        if (property == 0) {
            return condition;
        }

        if (!value.equals("")) {
            // The operator's combo index is stored as it is, so the order in which actionPerformed
            // adds operators fixes their codes.
            int op_index = _comboOperator.getSelectedIndex();
            // Active / completed
            if (property >= 2 &&
                property <= 3) {
                // The text must match the localized yes or no string, ignoring case; anything else
                // gives an error and a null result.
                if (_yesStr.compareToIgnoreCase(value) == 0) {
                    if (property == 2) {
                        condition = new Watch.ActiveCondition(op_index, true);
                    }
                    else {
                        condition = new Watch.CompletedCondition(op_index,
                            true);
                    }
                }
                else if (_noStr.compareToIgnoreCase(value) == 0) {
                    if (property == 2) {
                        condition = new Watch.ActiveCondition(op_index, false);
                    }
                    else {
                        condition = new Watch.CompletedCondition(op_index,
                            false);
                    }
                }
                else {
                    MessageBox.showError(
                        _mainWindow,
                        _resources.getFormattedString("20", _yesStr, //"''{0}'' or ''{1}''"
                            _noStr));
                    _textValue.requestFocus();
                }
            }
            // Worker thread / client / version
            else if (property >= 4 &&
                property <= 6) {
                if (property == 4) {
                    condition = new Watch.WorkerThreadCondition(op_index,
                        value);
                }
                else if (property == 5) {
                    condition = new Watch.ClientCondition(op_index, value);
                }
                else if (property == 6) {
                    condition = new Watch.VersionCondition(op_index, value);
                }
            }
            // Start time
            else if (property == 7) {
                // With a ParsePosition the parse returns null instead of throwing; text that
                // follows a valid date is not checked.
                Date date = _dateFormat.parse(value, new ParsePosition(0));
                if (date != null) {
                    condition = new Watch.StartTimeCondition(op_index,
                        date.getTime());
                }
                else {
                    MessageBox.showError(_mainWindow, _resources
                        .getFormattedString("23", value)); // "The value ''{0}'' is not a valid date."

                    _textValue.requestFocus();
                }
            }
            else {
                try {
                    // Long.valueOf accepts an optional sign and throws NumberFormatException for
                    // an empty or non-numeric string, which the catch below reports.
                    long numValue = Long.valueOf(value).longValue();
                    if (_comboUnit.isVisible())
                    {
                        // The typed number is scaled by the unit's factor; 5 with a factor of 60
                        // becomes 300.
                        numValue *= _comboUnit.getSelectedUnit();
                    }
                    // Duration
                    if (property == 8) {
                        condition = new Watch.DurationCondition(op_index,
                            numValue);
                    }
                    // Phase durations
                    else if (property >= 9 &&
                        property <= 15) {
                        // Phase properties 9 to 15 become phase indexes 0 to 6.
                        condition = new Watch.PhaseDurationCondition(
                            property - 9, op_index, numValue);
                    }
                    // Statistics
                    else if (property >= 16 &&
                        property <= 39) {
                        // Statistic properties 16 to 39 become indexes 0 to 23; the int cast keeps
                        // only the low 32 bits, so values outside the int range wrap.
                        condition = new Watch.StatCondition(
                            property - 16, op_index,
                            (int) numValue);
                    }
                }
                catch (NumberFormatException e) {
                    MessageBox.showError(_mainWindow, _resources
                        .getFormattedString("22", value)); // "The value ''{0}'' is not a valid number."
                    _textValue.requestFocus();
                }
            }
        }
        else {
            // An empty value is rejected for every property kind.
            MessageBox.showError(_mainWindow, _resources.getMLString("21")); //"A value is needed for this condition."
            _textValue.requestFocus();
        }
        return condition;
    }

    /**
     * Dispatches on the source: the property combo reconfigures the inputs, Add and Remove edit
     * the table, and any other source goes to the base dialog.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == _comboProperty)
        {
            int property = getSelectedProperty();
            if (property == 0) {
                return;
            }

            // Indexes 0 and 1 are always equal and not equal; string kinds add 2 to 4 for
            // contains, starts with and ends with, and date and integer kinds add 2 and 3 for less
            // than and greater than.
            _comboOperator.removeAllItems();
            _comboOperator.addItem(_resources.getMLString("9")); //"is equal to"
            _comboOperator.addItem(_resources.getMLString("10")); //"is not equal to"

            int oldType = _propertyType;
            if (property >= 2 &&
                property <= 3) {
                _propertyType = PROPERTY_TYPE_BOOLEAN;
            }
            else if (property >= 4 &&
                property <= 6) {
                _comboOperator.addItem(_resources.getMLString("11"));
                _comboOperator.addItem(_resources.getMLString("12"));
                _comboOperator.addItem(_resources.getMLString("13"));

                /**
                 * "contains" "starts with" "ends with"
                 */
                _propertyType = PROPERTY_TYPE_STRING;
            }
            else {
                _comboOperator.addItem(_resources.getMLString("14"));
                _comboOperator.addItem(_resources.getMLString("15"));

                /**
                 * "is less than", "is greater than"
                 */
                if (property == 7) {
                    _propertyType = PROPERTY_TYPE_DATE;
                }
                else {
                    _propertyType = PROPERTY_TYPE_INTEGER;
                }
            }

            // The value text is reset only when the kind changes, so moving between two integer
            // properties keeps what was typed.
            if (_propertyType != oldType) {
                if (_propertyType == PROPERTY_TYPE_STRING) {
                    _textValue.setText("");
                }
                else if (_propertyType == PROPERTY_TYPE_INTEGER) {
                    _textValue.setText("");
                }
                else if (_propertyType == PROPERTY_TYPE_DATE) {
                    Date date = new Date(System.currentTimeMillis());
                    _textValue.setText(_dateFormat.format(date));
                }
                else if (_propertyType == PROPERTY_TYPE_BOOLEAN) {
                    _textValue.setText(_yesStr);
                }
            }

            // Only durations take a time unit
            if (property == 8 ||
                    ( property >= 9 && property <= 15))
                 {
                _comboUnit.setVisible(true);
            }
            else {
                // Hiding the unit combo also stops getNewCondition from scaling the number.
                _comboUnit.setVisible(false);
            }
        }
        else if (event.getSource() == _buttonAdd) {
            Watch.Condition condition = getNewCondition();
            if (condition != null) {
                _conditionModel.add(condition);
            }

            // A table that has just gone from empty to one row gets that row selected, so Remove
            // has a target.
            if (_tableConditions.getRowCount() == 1) {
                _tableConditions.changeSelection(0, 0, false, false);
            }
        }
        else if (event.getSource() == _buttonRemove) {
            // After the removal the same index points at the next row; removing row 1 of 3 selects
            // the old row 2, while removing the last row leaves no selection because row equals
            // the new count.
            int row = _tableConditions.getSelectedRow();
            _conditionModel.remove(row);
            if (row < _tableConditions.getRowCount()) {
                _tableConditions.changeSelection(row, row, false, false);
            }
        }
        else {
            // OK, Cancel and Help are handled by BaseDialog.
            super.actionPerformed(event);
        }
    }
}
