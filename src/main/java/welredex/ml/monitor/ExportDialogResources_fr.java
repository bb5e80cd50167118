/*
 * Supplies the French text for the export dialog as a fixed table of two-element rows, each a
 * two-digit string key followed by its string value, which getContents hands out unchanged.
 */
package welredex.ml.monitor;

/** French resource strings for the export dialog. */
public class ExportDialogResources_fr extends Resources implements IExportDialogResources {
    public Object[][] getContents() {
        return _contents;
    }

    /**
     * Rows 10 and 11 hold plain identifiers rather than prose. Entries 04, 07 and 09 put a letter
     * from their label and a hyphen before the label text.
     */
    static final Object[][] _contents = {
        {"01", "Exportation vers une base de données"},
        {"02", "Cette opération exportera la session en cours dans une source de données ODBC compatible sous forme de deux tables.\n\nLa table principale comportera une ligne pour chaque synchronisation et l'autre table, des informations détaillées par table.\n"},
        {"06", "Table principale :"},
        {"07", "T-Master table:"},
        {"08", "Table détails :"},
        {"09", "d-Details table:"},
        {"03", "Remplacer toutes données existantes"},
        {"04", "o-Overwrite any existing data"},
        {"05", "La boîte de dialogue décrit le processus d'exportation et permet de définir les options d'exportation."},
        {"10", "mlm_by_sync"},
        {"11", "mlm_by_table"},
        {"12", "Vous devez indiquer  un nom de table qui doit être inférieur à 128 caractères."},
    };
}
