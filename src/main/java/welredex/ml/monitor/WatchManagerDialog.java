/*
 * Lets the user edit the watch manager's watches in a dialog with two lists: every defined watch
 * on the left and the ordered current watches on the right. The constructor builds the layout,
 * which fills both list models from the shared manager. Button clicks change only those models and
 * set two flags. onOK copies the models back into the manager's lists and then calls apply, which
 * saves the manager and refreshes the sync sessions. onCancel copies nothing back and still calls
 * apply when a watch was edited.
 */
package welredex.ml.monitor;

import com.sybase.util.Dbg;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.NotSerializableException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

class WatchManagerDialog extends BaseDialog implements IWatchDialogResources
{

    protected MainWindow _mainWindow;
    protected ChildWindowManager _childManager;
    /**
     * May be null; apply then saves the settings but skips refreshing sync sessions.
     */
    protected MLStatus _status;
    protected Resources _resources;
    protected WatchManager _mgr;
    protected JList _listAvailable;
    protected JList _listCurrent;
    protected SybButton _buttonNew;
    protected SybButton _buttonEdit;
    protected SybButton _buttonDelete;
    protected SybButton _buttonAdd;
    protected SybButton _buttonRemove;
    protected SybButton _buttonAddAll;
    protected SybButton _buttonRemoveAll;
    protected SybButton _buttonMoveUp;
    protected SybButton _buttonMoveDown;
    protected DefaultListModel _availableModel;
    protected DefaultListModel _currentModel;
    /**
     * Set only by the Edit button. Unlike _orderChanged, it also makes onCancel call apply.
     */
    protected boolean _watchChanged;
    /**
     * Set when the current list's contents or order change, or when a watch is created or deleted.
     */
    protected boolean _orderChanged;

    WatchManagerDialog(MainWindow mainwindow, ChildWindowManager childwindowmanager, MLStatus mlstatus)
    {
        super(mainwindow, Resources.getMLString("WatchDialogResources", "32"), true, "HELP_MLMON_WATCH_MANAGER");
        _mainWindow = mainwindow;
        _childManager = childwindowmanager;
        _resources = Resources.getResources("WatchDialogResources");
        getAccessibleContext().setAccessibleDescription(_resources.getMLString("59"));
        _mgr = WatchManager.instance;
        _status = mlstatus;
        // Runs after the fields are set because layout also populates the lists from _mgr.
        layoutControl();
    }

