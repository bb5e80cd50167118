/*
 * Checks the Resources lookups: a mnemonic character, formatted and plain strings under the US
 * locale, and a French mnemonic after the default locale changes. It also checks each
 * English/French bundle pair, and the French messages that take arguments. The tests change the
 * JVM-wide default locale, so each instance saves it first and restores it after each test.
 */
package welredex.ml.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Test;

public class ResourcesTest {
    /**
     * Captured when JUnit builds the instance, before a test body changes the default.
     */
    private final Locale _locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Without this, the locale a test set would leak into every later test in the same JVM.
        Locale.setDefault(_locale);
    }

    @Test
    public void mnemonicsFormattingAndLocale() {
        Locale.setDefault(Locale.US);
        Resources general = Resources.getResources("GeneralResources");
        assertEquals('A', general.getMLChar("22"));
        // Both arguments replace their placeholders in order, so "2" and "3:15" give "2 days,
        // 3:15".
        assertEquals("2 days, 3:15", general.getFormattedString("24", "2", "3:15"));
        // A doubled quote prints one quote and leaves the placeholder active.
        assertEquals("The string 'x' could not be converted to a date.",
                general.getFormattedString("33", "x"));
        assertEquals("Go To", Resources.getMLString("MoveToDialogResources", "1"));

        Locale.setDefault(Locale.FRANCE);
        // Clears bundles resolved under the US default so the next lookup resolves under the
        // French one.
        ResourceBundle.clearCache();
        assertEquals('D', Resources.getResources("MoveToDialogResources").getMLChar("5"));
        // Clears again so French bundles cached here are not reused by later tests.
        ResourceBundle.clearCache();
    }

    /** Each English base holds the keys of its French bundle, and each mnemonic is in its label. */
    @Test
    public void englishBasesMatchFrench() {
        // Each row holds an English base bundle and its French counterpart.
        Resources[][] pairs = {
            { new CSVFileResources(), new CSVFileResources_fr() },
            { new ConnectDialogResources(), new ConnectDialogResources_fr() },
            { new MoveToDialogResources(), new MoveToDialogResources_fr() },
            { new OptionsResources(), new OptionsResources_fr() },
            { new WatchDialogResources(), new WatchDialogResources_fr() },
            { new MenuResources(), new MenuResources_fr() } };
        for (Resources[] pair : pairs) {
            String name = pair[0].getClass().getSimpleName();
            // The French key set is the expected value, so the English bundle must hold exactly
            // the same keys; the class name labels any failure.
            assertEquals(name, pair[1].keySet(), pair[0].keySet());
            for (String key : pair[0].keySet()) {
                String text = pair[0].getString(key);
                // Only labels shaped letter, dash, text are mnemonic labels; for "x-Exit" the
                // letter 'x' is found in "exit", ignoring case.
                if (text.matches("\\p{L}-.*"))
                    assertTrue(name + " " + key, text.substring(2).toLowerCase()
                            .indexOf(Character.toLowerCase(text.charAt(0))) >= 0);
            }
        }
    }

    /** A message with arguments shows each apostrophe, written twice for MessageFormat, and each argument. */
    @Test
    public void formattedMessagesShowApostrophesAndArguments() {
        // GeneralResources_fr appears here even though no English/French pair for it is checked
        // above.
        Resources[] bundles = { new GeneralResources_fr(), new ConnectDialogResources_fr(), new MoveToDialogResources_fr(),
                new OptionsResources_fr(), new WatchDialogResources_fr() };
        for (Resources bundle : bundles)
            for (String key : bundle.keySet()) {
                String text = bundle.getString(key);
                // Expected text collapses each doubled apostrophe and puts "a" and "b" in the
                // placeholders; "b" is ignored when there is no {1}.
                if (text.contains("{0}"))
                    assertEquals(bundle.getClass().getSimpleName() + " " + key,
                            text.replace("''", "'").replace("{0}", "a").replace("{1}", "b"),
                            bundle.getFormattedString(key, "a", "b"));
            }
    }
}
