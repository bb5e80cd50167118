package welredex.ml.monitor;

/**
 * Thrown when the sync server does not accept the monitor: the status is an MLEAS_* value of
 * MLMonitorStream, the value what goes with it (for example the opcode read instead of an
 * authentication status).
 */
class AuthenticationException extends Exception
{
	AuthenticationException(int status, int value) {
		super("status " + status + ", value " + value);
		_status = status;
		_value = value;
	}

	int getStatus() {
		return _status;
	}

	int getValue() {
		return _value;
	}

	private int _status;
	private int _value;
}
