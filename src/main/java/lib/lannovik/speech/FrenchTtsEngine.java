/*
 * French engine: both static arrays hold one Youdao template ending in le=fr. getUrl strips
 * apostrophes before the shared URL building, and buildUrl URL-encodes the text only on Android N
 * and above.
 */
package lib.lannovik.speech;

import java.util.Locale;
import java.util.Random;

public class FrenchTtsEngine extends TtsEngine{
    private final String youdaoUrl = "https://dict.youdao.com/dictvoice?audio=%s&le=";
    public static String[] voicesSdk24;
    public static String[] voices5;

    public FrenchTtsEngine() {
        langCode = "fr";
        locale = Locale.FRENCH;

        voices5 = new String[] {
            youdaoUrl + "fr"
        };
        voicesSdk24 = new String[] {
            youdaoUrl + "fr"
        };
    }

    @Override
    public String getUrl(String inText) {
        // Example: "l'homme" becomes "lhomme" before it is stored and formatted into the template.
        inText = inText.replaceAll("'", "");
        return super.getUrl(inText);
    }

    @Override
    protected String buildUrl() {
        int index = 0;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            text = encodeText(text);
            // With one template the random index is always 0.
            index = new Random().nextInt(voicesSdk24.length);
            return String.format(voicesSdk24[index], text);
        }

        index = new Random().nextInt(voices5.length);
        return String.format(voices5[index], text);
    }
}
