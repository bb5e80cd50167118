/*
 * Supplies the French text for the connect dialog as key and value pairs. The keys match those
 * ConnectDialog passes to getMLString, getMLChar and getFormattedString, and Resources reads them
 * through getContents.
 */
package welredex.ml.monitor;

public class ConnectDialogResources_fr extends Resources implements IConnectDialogResources {

    /**
     * Mnemonic entries (12, 14, 22 and so on) begin with the mnemonic letter and a hyphen before
     * the label text. Entries with {0} are read with getFormattedString and write apostrophes
     * doubled, while 55, read with getMLString, uses a single apostrophe.
     */
    static final Object[][] _contents = {
        { "1", "Connexion \u00e0 un serveur MobiLink" },
        { "2", "Cette bo\u00eete de dialogue permet de se connecter \u00e0 un serveur MobiLink." },
        { "10", "Les valeurs ci-dessous sont utilis\u00e9es pour vous identifier aupr\u00e8s du serveur MobiLink" },
        { "11", "Utilisateur :" },
        { "12", "U-Utilisateur :" },
        { "13", "Mot de passe :" },
        { "14", "M-Mot de passe :" },
        { "20", "Les options ci-dessous d\u00e9finissent le mode de connexion au serveur MobiLink" },
        { "21", "H\u00f4te :" },
        { "22", "H-H\u00f4te :" },
        { "30", "Protocole r\u00e9seau :" },
        { "31", "TCP/IP" },
        { "32", "T-TCP/IP" },
        { "33", "HTTP" },
        { "34", "P-HTTP" },
        { "35", "HTTPS" },
        { "36", "S-HTTPS" },
        { "37", "Port :" },
        { "39", "r-Port :" },
        { "40", "Autres param\u00e8tres r\u00e9seau :" },
        { "41", "A-Autres param\u00e8tres r\u00e9seau :" },
        { "50", "Num\u00e9ro de port incorrect. La plage de ports valide est comprise entre 0 et 65535." },
        { "51", "R\u00e9sultat d''authentification inattendu.\nVeuillez v\u00e9rifier la version du serveur MobiLink.\n(opcode={0})" },
        { "54", "Une erreur est survenue lors de la lecture du r\u00e9sultat d''authentification.\nLe socket a peut-\u00eatre d\u00e9clench\u00e9 une temporisation si le serveur MobiLink \u00e9tait occup\u00e9.\n(valeur renvoy\u00e9e={0})" },
        { "55", "Une erreur d'E/S est survenue lors de la r\u00e9ception du r\u00e9sultat d'authentification." },
        { "52", "Nom ou mot de passe utilisateur incorrect.\n(\u00e9tat_auth={0})" },
        { "53", "Le serveur MobiLink est d\u00e9j\u00e0 en cours de surveillance \u00e0 partir d''un autre emplacement.\n(\u00e9tat_auth={0})" },
        { "60", "Une erreur est survenue lors de la connexion au serveur MobiLink :\n{0}" }
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() { return _contents; }
}
