/*
 * Parses a binary monitor stream of worker-thread sync events into an MLStatus and can write that
 * status back out through the saver that captured the input. read wraps the stream in a
 * StreamSaver, checks the header, then pulls events in batches of 100 through readEvent until a
 * shutdown byte or end of stream. Each event byte picks a handler: worker events drive a
 * per-worker SyncSession through its phases, sample events update every worker's current state,
 * and symbol events fill the Decoder's id-to-name maps that later events look names up in. The
 * header version, kept in _version, decides where user and version ids appear.
 */
package welredex.ml.monitor;

import welredex.ultralite.runtime.UTF8Support;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class MLMonitorStream implements MLStatusFormat
{
	public void read(InputStream is, MLStatusFormatListener listener) {
		// Input that is not a FileInputStream is treated as a live connection: it reports no
		// progress and is not validated at the end.
		boolean activeSync = !(is instanceof FileInputStream);
		float totalBytes;

		try {
			// The byte count available at the start is the base for the progress fraction computed
			// in the loop below.
			totalBytes = is.available();
		} catch (IOException e) {
			totalBytes = Integer.MAX_VALUE;
		}

		try {
			StreamSaver ss = new StreamSaver(is);

			MLStatus newStatus = new MLStatus(new MLMonitorStreamSaveInfo(ss));

			Decoder decoder = new Decoder(ss, newStatus);

			// The failure message depends only on whether the input is a file or a live stream.
			if (!readHeader(decoder, newStatus)) {
				if (activeSync)
					listener.statusFailed(_resources
							.getMLString("58"));
				else
					listener.statusFailed(_resources
							.getMLString("59"));
				return;
			}

			// The status is flagged as changing while events are applied and cleared before
			// completion is reported.
			newStatus.setChanging(true);
			listener.statusStarted(newStatus);

			int i;

			while (true) {
				if (!activeSync) {
					// Progress is the share of the starting byte count already consumed; for
					// example 1000 bytes at start with 250 left gives 0.75. A false return from
					// the listener cancels the read.
					if (!listener.setProgress(1 - is.available() / totalBytes)) {
						listener.statusFailed(null);
						return;
					}
				}
				// Events are read in batches of 100 between progress checks; if every event in a
				// batch succeeds, i ends at 0 and another batch starts.
				for (i = 100; i > 0; i--) {
					if (!readEvent(decoder, newStatus))
						break;
				}
				// A positive i means readEvent returned false inside the batch (shutdown byte or
				// end of stream), even on the 100th event, so reading stops.
				if (i > 0)
					break;
			}

			newStatus.setChanging(false);

			if (!activeSync)
				newStatus.validate();

			listener.statusCompleted(newStatus);

		} catch (IOException e) {
			if (activeSync)
				listener.statusFailed(_resources.getFormattedString(
						"35",
						e.toString() + ": " + e.getMessage()));
			else
				listener.statusFailed(_resources.getFormattedString(
						"34",
						e.toString() + ": " + e.getMessage()));
		}
	}

	public void write(OutputStream os, MLStatus status,
			MLStatusFormatListener listener) {
		// Just write the status out
		listener.statusStarted(status);

		// Only a status built by read carries MLMonitorStreamSaveInfo, so only such a status can
		// be written; anything else is reported as failed.
		MLStatusSaveInfo si = status.getSaveInfo();
		if (si instanceof MLMonitorStreamSaveInfo) {
			try {
				((MLMonitorStreamSaveInfo) si).getSaver().write(os, listener);
				listener.statusCompleted(status);
			} catch (IOException e) {
				listener.statusFailed(_resources
						.getMLString("50"));
			}
		} else {
			listener.statusFailed(_resources
					.getMLString("52"));
		}
	}

	protected static final int MSVER_FIRST_VERSION = 10;
	protected static final int MSVER_USER_AND_VERSION_EARLIER = 11;
	protected static final int MSVER_CURRENT_VERSION = 20;

	protected static final int MLE_SHUTTING_DOWN = 0;
	protected static final int MLE_VERIFYING_UPLOAD_STREAM = 1;
	protected static final int MLE_PRELOADING_UPLOAD_STREAM = 2;
	protected static final int MLE_BEGIN_SYNCHRONIZATION = 3;
	protected static final int MLE_UPLOAD = 4;
	protected static final int MLE_PREPARE_FOR_DOWNLOAD = 5;
	protected static final int MLE_DOWNLOAD = 6;
	protected static final int MLE_END_SYNCHRONIZATION = 7;
	protected static final int MLE_SYNC_COMPLETED = 8;
	protected static final int MLE_SYNC_FAILED = 9;

	protected static final int MLE_SAMPLE = 0x10;
	protected static final int MLE_NEW_USER = 0x20;
	protected static final int MLE_NEW_VERSION = 0x21;
	protected static final int MLE_NEW_TABLE = 0x22;

	protected static final int MLE_AUTHENTICATION_STATUS = 0x30;

	// I: I/O error while reading authentication status
	protected static final int MLEAS_READ_ERROR = -3;
	// I: I/O error while sending or reading stats
	protected static final int MLEAS_IO_ERROR = -2;
	// E: Expected authentication status !
	protected static final int MLEAS_PROTOCOL_ERROR = -1;
	// I: Valid : user authenticated !
	protected static final int MLEAS_VALID = 1000;
	// I: Valid : User authenticated - Your password will expire soon.
	protected static final int MLEAS_VALID_PASSWORD_EXPIRES_SOON = 2000;
	// I: Valid : User authenticated - User password has expired.
	protected static final int MLEAS_VALID_USERID_PASSWORD_EXPIRED = 3000;
	// E: Invalid : User ID is not valid or supplied password is invalid.
	protected static final int MLEAS_INVALID_USERID_OR_PASSWORD = 4000;
	// E: Invalid : User ID is already in use.
	protected static final int MLEAS_USERID_ALREADY_IN_USE = 5000;

	protected int _version;

	protected Resources _resources = Resources.getResources("GeneralResources");

	/**
	 * Returns false, having consumed only the version, when the version is out of range.
	 */
	protected boolean readHeader(Decoder decoder, MLStatus status)
			throws IOException {
		_version = (int) decoder.decodeInt();
		// A version outside MSVER_FIRST_VERSION..MSVER_CURRENT_VERSION is rejected before anything
		// else is read.
		if (_version < MSVER_FIRST_VERSION || _version > MSVER_CURRENT_VERSION)
			return false;

		status.setStartTime(decoder.decodeTimestamp());

		int numThreads = 0;
		int numProcesses = (int) decoder.decodeInt();
		// Worker ids are numbered from 1 across all processes in order; for example two processes
		// with 3 and 2 threads give ids 1 to 3 for the first and 4 and 5 for the second.
		// readSampleEvent relies on this numbering when it loops from 1 to the worker count.
		for (int i = 1; i <= numProcesses; i++) {
			int numProcessThreads = (int) decoder.decodeInt();
			for (int j = 1; j <= numProcessThreads; j++)
				status.setWorkerThreadId(new WorkerThread(i, j), ++numThreads);
		}

		return true;
	}

	/**
	 * Returns false on a shutdown byte or end of stream; any other IOException propagates to read.
	 */
	protected boolean readEvent(Decoder decoder, MLStatus status)
			throws IOException {
		try {
			byte b = (byte) decoder.readByte();

			// Values 1 through 9 are worker events, 0x20 and above are symbol definitions, and
			// everything between, including MLE_SAMPLE, is read as a sample event.
			if (b == MLE_SHUTTING_DOWN)
				return false;
			else if (b <= MLE_SYNC_FAILED)
				readWorkerEvent(b, decoder, status);
			else if (b >= MLE_NEW_USER) {
				decoder.decodeSymbolEvent(b);
			} else
				readSampleEvent(b, decoder, status);
		} catch (EOFException e) {
			return false;
		}
		return true;
	}

	protected void applyWorkerEvent(byte event, long timeStamp, int workingID,
			Decoder decoder, MLStatus status) throws EOFException, IOException {
		SyncSession newSession, workingSession = status
				.getCurrentSyncSession(workingID);

		// Without a current session (e.g. its start event was missed), the
		// event's data is still read from the stream but discarded
		if ((workingSession == null) && (event != MLE_VERIFYING_UPLOAD_STREAM)) {
			switch (event) {
			case MLE_SYNC_COMPLETED:
			case MLE_SYNC_FAILED:
				readSyncStats(decoder, null);
				break;
			case MLE_PREPARE_FOR_DOWNLOAD:
				readUploadStats(decoder, null);
				break;
			case MLE_END_SYNCHRONIZATION:
				readDownloadStats(decoder, null);
				break;
			case MLE_PRELOADING_UPLOAD_STREAM:
			case MLE_BEGIN_SYNCHRONIZATION:
				// Read, and ignore, the user and version info: sent with PRELOADING from
				// MSVER_USER_AND_VERSION_EARLIER on, with BEGIN_SYNCHRONIZATION before.
				if ((event == MLE_PRELOADING_UPLOAD_STREAM) == (_version >= MSVER_USER_AND_VERSION_EARLIER)) {
					decoder.decodeUser();
					decoder.decodeVersion();
				}
			// Both fall through to here, which only ends the switch.
			default:
				break;
			}
			return;
		}

		switch (event) {
		// Only this event may create a session; it is registered under the worker id so later
		// events for that worker find it.
		case MLE_VERIFYING_UPLOAD_STREAM:
			// Have beginning of new session
			newSession = new SyncSession(status);
			newSession.setStartTime(timeStamp);
			status.addSyncSession(workingID, newSession);
			break;
		case MLE_PRELOADING_UPLOAD_STREAM:
			// Have the user and version information
			if (_version >= MSVER_USER_AND_VERSION_EARLIER) {
				workingSession.setClient(decoder.decodeUser());
				workingSession.setVersion(decoder.decodeVersion());
			}
			// Phase indexes 0 to 5 follow the event order from preloading through end of
			// synchronization.
			workingSession.setPhaseEndTimeRelative(
					0, timeStamp);
			break;
		case MLE_BEGIN_SYNCHRONIZATION:
			if (_version < MSVER_USER_AND_VERSION_EARLIER) {
				workingSession.setClient(decoder.decodeUser());
				workingSession.setVersion(decoder.decodeVersion());
			}
			workingSession.setPhaseEndTimeRelative(
					1, timeStamp);
			break;
		case MLE_UPLOAD:
			workingSession.setPhaseEndTimeRelative(
					2, timeStamp);
			break;
		case MLE_PREPARE_FOR_DOWNLOAD:
			readUploadStats(decoder, workingSession);
			workingSession.setPhaseEndTimeRelative(
					3, timeStamp);
			break;
		case MLE_DOWNLOAD:
			workingSession.setPhaseEndTimeRelative(
					4, timeStamp);
			break;
		case MLE_END_SYNCHRONIZATION:
			readDownloadStats(decoder, workingSession);
			workingSession.setPhaseEndTimeRelative(
					5, timeStamp);
			break;
		case MLE_SYNC_COMPLETED:
			readSyncStats(decoder, workingSession);
			// The session is unregistered as current for this worker before its final times are
			// set, so a later VERIFYING event for the same worker starts a new session.
			status.syncSessionEnded(workingID);
			workingSession.setPhaseEndTimeRelative(timeStamp);
			workingSession.setCompleteSession(true);
			break;
		case MLE_SYNC_FAILED:
			readSyncStats(decoder, workingSession);
			status.syncSessionEnded(workingID);
			workingSession.setPhaseEndTimeRelative(timeStamp);
			workingSession.setCompleteSession(false);
			break;
		default:
			// ignore
			break;
		}
	}

	protected void readWorkerEvent(byte event, Decoder decoder, MLStatus status)
			throws EOFException, IOException {
		long timeStamp;
		// Only the session-starting event carries a full timestamp; the others carry an integer
		// that is divided by 1000 and used as a relative time, so 5000000 becomes 5000.
		if (event == MLE_VERIFYING_UPLOAD_STREAM)
			timeStamp = decoder.decodeTimestamp();
		else
			timeStamp = decoder.decodeInt() * 1000 / 1000000;

		applyWorkerEvent(event, timeStamp, (int) decoder.decodeInt(), decoder,
				status);
	}

	/**
	 * Reads connection stats with indexes firstpcstats through lastpcstats, then per-table stats
	 * with indexes firstpcstats through lastptstats for each table id until a 0 id. With a null
	 * session the values are read and dropped.
	 */
	protected void readStats(int firstpcstats, int lastptstats,
			int lastpcstats, Decoder decoder, SyncSession session)
			throws EOFException, IOException {
		for (int i = firstpcstats; i <= lastpcstats; i++) {
			int val = (int) decoder.decodeInt();
			if (session != null)
				session.setConnStat(i, val);
		}

		// Read out table stats until we get to the terminating table ID, 0
		int tid;
		while ((tid = (int) decoder.decodeInt()) != 0) {
			for (int i = firstpcstats; i <= lastptstats; i++) {
				int val = (int) decoder.decodeInt();
				if (session != null)
					session.setTableStat(tid, i, val);
			}
		}
	}

	protected void readUploadStats(Decoder decoder, SyncSession session)
			throws EOFException, IOException {
		readStats(0, 12, 12, decoder, session);
	}

	protected void readDownloadStats(Decoder decoder, SyncSession session)
			throws EOFException, IOException {
		readStats(13, 18, 18, decoder, session);
	}

	protected void readSyncStats(Decoder decoder, SyncSession session)
			throws EOFException, IOException {
		// Sync stats are five connection values, 19 to 23, but only two per table, 19 and 20.
		readStats(19, 20, 23, decoder, session);
	}

	protected void applySampleEvent(long timeStamp, int workingID,
			String table, String script, int eSyncVals, MLStatus status) {
		SyncSession session = status.getCurrentSyncSession(workingID);
		if (session != null)
			session.setState(table, script, eSyncVals, timeStamp);
	}

	protected void readSampleEvent(byte event, Decoder decoder, MLStatus status)
			throws EOFException, IOException {
		long timeStamp = decoder.decodeTimestamp();

		// One record per worker, in the id order set by readHeader; a null table name means the
		// record names a connection script instead of a table script.
		for (int i = 1; i <= status.getWorkerThreadCount(); i++) {
			String table = decoder.decodeTable();
			String script;
			if (table == null)
				script = decoder.decodeConnScript();
			else
				script = decoder.decodeTableScript();

			int eSyncVals = (int) decoder.decodeInt();

			applySampleEvent(timeStamp, i, table, script, eSyncVals, status);
		}

		status.sampleReceived(timeStamp);
	}

	/**
	 * Reads a little-endian base-128 integer: each byte adds its low seven bits at the next shift
	 * of 7, and a byte with the high bit clear ends it. For example, bytes 0x96 0x01 give 0x16 +
	 * (1 << 7) = 150.
	 */
	public static long decodeInt(InputStream is) throws EOFException,
			IOException {
		long value = 0;

		for (int shift = 0;; shift += 7) {
			int b = is.read();

			if (b == -1)
				throw new EOFException();

			byte val = (byte) b;
			byte lowOrder = (byte) (val & 0x7F);
			value += (long) lowOrder << shift;

			// The values are equal only when bit 7 was clear, which marks the last byte.
			if (val == lowOrder)
				break;
		}
		return value;
	}

	protected static class Decoder {
		Decoder(InputStream is, MLStatus status) {
			_is = is;
			_userMap = new HashMap();
			_versionMap = new HashMap();

			// Wrap the table map so that it can be accessed from multiple threads
			_tableMap = Collections.synchronizedMap(new HashMap());
			status.setTableNameMap(_tableMap);

			_bufSize = 0;
			growBufs(128);
		}

		/**
		 * Replaces both buffers without copying when growing; callers that need the old bytes copy
		 * them, as readIntoBufs does.
		 */
		protected void growBufs(int size) {
			if (size > _bufSize) {
				_byteBuf = new byte[size];
				_charBuf = new char[size];
				_bufSize = size;
			}
		}

		public int readByte() throws EOFException, IOException {
			int b = _is.read();
			if (b == -1)
				throw new EOFException();
			return b;
		}

		protected void read(byte[] buf, int size) throws EOFException,
				IOException {
			int bytesRead = _is.read(buf, 0, size);
			if (bytesRead != size)
				throw new EOFException();
		}

		public long decodeInt() throws EOFException, IOException {
			return MLMonitorStream.decodeInt(_is);
		}

		public long decodeTimestamp() throws EOFException, IOException {
			// Builds a big-endian 32-bit word from four bytes, relying on + binding tighter than
			// <<; the next four bytes form the second word.
			long hi = (((readByte() & 0xFF) << 8)
					+ (readByte() & 0xFF) << 8)
					+ (readByte() & 0xFF) << 8;
			hi += readByte() & 0xFF;
			long lo = (((readByte() & 0xFF) << 8)
					+ (readByte() & 0xFF) << 8)
					+ (readByte() & 0xFF) << 8;
			lo += (readByte() & 0xFF);

			DateTime dt = new DateTime((int) hi, (int) lo);

			return dt.dateTimeToJavaDate().getTime();
		}

		protected String decodeString() throws EOFException, IOException {
			long length = decodeInt();
			if (length < 0 || length > Integer.MAX_VALUE)
				throw new IOException("Invalid string length: " + length);
			int size = (int) length;
			readIntoBufs(size);

			int byteIndex = 0;
			int charIndex = 0;
			int offset;

			// Walks the byte buffer one decoded char at a time, advancing by the UTF-8 size of
			// each char.
			while (byteIndex < size) {
				_charBuf[charIndex++] = UTF8Support.Utf8Decode(_byteBuf,
						byteIndex);
				offset = UTF8Support.Utf8Size(_charBuf[charIndex - 1]);
				byteIndex += offset;
			}

			return new String(_charBuf, 0, charIndex);
		}

		/**
		 * Loops because a single read may return fewer bytes than asked. For example, with size
		 * 300 the buffer fills to 128, grows to 256 with the bytes copied over, then grows to
		 * min(300, 512) = 300.
		 */
		private void readIntoBufs(int size) throws EOFException, IOException {
			int filled = 0;
			while (filled < size) {
				if (filled == _bufSize) {
					byte[] old = _byteBuf;
					growBufs((int) Math.min(size, 2L * _bufSize));
					System.arraycopy(old, 0, _byteBuf, 0, filled);
				}
				int n = _is.read(_byteBuf, filled, Math.min(size, _bufSize) - filled);
				if (n == -1)
					throw new EOFException();
				filled += n;
			}
		}

		public void decodeSymbolEvent(byte b) throws EOFException, IOException {
			int index = (int) decodeInt();
			String name = decodeString();

			// The low nibble of the event byte picks the map: 0 for users, 1 for versions, any
			// other value for tables. A repeated index replaces the earlier name.
			if ((b & 0x0F) == 0)
				_userMap.put(new Integer(index), name);
			else if ((b & 0x0F) == 1)
				_versionMap.put(new Integer(index), name);
			else
				_tableMap.put(new Integer(index), name);
		}

		public String decodeTable() throws EOFException, IOException {
			// An index not yet defined by a symbol event yields null.
			return (String) _tableMap.get(new Integer((int) decodeInt()));
		}

		public String decodeUser() throws EOFException, IOException {
			return (String) _userMap.get(new Integer((int) decodeInt()));
		}

		public String decodeVersion() throws EOFException, IOException {
			return (String) _versionMap.get(new Integer((int) decodeInt()));
		}

		public String decodeConnScript() throws EOFException, IOException {
			return Script.getConnScriptName((int) decodeInt());
		}

		public String decodeTableScript() throws EOFException, IOException {
			return Script.getTableScriptName((int) decodeInt());
		}

		protected InputStream _is;
		protected HashMap _userMap;
		protected HashMap _versionMap;
		protected Map _tableMap;
		protected byte[] _byteBuf;
		protected char[] _charBuf;
		protected int _bufSize;
	}
}
