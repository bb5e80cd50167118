/*
 * Holds the English text of the monitor as a static table of two-element rows, a two-digit string
 * key and its string value, which getContents returns as is. The keys cover window titles, phase
 * column headings and their short forms, dialog buttons with their tooltip text, duration pieces,
 * error and prompt messages, status words and the command-line usage text. Rows are grouped by
 * topic rather than sorted by key, so key order in the array says nothing about meaning. Values
 * with {0} or {1} carry numbered placeholders, and their argument numbers are part of each entry's
 * contract.
 */
package welredex.ml.monitor;

/**
 * English resource strings for the MobiLink Monitor.
 */
public class GeneralResources extends Resources implements IGeneralResources {
  /**
   * Returns the static array itself rather than a copy, so every instance shares one table and a
   * change made to a row through the result is seen by all later callers.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Each row is {key, value}, both strings. The German and French tables use this same set of keys
   * in the same order, so a key added or removed here has a counterpart to keep in step in each of
   * them. Apostrophes next to a numbered placeholder are doubled, as in ''{0}'' in 33 and 41, and
   * the translated tables double every apostrophe in rows that hold a placeholder. Entry 22 puts a
   * letter from its label and a hyphen before the label. Entry 24 places a day count before a
   * second part, 25 joins two parts with a colon, and 64 to 68 are the unit suffixes from
   * milliseconds up to days.
   */
  static final Object[][] _contents = {
      // main window
      {"01", "MobiLink Monitor"},
      {"37", "{0} - MobiLink Monitor"},
      {"69", "This is the main window of the MobiLink Monitor."},

      // columns
      {"02", "Verify upload"},
      {"03", "Preload upload"},
      {"44", "Begin synchronization"},
      {"45", "Upload"},
      {"04", "Download"},
      {"36", "Prepare for download"},
      {"05", "End synchronization"},
      // buttons
      {"12", "OK"},
      {"14", "Processes your input and does any default action,"
          + " such as closing the dialog"},

      {"15", "Cancel"},
      {"17", "Cancel the current operation and close"
          + " the dialog"},

      {"21", "Apply"},
      {"22", "A-Apply"},
      {"23", "Process your input without closing the dialog"},

      {"18", "Help"},
      {"20", "Display online help for this dialog"},

      // worker details dialog
      {"06", "Worker"},
      {"62", "User"},
      {"63", "Version"},
      {"11", "Start Time"},
      {"61", "Duration"},

      {"07", "Verify"},
      {"08", "Preload"},
      {"46", "Begin"},
      {"47", "Upload"},
      {"48", "P.F.D."},
      {"09", "Download"},
      {"10", "End"},

      // generic days/hours/mins/secs
      {"24", "{0} days, {1}"},
      {"25", "{0}:{1}"},

      {"27", "MobiLink Monitor Error"},
      {"76", "Please report this information to Example Software."},

      {"28", "Comma Separated Values"},
      {"49", "MobiLink Monitor File"},
      {"38", "Had error"},
      {"40", "MobiLink Log Overview"},

      {"77", "MobiLink Monitor"},
      {"78", "Adaptive Server Anywhere MobiLink Monitor Version {0}, build {1}"},
      {"79",
       "Copyright \u00A9 2001-2004, Example Software, Inc.\n"
      +"All rights reserved. All unpublished rights reserved. This software contains\n"
      +"confidential and trade secret information of Example Software, Inc. Use, duplication\n"
      +"or disclosure of the software and documentation by the U.S. Government is subject to\n"
      +"restrictions set forth in a license agreement between the Government and Example\n"
      +"Software, Inc. or other written agreement specifying the Government's rights to use\n"
      +"the software and any applicable FAR provisions, for example, FAR 52.227-19.\n"
      +"\n"
      +"This product includes code licensed from RSA Security, Inc. Some portions licensed from\n"
      +"IBM are available at http://oss.software.ibm.com/icu4j/.\n"
      +"\n"
      +"Example Software, Inc., 1 Example Way, Exampletown, 00000"
      },

    {"29", "The file {0} could not be accessed."},
    {"51", "There was a security violation accessing the file {0}."},
    {"50", "There was an error writing the file."},
    {"30", "The format of the input file is unrecognized.  The file could not be loaded."},
    {"31", "There was an error reading the file."},
    {"32", "Identifier number {0} of line {1} is an unexpected type.  The file could not be read."},
    {"33", "The string ''{0}'' could not be converted to a date."},
    {"52", "The current synchronization data is not sufficient to be saved in the format you selected."},
    {"58", "This version of the MobiLink Monitor is not compatible with the version of the MobiLink server."},
    {"59", "The version of the file is not compatible with this version of the MobiLink Monitor."},
    {"60", "Invalid file format (*.{0})"},
    {"34", "Unexpected error reading file.\n(Exception: {0})"},
    {"35", "Unexpected error reading from connection.\n(Exception: {0})"},
    {"70", "Could not create communication stream."},
    {"71", "Could not open connection."},
    {"80", "There was an error exporting to the database:\n {0}"},
    {"72", "Error initializing connection."},
    {"73", "You have not saved current synchronization data and will lose it if you proceed. Do you want to continue anyway?"},
    {"74", "{0} already exists. Do you want to replace it?"},
    {"81", "Connecting to database..."},
    {"82", "Connecting to MobiLink server..."},
      {"83", "Table \"{0}\" in the database has a schema that is not compatible with MobiLink Monitor."},
      {"84", "The selected data source does not support the data types necessary for export."},
      {"85", "The selected data source does not support some of the export features, so a simplified export is being attempted."},
      {"86", "Quoted identifiers are required and they are not supported by the data source. Try enabling them in the data source properties before exporting."},
      {"75", "(Unknown)"},
      {"53", "Started"},
      {"54", "Stopped"},
      {"55", "Paused"},
      {"56", "Yes"},
      {"57", "No"},
    {"41", "Unrecognized command near ''{0}''.\n\n"},
    {"42", "Usage:\n"
     +"  dbmlmon [{ connect options | inputfile | -? }]\n"
     +"Connect options:\n"
     +"  -u user\n"
     +"  -p password\n"
     +"  -x {tcpip|http|https}[(keyword=value;...)]\n"
     +"       Keywords include host, port\n"
     +"  -o outputfile.{mlm|csv}\n"
     +"       Close Monitor at end of connection and save session\n"
     +"       to outputfile, using format from extension\n"
     +"  Note: -u and -x are required to connect"
    },
    {"43", "You must provide both -u and -x options, and no inputfile,\nto connect to a MobiLink server.\n\n" },
       // generic days/hours/mins/secs
       {"64", "ms"},
       {"65", "s"},
       {"66", "m"},
       {"67", "h"},
       {"68", "d"},

  };

}
