package welredex.ml.monitor;

import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The main window: the chart and the table of the status shown (read from a file or from a live
 * connection), the overview below them or in a window of its own, and the menus that lead to every
 * dialog. It is the listener of the live read; those callbacks come on the reader thread and hand
 * their work to the Swing thread, where everything else here runs.
 */
class MainWindow extends JFrame implements MLStatusFormatListener {

    private static MainWindow _frame = null;

    private Resources _res = Resources.getResources("GeneralResources");

    ChildWindowManager _childManager = new ChildWindowManager();

    /** The status shown; null before the first one. */
    MLStatus _status = null;

    /** The live connection; null when not connected. Set on the connecting thread. */
    private volatile MLConnection _connection = null;

    /** Writes the live status to the auto-save file every SaveDelay ms while connected. */
    private Timer _autoSaveTimer = new Timer(0, e -> autoSave());

    /** The overview's own window while it is not attached to this one. */
    JFrame _overviewFrame = null;

    JMenuItem _openItem, _saveAsItem, _exitItem, _connectItem, _disconnectItem, _goToItem,
            _optionsItem, _watchItem, _helpItem, _aboutItem;

    MainWindow() {
        super(Resources.getMLString("GeneralResources", "01"));
        _frame = this;
        getAccessibleContext().setAccessibleDescription(_res.getMLString("69"));
        setJMenuBar(createMenus());
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                _childManager.getChartComponent(), _childManager.getTableComponent());
        split.setResizeWeight(0.6);
        getContentPane().add(split, BorderLayout.CENTER);
        placeOverview();
        updateMenus();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }

            // A detached overview built before this window was shown is shown beside it now.
            public void windowOpened(WindowEvent e) {
                if (_overviewFrame != null) {
                    _overviewFrame.setLocationRelativeTo(MainWindow.this);
                    _overviewFrame.setVisible(true);
                }
            }
        });
        setSize(900, 650);
        setLocationRelativeTo(null);
    }

    static JFrame getFrame() {
        return _frame;
    }

    // Only the items with code behind them; each gets its mnemonic and description from
    // MenuResources (Exit has no description there).
    private JMenuBar createMenus() {
        Resources rc = Resources.getResources("MenuResources");
        JMenuBar bar = new JMenuBar();
        JMenu menu = addMenu(bar, rc, "01", "08");
        _openItem = addItem(menu, rc, "09", "11", "10");
        _saveAsItem = addItem(menu, rc, "15", "17", "16");
        menu.addSeparator();
        _exitItem = addItem(menu, rc, "05", "07", null);
        menu = addMenu(bar, rc, "29", "36");
        _connectItem = addItem(menu, rc, "30", "32", "31");
        _disconnectItem = addItem(menu, rc, "33", "35", "34");
        menu = addMenu(bar, rc, "48", "64");
        _goToItem = addItem(menu, rc, "58", "60", "59");
        menu = addMenu(bar, rc, "40", "41");
        _optionsItem = addItem(menu, rc, "42", "44", "43");
        _watchItem = addItem(menu, rc, "45", "47", "46");
        menu = addMenu(bar, rc, "21", "28");
        _helpItem = addItem(menu, rc, "25", "27", "26");
        _aboutItem = addItem(menu, rc, "22", "24", "23");
        return bar;
    }

    private static JMenu addMenu(JMenuBar bar, Resources rc, String name, String mnemonic) {
        JMenu menu = new JMenu(rc.getMLString(name));
        menu.setMnemonic(rc.getMLChar(mnemonic));
        bar.add(menu);
        return menu;
    }

    private JMenuItem addItem(JMenu menu, Resources rc, String name, String mnemonic,
            String description) {
        JMenuItem item = new JMenuItem(rc.getMLString(name));
        item.setMnemonic(rc.getMLChar(mnemonic));
        if (description != null)
            item.getAccessibleContext().setAccessibleDescription(rc.getMLString(description));
        item.addActionListener(_menuHandler);
        menu.add(item);
        return item;
    }

    private ActionListener _menuHandler = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == _openItem)
                chooseFileToOpen();
            else if (source == _saveAsItem)
                saveAs();
            else if (source == _exitItem)
                exit();
            else if (source == _connectItem)
                new ConnectDialog(MainWindow.this).display();
            else if (source == _disconnectItem)
                endConnection();
            else if (source == _goToItem)
                goTo();
            else if (source == _optionsItem)
                new OptionsPropertySheet(MainWindow.this).display();
            else if (source == _watchItem)
                new WatchManagerDialog(MainWindow.this, _childManager, _status).display();
            else if (source == _helpItem)
                MLMonHelpManager.showHelpIndex(MainWindow.this, "HELP_MLMON_MAIN");
            else if (source == _aboutItem)
                AboutBox.open(MainWindow.this);
        }
    };

    // Saving and going somewhere need a status; connecting (and opening, which would replace the
    // live status on screen) needs no connection, disconnecting one.
    private void updateMenus() {
        boolean connected = _connection != null;
        _openItem.setEnabled(!connected);
        _saveAsItem.setEnabled(_status != null);
        _goToItem.setEnabled(_status != null);
        _connectItem.setEnabled(!connected);
        _disconnectItem.setEnabled(connected);
    }

    private void showStatus(MLStatus status, String title) {
        _status = status;
        setTitle(title);
        _childManager.setNewMLStatus(status);
        updateMenus();
    }

    /** The directory of the last file chosen, or null. */
    private File prevDir() {
        String dir = MLMonitor.settings.getStringProperty("PrevDir", null);
        return dir == null ? null : new File(dir);
    }

    /** A chooser of monitor files (the chooser adds all files); 0 opens, SAVE_FILE saves. */
    private SybFileChooser fileChooser(int mode) {
        SybFileChooser dlg = new SybFileChooser(mode);
        dlg.setFilters(new SybFileFilter[] { new SybFileFilter("mlm", _res.getMLString("49")) }, 0);
        return dlg;
    }

    private void chooseFileToOpen() {
        SybFileChooser dlg = fileChooser(0);
        if (dlg.showDialog(this, null, prevDir())) {
            MLMonitor.settings.setStringProperty("PrevDir", dlg.getSelectedFile().getParent());
            open(dlg.getSelectedFile());
        }
    }

    /**
     * Reads the file on a background thread behind a progress monitor: a .mlm file as a monitor
     * stream, any other as a server log. The status reaches the views once it is read.
     */
    void open(File file) {
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (IOException e) {
            MessageBox.showError(this, _res.getFormattedString("29", file.getPath()));
            return;
        }
        MLStatusFormat format = file.getName().toLowerCase().endsWith(".mlm")
                ? new MLMonitorStream() : new MLLogFile();
        new FileReader(file, is, format).start();
    }

    private class FileReader extends Thread implements MLStatusFormatListener {
        private File _file;
        private InputStream _is;
        private MLStatusFormat _format;
        private ProgressMonitor _progress;

        FileReader(File file, InputStream is, MLStatusFormat format) {
            super("Reading " + file.getName());
            _file = file;
            _is = is;
            _format = format;
            _progress = new ProgressMonitor(MainWindow.this, file.getPath(), null, 0, 100);
        }

        public void run() {
            try {
                _format.read(_is, this);
                _is.close();
            } catch (IOException e) {
                // the file was only read: nothing is lost
            }
            SwingUtilities.invokeLater(() -> _progress.close());
        }

        public void statusStarted(MLStatus status) {
            // shown once complete: a cancelled read leaves the views as they were
        }

        public boolean setProgress(float progress) {
            SwingUtilities.invokeLater(() -> _progress.setProgress((int) (progress * 100)));
            return !_progress.isCanceled();
        }

        public void statusFailed(String message) {
            if (message != null)
                SwingUtilities.invokeLater(() -> MessageBox.showError(MainWindow.this, message));
        }

        public void statusCompleted(MLStatus status) {
            SwingUtilities.invokeLater(() -> showStatus(status,
                    _res.getFormattedString("37", _file.getName())));
        }
    }

    private void saveAs() {
        SybFileChooser dlg = fileChooser(SybFileChooser.SAVE_FILE);
        dlg.setDefaultExtension("mlm");
        if (dlg.showDialog(this, null, prevDir())) {
            File file = dlg.getSelectedFile();
            MLMonitor.settings.setStringProperty("PrevDir", file.getParent());
            save(file, _status);
        }
    }

    /** Writes the status as a monitor file; a file whose write failed is not left behind. */
    void save(File file, MLStatus status) {
        SaveListener listener = new SaveListener();
        try {
            FileOutputStream os = new FileOutputStream(file);
            new MLMonitorStream().write(os, status, listener);
            os.close();
        } catch (IOException e) {
            MessageBox.showError(this, _res.getFormattedString("29", file.getPath()));
            return;
        }
        if (listener._failed)
            file.delete();
    }

    private class SaveListener implements MLStatusFormatListener {
        boolean _failed = false;

        public void statusStarted(MLStatus status) {
            // nothing to show: the status is already on screen
        }

        public boolean setProgress(float progress) {
            // a save runs to its end
            return true;
        }

        public void statusFailed(String message) {
            _failed = true;
            MessageBox.showError(MainWindow.this, message);
        }

        public void statusCompleted(MLStatus status) {
            // nothing to show: the file is written
        }
    }

    private void goTo() {
        MoveToDialog dlg = new MoveToDialog(this);
        if (dlg.showDialog(_childManager.getVisibleStart(), _childManager.getVisibleDuration(),
                ChildWindowManager.MIN_DURATION, _status))
            _childManager.setVisibleRange(dlg.getStartTime(), dlg.getDuration());
    }

    /**
     * Puts the options in force: the chart's always (OptionsPropertySheet passes no flag for them),
     * the overview's with its place and the built-in watches' colours (each session takes its
     * display from the watches again), the general ones (the auto-save timer) and the table's.
     */
    void refreshDisplay(boolean overviewChanged, boolean generalChanged, boolean tableChanged) {
        if (overviewChanged && _status != null) {
            Object[] sessions = _status.getSyncSessions().toArray();
            for (int i = 0; i < sessions.length; i++)
                WatchManager.instance.updateSyncSession((SyncSession) sessions[i]);
        }
        _childManager.applyOptions(overviewChanged, tableChanged);
        if (overviewChanged)
            placeOverview();
        if (generalChanged)
            startAutoSave();
    }

    /** The overview goes at the bottom of this window when attached, else in a window of its own. */
    private void placeOverview() {
        JComponent overview = _childManager.getOverviewComponent();
        if (MLMonitor.settings.getOverviewDisplayUI().isOverviewAttached()) {
            getContentPane().add(overview, BorderLayout.SOUTH);
            if (_overviewFrame != null)
                _overviewFrame.dispose();
            _overviewFrame = null;
        } else if (_overviewFrame == null) {
            _overviewFrame = new JFrame(_res.getMLString("40"));
            _overviewFrame.getContentPane().add(overview);
            _overviewFrame.pack();
            _overviewFrame.setLocationRelativeTo(this);
            _overviewFrame.setVisible(isShowing());
        }
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Runs on ConnectingDialog's thread: opens the connection (throwing what ConnectDialog shows)
     * and starts reading the monitor stream on a thread of its own, with this window as listener.
     */
    void connect(String user, String password, String protocol, String parms)
            throws ConnectException, AuthenticationException {
        MLConnection conn = MLConnection.open(user, password, protocol, parms);
        _connection = conn;
        SwingUtilities.invokeLater(() -> {
            _status = null;
            updateMenus();
            startAutoSave();
        });
        new Thread(() -> new MLMonitorStream().read(conn.getInputStream(), this),
                "Monitor stream").start();
    }

    /**
     * Closes the connection, if any (the user's Disconnect, the end of the stream, a failed read or
     * the exit); the status stays on screen, stops changing and is auto-saved a last time.
     */
    private void endConnection() {
        if (_connection == null)
            return;
        _connection.close();
        _connection = null;
        _autoSaveTimer.stop();
        if (_status != null) {
            _status.setChanging(false);
            autoSave();
        }
        updateMenus();
    }

    private void startAutoSave() {
        _autoSaveTimer.stop();
        if (_connection != null && MLMonitor.settings.getBoolProperty("AutoSave", false)) {
            int delay = MLMonitor.settings.getIntProperty("SaveDelay", 120000);
            _autoSaveTimer.setInitialDelay(delay);
            _autoSaveTimer.setDelay(delay);
            _autoSaveTimer.start();
        }
    }

    private void autoSave() {
        if (_status == null || !MLMonitor.settings.getBoolProperty("AutoSave", false))
            return;
        // The same default as the options' general page.
        String dir = MLMonitor.settings.getStringProperty("PrevDir", System.getProperty("user.dir"));
        save(new File(MLMonitor.settings.getStringProperty("AutoSaveFile",
                new File(dir, "autosave.mlm").getPath())), _status);
    }

    private void exit() {
        endConnection();
        MLMonitor.settings.write();
        System.exit(0);
    }

    // MLStatusFormatListener of the live read, called on the reader thread.

    public void statusStarted(MLStatus status) {
        SwingUtilities.invokeLater(() -> showStatus(status, _res.getMLString("01")));
    }

    public boolean setProgress(float progress) {
        // a live read goes on while connected
        return _connection != null;
    }

    public void statusFailed(String message) {
        SwingUtilities.invokeLater(() -> {
            // After the user's own Disconnect the connection is gone and its end is no news.
            if (message != null && _connection != null)
                MessageBox.showError(this, message);
            endConnection();
        });
    }

    public void statusCompleted(MLStatus status) {
        SwingUtilities.invokeLater(() -> endConnection());
    }
}
