/*
 * French strings for the go-to dialog, keyed by the numbers MoveToDialog reads: the title, a
 * description, labels with their mnemonic variants, time unit names and four error patterns.
 */
package welredex.ml.monitor;

public class MoveToDialogResources_fr extends Resources implements IMoveToDialogResources
{
    /**
     * Entries 11 to 14 contain {0}/{1} placeholders that MoveToDialog fills through
     * getFormattedString, and they write each apostrophe as a doubled ''.
     */
    static final Object[][] _contents =
        {
            {"1", "Aller \u00e0"},
            {"2",  "Cette bo\u00eete de dialogue permet de modifier la vue en cours."},
            {"3",  "Date & heure de d\u00e9but :"},
            {"5", "D-Date & heure de d\u00e9but :"},
            {"4", "Gamme de graphiques :"},
            {"6", "G-Gamme de graphiques :"},
            {"7",    "Secondes"},
            {"8",    "Minutes"},
            {"9",      "Heures"},
            {"10",       "Jours"},
            {"11",       "La valeur ''{0}'' n''est pas reconnue comme date et heure conformes \u00e0 ISO 8601"},
            {"12",       "La valeur ''{0}'' n''est pas une dur\u00e9e valide."},
            {"13",       "Pour cette session, l''heure de d\u00e9but doit \u00eatre comprise entre {0} et {1}."},
            {"14",       "Pour cette session, l''heure de d\u00e9but et la longueur de la session du Moniteur, la gamme de graphiques doit \u00eatre comprise entre {0} et {1} ms."}
        };

    /**
     * Returns the same static array on every call.
     */
    public Object[][] getContents()
    {
        return _contents;
    }

}
