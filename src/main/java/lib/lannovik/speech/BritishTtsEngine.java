package lib.lannovik.speech;

import java.util.Locale;

/**
 * British engine that uses the base buildUrl.
 */
public class BritishTtsEngine extends TtsEngine{
    public BritishTtsEngine() {
        langCode = "uk";
        locale = Locale.UK;

        String baiduUrl = ttsUrlPrefix + langCode + urlSuffix;
        // The text is inserted into this template without URL encoding.
        voices = new String[] {
                youdaoUrlFormat + "1"
        };
    }
}
