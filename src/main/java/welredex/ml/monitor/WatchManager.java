package welredex.ml.monitor;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All the watches, and the current ones that decide how sessions are shown: a session takes the
 * display of the first current watch it matches. Kept in the Settings with Java serialization.
 */
class WatchManager implements Serializable {

    private static final long serialVersionUID = 1L;

    static WatchManager instance = new WatchManager();

    /**
     * Both synchronized: a live read updates sessions on its own thread while WatchManagerDialog
     * refills the lists.
     */
    protected List _allWatches = Collections.synchronizedList(new ArrayList());
    protected List _currentWatches = Collections.synchronizedList(new ArrayList());

    /** Starts with the three system watches, Active, Completed and Failed, in both lists. **/
    WatchManager() {
        Resources res = Resources.getResources("WatchDialogResources");
        addSystemWatch(res.getMLString("29"), new Color(0, 170, 0),
            new Watch.Condition[] { new Watch.ActiveCondition(0, true) });
        addSystemWatch(res.getMLString("30"), new Color(0, 0, 200),
            new Watch.Condition[] { new Watch.CompletedCondition(0, true) });
        addSystemWatch(res.getMLString("31"), new Color(220, 0, 0),
            new Watch.Condition[] { new Watch.ActiveCondition(0, false),
                new Watch.CompletedCondition(0, false) });
    }

    private void addSystemWatch(String name, Color color, Watch.Condition[] conditions) {
        Watch watch = new Watch(name);
        watch._system = true;
        watch.setOverviewColor(color);
        for (int i = 0; i < conditions.length; i++)
            watch.getConditions().add(conditions[i]);
        _allWatches.add(watch);
        _currentWatches.add(watch);
    }

    /**
     * The system watches read back take the current language's names (WatchDialogResources 29 to
     * 31), whichever language they were stored in. They cannot be deleted and new watches go after
     * them, so they are still in the order the constructor adds them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Resources res = Resources.getResources("WatchDialogResources");
        int key = 29;
        Object[] watches = _allWatches.toArray();
        for (int i = 0; i < watches.length; i++) {
            Watch watch = (Watch)watches[i];
            if (watch.getSystem())
                watch.setName(res.getMLString(String.valueOf(key++)));
        }
    }

    List getAllWatches() {
        return _allWatches;
    }

    List getCurrentWatches() {
        return _currentWatches;
    }

    /** Gives the session the display of the first current watch it matches, or none. **/
    void updateSyncSession(SyncSession session) {
        Object[] watches = _currentWatches.toArray();
        for (int i = 0; i < watches.length; i++) {
            Watch watch = (Watch)watches[i];
            if (watch.matches(session)) {
                session.setDisplayPattern(watch.getDisplayPattern());
                session.setOverviewColor(watch.getOverviewColor());
                return;
            }
        }
        session.setDisplayPattern(PatternComboBox.PATTERN_NONE);
        session.setOverviewColor(null);
    }
}
