package welredex.ml.monitor;

/**
 * English strings for WatchDialog and WatchManagerDialog.
 */
public class WatchDialogResources extends Resources implements IWatchDialogResources {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Keys 43 to 61 give a mnemonic letter, a hyphen, then the label they go with. 9 to 15 are
   * the operators, 29 to 31 the names of the three built-in watches. Formatted messages keep
   * their placeholders between doubled quotes.
   */
  static final Object[][] _contents = {
      {"1", "Edit Watch"},
      {"58", "This dialog is used to edit or create a watch."},
      {"59", "This dialog is used to manage watches."},
      {"2", "New Watch"},
      {"3", "Add"},
      {"43", "A-Add"},
      {"4", "Remove"},
      {"44", "R-Remove"},
      {"5", "Property:"},
      {"53", "P-Property:"},
      {"6", "Conditions"},
      {"7", "Operator:"},
      {"54", "O-Operator:"},
      {"8", "Value:"},
      {"55", "V-Value:"},
      {"9", "is equal to"},
      {"10", "is not equal to"},
      {"11", "contains"},
      {"12", "starts with"},
      {"13", "ends with"},
      {"14", "is less than"},
      {"15", "is greater than"},
      {"16", "Property"},
      {"17", "Operator"},
      {"18", "Value"},
      {"19", "Name:"},
      {"52", "N-Name:"},
      {"20", "The value of this property must be ''{0}'' or ''{1}''."},
      {"21", "A value is required for this condition."},
      {"22", "The value ''{0}'' is not a valid number."},
      {"23", "The value ''{0}'' is not a valid date."},
      {"24", "Synchronization display"},
      {"25", "Chart pattern:"},
      {"56", "C-Chart pattern:"},
      {"26", "Overview color:"},
      {"57", "l-Overview color:"},
      {"27", "A name is required for this watch."},
      {"28", "A watch requires at least one condition."},
      {"29", "Active"},
      {"30", "Completed"},
      {"31", "Failed"},
      {"32", "Watch Manager"},
      {"33", "Available watches"},
      {"60", "i-Available watches:"},
      {"34", "Current watches"},
      {"61", "C-Current watches:"},
      {"35", "New"},
      {"45", "N-New"},
      {"36", "Edit"},
      {"46", "E-Edit"},
      {"37", "Delete"},
      {"47", "D-Delete"},
      {"38", "Move Up"},
      {"48", "U-Move Up"},
      {"39", "Move Down"},
      {"49", "w-Move Down"},
      {"40", "Add All"},
      {"50", "l-Add All"},
      {"41", "Remove All"},
      {"51", "m-Remove All"},
      {"42", "The watch ''{0}'' cannot be deleted because it is built in."},
  };
}
