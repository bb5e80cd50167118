package welredex.ml.monitor;

/**
 * English strings for ConnectDialog.
 */
public class ConnectDialogResources extends Resources implements IConnectDialogResources {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return _contents;
  }

  /**
   * Each mnemonic entry (letter, hyphen, label) sits beside the label it pairs with. Entries
   * with {0} are filled in by getFormattedString; "50" states the 0 to 65535 port range.
   */
  static final Object[][] _contents = {
      {"1", "Connect to a Sync Server"},
      {"2", "This dialog connects to a sync server."},
      {"10", "The values below identify you to the sync server"},
      {"11", "User:"},
      {"12", "U-User:"},
      {"13", "Password:"},
      {"14", "P-Password:"},
      {"20", "The options below define how to connect to the sync server"},
      {"21", "Host:"},
      {"22", "H-Host:"},
      {"30", "Network protocol:"},
      {"31", "TCP/IP"},
      {"32", "C-TCP/IP"},
      {"33", "HTTP"},
      {"34", "T-HTTP"},
      {"35", "HTTPS"},
      {"36", "S-HTTPS"},
      {"37", "Port:"},
      {"39", "r-Port:"},
      {"40", "Other network parameters:"},
      {"41", "O-Other network parameters:"},
      {"50", "Invalid port number. The valid port range is 0 to 65535."},
      {"51", "Unexpected authentication result.\nPlease check the version of the sync server.\n(opcode={0})"},
      {"54", "An error occurred while reading the authentication result.\nThe socket may have timed out if the sync server was busy.\n(return value={0})"},
      {"55", "An I/O error occurred while receiving the authentication result."},
      {"52", "Invalid user name or password.\n(auth_status={0})"},
      {"53", "The sync server is already being monitored from another location.\n(auth_status={0})"},
      {"60", "An error occurred while connecting to the sync server:\n{0}"},
  };
}
