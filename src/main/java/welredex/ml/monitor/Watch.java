/*
 * Sessions are matched against a list of conditions, all of which must hold, and a watch carries
 * the pattern and overview colour a matching session is given. Each condition kind (boolean,
 * string, number) decides how its operator index compares, and each subclass supplies the session
 * value and its CSVFileResources property key. The operator index also picks the label shown:
 * Condition maps it to WatchDialogResources 9 onward, and NumberCondition shifts its comparisons
 * to 14 and 15. Watches and their conditions are stored by serialization, so every field here is
 * part of the stored form.
 */
package welredex.ml.monitor;

import java.awt.Color;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A named set of conditions on sessions, with the pattern a matching session's bar is drawn with
 * and its colour in the overview. Kept in the Settings with Java serialization.
 */
class Watch implements Serializable {

    /**
     * A fixed serialVersionUID keeps the stored stream's UID from being computed from the class
     * shape, so changes that keep the fields compatible do not stop watches already saved in the
     * Settings from being read.
     */
    private static final long serialVersionUID = 1L;

    protected String _name;

    /** True only for the three built-in watches of WatchManager. **/
    protected boolean _system = false;

    /** Watch.Condition list; a session matches when it meets them all. **/
    protected List _conditions = new ArrayList();

    /**
     * A new watch draws no pattern until one is chosen; its overview colour still starts as
     * orange.
     */
    protected int _displayPattern = PatternComboBox.PATTERN_NONE;

    protected Color _overviewColor = Color.orange;

    Watch(String name) {
        _name = name;
    }

    String getName() {
        return _name;
    }

    void setName(String name) {
        _name = name;
    }

    boolean getSystem() {
        return _system;
    }

    List getConditions() {
        return _conditions;
    }

    void setConditions(List conditions) {
        _conditions = conditions;
    }

    int getDisplayPattern() {
        return _displayPattern;
    }

    void setDisplayPattern(int pattern) {
        _displayPattern = pattern;
    }

    Color getOverviewColor() {
        return _overviewColor;
    }

    void setOverviewColor(Color color) {
        _overviewColor = color;
    }

    /**
     * The loop stops at the first failing condition; an empty list falls through to true, so a
     * watch with no conditions matches every session.
     */
    boolean matches(SyncSession session) {
        for (int i = 0; i < _conditions.size(); i++) {
            if (!((Condition)_conditions.get(i)).matches(session))
                return false;
        }
        return true;
    }

    /**
     * Swing lists and combo boxes show an item through toString, so watches appear under their
     * names.
     */
    public String toString() {
        return _name;
    }

    /**
     * A property of a session (a CSVFileResources key), an operator (WatchDialog's index: 0 equal,
     * 1 not equal, then 2.. by kind) and a value. Conditions are equal when the three are.
     */
    abstract static class Condition implements Serializable {

        private static final long serialVersionUID = 1L;

        protected int _op;

        Condition(int op) {
            _op = op;
        }

        /** The property's CSVFileResources key. **/
        abstract int getProperty();

        /** The value as the user reads it. **/
        abstract String getValue();

        abstract boolean matches(SyncSession session);

        /** The operator's WatchDialogResources key: 9 equal, 10 not equal, then by kind. **/
        int getOperatorKey() {
            // The operator index is added to 9, so op 0 gives 9 "is equal to", op 1 gives 10, and
            // a StringCondition's op 4 gives 13 "ends with".
            return 9 + _op;
        }

        String getPropertyString() {
            // Looked up on each call, so the label follows the language loaded at that time rather
            // than the one in use when the condition was stored.
            return Resources.getMLString("CSVFileResources", String.valueOf(getProperty()));
        }

        String getOperatorString() {
            return Resources.getMLString("WatchDialogResources", String.valueOf(getOperatorKey()));
        }

        /**
         * The values are compared as the text getValue returns, so a number condition compares
         * String.valueOf forms, and a start time compares its formatted date.
         */
        public boolean equals(Object o) {
            if (!(o instanceof Condition))
                return false;
            Condition c = (Condition)o;
            return getProperty() == c.getProperty() && _op == c._op && getValue().equals(c.getValue());
        }

        public int hashCode() {
            // The value is left out of the hash, which stays consistent with equals because equal
            // conditions share property and operator; e.g. property 8 with op 2 hashes to 250
            // whatever its value.
            return getProperty() * 31 + _op;
        }
    }

    /** Operators 0 equal, 1 not equal. **/
    abstract static class BooleanCondition extends Condition {

        private static final long serialVersionUID = 1L;

        protected boolean _value;

        BooleanCondition(int op, boolean value) {
            super(op);
            _value = value;
        }

        abstract boolean get(SyncSession session);

        String getValue() {
            // These are the same GeneralResources yes and no strings the table shows for the
            // active and completed columns.
            return Resources.getMLString("GeneralResources", _value ? "56" : "57");
        }

        boolean matches(SyncSession session) {
            // Worked cases: op 0 with value true and an active session gives (true == true) ==
            // true, a match; op 1 with the same session gives true == false, no match. Any op
            // other than 0 acts as not equal.
            return (get(session) == _value) == (_op == 0);
        }
    }

    static class ActiveCondition extends BooleanCondition {

        private static final long serialVersionUID = 1L;

        ActiveCondition(int op, boolean value) {
            super(op, value);
        }

        int getProperty() {
            return 2;
        }

        boolean get(SyncSession session) {
            return session.isActive();
        }
    }

