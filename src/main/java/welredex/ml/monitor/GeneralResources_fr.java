/*
 * Holds the French text of the monitor as a static table of two-element rows that mirrors the
 * English one key for key and in the same topic order; getContents returns the array as is. Values
 * with numbered placeholders keep the English argument numbers, so callers pass the same arguments
 * whatever the language. The duration pieces in 24, 25 and 64 to 68 use French words, with j as
 * the day suffix.
 */
package welredex.ml.monitor;

/** French resource strings for the MobiLink Monitor. */
public class GeneralResources_fr extends Resources implements IGeneralResources {
  /**
   * Returns the one static array shared by all instances rather than a copy, so a row changed
   * through the result changes it for every later caller.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Apostrophes follow a fixed pattern here. A row with a numbered placeholder doubles each one,
   * as in 29, 32, 51 and 80, while a row without one, such as 50, 71 or 73, uses a single
   * apostrophe. A placeholder added to a row that contains apostrophes keeps the pattern only if
   * those apostrophes are doubled at the same time. Entry 42 holds literal braces around its
   * option lists but no numbered placeholder, and it keeps single apostrophes. Accented letters
   * come both as Unicode escapes and as literal characters, as in 30, 32 and 74. The escapes
   * become characters at compile time, while the literal ones depend on the source being read in
   * the encoding it was written in. Entry 22 puts p and a hyphen before its label.
   */
  static final Object[][] _contents = {
      // main window
      {"01", "Moniteur MobiLink"},
      {"37", "{0} - Moniteur MobiLink"},
      {"69", "Il s'agit de la fen\u00eatre principale du Moniteur MobiLink."},

      // columns
      {"02", "V\u00e9rifier le t\u00e9l\u00e9chargement"},
      {"03", "Pr\u00e9charger le t\u00e9l\u00e9chargement"},
      {"44", "Commencer la synchronisation"},
      {"45", "T\u00e9l\u00e9chargement"},
      {"04", "Transfert"},
      {"36", "Pr\u00e9parer pour le transfert"},
      {"05", "Terminer la synchronisation"},

      // buttons
      {"12", "OK"},
      {"14", "Traite votre entr\u00e9e et r\u00e9alise toute"
          + " action par d\u00e9faut, telle que la fermeture de la bo\u00eete de dialogue"},

      {"15", "Annuler"},
      {"17", "Annule l'op\u00e9ration en cours et ferme la"
          + " bo\u00eete de dialogue"},

      {"21", "Appliquer"},
      {"22", "p-Appliquer"},
      {"23", "Traite votre entr\u00e9e sans fermer la"
          + " bo\u00eete de dialogue"},

      {"18", "Aide"},
      {"20", "Affiche l'aide en ligne pour cette bo\u00eete de dialogue"},

      // worker details dialog
      {"06", "Auteur"},
      {"62", "Utilisateur"},
      {"63", "Version"},
      {"11", "Heure de d\u00e9but"},
      {"61", "Dur\u00e9e"},
      // abbreviations
      {"07", "V\u00e9rification"},
      {"08", "Pr\u00e9chargement"},
      {"46", "D\u00e9but"},
      {"47", "T\u00e9l\u00e9chargement"},
      {"48", "P.P.T."},
      {"09", "Transfert"},
      {"10", "Fin"},

      // generic days/hours/mins/secs
      {"24", "{0} jours, {1}"},
      {"25", "{0}:{1}"},

      {"27", "Erreur du Moniteur MobiLink"},
      {"76", "Merci de communiquer cette information à Example Software."},

      {"28", "Valeurs séparées par une virgule"},
      {"49", "Fichier du Moniteur MobiLink"},
      {"38", "Une erreur est survenue"},
      {"40", "Présentation du journal MobiLink"},

      {"77", "Moniteur MobiLink"},
      {"78", "Adaptive Server Anywhere MobiLink Monitor Version {0}, build {1}"},
      {"79",
       "Copyright \u00A9 2001-2004, Example Software, Inc.\n"
      +"Tous droits r\u00e9serv\u00e9s. Tous droits non publi\u00e9s r\u00e9serv\u00e9s. Ce logiciel contient\n"
      +"des informations confidentielles de Example Software, Inc. Use, duplication\n"
      +"or disclosure of the software and documentation by the U.S. Government is subject to\n"
      +"restrictions set forth in a license agreement between the Government and Example\n"
      +"Software, Inc. or other written agreement specifying the Government's rights to use\n"
      +"the software and any applicable FAR provisions, for example, FAR 52.227-19.\n"
      +"\n"
      +"\n"
      +"\n"
      +"Ce produit contient du code soumis au contrat de licence de RSA Security, Inc."
      +" Certaines parties sous licence IBM sont disponibles sur le site"
      +" http://oss.software.ibm.com/icu4j/.\n"
      +"\n"
      +"Example Software, Inc., 1 Example Way, Exampletown, 00000"
      },

    {"29", "Impossible d''acc\u00e9der au fichier {0}."},
    {"51", "Une violation de s\u00e9curit\u00e9 est survenue lors de l''acc\u00e8s au fichier {0}."},
    {"50", "Une erreur est survenue lors de l'\u00e9criture du fichier."},
    {"30", "Impossible de reconna\u00eetre le format du fichier d'entr\u00e9e. Le fichier n'a pas pu être charg\u00e9."},
    {"31", "Une erreur est survenue lors de la lecture du fichier."},
    {"32", "Type de num\u00e9ro d''identification {0} de la ligne {1} inattendu. Le fichier n''a pas pu être lu."},
    {"33", "Impossible de convertir la cha\u00eene ''{0}'' en date."},
    {"52", "Les donn\u00e9es de synchronisation actuelles ne sont pas suffisantes pour être sauvegard\u00e9es dans le format s\u00e9lectionn\u00e9."},
    {"58", "Cette version du moniteur MobiLink est incompatible avec la version du serveur MobiLink."},
    {"59", "Cette version du fichier est incompatible avec la version du moniteur MobiLink."},
    {"60", "Format de fichier incorrect (*.{0})"},
    {"34", "Erreur inattendue lors de la lecture du fichier.\n(Exception : {0})"},
    {"35", "Erreur inattendue lors de la lecture \u00e0 partir de la connexion.\n(Exception : {0})"},
    {"70", "Impossible de cr\u00e9er le flux de communication."},
    {"71", "Impossible d'ouvrir la connexion."},
    {"80", "Une erreur est survenue lors de l''exportation vers la base de donn\u00e9es :\n {0}"},
    {"72", "Une erreur est survenue lors de l'initialisation de la connexion."},
    {"73", "Vous n'avez pas sauvegard\u00e9 les donn\u00e9es de synchronisation et allez les perdre si vous proc\u00e9dez au traitement. Souhaitez-vous continuer ?"},
    {"74", "{0} existe d\u00e9jà. Souhaitez-vous le remplacer ?"},
    {"81", "Connexion \u00e0 la base de donn\u00e9es..."},
    {"82", "Connexion au serveur MobiLink..."},
      {"83", "La table \"{0}\" de la base de donn\u00e9es poss\u00e8de un sch\u00e9ma incompatible avec le Moniteur MobiLink."},
      {"84", "La source de donn\u00e9es s\u00e9lectionn\u00e9e ne supporte pas les types de donn\u00e9es n\u00e9cessaires pour l'exportation."},
      {"85", "La source de donn\u00e9es s\u00e9lectionn\u00e9e ne supporte pas certaines fonctions d'exportation, c'est pourquoi une exportation simplifi\u00e9e est actuellement tent\u00e9e."},
      {"86", "Des identificateurs entre guillemets sont requis mais ils ne sont pas support\u00e9s par la source de donn\u00e9es. Essayez de les mettre en oeuvre dans les propri\u00e9t\u00e9s de la source de donn\u00e9es avant l'exportation."},
      {"75", "(Inconnu)"},
      {"53", "D\u00e9marr\u00e9"},
      {"54", "Arr\u00eat\u00e9"},
      {"55", "Suspendu"},
      {"56", "Oui"},
      {"57", "Non"},
    {"41", "Commande non reconnue près de ''{0}''.\n\n"},
    {"42", "Syntaxe :\n"
     +"  dbmlmon [{ options de connexion| fichier d'entr\u00e9e | -? }]\n"
     +"Options de connexion :\n"
     +"  -u utilisateur\n"
     +"  -p mot de passe\n"
     +"  -x {tcpip|http|https}[(mot-cl\u00e9=valeur;...)]\n"
     +"       Les mots-cl\u00e9s incluent l'h\u00f4te, le port\n"
     +"  -o fichier_r\u00e9sult.{mlm|csv}\n"
     +"       Ferme le moniteur à la fin de la connexion\n"
     +"       et enregistre la session dans un fichier de\n"
     +"       r\u00e9sultat en utilisant le format de l'extension\n"
     +"  Remarque : -u et -x sont n\u00e9cessaires pour se connecter"
    },
    {"43", "You must provide both -u and -x options, and no inputfile,\nto connect to a MobiLink server.\n\n" },
       // generic days/hours/mins/secs
       {"64", "ms"},
       {"65", "s"},
       {"66", "m"},
       {"67", "h"},
       {"68", "j"},

  };

}
