/*
 * Holds the options dialog's English text as pairs of a digit-string key and its string, and hands
 * the whole table out through getContents. After the dialog title 1, the heading 2 and the
 * description 100, the entries fall into groups, each opening with its title: 3 Chart Layout, 22
 * Chart Colors, 26 Overview, 79 General and 101 Table. Within a group, the validation messages sit
 * beside the labels they check, for example 24 just after the sync bar height pair. Because keys
 * are looked up by value and not by position, reordering entries changes nothing, but renumbering
 * a key breaks every caller that asks for it.
 */
package welredex.ml.monitor;

/**
 * English strings for the options dialog.
 */
public class OptionsResources extends Resources implements IOptionsResources {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    // Every caller gets the same array, so a change made through it reaches every later lookup of
    // these strings.
    return _contents;
  }

  /**
   * Keys are not in numeric order. Most labels come in pairs: the plain text and a variant
   * starting with a letter and a hyphen (the mnemonic), e.g. 12 and 13. Keys 24 and 25 take a
   * lower bound {0} and an upper bound {1}; 78 and 94 a single minimum; 23 the rejected text
   * between doubled apostrophes. Keys 14, 17 and 77 are unit words shown beside their fields.
   */
  static final Object[][] _contents = {
      {"1", "Options"},
      {"2", "Preferences"},
      {"100", "This dialog changes the global options."},
      {"3", "Chart Layout"},
      {"12", "Minimum sync bar height:"},
      {"13", "M-Minimum sync bar height:"},
      {"14", "pixels"},
      {"24", "The height must be between {0} and {1}."},
      {"15", "Vertical gap between sync bars:"},
      {"16", "G-Vertical gap between sync bars:"},
      {"17", "%"},
      {"25", "The gap percentage must be between {0} and {1}."},
      {"18", "Show horizontal chart ruler"},
      {"20", "H-Show horizontal chart ruler"},
      {"19", "Show vertical chart ruler"},
      {"21", "V-Show vertical chart ruler"},
      {"73", "Scroll the chart automatically once connected"},
      {"74", "A-Scroll automatically"},
      {"77", "seconds"},
      {"78", "The delay must be greater than or equal to {0}."},
      {"22", "Chart Colors"},
      {"4", "Verify upload:"},
      {"8", "V-Verify upload:"},
      {"5", "Preload upload:"},
      {"9", "P-Preload upload:"},
      {"67", "Begin synchronization:"},
      {"70", "B-Begin synchronization:"},
      {"68", "Upload:"},
      {"71", "U-Upload:"},
      {"69", "Prepare for download:"},
      {"72", "r-Prepare for download:"},
      {"6", "Download:"},
      {"10", "D-Download:"},
      {"7", "End synchronization:"},
      {"11", "E-End synchronization:"},
      {"48", "Chart background:"},
      {"49", "C-Chart background:"},
      {"50", "Selected sync outline:"},
      {"51", "S-Selected sync outline:"},
      {"52", "Sync outline:"},
      {"53", "O-Sync outline:"},
      {"26", "Overview"},
      {"29", "Keep the overview window attached to the main window"},
      {"30", "K-Keep the overview window attached to the main window"},
      {"31", "Colors for the built-in watches (also in the Watch Manager)"},
      {"32", "Active syncs:"},
      {"33", "A-Active syncs:"},
      {"34", "Completed syncs:"},
      {"35", "C-Completed syncs:"},
      {"36", "Failed syncs:"},
      {"37", "F-Failed syncs:"},
      {"38", "Chart region outline:"},
      {"39", "R-Chart region outline:"},
      {"27", "Overview background:"},
      {"28", "B-Overview background:"},
      {"79", "General"},
      {"23", "The value ''{0}'' is not a valid integer or is out of range."},
      {"94", "The maximum sync count must be greater than or equal to {0}."},
      {"80", "Maximum sync count:"},
      {"81", "M-Maximum sync count:"},
      {"82", "Save automatically when connected to the sync server"},
      {"83", "S-Save automatically when connected to the sync server"},
      {"84", "Output file (overwritten at each new connection):"},
      {"85", "F-Output file (overwritten at each new connection):"},
      {"87", "Browse..."},
      {"88", "B-Browse..."},
      {"89", "Save every"},
      {"90", "v-Save every"},
      {"92", "Replace old syncs with new ones"},
      {"93", "R-Replace old syncs with new ones"},
      {"95", "Prompt for a connection at startup"},
      {"96", "P-Prompt for a connection at startup"},
      {"101", "Table"},
      {"102", "Hidden columns:"},
      {"103", "H-Hidden columns:"},
      {"104", "Visible columns:"},
      {"105", "V-Visible columns:"},
      {"106", "You must have at least one visible column."},
      {"107", "Add the selected column to the visible list (Alt+D)"},
      {"108", "D-Add the selected column to the visible list (Alt+D)"},
      {"109", "Remove the selected column from the visible list (Alt+R)"},
      {"110", "R-Remove the selected column from the visible list (Alt+R)"},
      {"111", "Move the selected column up (Alt+U)"},
      {"112", "U-Move the selected column up (Alt+U)"},
      {"113", "Move the selected column down (Alt+O)"},
      {"114", "O-Move the selected column down (Alt+O)"},
      {"115", "Reset"},
      {"116", "e-Reset"},
  };
}
