package welredex.ml.monitor;

public class CSVFileResources_fr extends Resources implements ICSVFileResources {
	/**
	 * Static array shared by all instances; getContents hands out this same reference, so any
	 * change made through it affects every later lookup.
	 */
	static final Object[][] _contents = {
			{ "1", "synchro." }, { "2", "actif" }, { "3", "termin\u00e9" }, { "4", "thread_production" }, { "5", "utilisateur" },
			{ "6", "version" }, { "7", "heure_d\u00e9but" }, { "8", "dur\u00e9e" }, { "9", "v\u00e9rification_t\u00e9l\u00e9chargement" },
			{ "10", "pr\u00e9chargement_t\u00e9l\u00e9chargement" }, { "11", "d\u00e9but_synchro" }, { "12", "t\u00e9l\u00e9chargement" },
			{ "13", "pr\u00e9paration_pour_le_transfert" }, { "14", "transfert" }, { "15", "fin_synchro" },
			{ "16", "t\u00e9l\u00e9chargement_avertissements" }, { "17", "t\u00e9l\u00e9chargement_erreurs" },
			{ "18", "t\u00e9l\u00e9chargement_lignes_ins\u00e9r\u00e9es" }, { "19", "t\u00e9l\u00e9chargement_lignes_supprim\u00e9es" },
			{ "20", "t\u00e9l\u00e9chargement_lignes_mises_\u00e0_jour" }, { "21", "insertions_conflictuelles" },
			{ "22", "suppressions_conflictuelles" }, { "23", "mises_\u00e0_jour_conflictuelles" }, { "24", "insertions_ignor\u00e9es" },
			{ "25", "suppressions_ignor\u00e9es" }, { "26", "mises_\u00e0_jour_ignor\u00e9es" }, { "27", "t\u00e9l\u00e9chargement_octets" },
			{ "28", "t\u00e9l\u00e9chargement_interblocages" }, { "29", "transfert_avertissements" }, { "30", "transfert_erreurs" },
			{ "31", "transfert_lignes_lues" }, { "32", "transfert_lignes_supprim\u00e9es" }, { "33", "transfert_lignes_filtr\u00e9es" },
			{ "34", "transfert_octets" }, { "35", "synchronisation_avertissements" }, { "36", "synchronisation_erreurs" },
			{ "37", "synchronisation_interblocages" }, { "38", "synchronisation_tables" }, { "39", "tentatives_connexions" },
			{ "40", "heure_exportation" }, { "41", "nom_table" } };

	/**
	 * Returns the shared table itself, not a copy.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