    /**
     * Builds the left column: a label, the list of all watches, and a right-aligned row of New,
     * Edit and Delete buttons. It also creates _availableModel, which populate fills later.
     */
    protected JPanel getAvailablePanel()
    {
        JPanel jpanel = new JPanel();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        SybButton buttons[] = new SybButton[3];
        jpanel.setLayout(new GridBagLayout());
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        // REMAINDER puts each component on its own row of this panel.
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.weighty = 1.0;
        gridbagconstraints.insets.left = INSET_COMP_LEFT;
        gridbagconstraints.insets.right = INSET_COMP_RIGHT;
        gridbagconstraints.insets.top = 0;
        gridbagconstraints.insets.bottom = INSET_COMP_BOTTOM;
        SybLabel label = new SybLabel(_resources.getMLString("33"));
        label.setDisplayedMnemonic(_resources.getMLChar("60"));
        jpanel.add(label, gridbagconstraints);
        gridbagconstraints.gridy++;
        _availableModel = new DefaultListModel();
        _listAvailable = new JList(_availableModel);
        _listAvailable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Links the label to the list so the label's mnemonic moves focus to the list.
        label.setLabelFor(_listAvailable);
        JScrollPane jscrollpane = new JScrollPane(_listAvailable);
        if(Platform.isMacOS())
        {
            jscrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jscrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        jpanel.add(jscrollpane, gridbagconstraints);
        gridbagconstraints.gridy++;
        // Only the scrolled list takes extra vertical space; the button row keeps its preferred
        // height.
        gridbagconstraints.weighty = 0.0;
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        _buttonNew = new SybButton(_resources.getMLString("35"));
        _buttonNew.setMnemonic(_resources.getMLChar("45"));
        _buttonNew.addActionListener(this);
        buttonPanel.add(_buttonNew);
        _buttonEdit = new SybButton(_resources.getMLString("36"));
        _buttonEdit.setMnemonic(_resources.getMLChar("46"));
        _buttonEdit.addActionListener(this);
        buttonPanel.add(_buttonEdit);
        _buttonDelete = new SybButton(_resources.getMLString("37"));
        _buttonDelete.setMnemonic(_resources.getMLChar("47"));
        _buttonDelete.addActionListener(this);
        buttonPanel.add(_buttonDelete);
        buttons[0] = _buttonNew;
        buttons[1] = _buttonEdit;
        buttons[2] = _buttonDelete;
        DialogUtils.makeComponentsSameWidth(buttons);
        jpanel.add(buttonPanel, gridbagconstraints);
        return jpanel;
    }

    /**
     * Builds the right column the same way as getAvailablePanel, but with only Move Up and Move
     * Down buttons. It creates _currentModel.
     */
    protected JPanel getCurrentPanel()
    {
        JPanel jpanel = new JPanel();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        SybButton buttons[] = new SybButton[2];
        jpanel.setLayout(new GridBagLayout());
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.weighty = 1.0;
        gridbagconstraints.insets.left = INSET_COMP_LEFT;
        gridbagconstraints.insets.right = INSET_COMP_RIGHT;
        gridbagconstraints.insets.top = 0;
        gridbagconstraints.insets.bottom = INSET_COMP_BOTTOM;
        SybLabel label = new SybLabel(_resources.getMLString("34"));
        label.setDisplayedMnemonic(_resources.getMLChar("61"));
        jpanel.add(label, gridbagconstraints);
        gridbagconstraints.gridy++;
        _currentModel = new DefaultListModel();
        _listCurrent = new JList(_currentModel);
        _listCurrent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        label.setLabelFor(_listCurrent);
        JScrollPane jscrollpane = new JScrollPane(_listCurrent);
        if(Platform.isMacOS())
        {
            jscrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jscrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        jpanel.add(jscrollpane, gridbagconstraints);
        gridbagconstraints.gridy++;
        gridbagconstraints.weighty = 0.0;
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        _buttonMoveUp = new SybButton(_resources.getMLString("38"));
        _buttonMoveUp.setMnemonic(_resources.getMLChar("48"));
        _buttonMoveUp.addActionListener(this);
        buttonPanel.add(_buttonMoveUp);
        _buttonMoveDown = new SybButton(_resources.getMLString("39"));
        _buttonMoveDown.setMnemonic(_resources.getMLChar("49"));
        _buttonMoveDown.addActionListener(this);
        buttonPanel.add(_buttonMoveDown);
        buttons[0] = _buttonMoveUp;
        buttons[1] = _buttonMoveDown;
        DialogUtils.makeComponentsSameWidth(buttons);
        jpanel.add(buttonPanel, gridbagconstraints);
        return jpanel;
    }

    /**
     * Lays out three columns over five rows. The available panel is in column 0 and the current
     * panel is in column 2, both filling rows 0 to 3. The Add, Remove, Add All and Remove All
     * buttons are stacked in column 1. The OK, Cancel and Help row spans the whole width in row 4.
     */
    protected void layoutControl()
    {
        Container container = getContentPane();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        SybButton moveButtons[] = new SybButton[4];
        SybButton dialogButtons[] = new SybButton[3];
        container.setLayout(new GridBagLayout());
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 0;
        // RELATIVE makes the panel fill down to the row before the last one in its column, which
        // leaves row 4 for the dialog buttons.
        gridbagconstraints.gridheight = GridBagConstraints.RELATIVE;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.weighty = 1.0;
        gridbagconstraints.insets.left = INSET_LEFT;
        gridbagconstraints.insets.right = INSET_COMP_RIGHT;
        gridbagconstraints.insets.top = INSET_TOP;
        gridbagconstraints.insets.bottom = INSET_COMP_BOTTOM;
        container.add(getAvailablePanel(), gridbagconstraints);
        gridbagconstraints.gridx++;
        gridbagconstraints.gridheight = 1;
        gridbagconstraints.fill = GridBagConstraints.NONE;
        // With no horizontal weight and no fill, the middle button column stays at the buttons'
        // width while the two list columns share any extra width.
        gridbagconstraints.weightx = 0.0;
        gridbagconstraints.insets.left = INSET_COMP_LEFT;
        _buttonAdd = new SybButton(_resources.getMLString("3"));
        _buttonAdd.setMnemonic(_resources.getMLChar("43"));
        _buttonAdd.addActionListener(this);
        container.add(_buttonAdd, gridbagconstraints);
        gridbagconstraints.gridy++;
        // Only the first transfer button keeps the top inset, so the rest stack tightly under it.
        gridbagconstraints.insets.top = 0;
        _buttonRemove = new SybButton(_resources.getMLString("4"));
        _buttonRemove.setMnemonic(_resources.getMLChar("44"));
        _buttonRemove.addActionListener(this);
        container.add(_buttonRemove, gridbagconstraints);
        gridbagconstraints.gridy++;
        _buttonAddAll = new SybButton(_resources.getMLString("40"));
        _buttonAddAll.setMnemonic(_resources.getMLChar("50"));
        _buttonAddAll.addActionListener(this);
        container.add(_buttonAddAll, gridbagconstraints);
        gridbagconstraints.gridy++;
        _buttonRemoveAll = new SybButton(_resources.getMLString("41"));
        _buttonRemoveAll.setMnemonic(_resources.getMLChar("51"));
        _buttonRemoveAll.addActionListener(this);
        container.add(_buttonRemoveAll, gridbagconstraints);
        moveButtons[0] = _buttonAdd;
        moveButtons[1] = _buttonRemove;
        moveButtons[2] = _buttonAddAll;
        moveButtons[3] = _buttonRemoveAll;
        DialogUtils.makeComponentsSameWidth(moveButtons);
        gridbagconstraints.gridx++;
        gridbagconstraints.gridy = 0;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconstraints.gridheight = GridBagConstraints.RELATIVE;
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weightx = 1.0;
        gridbagconstraints.insets.top = INSET_TOP;
        gridbagconstraints.insets.right = INSET_RIGHT;
        container.add(getCurrentPanel(), gridbagconstraints);
        // gridwidth is still REMAINDER from the current panel, so this row spans all three
        // columns.
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 4;
        gridbagconstraints.weighty = 0.0;
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        dialogButtons[0] = getOKButton();
        dialogButtons[1] = getCancelButton();
        dialogButtons[2] = getHelpButton();
        DialogUtils.makeComponentsSameWidth(dialogButtons);
        buttonPanel.add(dialogButtons[0]);
        buttonPanel.add(dialogButtons[1]);
        buttonPanel.add(dialogButtons[2]);
        container.add(buttonPanel, gridbagconstraints);
        getRootPane().setDefaultButton(dialogButtons[0]);
        // Runs last because populate needs both models, which only the two panel builders create.
        populate();
        // Selects the first entry of each list so the buttons act on something right away. The
        // check is on the available list only.
        if(_availableModel.size() > 0)
        {
            _listAvailable.setSelectedIndex(0);
            _listCurrent.setSelectedIndex(0);
        }
    }

    /**
     * Copies the manager's lists into the dialog models. Later edits touch only the models until
     * onOK writes them back.
     */
    protected void populate()
    {
        List list = _mgr.getAllWatches();
        for(int i = 0; i < list.size(); i++)
            _availableModel.addElement(list.get(i));

        list = _mgr.getCurrentWatches();
        for(int j = 0; j < list.size(); j++)
            _currentModel.addElement(list.get(j));

    }

    /**
     * Handles the transfer, edit and ordering buttons by changing only the two models and flags.
     * Anything else goes to the base class.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        if(actionevent.getSource() == _buttonNew)
        {
            Watch watch = new WatchDialog(_mainWindow).showNewDialog();
            if(watch != null)
            {
                _availableModel.addElement(watch);
                // A new watch is appended to the available list and put first in the current list.
                _currentModel.add(0, watch);
                _orderChanged = true;
            }
        }
        else if(actionevent.getSource() == _buttonEdit)
        {
            Watch watch = (Watch)_listAvailable.getSelectedValue();
            // The edit dialog gets the selected Watch object itself. A true result means the edit
            // was accepted.
            if(watch != null && new WatchDialog(_mainWindow).showEditDialog(watch))
            {
                // Puts the same object back at its index so the list model reports a change and
                // the entry is redrawn.
                _availableModel.set(_listAvailable.getSelectedIndex(), watch);
                _watchChanged = true;
            }
        }
        else if(actionevent.getSource() == _buttonDelete)
        {
            Watch watch = (Watch)_listAvailable.getSelectedValue();
            if(watch != null)
            {
                // Watches whose getSystem() is true cannot be deleted. An error naming the watch
                // is shown and both lists are left unchanged.
                if(watch.getSystem())
                    MessageBox.showError(_mainWindow, _resources.getFormattedString("42", watch.getName()));
                else
                {
                    _availableModel.removeElement(watch);
                    // removeElement removes the first matching entry, and does nothing if the
                    // watch is not in the current list.
                    _currentModel.removeElement(watch);
                    _orderChanged = true;
                }
            }
        }
        else if(actionevent.getSource() == _buttonAdd)
        {
            Watch watch = (Watch)_listAvailable.getSelectedValue();
            // The contains check keeps the current list free of duplicates, so adding a watch
            // twice has no effect.
            if(watch != null && !_currentModel.contains(watch))
            {
                _currentModel.addElement(watch);
                _orderChanged = true;
            }
        }
        else if(actionevent.getSource() == _buttonRemove)
        {
            int i = _listCurrent.getSelectedIndex();
            if(i != -1)
            {
                _currentModel.remove(i);
                // Keeps the selection at the same position, which is now the next entry. For
                // example, with three entries, removing index 2 leaves a size of 2, so nothing is
                // selected.
                if(i < _currentModel.size())
                    _listCurrent.setSelectedIndex(i);
                _orderChanged = true;
            }
        }
        else if(actionevent.getSource() == _buttonAddAll)
        {
            // Appends the missing watches in the order of the available list. The flag is set only
            // if at least one watch was added.
            for(int j = 0; j < _availableModel.size(); j++)
            {
                Watch watch = (Watch)_availableModel.get(j);
                if(!_currentModel.contains(watch))
                {
                    _currentModel.addElement(watch);
                    _orderChanged = true;
                }
            }

        }
        else if(actionevent.getSource() == _buttonRemoveAll)
        {
            // Clearing an already empty list does not count as a change.
            if(_currentModel.size() > 0)
                _orderChanged = true;
            _currentModel.clear();
        }
        else if(actionevent.getSource() == _buttonMoveUp)
        {
            int index = _listCurrent.getSelectedIndex();
            // Index 0 cannot move up, and -1 means nothing is selected. For example, index 2 is
            // removed and reinserted at 1, and the selection follows it.
            if(index > 0)
            {
                Watch watch = (Watch)_currentModel.get(index);
                _currentModel.remove(index);
                _currentModel.add(index - 1, watch);
                _listCurrent.setSelectedIndex(index - 1);
                _orderChanged = true;
            }
        }
        else if(actionevent.getSource() == _buttonMoveDown)
        {
            int index = _listCurrent.getSelectedIndex();
            // The last entry cannot move down. With three entries, index 1 moves to 2, while index
            // 2 is rejected.
            if(index != -1 && index < _currentModel.size() - 1)
            {
                Watch watch = (Watch)_currentModel.get(index);
                _currentModel.remove(index);
                _currentModel.add(index + 1, watch);
                _listCurrent.setSelectedIndex(index + 1);
                _orderChanged = true;
            }
        }
        else
        {
            // Events from any other source, including buttons supplied by the base class, are
            // passed on.
            super.actionPerformed(actionevent);
        }
    }

    /**
     * Saves the manager through the monitor's settings. If the dialog has a status and something
     * changed, it then reapplies the watches to every sync session in that status and passes the
     * status to the child window manager.
     */
    protected void apply()
    {
        try
        {
            MLMonitor.settings.writeWatchManager(_mgr);
        }
        catch(NotSerializableException notserializableexception)
        {
            // A serialization failure is reported through an assertion and does not stop the
            // session refresh below.
            Dbg.wassert(false, "Not Serializable Exception: " + notserializableexception.getMessage());
        }
        if(_status == null)
            return;
        // onCancel calls this only when _watchChanged is set, so the check matters mainly for
        // callers that do not test the flags first.
        if(_orderChanged || _watchChanged)
        {
            List list = _status.getSyncSessions();
            for(int i = 0; i < list.size(); i++)
            {
                SyncSession syncsession = (SyncSession)list.get(i);
                // Each session in the status is updated against the manager's current watch lists,
                // which onOK has already rewritten.
                _mgr.updateSyncSession(syncsession);
            }

            _childManager.setNewMLStatus(_status);
        }
    }

    /**
     * Clears the lists returned by the manager in place and refills them from the models in
     * display order. The manager sees the new order only because these are the lists it returns.
     * Saving and session refresh happen only when a flag is set.
     */
    boolean onOK()
    {
        List list = _mgr.getAllWatches();
        list.clear();
        for(int i = 0; i < _availableModel.size(); i++)
            list.add(_availableModel.get(i));

        list = _mgr.getCurrentWatches();
        list.clear();
        for(int j = 0; j < _currentModel.size(); j++)
            list.add(_currentModel.get(j));

        if(_orderChanged || _watchChanged)
            apply();
        return true;
    }

    /**
     * Cancelling drops all membership and order changes because the models are never copied back.
     * If a watch was edited, the manager is still saved and the sessions refreshed before the base
     * class handles the cancel.
     */
    boolean onCancel()
    {
        if(_watchChanged)
            apply();
        return super.onCancel();
    }
}
