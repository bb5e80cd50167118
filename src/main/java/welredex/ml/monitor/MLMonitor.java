package welredex.ml.monitor;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * The start of the monitor: reads the settings and the watches kept in them, builds and shows the
 * main window, then opens the file named on the command line or, when the option PromptConnect is
 * on, asks where to connect.
 */
public class MLMonitor {

    /** The user's settings, read at start and written when the monitor exits. */
    static Settings settings;

    public static void main(final String[] args) throws Exception {
        Dbg.initMonitorDebugMessageKinds();
        settings = new Settings(new File(System.getProperty("user.home"), ".mlmonitor.properties"));
        Dbg.logStartupProgress("Settings read");
        WatchManager watches = settings.readWatchManager();
        if (watches != null)
            WatchManager.instance = watches;
        Dbg.logStartupProgress("Watches read");

        SwingUtilities.invokeAndWait(() -> {
            MainWindow mainWindow = new MainWindow();
            Dbg.logStartupProgress("Main window built");
            mainWindow.setVisible(true);
            Dbg.logStartupProgress("Main window shown");
            Dbg.printStartupLog();
            if (args.length > 0)
                mainWindow.open(new File(args[0]));
            else if (settings.getBoolProperty("PromptConnect", true))
                // Modal: returns once the user has connected or cancelled.
                new ConnectDialog(mainWindow).display();
        });
    }
}
