/*
 * Arabic engine: the constructor replaces the base format so its single template ends in le=ar and
 * stores it in both static arrays. buildUrl formats the text into that template, URL-encoding the
 * text first only on Android N and above.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class ArabicTtsEngine extends TtsEngine{

    public ArabicTtsEngine() {
        youdaoUrlFormat = "https://dict.youdao.com/dictvoice?audio=%s&le=";
        langCode = "ar";
        locale = new Locale(langCode);

        String youdaoUrl = youdaoUrlFormat + "ar";
        voices2 = new String[] {
            youdaoUrl
        };
        voicesSdk24 = new String[] {
            youdaoUrl
        };
    }

    public static String[] voicesSdk24;
    public static String[] voices2;

    @Override
    protected String buildUrl() {
        int index = 0;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            // Assigning back to text means the field holds the encoded form after this call.
            text = encodeText(text);
            index = new Random().nextInt(voicesSdk24.length);
            return String.format(voicesSdk24[index], text);
        }

        index = new Random().nextInt(voices2.length);
        return String.format(voices2[index], text);
    }
}
