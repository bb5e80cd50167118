package welredex.ml.monitor;

/**
 * English column names for the CSV file, keyed "1" to "41". Words are joined by underscores.
 */
public class CSVFileResources extends Resources implements ICSVFileResources {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Keys 1 to 39 name the table's columns (SyncColumnNames); 16 to 39 are the connection
   * statistics 0 to 23. Every name must stay unique, as a column is found by its name.
   */
  static final Object[][] _contents = {
      {"1", "sync"}, {"2", "active"}, {"3", "completed"}, {"4", "worker"}, {"5", "user"},
      {"6", "version"}, {"7", "start_time"}, {"8", "duration"}, {"9", "verify_upload"},
      {"10", "preload_upload"}, {"11", "begin_sync"}, {"12", "upload"},
      {"13", "prepare_for_download"}, {"14", "download"}, {"15", "end_sync"},
      {"16", "upload_warnings"}, {"17", "upload_errors"},
      {"18", "upload_inserted_rows"}, {"19", "upload_deleted_rows"},
      {"20", "upload_updated_rows"}, {"21", "conflicted_inserts"},
      {"22", "conflicted_deletes"}, {"23", "conflicted_updates"}, {"24", "ignored_inserts"},
      {"25", "ignored_deletes"}, {"26", "ignored_updates"}, {"27", "upload_bytes"},
      {"28", "upload_deadlocks"}, {"29", "download_warnings"}, {"30", "download_errors"},
      {"31", "download_fetched_rows"}, {"32", "download_deleted_rows"}, {"33", "download_filtered_rows"},
      {"34", "download_bytes"}, {"35", "sync_warnings"}, {"36", "sync_errors"},
      {"37", "sync_deadlocks"}, {"38", "sync_tables"}, {"39", "connection_retries"},
      {"40", "export_time"}, {"41", "table_name"},
  };
}
