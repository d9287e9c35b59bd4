/*
 * Italian engine: both static arrays hold one Youdao template ending in le=it, and buildUrl
 * formats the text into it, URL-encoding it first on Android N and above.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class ItalianTtsEngine extends TtsEngine{
    private final String youdaoUrl = "https://dict.youdao.com/dictvoice?audio=%s&le=";
    public static String[] voicesSdk24;
    public static String[] voices7;

    public ItalianTtsEngine() {
        langCode = "it";
        locale = Locale.ITALIAN;

        voices7 = new String[] {
            youdaoUrl + "it"
        };
        voicesSdk24 = new String[] {
            youdaoUrl + "it"
        };
    }

    @Override
    protected String buildUrl() {
        int index = 0;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            // The encoded text is written back to the text field, so later reads of the field see
            // the encoded form.
            text = encodeText(text);
            index = new Random().nextInt(voicesSdk24.length);
            return String.format(voicesSdk24[index], text);
        }

        index = new Random().nextInt(voices7.length);
        return String.format(voices7[index], text);
    }
}
