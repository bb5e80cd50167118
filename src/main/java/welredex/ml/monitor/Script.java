package welredex.ml.monitor;

/**
 * Names of the sync server's scripts, by the ids a monitor stream sends in its samples.
 * Connection scripts: 1 begin_connection, 2 authenticate_user, 3 begin_synchronization,
 * 4 begin_upload, 5 end_upload, 6 prepare_for_download, 7 begin_download, 8 end_download,
 * 9 end_synchronization, 10 end_connection, 11 handle_error, 12 report_error.
 * Table scripts: 1 begin_synchronization, 2 begin_upload, 3 upload_insert, 4 upload_update,
 * 5 upload_delete, 6 upload_fetch, 7 resolve_conflict, 8 end_upload, 9 begin_download,
 * 10 download_cursor, 11 download_delete_cursor, 12 end_download, 13 end_synchronization.
 */
class Script {

    private static final String[] CONN_SCRIPTS = {
        "begin_connection", "authenticate_user", "begin_synchronization", "begin_upload",
        "end_upload", "prepare_for_download", "begin_download", "end_download",
        "end_synchronization", "end_connection", "handle_error", "report_error"
    };

    private static final String[] TABLE_SCRIPTS = {
        "begin_synchronization", "begin_upload", "upload_insert", "upload_update",
        "upload_delete", "upload_fetch", "resolve_conflict", "end_upload", "begin_download",
        "download_cursor", "download_delete_cursor", "end_download", "end_synchronization"
    };

    /** The connection script with this id, or null for an unknown id. **/
    static String getConnScriptName(int id) {
        return getName(CONN_SCRIPTS, id);
    }

    /** The table script with this id, or null for an unknown id. **/
    static String getTableScriptName(int id) {
        return getName(TABLE_SCRIPTS, id);
    }

    private static String getName(String[] names, int id) {
        return (id >= 1 && id <= names.length) ? names[id - 1] : null;
    }
}
