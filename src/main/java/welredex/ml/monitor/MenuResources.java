package welredex.ml.monitor;

/**
 * English menu strings keyed by two-digit strings. Each item uses three keys: the name, a
 * variant with its mnemonic letter and a hyphen in front, and a description; for example "09",
 * "11" and "10" for Open.
 */
public class MenuResources extends Resources implements IMenuResources {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Entries are grouped by menu and not sorted by key. Mnemonic letters are unique within a
   * menu and among the menu titles.
   */
  static final Object[][] _contents = {
      // File menu
      {"01", "File"},
      {"08", "F-File"},
      {"09", "Open..."},
      {"11", "O-Open"},
      {"10", "Opens a file"},
      {"02", "Close"},
      {"04", "C-Close"},
      {"03", "Closes the active file"},
      {"15", "Save As..."},
      {"17", "A-Save As"},
      {"16", "Saves the file"},
      {"18", "Export to Database..."},
      {"20", "E-Export to Database..."},
      {"19", "Exports to a database"},
      {"12", "Properties"},
      {"14", "P-Properties"},
      {"13", "Properties of the current monitor session"},
      {"05", "Exit"},
      {"07", "x-Exit"},

      // Monitor menu
      {"29", "Monitor"},
      {"36", "M-Monitor"},
      {"30", "Connect to Sync Server..."},
      {"32", "C-Connect to Sync Server"},
      {"31", "Connects to a sync server"},
      {"33", "Disconnect from Sync Server"},
      {"35", "D-Disconnect from Sync Server"},
      {"34", "Disconnects from a sync server"},
      {"37", "Pause Chart Scrolling"},
      {"39", "P-Pause Chart Scrolling"},
      {"38", "Pauses the automatic scrolling of the chart"},

      // View menu
      {"48", "View"},
      {"64", "V-View"},
      {"74", "Details Table"},
      {"76", "T-Details Table"},
      {"75", "Shows or hides the details table"},
      {"68", "Overview"},
      {"70", "O-Overview"},
      {"69", "Shows or hides the overview"},
      {"52", "By Worker Thread"},
      {"54", "W-By Worker Thread"},
      {"53", "Groups the synchronizations in the chart by sync server worker thread"},
      {"49", "By User"},
      {"51", "U-By User"},
      {"50", "Groups the synchronizations in the chart by synchronization user"},
      {"58", "Go To..."},
      {"60", "G-Go To"},
      {"59", "Shows a particular time range in the chart"},
      {"55", "First"},
      {"57", "F-First"},
      {"56", "Selects the first synchronization"},
      {"71", "Previous"},
      {"73", "P-Previous"},
      {"72", "Selects the previous synchronization"},
      {"65", "Next"},
      {"67", "N-Next"},
      {"66", "Selects the next synchronization"},
      {"61", "Last"},
      {"63", "L-Last"},
      {"62", "Selects the last synchronization"},
      {"77", "Zoom In"},
      {"78", "I-Zoom In"},
      {"79", "Zooms in on the chart"},
      {"80", "Zoom Out"},
      {"81", "Z-Zoom Out"},
      {"82", "Zooms out of the chart"},
      {"83", "Zoom to Selection"},
      {"84", "S-Zoom to Selection"},
      {"85", "Zooms the chart to the selected synchronization"},

      // Tools menu
      {"40", "Tools"},
      {"41", "T-Tools"},
      {"42", "Options..."},
      {"44", "O-Options..."},
      {"43", "Changes the program options"},
      {"45", "Watch Manager..."},
      {"47", "W-Watch Manager..."},
      {"46", "Manages the synchronization watches"},

      // Help menu
      {"21", "Help"},
      {"28", "H-Help"},
      {"25", "Help Topics"},
      {"27", "T-Help Topics"},
      {"26", "Topics of the online help"},
      {"22", "About"},
      {"24", "A-About"},
      {"23", "Information about the program"},
  };
}
