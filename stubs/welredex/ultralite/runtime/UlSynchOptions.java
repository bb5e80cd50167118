// Stands in for the synchronization options of the runtime library of another product of the
// same maker (a small replacement).
package welredex.ultralite.runtime;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class UlSynchOptions {
    /**
     * Whether HTTPS can be used: true where the JVM offers a TLS context.
     */
    public static boolean supportSecureSynch() {
        try {
            SSLContext.getDefault();
            return true;
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }
}
