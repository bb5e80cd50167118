package welredex.ml.monitor;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Properties;

/**
 * The monitor's options, kept in a properties file: read when the monitor starts, written when it
 * exits and whenever the watches are stored.
 */
class Settings {

    /** The key the serialized watches are stored under. **/
    static final String WATCHES_KEY = "Watches";

    protected File _file;

    /** A Hashtable underneath, so the reader thread may read options while the UI sets them. **/
    protected Properties _properties = new Properties();

    protected ChartUI _chartUI;
    protected OverviewDisplayUI _overviewUI;

    /** Reads the file if it exists; otherwise every option has its default. **/
    Settings(File file) {
        _file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                _properties.load(in);
            }
            catch (IOException e) {
                Dbg.wassert(false, "Settings not read: " + e);
            }
        }
        _chartUI = new ChartUI(this);
        _overviewUI = new OverviewDisplayUI(this);
    }

    /** Writes the options to the file. **/
    void write() {
        try (OutputStream out = new FileOutputStream(_file)) {
            _properties.store(out, null);
        }
        catch (IOException e) {
            Dbg.wassert(false, "Settings not written: " + e);
        }
    }

    String getStringProperty(String key, String def) {
        return _properties.getProperty(key, def);
    }

    void setStringProperty(String key, String value) {
        _properties.setProperty(key, value);
    }

    int getIntProperty(String key, int def) {
        String value = _properties.getProperty(key);
        return value == null ? def : Integer.parseInt(value);
    }

    void setIntProperty(String key, int value) {
        _properties.setProperty(key, String.valueOf(value));
    }

    boolean getBoolProperty(String key, boolean def) {
        String value = _properties.getProperty(key);
        return value == null ? def : Boolean.valueOf(value).booleanValue();
    }

    void setBoolProperty(String key, boolean value) {
        _properties.setProperty(key, String.valueOf(value));
    }

    void removeProperty(String key) {
        _properties.remove(key);
    }

    /** A colour kept as its RGB value. **/
    Color getColorProperty(String key, Color def) {
        String value = _properties.getProperty(key);
        return value == null ? def : new Color(Integer.parseInt(value));
    }

    void setColorProperty(String key, Color color) {
        setIntProperty(key, color.getRGB() & 0xFFFFFF);
    }

    /** The pattern times are shown and typed in. **/
    String getFullDateFormat() {
        return "yyyy-MM-dd HH:mm:ss.SSS";
    }

    ChartUI getChartUI() {
        return _chartUI;
    }

    OverviewDisplayUI getOverviewDisplayUI() {
        return _overviewUI;
    }

    /** Stores the watches, serialized, in the options and writes the file. **/
    void writeWatchManager(WatchManager manager) throws NotSerializableException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(manager);
        }
        catch (NotSerializableException e) {
            throw e;
        }
        catch (IOException e) {
            // Writing to memory fails only on an object that cannot be serialized.
            throw new NotSerializableException(e.toString());
        }
        setStringProperty(WATCHES_KEY, Base64.getEncoder().encodeToString(bytes.toByteArray()));
        write();
    }

    /** The watches stored, or null when none are or they cannot be read back. **/
    WatchManager readWatchManager() {
        String value = getStringProperty(WATCHES_KEY, null);
        if (value == null)
            return null;
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.getDecoder().decode(value)))) {
            return (WatchManager)in.readObject();
        }
        catch (IOException | ClassNotFoundException e) {
            Dbg.wassert(false, "Watches not read: " + e);
            return null;
        }
    }
}
