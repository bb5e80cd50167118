package welredex.ml.monitor;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base of the monitor's resource bundles. Each bundle's getContents returns its table of key and
 * text rows; the locale variants (_fr, _de ...) are found by ResourceBundle for the default
 * locale.
 */
public abstract class Resources extends ListResourceBundle {
    /**
     * The bundle welredex.ml.monitor.name for the default locale.
     */
    static Resources getResources(String name) {
        return (Resources) ResourceBundle.getBundle("welredex.ml.monitor." + name);
    }

    static String getMLString(String bundle, String key) {
        return getResources(bundle).getMLString(key);
    }

    String getMLString(String key) {
        return getString(key);
    }

    /**
     * The mnemonic of a text written "X-Label": the letter before the hyphen, e.g. 'A' for
     * "A-Apply".
     */
    char getMLChar(String key) {
        return getString(key).charAt(0);
    }

    /**
     * The text filled in by java.text.MessageFormat: {0} is the first argument, and a doubled
     * single quote prints as one.
     */
    String getFormattedString(String key, String... args) {
        return MessageFormat.format(getString(key), (Object[]) args);
    }
}
