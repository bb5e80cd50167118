/*
 * Shows a dialog that asks for a start time and a range length, checks both against the bounds of
 * a monitored session, and hands back the accepted values. A caller passes the current start,
 * duration, minimum duration and an MLStatus to showDialog, which fills the fields, calls
 * display() and returns _result. onOK parses the start text with the settings date format, or
 * failing that with one of four fixed patterns, and then applies the range rules. Only when every
 * check passes does it overwrite _startTime, _duration and _result, which getStartTime and
 * getDuration then expose. onCancel clears _result.
 */
package welredex.ml.monitor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A dialog for selecting the range to display.
 *
 */
class MoveToDialog extends BaseDialog implements IMoveToDialogResources
{
    /**
     * Created once in layoutControl; showDialog writes into the two text fields and onOK reads
     * them back.
     */
    protected JTextField       _startField;
    protected JTextField       _durationField;
    protected TimeUnitComboBox _unitCombo;

    /**
     * Built from the settings' full date format and made lenient in the constructor; it renders
     * the start time in showDialog and is the first parser onOK tries.
     */
    protected DateFormat _dateFormat;
    protected Resources  _resources;
    protected MainWindow _mainWindow;

    /**
     * These hold the caller's values from showDialog and are replaced only by a successful onOK,
     * so after a cancel the getters return what was passed in.
     */
    protected long _startTime;
    protected long _duration;
    /**
     * Smallest accepted range; onOK uses it to cap the latest start (end minus this) and as the
     * lower bound on the duration.
     */
    protected long _minDuration;
    /**
     * Source of the session bounds; it is null until showDialog runs, so onOK depends on
     * showDialog having been called first.
     */
    private MLStatus _status = null;

    /**
     * Set false at each showDialog, set true only when onOK accepts the input, and reset by
     * onCancel; showDialog returns it after display().
     */
    boolean _result;

    public MoveToDialog(MainWindow mainWindow)
    {
        // The title text comes from entry "1" of the MoveToDialogResources bundle.
        super(mainWindow, Resources.getMLString("MoveToDialogResources", "1"), true, "HELP_MLMON_GO_TO");
        _mainWindow = mainWindow;

        _resources = Resources.getResources("MoveToDialogResources");
        
        getAccessibleContext().setAccessibleDescription(_resources.getMLString("2"));

        _dateFormat = new SimpleDateFormat(MLMonitor.settings.getFullDateFormat());
        // Lenient parsing lets out-of-range fields roll over instead of failing, for example a
        // month of 13 becomes January of the next year.
        _dateFormat.setLenient(true);
        
        // This must run after _resources is set, because the labels and mnemonics are read from
        // it.
        layoutControl();
    }

    /**
     * Initializes this MoveToDialog box
     *
     * @param duration The duration for the default range
     *
     * @return whether the user OKed the dialog
     */
    public boolean showDialog(long startTime, long duration, long minDuration, MLStatus status)
    {
        //initialize the data
        _startTime = startTime;
        _duration = duration;
        _minDuration = minDuration;
        _status = status;

        //initialize the fields
        _startField.setText(_dateFormat.format(new Date(_startTime)));
        // The duration is written as a plain decimal number.
        _durationField.setText(String.valueOf(_duration));

        // Reset before display so that closing without a successful OK reports false.
        _result = false;

        //show the dialog
        display();

        return _result;
    }