    static class CompletedCondition extends BooleanCondition {

        private static final long serialVersionUID = 1L;

        CompletedCondition(int op, boolean value) {
            super(op, value);
        }

        int getProperty() {
            return 3;
        }

        boolean get(SyncSession session) {
            return session.isCompleted();
        }
    }

    /** Operators 0 equal, 1 not equal, 2 contains, 3 starts with, 4 ends with. **/
    abstract static class StringCondition extends Condition {

        private static final long serialVersionUID = 1L;

        protected String _value;

        StringCondition(int op, String value) {
            super(op);
            _value = value;
        }

        /** The session's string; null (e.g. a user not known) counts as empty. **/
        abstract String get(SyncSession session);

        String getValue() {
            return _value;
        }

        boolean matches(SyncSession session) {
            String s = get(session);
            // Because null reads as empty, "is equal to" with an empty value matches a session
            // with no user, and "is not equal to" with any non-empty value also matches it.
            if (s == null)
                s = "";
            switch (_op) {
            case 0:
                return s.equals(_value);
            case 1:
                return !s.equals(_value);
            case 2:
                // An empty value makes contains, starts with and ends with match every session, as
                // String treats the empty string as found at each position.
                return s.indexOf(_value) != -1;
            case 3:
                return s.startsWith(_value);
            // Every op above 3 is treated as ends with.
            default:
                return s.endsWith(_value);
            }
        }
    }

    static class WorkerThreadCondition extends StringCondition {

        private static final long serialVersionUID = 1L;

        WorkerThreadCondition(int op, String value) {
            super(op, value);
        }

        int getProperty() {
            return 4;
        }

        String get(SyncSession session) {
            return session.getWorkerName();
        }
    }

    static class ClientCondition extends StringCondition {

        private static final long serialVersionUID = 1L;

        ClientCondition(int op, String value) {
            super(op, value);
        }

        int getProperty() {
            return 5;
        }

        String get(SyncSession session) {
            return session.getClient();
        }
    }

    static class VersionCondition extends StringCondition {

        private static final long serialVersionUID = 1L;

        VersionCondition(int op, String value) {
            super(op, value);
        }

        int getProperty() {
            return 6;
        }

        String get(SyncSession session) {
            return session.getVersion();
        }
    }

    /** Operators 0 equal, 1 not equal, 2 less than, 3 greater than. **/
    abstract static class NumberCondition extends Condition {

        private static final long serialVersionUID = 1L;

        protected long _value;

        NumberCondition(int op, long value) {
            super(op);
            _value = value;
        }

        abstract long get(SyncSession session);

        // 2 and 3 are "less than" and "greater than", keys 14 and 15.
        int getOperatorKey() {
            // Ops 0 and 1 keep the shared keys 9 and 10, so the string operators 11 to 13 are
            // skipped.
            return _op < 2 ? 9 + _op : 12 + _op;
        }

        String getValue() {
            return String.valueOf(_value);
        }

        boolean matches(SyncSession session) {
            long n = get(session);
            switch (_op) {
            case 0:
                return n == _value;
            case 1:
                return n != _value;
            case 2:
                return n < _value;
            // Op 3 and any higher op compare as greater than.
            default:
                return n > _value;
            }
        }
    }

    /** The start time, in ms since 1970. **/
    static class StartTimeCondition extends NumberCondition {

        private static final long serialVersionUID = 1L;

        StartTimeCondition(int op, long time) {
            super(op, time);
        }

        int getProperty() {
            return 7;
        }

        String getValue() {
            // The date format is read from the Settings on each call, so the shown value and the
            // text equals compares change if that format changes.
            return new SimpleDateFormat(MLMonitor.settings.getFullDateFormat()).format(new Date(_value));
        }

        long get(SyncSession session) {
            return session.getStartTime();
        }
    }

    /** The duration, in ms. **/
    static class DurationCondition extends NumberCondition {

        private static final long serialVersionUID = 1L;

        DurationCondition(int op, long duration) {
            super(op, duration);
        }

        int getProperty() {
            return 8;
        }

        long get(SyncSession session) {
            return session.getDuration();
        }
    }

    /** The duration of phase 0..6, in ms. **/
    static class PhaseDurationCondition extends NumberCondition {

        private static final long serialVersionUID = 1L;

        /**
         * The phase is stored with the condition and is part of the property key, so conditions on
         * different phases are never equal.
         */
        protected int _phase;

        PhaseDurationCondition(int phase, int op, long duration) {
            super(op, duration);
            _phase = phase;
        }

        int getProperty() {
            // Phases 0 to 6 take keys 9 to 15 and statistics start at 16, so the two ranges never
            // share a key. These keys sit one above the table's column ids, where phase 0 is 8.
            return 9 + _phase;
        }

        long get(SyncSession session) {
            return session.getPhaseDuration(_phase);
        }
    }

    /** Connection statistic 0..23. **/
    static class StatCondition extends NumberCondition {

        private static final long serialVersionUID = 1L;

        protected int _stat;

        /**
         * The value arrives as an int and is widened to the long the comparisons use.
         */
        StatCondition(int stat, int op, int value) {
            super(op, value);
            _stat = stat;
        }

        int getProperty() {
            return 16 + _stat;
        }

        long get(SyncSession session) {
            // The statistic is widened to long, so it compares with the stored value without
            // overflow.
            return session.getConnStat(_stat);
        }
    }
}
