/*
 * German engine: both static arrays hold one Youdao template ending in le=de, and buildUrl formats
 * the text into it, URL-encoding it only when the device runs Android N or later.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class GermanTtsEngine extends TtsEngine{
    private final String youdaoUrl = "https://dict.youdao.com/dictvoice?audio=%s&le=";
    public static String[] voicesSdk24;
    public static String[] voices3;

    public GermanTtsEngine() {
        langCode = "de";
        locale = Locale.GERMAN;

        voices3 = new String[] {
            youdaoUrl + "de"
        };
        voicesSdk24 = new String[] {
            youdaoUrl + "de"
        };
    }

    @Override
    protected String buildUrl() {
        int index = 0;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            text = encodeText(text);
            index = new Random().nextInt(voicesSdk24.length);
            return String.format(voicesSdk24[index], text);
        }

        // Below N the raw text goes in; the player later replaces its spaces with plus signs, so
        // "guten Tag" becomes "guten+Tag".
        index = new Random().nextInt(voices3.length);
        return String.format(voices3[index], text);
    }
}
