/*
 * Holds the German text of the monitor in the same two-column form as the English table, with a
 * row for every English key and grouped in the same topic order. getContents returns this static
 * array directly. Numbered placeholders such as {0} and {1} sit wherever German word order needs
 * them. The patterns keep the same argument numbers as their English counterparts, so the same
 * arguments fit either language.
 */
package welredex.ml.monitor;

/**
 * German resource strings for the MobiLink Monitor.
 */
public class GeneralResources_de extends Resources implements IGeneralResources {
  /**
   * Hands out the one shared static table rather than a copy, so a write to any of its rows
   * reaches every instance of this class and every later lookup.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Non-ASCII letters appear both as Unicode escapes, such as the sharp s in 14, 17 and 23 and the
   * umlauts in 84 to 86, and as literal characters, such as the umlauts in 02, 29 and 73. The
   * compiler turns each escape into one character before parsing, so the two forms give the same
   * strings only when the source file is read in the encoding it was saved in. The apostrophes
   * around {0} in 33 and 41 are doubled, as in the other tables. Entry 22 puts b and a hyphen
   * before its label. The unit suffixes in 64 to 68 follow German abbreviations, min for minutes
   * and t for days, while milliseconds, seconds and hours keep the English forms.
   */
  static final Object[][] _contents = {
      // main window
      {"01", "MobiLink Monitor"},
      {"37", "{0} - MobiLink Monitor"},
      {"69", "Dies ist das Hauptfenster des MobiLink Monitors."},

      // columns
      {"02", "Upload prüfen"},
      {"03", "Preload für Upload durchführen"},
      {"44", "Synchronisation beginnen"},
      {"45", "Upload"},
      {"04", "Download"},
      {"36", "Download vorbereiten"},
      {"05", "Synchronisation beenden"},

      // buttons
      {"12", "OK"},
      {"14", "Verarbeitet die Eingaben und führt Standardaktionen"
          + " durch, z.B. Schlie\u00DFen des Dialogfelds"},

      {"15", "Abbrechen"},
      {"17", "Bricht den aktuellen Vorgang ab und schlie\u00DFt"
          + " das Dialogfeld"},

      {"21", "\u00DCbernehmen"},
      {"22", "b-\u00DCbernehmen"},
      {"23", "Verarbeitet die Eingabe, ohne das Dialogfeld zu"
          + " schlie\u00DFen"},

      {"18", "Hilfe"},
      {"20", "Zeigt Online-Hilfe für diesen Dialog an"},

      // worker details dialog
      {"06", "Worker"},
      {"62", "Benutzer"},
      {"63", "Version"},
      {"11", "Startzeit"},
      {"61", "Dauer"},
      // abbreviations
      {"07", "Prüfen"},
      {"08", "Preload"},
      {"46", "Beginn"},
      {"47", "Upload"},
      {"48", "DL vorb."},
      {"09", "Download"},
      {"10", "Ende"},

      // generic days/hours/mins/secs
      {"24", "{0} Tage, {1}"},
      {"25", "{0}:{1}"},

      {"27", "MobiLink Monitor-Fehler"},
      {"76", "Geben Sie diese Informationen an Example Software weiter."},

      {"28", "Kommagetrennte Werte"},
      {"49", "MobiLink Monitor-Datei"},
      {"38", "Hatte Fehler"},
      {"40", "MobiLink-Logübersicht"},

      {"77", "MobiLink Monitor"},
      {"78", "Adaptive Server Anywhere MobiLink Monitor Version {0}, Build {1}"},
      {"79",
       "Copyright \u00A9 2001-2004, Example Software, Inc.\n"
      +"Alle Rechte vorbehalten. Alle unveröffentlichten Rechte vorbehalten. Die Software enthält \n"
      +"vertrauliche Informationen und Geschäftsgeheimnisse von Example Software, Inc. \n"
      +"Use, duplication or disclosure of the software and documentation by the U.S. Government is\n"
      +"subject to restrictions set forth in a license agreement between the Government and\n"
      +"Example Software Inc. or other written agreement specifying the Government's rights\n"
      +"to use the software and any applicable FAR provisions, for example, FAR 52.227-19.\n"
      +"\n"
      +"Dieses Produkt enthält von RSA Security, Inc. lizenzierten Code. Teile lizenziert von\n"
      +"IBM und verfügbar unter http://oss.software.ibm.com/icu4j/.\n"
      +"\n"
      +"Example Software, Inc., 1 Example Way, Exampletown, 00000"
      },

    {"29", "Die Datei {0} wurde nicht gefunden."},
    {"51", "Beim Zugriff auf die Datei {0} ist eine Sicherheitsverletzung aufgetreten."},
    {"50", "Beim Schreiben der Datei ist ein Fehler aufgetreten."},
    {"30", "Das Format der Eingabedatei wird nicht erkannt. Die Datei konnte nicht geladen werden."},
    {"31", "Beim Lesen der Datei ist ein Fehler aufgetreten."},
    {"32", "ID-Nummer {0} der Zeile {1} ist ein unerwarteter Typ. Die Datei konnte nicht gelesen werden."},
    {"33", "Die Zeichenfolge ''{0}'' konnte nicht in ein Datum umgewandelt werden."},
    {"52", "Die aktuellen Synchronisationsdaten reichen nicht aus, um in dem Format gespeichert zu werden, das Sie ausgewählt haben."},
    {"58", "Diese Version des MobiLink Monitors ist nicht mit der Version des MobiLink-Servers kompatibel."},
    {"59", "Die Version der Datei ist nicht mit dieser Version des MobiLink Monitors kompatibel."},
    {"60", "Ungültiges Dateiformat (*.{0})"},
    {"34", "Unerwarteter Fehler beim Lesen der Datei.\n(Ausnahmefehler: {0})"},
    {"35", "Unerwarteter Fehler beim Lesen der Verbindung.\n(Ausnahmefehler: {0})"},
    {"70", "Kommunikationsdatenstrom konnte nicht erstellt werden."},
    {"71", "Verbindung konnte nicht geöffnet werden."},
    {"80", "Beim Export in die Datenbank ist ein Fehler aufgetreten:\n {0}"},
    {"72", "Fehler beim Initialisieren der Verbindung."},
    {"73", "Sie haben die aktuellen Synchronisationsdaten nicht gespeichert und verlieren sie, wenn Sie fortsetzen. Wollen Sie trotzdem fortsetzen?"},
    {"74", "{0} ist bereits vorhanden. Wollen Sie die Daten überschreiben?"},
    {"81", "Verbindung mit der Datenbank..."},
    {"82", "Verbindung mit dem MobiLink-Server..."},
      {"83", "Tabelle \"{0}\" in der Datenbank hat ein Schema, das mit dem MobiLink Monitor nicht kompatibel ist."},
      {"84", "Die ausgew\u00E4hlte Datenquelle unterst\u00fctzt die f\u00fcr den Export n\u00f6tigen Datentypen nicht."},
      {"85", "Die ausgew\u00E4hlte Datenquelle unterst\u00fctzt nicht alle Exportoptionen, daher wird ein vereinfachter Export versucht."},
      {"86", "Bezeichner in Anf\u00fchrungszeichen sind erforderlich, werden aber von der Datenquelle nicht unterst\u00fctzt. Versuchen Sie, sie in den Einstellungen der Datenquelle vor dem Export zu aktivieren."},
      {"75", "(Unbekannt)"},
      {"53", "Gestartet"},
      {"54", "Gestoppt"},
      {"55", "Pausiert"},
      {"56", "Ja"},
      {"57", "Nein"},
    {"41", "Unbekannter Befehl bei ''{0}''.\n\n"},
    {"42", "Syntax:\n"
     +"  dbmlmon [{ VerbOptionen | Eingabedatei | -? }]\n"
     +"Verbindungsoptionen:\n"
     +"  -u Benutzer\n"
     +"  -p Kennwort\n"
     +"  -x {tcpip|http|https}[(Schlüsselwort=Wert;...)]\n"
     +"       Schlüsselwörter sind z.B. host, port\n"
     +"  -o Ausgabedatei.{mlm|csv}\n"
     +"       Monitor bei Verbindungsende schlie\u00DFen, Sitzung \n"
     +"       in Ausgabedatei speichern, Format wie Erweiterung\n"
     +"  Hinweis: -u und -x sind für Verbindung erforderlich"
    },
    {"43", "Sie müssen sowohl -u als auch -x angeben, keine Eingabedatei,\num sich mit dem MobiLink-Server zu verbinden.\n\n" },
       // generic days/hours/mins/secs
       {"64", "ms"},
       {"65", "s"},
       {"66", "min"},
       {"67", "h"},
       {"68", "t"},

  };

}
