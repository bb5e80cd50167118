package welredex.ml.monitor;

/**
 * Thrown when no connection to the sync server could be opened. The message is one of
 * GeneralResources 70..72; the cause is the failure underneath.
 */
class ConnectException extends Exception
{
	ConnectException(String message, Throwable cause) {
		super(message, cause);
	}
}
