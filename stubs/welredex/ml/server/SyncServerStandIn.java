/*
 * Stand-in for the sync server that the monitor watches; it is not that server and does no
 * synchronization. It serves one monitor at a time over tcpip, http or https and plays a schedule
 * of synchronizations, read from a file, as that server's monitor stream (see
 * welredex.ml.monitor.MLMonitorStream and MLConnection for the format). It stops after the last
 * sync of its schedule has ended, or when the program is stopped.
 */
package welredex.ml.server;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SyncServerStandIn
{
	static final String USAGE = "usage: java -cp monitor.jar welredex.ml.server.SyncServerStandIn"
			+ " [-port 2439] [-protocol tcpip|http|https] [-keystore file -storepass password]"
			+ " [-user monitor] [-password monitor] schedule-file";

	// The monitor stream, as MLMonitorStream reads it
	static final int VERSION = 20;
	static final int SHUTTING_DOWN = 0, VERIFYING_UPLOAD = 1, PRELOADING_UPLOAD = 2,
			PREPARE_FOR_DOWNLOAD = 5, END_SYNCHRONIZATION = 7, COMPLETED = 8, FAILED = 9,
			SAMPLE = 0x10, NEW_USER = 0x20, NEW_VERSION = 0x21, NEW_TABLE = 0x22,
			AUTHENTICATION_STATUS = 0x30;
	static final int VALID = 1000, INVALID_USERID_OR_PASSWORD = 4000, USERID_ALREADY_IN_USE = 5000;
	// What a worker runs in each phase, by the ids of welredex.ml.monitor.Script: a connection
	// script, or a table script (0 = none) on one of the sync's tables.
	static final int[] PHASE_CONN_SCRIPT = { 1, 2, 3, 4, 6, 7, 9 };
	static final int[] PHASE_TABLE_SCRIPT = { 0, 0, 0, 3, 0, 10, 0 };

	public static void main(String[] args) throws Exception {
		int port = 2439;
		String protocol = "tcpip", keystore = null, storepass = "", user = "monitor",
				password = "monitor";
		int i;
		for (i = 0; i + 1 < args.length && args[i].startsWith("-"); i += 2) {
			String value = args[i + 1];
			switch (args[i]) {
			case "-port": port = Integer.parseInt(value); break;
			case "-protocol": protocol = value; break;
			case "-keystore": keystore = value; break;
			case "-storepass": storepass = value; break;
			case "-user": user = value; break;
			case "-password": password = value; break;
			default: i = args.length;
			}
		}
		if (i != args.length - 1) {
			System.err.println(USAGE);
			System.exit(1);
		}
		final SyncServerStandIn server = new SyncServerStandIn(null, port, protocol, keystore,
				storepass, user, password, new FileReader(args[i]));
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Stand-in sync server: " + protocol + " port " + server.getPort()
				+ ", " + server._syncs.size() + " syncs");
		server.run();
	}

	/** One synchronization of the schedule; times in ms. */
	static class Sync {
		int worker, user, version, uploaded, downloaded;
		long start;
		long[] ends = new long[7]; // phase ends after the start; the phases reached
		int phases;
		boolean completed;
		int[] tables; // table ids
		int played; // events sent so far: 0 = not started, phases + 1 = ended

		long eventTime(int event) {
			return start + (event == 0 ? 0 : ends[event - 1]);
		}
	}

	private final ServerSocket _serverSocket;
	private final boolean _http;
	private final String _user, _password;
	private final List<Sync> _syncs = new ArrayList<>();
	private final List<String> _users = new ArrayList<>(), _versions = new ArrayList<>(),
			_tables = new ArrayList<>(); // symbol index - 1
	private int _workers;
	private long _start;
	private Socket _monitor;
	private OutputStream _out;
	private volatile boolean _stopped;

	/** bind: the address to listen on (null: all); port 0: a free one. */
	public SyncServerStandIn(InetAddress bind, int port, String protocol, String keystore,
			String storepass, String user, String password, Reader schedule) throws Exception {
		_user = user;
		_password = password;
		readSchedule(new BufferedReader(schedule));
		_http = protocol.equals("http") || protocol.equals("https");
		if (protocol.equals("https")) {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			try (InputStream is = new FileInputStream(keystore)) {
				ks.load(is, storepass.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory
					.getDefaultAlgorithm());
			kmf.init(ks, storepass.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			_serverSocket = context.getServerSocketFactory().createServerSocket(port, 50, bind);
		} else if (_http || protocol.equals("tcpip"))
			_serverSocket = new ServerSocket(port, 50, bind);
		else
			throw new IllegalArgumentException("protocol: " + protocol);
	}

	public int getPort() {
		return _serverSocket.getLocalPort();
	}

	/**
	 * Line: worker user version start verify preload begin upload prepare download end
	 * completed|failed uploaded-rows downloaded-rows tables (comma separated, or -); times in
	 * seconds, "-" for the phases a failed sync does not end; # starts a comment.
	 */
	private void readSchedule(BufferedReader r) throws IOException {
		String line;
		while ((line = r.readLine()) != null) {
			int hash = line.indexOf('#');
			String[] f = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
			if (f.length < 15)
				continue;
			Sync s = new Sync();
			s.worker = Integer.parseInt(f[0]);
			_workers = Math.max(_workers, s.worker);
			s.user = symbol(_users, f[1]);
			s.version = symbol(_versions, f[2]);
			s.start = Math.round(Double.parseDouble(f[3]) * 1000);
			for (long t = 0; s.phases < 7 && !f[4 + s.phases].equals("-"); s.phases++)
				s.ends[s.phases] = t += Math.round(Double.parseDouble(f[4 + s.phases]) * 1000);
			s.completed = f[11].equals("completed");
			s.uploaded = Integer.parseInt(f[12]);
			s.downloaded = Integer.parseInt(f[13]);
			String[] tables = f[14].equals("-") ? new String[0] : f[14].split(",");
			s.tables = new int[tables.length];
			for (int i = 0; i < tables.length; i++)
				s.tables[i] = symbol(_tables, tables[i]);
			_syncs.add(s);
		}
	}

	private static int symbol(List<String> names, String name) {
		if (!names.contains(name))
			names.add(name);
		return names.indexOf(name) + 1;
	}

	/**
	 * Plays the schedule from now: each sync's events at their times, a sample every second;
	 * then stops.
	 */
	public void run() {
		_start = System.currentTimeMillis();
		Thread acceptor = new Thread(this::accept, "Accept");
		acceptor.setDaemon(true);
		acceptor.start();
		for (long sample = 1000;; sample += 1000) {
			// The events due up to the next sample, in time order
			Sync next;
			while (true) {
				next = null;
				for (Sync s : _syncs)
					if (s.played <= s.phases && (next == null
							|| s.eventTime(s.played) < next.eventTime(next.played)))
						next = s;
				if (next == null || next.eventTime(next.played) > sample)
					break;
				if (!sleepUntil(next.eventTime(next.played)))
					return;
				synchronized (this) {
					if (_out != null)
						send(next, next.played);
					next.played++;
				}
			}
			if (next == null || !sleepUntil(sample))
				break;
			synchronized (this) {
				if (_out != null)
					sendSample(sample);
			}
		}
		stop();
	}

	private boolean sleepUntil(long time) {
		long wait;
		while ((wait = _start + time - System.currentTimeMillis()) > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return !_stopped;
	}

	/** Ends the stream with SHUTTING_DOWN and closes the server; later calls do nothing. */
	public synchronized void stop() {
		if (_stopped)
			return;
		_stopped = true;
		if (_out != null) {
			try {
				_out.write(SHUTTING_DOWN);
				_out.flush();
			} catch (IOException e) {
				// the monitor is gone already
			}
			drop();
		}
		try {
			_serverSocket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	private void accept() {
		try {
			while (true) {
				final Socket socket = _serverSocket.accept();
				Thread t = new Thread(() -> serve(socket), "Monitor");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed by stop()
		}
	}

	/** One monitor connection: the request, the authentication, then the stream. */
	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			if (_http) {
				String request = readLine(in);
				while (readLine(in).length() > 0)
					;
				if (!request.startsWith("POST /mlmonitor ")) {
					out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
							.getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					socket.close();
					return;
				}
			}
			String user = readString(in), password = readString(in);
			if (_http)
				out.write("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n"
						.getBytes(StandardCharsets.ISO_8859_1));
			synchronized (this) {
				if (_stopped)
					throw new EOFException();
				int status = !user.equals(_user) || !password.equals(_password)
						? INVALID_USERID_OR_PASSWORD
						: _out != null ? USERID_ALREADY_IN_USE : VALID;
				out.write(AUTHENTICATION_STATUS);
				writeInt(out, status);
				writeInt(out, 0);
				if (status != VALID) {
					out.flush();
					socket.close();
					return;
				}
				_monitor = socket;
				_out = out;
				sendStart();
			}
			// Nothing more comes from the monitor: its end (Disconnect) ends the read.
			while (in.read() != -1)
				;
		} catch (IOException e) {
			// the monitor went away
		}
		synchronized (this) {
			if (_monitor == socket)
				drop();
		}
		try {
			socket.close();
		} catch (IOException e) {
			// closed already
		}
	}

	private void drop() {
		try {
			_monitor.close();
		} catch (IOException e) {
			// closed already
		}
		_monitor = null;
		_out = null;
	}

	/** The header, the symbols, and the events already passed of the syncs running now. */
	private void sendStart() throws IOException {
		writeInt(_out, VERSION);
		writeTimestamp(_out, 0);
		writeInt(_out, 1); // one process, with the schedule's workers as its threads
		writeInt(_out, _workers);
		sendSymbols(NEW_USER, _users);
		sendSymbols(NEW_VERSION, _versions);
		sendSymbols(NEW_TABLE, _tables);
		for (Sync s : _syncs)
			for (int event = 0; s.played <= s.phases && event < s.played; event++)
				writeEvent(s, event);
		_out.flush();
	}

	private void sendSymbols(int kind, List<String> names) throws IOException {
		for (int i = 0; i < names.size(); i++) {
			_out.write(kind);
			writeInt(_out, i + 1);
			writeString(_out, names.get(i));
		}
	}

	private void send(Sync s, int event) {
		try {
			writeEvent(s, event);
			_out.flush();
		} catch (IOException e) {
			drop();
		}
	}

	/**
	 * Event 0: VERIFYING_UPLOAD with the start's timestamp; event n: the end of phase n - 1, its
	 * time in microseconds after the start: PRELOADING_UPLOAD (with user and version) ..
	 * END_SYNCHRONIZATION, or COMPLETED / FAILED for the last phase reached.
	 */
	private void writeEvent(Sync s, int event) throws IOException {
		int code = event == 0 ? VERIFYING_UPLOAD : event == s.phases ? (s.completed ? COMPLETED
				: FAILED) : event + 1;
		_out.write(code);
		if (event == 0)
			writeTimestamp(_out, s.start);
		else
			writeInt(_out, s.ends[event - 1] * 1000);
		writeInt(_out, s.worker);
		if (code == PRELOADING_UPLOAD) {
			writeInt(_out, s.user);
			writeInt(_out, s.version);
		} else if (code == PREPARE_FOR_DOWNLOAD) // upload statistics: rows inserted (2)
			writeStats(s, 0, 12, 12, 2, s.uploaded);
		else if (code == END_SYNCHRONIZATION) // download statistics: rows fetched (15)
			writeStats(s, 13, 18, 18, 15, s.downloaded);
		else if (code == COMPLETED || code == FAILED) { // sync statistics: errors (20), tables (22)
			for (int i = 19; i <= 23; i++)
				writeInt(_out, i == 20 && !s.completed ? 1 : i == 22 ? s.tables.length : 0);
			for (int i = 0; i < s.tables.length; i++) {
				writeInt(_out, s.tables[i]);
				writeInt(_out, 0);
				writeInt(_out, 0);
			}
			writeInt(_out, 0);
		}
	}

	/** Statistics first..lastConn, then per table first..lastTable: only stat has a value. */
	private void writeStats(Sync s, int first, int lastTable, int lastConn, int stat, int rows)
			throws IOException {
		for (int i = first; i <= lastConn; i++)
			writeInt(_out, i == stat ? rows : 0);
		int n = s.tables.length;
		for (int t = 0; t < n; t++) {
			writeInt(_out, s.tables[t]);
			for (int i = first; i <= lastTable; i++) // the rows shared out among the tables
				writeInt(_out, i == stat ? rows / n + (t < rows % n ? 1 : 0) : 0);
		}
		writeInt(_out, 0);
	}

	/** For each worker: the table (0: none, then a connection script), the script, the values. */
	private void sendSample(long time) {
		try {
			_out.write(SAMPLE);
			writeTimestamp(_out, time);
			for (int w = 1; w <= _workers; w++) {
				Sync running = null;
				for (Sync s : _syncs)
					if (s.worker == w && s.played > 0 && s.played <= s.phases)
						running = s;
				int phase = running == null ? -1 : running.played - 1;
				int table = phase < 0 || PHASE_TABLE_SCRIPT[phase] == 0
						|| running.tables.length == 0 ? 0
						: running.tables[(int) (time / 1000 % running.tables.length)];
				writeInt(_out, table);
				writeInt(_out, phase < 0 ? 0 : table == 0 ? PHASE_CONN_SCRIPT[phase]
						: PHASE_TABLE_SCRIPT[phase]);
				writeInt(_out, phase == 3 ? running.uploaded : phase == 5 ? running.downloaded : 0);
			}
			_out.flush();
		} catch (IOException e) {
			drop();
		}
	}

	/** DateTime: microseconds since 1970-01-01 UTC, 8 bytes big-endian; time after the start. */
	private void writeTimestamp(OutputStream out, long time) throws IOException {
		new DataOutputStream(out).writeLong((_start + time) * 1000);
	}

	/** varint: 7 bits a byte, low group first, high bit = more follows. */
	static void writeInt(OutputStream out, long value) throws IOException {
		while (value >= 0x80) {
			out.write((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.write((int) value);
	}

	static void writeString(OutputStream out, String s) throws IOException {
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		writeInt(out, bytes.length);
		out.write(bytes);
	}

	static String readString(InputStream in) throws IOException {
		int length = 0;
		for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7)
			length |= ((b = read(in)) & 0x7F) << shift;
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
			bytes[i] = (byte) read(in);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = read(in)) != '\n';)
			if (c != '\r')
				line.append((char) c);
		return line.toString();
	}

	static int read(InputStream in) throws IOException {
		int b = in.read();
		if (b == -1)
			throw new EOFException();
		return b;
	}
}
