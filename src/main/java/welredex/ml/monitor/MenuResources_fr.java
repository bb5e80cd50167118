/*
 * Supplies the French text for the monitor's menus as a fixed table of string keys and values
 * returned by getContents. Entries are grouped by menu: File, Monitor, View, Tools and Help.
 */
package welredex.ml.monitor;

public class MenuResources_fr extends Resources 
							  implements IMenuResources
{
	/**
	 * Returns the shared static array itself rather than a copy.
	 */
	public Object[][] getContents() {
		return _contents;
	}

	/**
	 * Each menu item usually has three entries: its label, a variant made of one letter, a hyphen
	 * and the label, and a longer descriptive sentence. The letter is sometimes lowercase and is
	 * not always the label's first letter. Key numbers are not in order, so look entries up by
	 * key, not by position. A missing or duplicated key in this table affects only the French
	 * text.
	 */
	static final Object[][] _contents = {
		// File menu
		  { "01", "Fichier" }
		, { "08", "F-Fichier" }
		, { "09", "Ouvrir..." }
		, { "11", "O-Ouvrir" }
		, { "10", "Ouvre un fichier" }
		, { "02", "Fermer" }
		, { "04", "E-Fermer" }
		, { "03", "Ferme le fichier actif" }
		, { "15", "Enregistrer sous..." }
		, { "17", "S-Enregistrer sous" }
		, { "16", "Enregistre le fichier" }
		, { "18", "Exporter vers la base de données..." }
		, { "20", "E-Exporter vers la base de données..." }
		, { "19", "Exporte vers une base de données" }
		, { "12", "Propriétés" }
		, { "14", "P-Propriétés" }
		, { "13", "Propriétés de la session de Moniteur en cours" }
		, { "05", "Quitter" }
		, { "07", "Q-Quitter" }

		// Monitor menu
		, { "29", "Moniteur" }
		, { "36", "M-Moniteur" }
		, { "30", "Connexion au serveur MobiLink en cours..." }
		, { "32", "C-Connexion au serveur MobiLink"}
		, { "31", "Se connecte à un serveur MobiLink"}
		, { "33", "Déconnexion du serveur MobiLink"}
		, { "35", "D-Déconnexion du serveur MobiLink"}
		, { "34", "Se déconnecte d'un serveur MobiLink"}
		, { "37", "Suspension du défilement du graphique"}
		, { "39", "U-Suspension du défilement du graphique"}
		, { "38", "Suspend le défilement automatique du graphique"}

		// View menu
		, { "48", "Vue"}
		, { "64", "V-Vue"}

		, { "74", "Table des détails"}
		, { "76", "T-Table des détails"}
		, { "75", "Bascule l'affichage de la table des détails"}

		, { "68", "Présentation"}
		, { "70", "R-Présentation"}
		, { "69", "Bascule l'affichage de la présentation"}

		, { "52", "Par thread de production"}
		, { "54", "H-Par thread de production"}
		, { "53", "Regroupe les synchronisations dans un graphique en fonction des threads de production MobiLink"}

		, { "49", "Par utilisateur"}
		, { "51", "u-Par utilisateur"}
		, { "50", "Regroupe les synchronisations dans un graphique en fonction des utilisateurs de la synchronisation"}

		, { "58", "Aller à..."}
		, { "60", "A-Aller à"}
		, { "59", "Visualiser une plage de temps particulière dans un graphique"}

		, { "55", "Première"}
		, { "57", "m-Première"}
		, { "56", "Sélectionne la première synchronisation"}

		, { "71", "Précédante"}
		, { "73", "c-Précédante"}
		, { "72", "Sélectionne la synchronisation précédente"}

		, { "65", "Suivante"}
		, { "67", "n-Suivante"}
		, { "66", "Sélectionne la synchronisation suivante"}

		, { "61", "Dernière"}
		, { "63", "D-Dernière"}
		, { "62", "Sélectionne la dernière synchronisation"}

		, { "77", "Zoom avant"}
		, { "78", "Z-Zoom avant"}
		, { "79", "Zoom avant sur le graphique"}

		, { "80", "Zoom arrière"}
		, { "81", "o-Zoom arrière"}
		, { "82", "Zoom arrière sur le graphique"}

		, { "83", "Zoom sur la sélection"}
		, { "84", "l-Zoom sur la sélection"}
		, { "85", "Zoom sur la synchronisation sélectionnée dans le graphique"}

		// Tools menu
		, { "40", "Outils"}
		, { "41", "O-Outils"}
		, { "42", "Options..."}
		, { "44", "i-Options..."}
		, { "43", "Modifier les options du programme"}
		, { "45", "Moniteur de contrôle..."}
		, { "47", "M-Moniteur de contrôle..."}
		, { "46", "Gère les contrôles de synchronisation"}

		// Help menu
		, { "21", "Aide"}
		, { "28", "A-Aide"}
		, { "25", "Rubriques d'aide"}
		, { "27", "R-Rubriques d'aide"}
		, { "26", "Rubriques de l'aide en ligne"}
		, { "22", "A propos de"}
		, { "24", "d-A propos de"}
		, { "23", "Informations concernant le programme"}
	};
}
