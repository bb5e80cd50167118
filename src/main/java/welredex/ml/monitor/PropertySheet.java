package welredex.ml.monitor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A dialog of tabbed pages with OK, Cancel, Apply and Help. Apply is enabled only while the
 * sheet is changed; it calls onApply. OK, Cancel and Help behave as in BaseDialog.
 */
abstract class PropertySheet extends BaseDialog {
    protected JTabbedPane _tabbedPane = new JTabbedPane();

    protected boolean _isChanged = false;

    private SybButton _applyButton;

    /**
     * inset is the empty space, in pixels, around the pages and the button row.
     */
    PropertySheet(JFrame parent, String title, boolean modal, int inset) {
        super(parent, title, modal);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(inset, inset, inset, inset));
        content.add(_tabbedPane, BorderLayout.CENTER);

        _applyButton = new SybButton(Resources.getMLString("GeneralResources", "21"));
        _applyButton.setMnemonic(Resources.getResources("GeneralResources").getMLChar("22"));
        _applyButton.getAccessibleContext().setAccessibleDescription(
                Resources.getMLString("GeneralResources", "23"));
        _applyButton.addActionListener(this);
        _applyButton.setEnabled(false);

        SybButton[] buttons = { getOKButton(), getCancelButton(), _applyButton, getHelpButton() };
        DialogUtils.makeComponentsSameWidth(buttons);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 7, 0));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(inset / 2, 0, 0, 0));
        for (int i = 0; i < buttons.length; i++)
            buttonPanel.add(buttons[i]);
        content.add(buttonPanel, BorderLayout.SOUTH);

        setContentPane(content);
        getRootPane().setDefaultButton(_okButton);
    }

    /**
     * Pages show as tabs in the order they are added.
     */
    void addPage(JPanel page, String title) {
        _tabbedPane.addTab(title, page);
    }

    void setChanged(boolean changed) {
        _isChanged = changed;
        _applyButton.setEnabled(changed);
    }

    /**
     * Applies the pages without closing the sheet.
     */
    abstract void onApply();

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == _applyButton)
            onApply();
        else
            super.actionPerformed(evt);
    }
}
