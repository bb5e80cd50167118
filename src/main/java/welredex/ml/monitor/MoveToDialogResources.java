package welredex.ml.monitor;

/**
 * English strings for MoveToDialog.
 */
public class MoveToDialogResources extends Resources implements IMoveToDialogResources {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * 5 and 6 give the mnemonics as letter, hyphen, label. Message 11 gets the start text, 12 the
   * duration text, 13 two formatted dates, 14 two millisecond values; under MessageFormat
   * quoting, doubled apostrophes print as one.
   */
  static final Object[][] _contents = {
      {"1", "Go To"},
      {"2", "This dialog changes the current view."},
      {"3", "Start date & time:"},
      {"5", "S-Start date & time:"},
      {"4", "Chart range:"},
      {"6", "R-Chart range:"},
      {"7", "Seconds"},
      {"8", "Minutes"},
      {"9", "Hours"},
      {"10", "Days"},
      {"11", "The value ''{0}'' is not recognized as an ISO 8601 date and time."},
      {"12", "The value ''{0}'' is not a valid duration."},
      {"13", "For this session, the start time must be between {0} and {1}."},
      {"14", "For this start time and the length of the monitor session, the chart range must be between {0} and {1} ms."},
  };
}
