/*
 * Hebrew engine: the constructor replaces the base format so its single template ends in le=he and
 * stores it in both static arrays. buildUrl formats the text into that template, URL-encoding it
 * first on Android N and above.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class HebrewTtsEngine extends TtsEngine{

    public HebrewTtsEngine() {
        youdaoUrlFormat = "https://dict.youdao.com/dictvoice?audio=%s&le=";
        langCode = "he";
        locale = new Locale(langCode);

        String youdaoUrl = youdaoUrlFormat + "he";
        voices6 = new String[] {
            youdaoUrl
        };
        voicesSdk24 = new String[] {
            youdaoUrl
        };
    }

    public static String[] voicesSdk24;
    public static String[] voices6;

    @Override
    protected String buildUrl() {
        int index = 0;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            text = encodeText(text);
            index = new Random().nextInt(voicesSdk24.length);
            return String.format(voicesSdk24[index], text);
        }

        // nextInt on a one-element array always returns 0, so this always uses the sole template.
        index = new Random().nextInt(voices6.length);
        return String.format(voices6[index], text);
    }
}