    /**
     * Creates and layout the controls
     */
    protected void layoutControl()
    {
        Container container = getContentPane();
        // One constraints object is reused for every component; GridBagLayout copies the
        // constraints when a component is added, so each change below affects only components
        // added afterwards.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        container.setLayout(new GridBagLayout());

        //first row
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets.top = INSET_TOP;
        gridBagConstraints.insets.bottom = INSET_COMP_BOTTOM;
        gridBagConstraints.insets.left = INSET_LEFT;
        gridBagConstraints.insets.right = INSET_COMP_RIGHT;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;


        SybLabel startLabel = new SybLabel(_resources.getMLString("3"));
        startLabel.setDisplayedMnemonic(_resources.getMLChar("5"));
        container.add(startLabel, gridBagConstraints);

        //second row
        gridBagConstraints.gridy++;
        // Only the first row gets top padding, so the second row sits directly under it.
        gridBagConstraints.insets.top = 0;
        SybLabel durationLabel = new SybLabel(_resources.getMLString("4"));
        durationLabel.setDisplayedMnemonic(_resources.getMLChar("6"));
        container.add(durationLabel, gridBagConstraints);

        //second column
        gridBagConstraints.gridx++;
        // Return to row 0 to begin the second column.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets.top = INSET_TOP;
        gridBagConstraints.insets.right = INSET_RIGHT;
        gridBagConstraints.insets.left = INSET_COMP_LEFT;
        // REMAINDER lets the start field stretch over the unit combo's column as well.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;

        _startField = new JTextField(15);
        startLabel.setLabelFor(_startField);
        container.add(_startField, gridBagConstraints);

        gridBagConstraints.gridy++;
        // A width of 1 leaves column 2 of this row free for the unit combo.
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets.top = 0;
        gridBagConstraints.insets.right = INSET_COMP_RIGHT;
        _durationField = new JTextField(15);
        durationLabel.setLabelFor(_durationField);
        container.add(_durationField, gridBagConstraints);

        gridBagConstraints.gridx++;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets.right = INSET_RIGHT;
        gridBagConstraints.insets.left = 0;
        _unitCombo = new TimeUnitComboBox();
        container.add(_unitCombo,gridBagConstraints);

        //last row
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy++;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets.top = INSET_TOP;
        gridBagConstraints.insets.left = INSET_LEFT;
        gridBagConstraints.insets.bottom = INSET_BOTTOM;
        // REMAINDER height and weighty 1.0 make the button row take any extra vertical space.
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        Container buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        //create and size buttons
        SybButton okButton = getOKButton();
        SybButton cancelButton = getCancelButton();
        SybButton helpButton = getHelpButton();
        // The three buttons get equal widths before they are added.
        DialogUtils.makeComponentsSameWidth(new SybButton[] {okButton, cancelButton, helpButton});
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        container.add(buttonPanel, gridBagConstraints);

        // Pressing Enter in the dialog triggers the OK button.
        this.getRootPane().setDefaultButton(okButton);
    }

    boolean onCancel()
    {
        _result = false;
        return super.onCancel();
    }

    boolean onOK()
    {
        //get the start and duration from the fields
        String startText = _startField.getText();
        String durationText = _durationField.getText();
        
        //get start and end of the data session
        long start = _status.getStartTime();
        long end = _status.getEndTime();

        //get the start from the field (ISO8601)
        ParsePosition pos = new ParsePosition(0);
        Date date = _dateFormat.parse(startText, pos);
        
        //otherwise try common date formats
        if(date == null)
        {
            // Patterns run from most to least detailed: text with a date and hours:minutes but no
            // seconds fails the first pattern and matches the second, while a date alone falls
            // through to the last.
            String[] fmtArray = new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};
            
            SimpleDateFormat formatter = new SimpleDateFormat();
            
            // The loop stops at the first pattern that yields a date; a failed parse leaves the
            // index of pos at 0, so each attempt starts at the beginning of the text.
            for(int i = 0; date == null && i < fmtArray.length; i++)
            {
                formatter.applyPattern(fmtArray[i]);
                date = formatter.parse(startText, pos);
            }
        }
        
        //we couldn't parse it as a date
        if(date == null)
        {
            // The error shows the rejected text, and focus returns to the field that needs
            // correcting.
            MessageBox.showError(_mainWindow, _resources.getFormattedString("11", startText));
            _startField.requestFocus();
            return false;
        }
        
        long time = date.getTime();

        //is it inside the data range?
        if(time < start || time > end - _minDuration)
        {
            MessageBox.showError(_mainWindow, _resources.getFormattedString("13", _dateFormat.format(new Date(start)), _dateFormat.format(new Date(end-_minDuration))));
            _startField.requestFocus();
            return false;
        }

        //finally, parse the duration and get the endTime
        int durationValue; 
        try
        {
            // Empty text, decimal text or text beyond the int range throws NumberFormatException;
            // a negative value parses here and must still pass the check below.
            durationValue = Integer.valueOf(durationText);
        }
        catch(NumberFormatException e)
        {
            MessageBox.showError(_mainWindow, _resources.getFormattedString("12", durationText));
            _durationField.requestFocus();
            return false;
        }

        //get the time unit and multiply it by the duration to calculate end time
        long duration = durationValue * _unitCombo.getSelectedUnit();

        //is the range inside the data
        if(time + duration > end || duration < _minDuration)
        {
            // The message gives the allowed range as _minDuration up to the time remaining from
            // the chosen start to the session end.
            MessageBox.showError(_mainWindow, _resources.getFormattedString("14", Long.toString(_minDuration), Long.toString(end-time)));
            _durationField.requestFocus();
            return false;
        }

        //store the results and return true
        _startTime = time;
        _duration = duration;
        _result = true;
        return true;
    }

    long getStartTime()
    {
        return _startTime;
    }

    long getDuration()
    {
        return _duration;
    }    
}
