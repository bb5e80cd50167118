/*
 * French strings for the options dialog, grouped by the dialog's sections: preferences and chart
 * layout, chart colours, the overview window and its colours, general settings, and the table
 * column chooser. Most labels come in two entries: the plain text and a variant that begins with a
 * single letter and a hyphen, such as "12" and "13", which follows the same pattern as the
 * mnemonic keys MoveToDialog reads with getMLChar. The validation messages carry numbered
 * placeholders for the limits that are filled in when they are shown.
 */
package welredex.ml.monitor;

/**
 * French language resources for the options dialog.
 *
 */
public class OptionsResources_fr extends Resources implements IOptionsResources
{
    /**
     * The entries are not in numeric key order; keys 100 and up belong to the table column
     * section. Entries 23, 24, 25, 78 and 94 hold {0}/{1} placeholders and double each apostrophe,
     * while plain entries such as 106 keep a single apostrophe. Entries 107 to 114 name Alt
     * shortcuts inside the text itself.
     */
    static final Object[][] _contents = {
        {"1", "Options"},
        {"2", "Pr\u00e9f\u00e9rences"},
        {"100", "Cette bo\u00eete de dialogue permet de modifier les options globales."},
        {"3", "Pr\u00e9sentation du graphique"},
        {"12", "Hauteur des barres de synchronisation minimale :"},
        {"13", "b-Hauteur des barres de synchronisation minimale :"},
        {"14", "pixels"},
        {"24", "La hauteur doit \u00eatre comprise entre {0} et {1}."},
        {"15", "Discontinuit\u00e9 verticale entre les barres de synchronisation :"},
        {"16", "D-Discontinuit\u00e9 verticale entre les barres de synchronisation :"},
        {"17", "%"},
        {"25", "Le pourcentage de discontinuit\u00e9 doit \u00eatre compris entre {0} et {1}."},
        {"18", "Afficher la r\u00e8gle du graphique horizontale"},
        {"20", "h-Afficher la r\u00e8gle du graphique horizontale"},
        {"19", "Afficher la r\u00e8gle du graphique verticale"},
        {"21", "v-Afficher la r\u00e8gle du graphique verticale"},
        {"73", "Faire d\u00e9filer le graphique automatiquement une fois connect\u00e9"},
        {"74", "F-Faire d\u00e9filer automatiquement"},
        {"77", "secondes"},
        {"78", "Le d\u00e9lai doit \u00eatre sup\u00e9rieur ou \u00e9gal \u00e0 {0}."},
        {"22", "Couleurs du graphique"},
        {"4", "V\u00e9rification du t\u00e9l\u00e9chargement :"},
        {"8", "V-V\u00e9rification du t\u00e9l\u00e9chargement :"},
        {"5", "Pr\u00e9chargement du t\u00e9l\u00e9chargement :"},
        {"9", "c-Pr\u00e9chargement du t\u00e9l\u00e9chargement :"},
        {"67", "D\u00e9but de la synchronisation :"},
        {"70", "D-D\u00e9but de la synchronisation :"},
        {"68", "T\u00e9l\u00e9chargement :"},
        {"71", "g-T\u00e9l\u00e9chargement :"},
        {"69", "Pr\u00e9paration pour le t\u00e9l\u00e9chargement :"},
        {"72", "r-Pr\u00e9paration pour le t\u00e9l\u00e9chargement :"},
        {"6", "Transfert :"},
        {"10", "T-Transfert :"},
        {"7", "Fin de la synchronisation :"},
        {"11", "F-Fin de la synchronisation :"},
        {"48", "Arri\u00e8re-plan du graphique :"},
        {"49", "h-Arri\u00e8re-plan du graphique :"},
        {"50", "Contour de la synchronisation s\u00e9lectionn\u00e9e :"},
        {"51", "s-Contour de la synchronisation s\u00e9lectionn\u00e9e :"},
        {"52", "Contour de la synchronisation :"},
        {"53", "l-Contour de la synchronisation :"},
        {"26", "Pr\u00e9sentation"},
        {"29", "Conserver la fen\u00eatre de pr\u00e9sentation attach\u00e9e \u00e0 la fen\u00eatre principale"},
        {"30", "f-Conserver la fen\u00eatre de pr\u00e9sentation attach\u00e9e \u00e0 la fen\u00eatre principale"},
        {"31", "Couleurs pour les contr\u00f4les incorpor\u00e9s (\u00e9galement sous le Moniteur de contr\u00f4le)"},
        {"32", "Synchronisations actives :"},
        {"33", "c-Synchronisations actives :"},
        {"34", "Synchronisations termin\u00e9es :"},
        {"35", "t-Synchronisations termin\u00e9es :"},
        {"36", "Synchronisations en \u00e9chec :"},
        {"37", "S-Synchronisations en \u00e9chec :"},
        {"38", "Contour de la zone du graphique :"},
        {"39", "l-Contour de la zone du graphique :"},
        {"27", "Arri\u00e8re-plan de la pr\u00e9sentation :"},
        {"28", "r-Arri\u00e8re-plan de la pr\u00e9sentation"},
        {"79", "G\u00e9n\u00e9ral"},
        {"23", "La valeur ''{0}'' n''est pas un nombre entier valide ou est en dehors de la plage de valeurs."},
        {"94", "Le d\u00e9compte de synchronisation max. doit \u00eatre sup\u00e9rieur ou \u00e9gal \u00e0 {0}."},
        {"80", "D\u00e9compte de synchronisation max. :"},
        {"81", "D-D\u00e9compte de synchronisation max. :"},
        {"82", "Enregistrer automatiquement une fois connect\u00e9 au serveur MobiLink"},
        {"83", "E-Enregistrer automatiquement une fois connect\u00e9 au serveur MobiLink"},
        {"84", "Fichier de r\u00e9sultat (\u00e9cras\u00e9 \u00e0 chaque nouvelle connexion) :"},
        {"85", "i-Fichier de r\u00e9sultat (\u00e9cras\u00e9 \u00e0 chaque nouvelle connexion) :"},
        {"87", "Parcourir..."},
        {"88", "r-Parcourir..."},
        {"89", "Enregistrer toutes les"},
        {"90", "g-Enregistrer toutes les"},
        {"92", "Remplacer les anciennes synchronisations par les nouvelles"},
        {"93", "y-Remplacer les anciennes synchronisations par les nouvelles"},
        {"95", "Invite de connexion au d\u00e9marrage"},
        {"96", "x-Invite de connexion au d\u00e9marrage"},
        {"101",       "Table"},
        {"102",      "Colonnes masqu\u00e9es :"},
        {"103",     "q-Colonnes masques :"},
        {"104",     "Colonnes visibles :"},
        {"105",    "V-Colonnes visibles :"},
        {"106",     "Vous devez disposer d'au moins une colonne visible."},
        {"107",      "Ajouter la colonne s\u00e9lectionn\u00e9e \u00e0 la liste visible (Alt+D)"},
        {"108",     "j-Ajouter la colonne selection\u00e9e \u00e0 la liste visible (Alt+D)"},
        {"109",    "Supprimer la colonne s\u00e9lectionn\u00e9e de la liste visible (Alt+R)"},
        {"110",   "u-Supprimer la colonne s\u00e9lectionn\u00e9es de la liste visible (Alt+R)"},
        {"111",      "D\u00e9placer la colonne s\u00e9lectionn\u00e9e vers le haut (Alt+U)"},
        {"112",     "l-D\u00e9placer la colonne s\u00e9lectionn\u00e9e vers le haut (Alt+U)"},
        {"113",    "D\u00e9placer la colonne s\u00e9lectionn\u00e9e vers le bas (Alt+O)"},
        {"114",   "o-D\u00e9placer la colonne s\u00e9lectionn\u00e9e vers le bas (Alt+O)"},
        {"115","R\u00e9initialiser"},
        {"116","e-R\u00e9initialiser"}
    };

    /**
     * Returns the same static array on every call; nothing is built or copied here.
     */
    public Object[][] getContents()
    {
        return _contents;
    }
}
