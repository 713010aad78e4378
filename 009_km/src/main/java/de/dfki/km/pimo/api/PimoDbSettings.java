/*
 * Reads a salt for shared-space files from the settings API at construction. If none is stored, it
 * creates a random UUID and stores it, then serves the salt from memory.
 */
package de.dfki.km.pimo.api;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PimoDbSettings
{
    private static Logger logger = LoggerFactory.getLogger(PimoDbSettings.class.getName());

    private PimoProvider pimoClient;

    private String rootAuthKey;

    final static String SHAREDSPACE_FILE_SALT = "pimo.sharedspace.file.salt";

    private String sharedspaceFileSalt;

    public PimoDbSettings(PimoProvider pimoProvider, String rootAuthKey) throws Exception
    {
        this.pimoClient = pimoProvider;
        this.rootAuthKey = rootAuthKey;
        // Runs inside the constructor, so a built instance always holds a non-empty salt;
        // otherwise the settings call throws and construction fails.
        ensureSharedspaceFileSalt();
    }

    private void ensureSharedspaceFileSalt() throws Exception
    {
        sharedspaceFileSalt = pimoClient.getSettingsApi().get(rootAuthKey, SHAREDSPACE_FILE_SALT);
        // Null and empty both count as missing, so the random salt is written back under the same
        // key.
        if(sharedspaceFileSalt == null || sharedspaceFileSalt.length() <= 0)
        {
            sharedspaceFileSalt = UUID.randomUUID().toString();
            pimoClient.getSettingsApi().set(rootAuthKey, SHAREDSPACE_FILE_SALT, sharedspaceFileSalt);
        }
    }

    public String getSharedspaceFileSalt()
    {
        return sharedspaceFileSalt;
    }
}
