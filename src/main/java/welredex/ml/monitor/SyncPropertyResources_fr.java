/*
 * French strings for the synchronization properties dialog: a description, the title, tab names,
 * the start and end time labels, per-phase timing labels, and counts of rows and bytes, conflicts,
 * ignored operations, deadlocks and connection attempts, ending with the statistics selector.
 */
package welredex.ml.monitor;

/**
 * Supplies its entries through getContents, in the same shape as the other resource classes.
 */
public class SyncPropertyResources_fr extends Resources implements ISyncPropertyResources {
    /**
     * None of these entries has placeholders, so apostrophes are written singly; only "41" has the
     * letter-and-hyphen mnemonic form, as the label of the statistics selector whose "all tables"
     * choice is "42".
     */
    static final Object[][] _contents = {
        {"0", "Cette bo\u00eete de dialogue affiche les propri\u00e9t\u00e9s d'une synchronisation MobiLink."},
        {"1", "Propri\u00e9t\u00e9s de synchronisation"},
        {"2", "G\u00e9n\u00e9ral"},
        {"19", "T\u00e9l\u00e9chargement"},
        {"20", "Transfert"},
        {"21", "Synchronisation"},
        {"3", "Heure de d\u00e9but :"},
        {"4", "Heure de fin :"},
        {"5", "Statistiques de synchronisation globales"},
        {"6", "Statistiques de la phase de synchronisation"},
        {"7", "V\u00e9rifier le t\u00e9l\u00e9chargement :"},
        {"8", "Pr\u00e9charger le t\u00e9l\u00e9chargement :"},
        {"17", "Lancer la synchronisation :"},
        {"18", "T\u00e9l\u00e9chargement :"},
        {"14", "Pr\u00e9parer le transfert :"},
        {"9", "Transfert :"},
        {"10", "Terminer la synchronisation :"},
        {"45", "Synchronisation :"},
        {"11", "Thread de production :"},
        {"12", "Nombre d'erreurs :"},
        {"13", "Nombre d'avertissements :"},
        {"15", "Utilisateur :"},
        {"16", "Version :"},
        {"22", "Lignes ins\u00e9r\u00e9es :"},
        {"23", "Lignes supprim\u00e9es :"},
        {"24", "Lignes mises \u00e0 jour :"},
            {"25", "Insertions conflictuelles :"},
        {"26", "Suppressions conflictuelles :"},
        {"27", "Mises \u00e0 jour conflictuelles :"},
        {"28", "Insertions ignor\u00e9es :"},
        {"29", "Suppressions ignor\u00e9es :"},
        {"30", "Mises \u00e0 jour ignor\u00e9es :"},
        {"31", "Nombre total d'octets :"},
            {"32", "Interblocages :"},
        {"33", "Nombre total de lignes :"},
        {"34", "Lignes lues :"},
        {"35", "Lignes \u00e0 supprimer :"},
        {"36", "Lignes filtr\u00e9es :"},
            {"37", "Nombre de tables :"},
            {"38", "Tentatives de connexion :"},
            {"39", "Statistiques"},
            {"40", "Statistiques de :"},
            {"41", "S-Statistiques de :"},
            {"42", "Toutes les tables"},
            {"43", "Termin\u00e9es :"},
            {"44", "Actives :"}
    };

    /**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
       // Returns the static table itself.
       return _contents;
    }
}
