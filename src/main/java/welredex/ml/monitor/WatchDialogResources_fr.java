/*
 * Supplies the French text for the dialog's string ids through the Resources base class, one key
 * and value pair per entry. Where a label such as "3" has a partner such as "43", the dialog reads
 * the partner through getMLChar for the control's mnemonic; each such partner holds a letter, a
 * hyphen and the label again. Texts with a {0} placeholder write each apostrophe twice, the
 * quoting that java.text.MessageFormat patterns use.
 */
package welredex.ml.monitor;

public class WatchDialogResources_fr extends Resources implements IWatchDialogResources
{
    /**
     * Keys are the ids passed to getMLString, getMLChar and getFormattedString; their order in the
     * array does not matter, but every key WatchDialog asks for needs an entry here.
     */
    static final Object [][]_contents = new Object [][]
    {
        { "1", "Modification du contrôle" },
        { "58", "Cette boîte de dialogue est utilisée pour éditer ou créer un contrôle." },
        { "59", "Cette boîte de dialogue est utilisée pour gérer les contrôles." },
        { "2", "Nouveau contrôle" },
        { "3", "Ajouter" },
        { "43", "j-Ajouter" },
        { "4", "Supprimer" },
        { "44", "E-Supprimer" },
        { "5", "Propriété :" },
        { "53", "P-Propriété :" },
        { "6", "Conditions" },
        { "7", "Opérateur :" },
        { "54", "r-Opérateur :" },
        { "8", "Valeur :" },
        { "55", "V-Valeur :" },
        { "9", "est égale à" },
        { "10", "est différente de" },
        { "11", "contient" },
        { "12", "commence par" },
        { "13", "finit par" },
        { "14", "est inférieure à" },
        { "15", "est supérieure à" },
        { "16", "Propriété" },
        { "17", "Opérateur" },
        { "18", "Valeur" },
        { "19", "Nom :" },
        { "52", "m-Nom :" },
        { "20", "La valeur de cette propriété doit être ''{0}'' ou ''{1}''." },
        { "21", "Une valeur est requise pour cette condition." },
        { "22", "La valeur ''{0}'' n''est pas un nombre valide." },
        { "23", "La valeur ''{0}'' n''est pas une date valide." },
        { "24", "Ecran de synchronisation" },
        { "25", "Masque de graphique :" },
        { "56", "q-Masque de graphique :" },
        { "26", "Couleur de présentation :" },
        { "57", "C-Couleur de présentation :" },
        { "27", "Un nom est requis pour ce contrôle." },
        { "28", "Un contrôle requiert au moins une condition." },
        { "29", "Actif" },
        { "30", "Terminé" },
        { "31", "Echec" },
        { "32", "Moniteur de contrôle" },
        { "33", "Contrôles disponibles" },
        { "60", "i-Contrôles disponibles:" },
        { "34", "Contrôles courants" },
        { "61", "C-Contrôles courants:" },
        { "35", "Nouveau" },
        { "45", "v-Nouveau" },
        { "36", "Modifier" },
        { "46", "M-Modifier" },
        { "37", "Supprimer" },
        { "47", "S-Supprimer" },
        { "38", "Déplacer vers le haut" },
        { "48", "h-Déplacer vers le haut" },
        { "39", "Déplacer vers le bas" },
        { "49", "D-Déplacer vers le bas" },
        { "40", "Ajouter tout" },
        { "50", "t-Ajouter tout" },
        { "41", "Supprimer tout" },
        { "51", "p-Supprimer tout" },
        { "42", "Le contrôle ''{0}'' ne peut pas être supprimé car il est incorporé." },
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object [][] getContents()
    {
        return _contents;
    }

}
