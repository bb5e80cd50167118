package welredex.ml.monitor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A monitor's connection to the sync server over tcpip, http or https. The monitor sends the user
 * and the password (strings as the stream encodes them: varint byte length + UTF-8), the server
 * answers MLE_AUTHENTICATION_STATUS, a varint status and a varint value, then the monitor stream
 * follows. Over http (and https, the same over TLS) all this travels as one POST to /mlmonitor whose
 * response body is the answer and the stream.
 */
class MLConnection
{
	private Socket _socket;
	private InputStream _is;

	private MLConnection(Socket socket, InputStream is) {
		_socket = socket;
		_is = is;
	}

	/**
	 * parms: keyword=value pairs separated by ';'; a later pair overrides an earlier one. Only host
	 * and port are used (no host: the loopback address).
	 */
	static MLConnection open(String user, String password, String protocol,
			String parms) throws ConnectException, AuthenticationException {
		Resources res = Resources.getResources("GeneralResources");
		String host = null;
		String port = null;
		String[] pairs = parms.split(";");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq < 0)
				continue;
			String key = pairs[i].substring(0, eq).trim();
			if (key.equalsIgnoreCase("host"))
				host = pairs[i].substring(eq + 1).trim();
			else if (key.equalsIgnoreCase("port"))
				port = pairs[i].substring(eq + 1).trim();
		}

		boolean https = protocol.equalsIgnoreCase("https");
		Socket socket;
		try {
			socket = https ? SSLSocketFactory.getDefault().createSocket()
					: new Socket();
		} catch (IOException e) {
			throw new ConnectException(res.getMLString("70"), e);
		}
		try {
			socket.connect(new InetSocketAddress(InetAddress.getByName(host),
					Integer.parseInt(port)));
		} catch (IOException e) {
			// Unknown host, or refused
			close(socket);
			throw new ConnectException(res.getMLString("71"), e);
		} catch (RuntimeException e) {
			// A port outside 0..65535, not a number or missing
			close(socket);
			throw new ConnectException(res.getMLString("70"), e);
		}
		if (https) {
			try {
				((SSLSocket) socket).startHandshake();
			} catch (IOException e) {
				close(socket);
				throw new ConnectException(res.getMLString("72"), e);
			}
		}

		try {
			InputStream is = new BufferedInputStream(socket.getInputStream());
			authenticate(socket.getOutputStream(), is, user, password,
					https || protocol.equalsIgnoreCase("http") ? socket.getInetAddress()
							.getHostName() + ":" + socket.getPort() : null);
			return new MLConnection(socket, is);
		} catch (AuthenticationException e) {
			close(socket);
			throw e;
		} catch (EOFException e) {
			close(socket);
			throw new AuthenticationException(MLMonitorStream.MLEAS_READ_ERROR, -1);
		} catch (IOException e) {
			close(socket);
			throw new AuthenticationException(MLMonitorStream.MLEAS_IO_ERROR, 0);
		}
	}

	/**
	 * Sends the credentials (in a POST when httpHost is not null) and reads the answer; returns
	 * normally for MLEAS_VALID and MLEAS_VALID_PASSWORD_EXPIRES_SOON.
	 */
	private static void authenticate(OutputStream os, InputStream is, String user,
			String password, String httpHost) throws IOException, AuthenticationException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, user);
		writeString(body, password == null ? "" : password);
		if (httpHost != null)
			os.write(("POST /mlmonitor HTTP/1.1\r\nHost: " + httpHost
					+ "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
					+ body.size() + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
		body.writeTo(os);
		os.flush();

		if (httpHost != null) {
			// The status line, e.g. "HTTP/1.1 200 OK", then headers up to an empty line.
			String[] statusLine = readLine(is).split(" ");
			if (statusLine.length < 2 || !statusLine[0].startsWith("HTTP/")
					|| !statusLine[1].equals("200"))
				throw new AuthenticationException(
						MLMonitorStream.MLEAS_PROTOCOL_ERROR,
						statusLine.length > 1 && statusLine[1].matches("\\d{1,9}")
								? Integer.parseInt(statusLine[1]) : 0);
			while (readLine(is).length() > 0)
				;
		}

		int b = is.read();
		if (b == -1)
			throw new EOFException();
		if (b != MLMonitorStream.MLE_AUTHENTICATION_STATUS)
			throw new AuthenticationException(MLMonitorStream.MLEAS_PROTOCOL_ERROR, b);
		int status = (int) MLMonitorStream.decodeInt(is);
		int value = (int) MLMonitorStream.decodeInt(is);
		if (status != MLMonitorStream.MLEAS_VALID
				&& status != MLMonitorStream.MLEAS_VALID_PASSWORD_EXPIRES_SOON)
			throw new AuthenticationException(status, value);
	}

	private static String readLine(InputStream is) throws IOException {
		StringBuffer line = new StringBuffer();
		int c;
		while ((c = is.read()) != '\n') {
			if (c == -1)
				throw new EOFException();
			if (c != '\r')
				line.append((char) c);
		}
		return line.toString();
	}

	private static void writeString(OutputStream os, String s) throws IOException {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		// varint length: 7 bits a byte, low group first, high bit = more follows
		int n = bytes.length;
		while (n >= 0x80) {
			os.write((n & 0x7F) | 0x80);
			n >>>= 7;
		}
		os.write(n);
		os.write(bytes);
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}

	/** The monitor stream that follows the authentication answer. */
	InputStream getInputStream() {
		return _is;
	}

	/** Closes the socket; a read blocked on it then ends. */
	void close() {
		close(_socket);
	}
}
