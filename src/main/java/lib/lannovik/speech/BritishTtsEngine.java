/*
 * Sets up one template ending in type=1 and inherits the base buildUrl, which always URL-encodes
 * the text.
 */
package lib.lannovik.speech;

import java.util.Locale;

public class BritishTtsEngine extends TtsEngine{
    public BritishTtsEngine() {
        langCode = "uk";
        locale = Locale.UK;

        String baiduUrl = ttsUrlPrefix + langCode + urlSuffix;
        voices = new String[] {
                youdaoUrlFormat + "1"
        };
    }
}
