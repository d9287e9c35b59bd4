package lib.lannovik.data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lib.lannovik.speech.TtsLanguage;

/**
 * One app's configuration: a subclass sets the fields in configure(), which the constructor runs.
 */
public abstract class UserSession {

    protected String dbName;
    protected int dbVersion;
    protected String dbPrefix;
    protected int primaryId;
    protected int secondaryId;
    protected Map<Integer, String> categoryNames = new HashMap<>();
    protected String appCode;
    protected String appShortName;
    protected Locale locale;
    protected TtsLanguage.Language ttsLanguage;
    protected boolean downloadEnabled;
    protected int levelCount;
    protected boolean directLoadEnabled;
    protected boolean freeMode;

    protected UserSession() {
        configure();
    }

    protected abstract void configure();

    public String getDbPrefix() {
        return dbPrefix;
    }

    /**
     * The ad config endpoint: the system property "deru.ad.settings", else a server on this machine.
     */
    public String getAdSettings() {
        return System.getProperty("deru.ad.settings", "http://127.0.0.1:8089/ad/" + appCode);
    }

}
