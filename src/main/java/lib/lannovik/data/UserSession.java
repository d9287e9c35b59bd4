/*
 * Holds one app's settings as plain fields that a subclass fills in configure(), which runs during
 * construction. The rest of the library reads them through the getters. Some getters derive their
 * answer on each call instead of storing it: the voice and sign checks come from ttsLanguage, and
 * the US check from locale. Field initializers in this class run before configure, so the font
 * sizes and the category map start with their defaults and configure can replace them.
 */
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
    /**
     * The map already exists when configure runs, so a subclass can put names into it directly.
     */
    protected Map<Integer, String> categoryNames = new HashMap<>();
    protected String appCode;
    protected String appShortName;
    protected Locale locale;
    protected TtsLanguage.Language ttsLanguage;
    protected boolean downloadEnabled;
    protected int levelCount;
    protected boolean directLoadEnabled;
    protected boolean freeMode;
    // Which pronunciation rows of the settings the app offers (the language's readings have them).
    protected boolean stressMarkUsed;
    protected boolean stressMarkNSyllableUsed;
    // Whether the settings offer the PIN lock (AppManager.getPincodeInfo).
    protected boolean pincodeOn;
    // Whether the lock screen shows only when the user allowed it (UserSettings.canUseLockScreen).
    protected boolean lockScreenRestricted;
    // Default text sizes in sp; the user store seeds its font settings with them.
    protected int defaultVocbFontWord = 18;
    protected int defaultVocbFontPronunce = 14;
    protected int defaultVocbFontDefine = 16;
    protected int defaultVocbFontExample = 14;
    protected int defaultPhraseFontSentence = 18;
    protected int defaultPhraseFontMean = 16;
    protected int defaultPhraseFontDetail = 14;

    protected UserSession() {
        // This call runs before the subclass's constructor body and before its own field
        // initializers. A field that the subclass declares and initializes itself is therefore not
        // yet set inside configure.
        configure();
    }

    protected abstract void configure();

    public String getDbPrefix() {
        return dbPrefix;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public int getSecondaryId() {
        return secondaryId;
    }

    /** Category names by id; each id heads a group of categories in the content database. */
    public Map<Integer, String> getCategoryNames() {
        return categoryNames;
    }

    /** The language the app's texts and dates are shown in. */
    public Locale getLocale() {
        return locale;
    }

    /** True when the app is shown in US English (the clock and dates follow US usage). */
    public boolean isUsLocale() {
        // Only an exact match of language and country counts. Example: Locale.UK, English with no
        // country, and a null locale all give false.
        return Locale.US.equals(locale);
    }

    public TtsLanguage.Language getVoiceLanguage() {
        return ttsLanguage;
    }

    /** Only English has two voices to choose from (us, uk). */
    public boolean isVoiceTypeSelectable() {
        // A null ttsLanguage gives false.
        return ttsLanguage == TtsLanguage.Language.US || ttsLanguage == TtsLanguage.Language.UK;
    }

    /** The app's short name; its first two letters name the language learned ("de" of "deru"). */
    public String getPackageString() {
        return appShortName;
    }

    public boolean useStressMark() {
        return stressMarkUsed;
    }

    public boolean useStressMarkNSyllable() {
        return stressMarkNSyllableUsed;
    }

    /** Only Arabic and Hebrew words carry vowel signs. */
    public boolean useWordSign() {
        return ttsLanguage == TtsLanguage.Language.AR || ttsLanguage == TtsLanguage.Language.HE;
    }

    /**
     * The content queries filter by the user's selected category ids; the category bit mask is the
     * older way and is not used. Every query that has no mask form (random, offset, list) filters
     * by the ids too.
     */
    public boolean useCategoryIds() {
        return true;
    }

    /** Whether the settings offer the PIN lock of the lock screen. */
    public boolean isPincodeOn() {
        return pincodeOn;
    }

    /** Whether the lock screen needs the user's leave (ScreenOnOffReceiver). */
    public boolean isLockScreenRestricted() {
        return lockScreenRestricted;
    }

    public int getDefaultVocbFontWord() {
        return defaultVocbFontWord;
    }

    public int getDefaultVocbFontPronunce() {
        return defaultVocbFontPronunce;
    }

    public int getDefaultVocbFontDefine() {
        return defaultVocbFontDefine;
    }

    public int getDefaultVocbFontExample() {
        return defaultVocbFontExample;
    }

    public int getDefaultPhraseFontSentence() {
        return defaultPhraseFontSentence;
    }

    public int getDefaultPhraseFontMean() {
        return defaultPhraseFontMean;
    }

    public int getDefaultPhraseFontDetail() {
        return defaultPhraseFontDetail;
    }

    /**
     * The ad config endpoint: the system property "deru.ad.settings", else a server on this machine.
     */
    public String getAdSettings() {
        // A set property replaces the whole address, the appCode part included; without it, the
        // default is built from appCode.
        return System.getProperty("deru.ad.settings", "http://127.0.0.1:8089/ad/" + appCode);
    }

}
